package com.lanralia.bajogallego.previsiones;

/** The forecast screen of sanmateo. */
public class sanmateo extends prevision {
}
