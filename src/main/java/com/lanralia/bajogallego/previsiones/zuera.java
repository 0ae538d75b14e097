package com.lanralia.bajogallego.previsiones;

/** The forecast screen of zuera. */
public class zuera extends prevision {
}
