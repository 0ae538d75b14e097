package com.lanralia.bajogallego.menulateral;

/**
 * Shows the bundled description of the app in the PDF viewer.
 */
public class descripcion extends politica {

    @Override
    public String asset() {
        // File name of the bundled PDF this screen shows.
        return "descripcion.pdf";
    }
}
