package com.lanralia.bajogallego.menulateral;

/** Hands the Facebook page of the weather programme to the browser. */
public class faccesesion extends enlace {

    @Override
    public String link() {
        // Returned on every call; enlace hands it to the browser.
        return "https://www.facebook.com/eltiempoatv";
    }
}
