package com.lanralia.bajogallego.previsiones;

/** The forecast screen of paul. */
public class paul extends prevision {
}
