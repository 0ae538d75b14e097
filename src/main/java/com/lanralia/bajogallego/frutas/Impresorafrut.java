package com.lanralia.bajogallego.frutas;

import android.os.Handler;
import android.os.Looper;

import app.serial.SerialReaderTask;

import java.io.InputStream;

/**
 * The printer connection: SerialReaderTask reads the printer's input stream into this buffer.
 */
public class Impresorafrut {

    /**
     * volatile so that a stop requested from another thread is seen by the reader thread.
     */
    public volatile boolean stopRequested;
    public final InputStream inputStream;
    public int readIndex;
    public final byte[] buffer = new byte[1024];

    public Impresorafrut(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /** Starts reading on a worker thread; each line is reported on the main thread. */
    public void beginListenForData() {
        // Bound to the main looper, so the lines the reader posts run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new SerialReaderTask(this, handler)).start();
    }
}
