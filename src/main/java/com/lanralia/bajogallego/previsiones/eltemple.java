package com.lanralia.bajogallego.previsiones;

/** The forecast screen of eltemple. */
public class eltemple extends prevision {
}
