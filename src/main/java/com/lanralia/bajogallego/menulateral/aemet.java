package com.lanralia.bajogallego.menulateral;

/** Hands the AEMET forecast page for the area to the browser. */
public class aemet extends enlace {

    @Override
    public String link() {
        // Returned on every call; enlace opens it once, in onCreate.
        return "https://www.aemet.es/es/eltiempo/prediccion/provincias?p=50";
    }
}
