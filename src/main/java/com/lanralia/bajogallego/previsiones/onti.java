package com.lanralia.bajogallego.previsiones;

/** The forecast screen of onti. */
public class onti extends prevision {
}
