package com.lanralia.bajogallego.previsiones;

/** The forecast screen of villanueva. */
public class villanueva extends prevision {
}
