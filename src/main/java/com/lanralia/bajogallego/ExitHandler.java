package com.lanralia.bajogallego;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Runs when Back leaves the app from the main screen: pending image loads are stopped.
 */
public final class ExitHandler {

    public static void onExit() {
        // Cancels the running and queued display tasks of the shared loader.
        ImageLoader.getInstance().stop();
    }
}
