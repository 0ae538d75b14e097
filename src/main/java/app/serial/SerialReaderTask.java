package app.serial;

import android.os.Handler;
import android.util.Log;

import com.lanralia.bajogallego.frutas.Impresorafrut;

import java.io.IOException;

/**
 * Polls the printer's input stream and posts each newline-terminated line to the handler's thread
 * as a log entry.
 */
public class SerialReaderTask implements Runnable {

    public final Impresorafrut printer;
    public final Handler handler;

    public SerialReaderTask(Impresorafrut printer, Handler handler) {
        this.printer = printer;
        this.handler = handler;
    }


    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted() && !printer.stopRequested) {

            int bytesAvailable = 0;
            try {
                // Reads only when more than one byte is waiting; a single pending byte is left for
                // a later pass.
                if ((bytesAvailable = printer.inputStream.available()) > 1) {

                    byte[] packetBytes = new byte[bytesAvailable];
                    printer.inputStream.read(packetBytes);

                    // Index 0 of each chunk is skipped, so the first byte of every read never
                    // reaches the buffer.
                    for (int i = 1; i < bytesAvailable; i++) {

                        byte b = packetBytes[i];
                        if (b == '\n')
                        {
                            int encodedBytes = printer.readIndex;
                            byte[] encodedBytes2 = new byte[encodedBytes];
                            // Copies readIndex bytes starting at buffer index 1, so buffer index 0
                            // is left out of each line.
                            System.arraycopy(printer.buffer, 1, encodedBytes2, 0, encodedBytes);
                            final String recvdString = new String(encodedBytes2,"US-ASCII");
                            // Resetting here starts the next line at buffer index 0; bytes after
                            // the newline in this chunk go into it.
                            printer.readIndex = 0;

                            //Report data to the main user interface thread
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("e", recvdString);
                                }
                            });

                        } else {
                            printer.buffer[printer.readIndex++] = b;
                        }

                    }
                }
            } catch (IOException ex) {
                // A read failure ends the loop by setting the printer's stop flag.
                printer.stopRequested = true;
            }
        }
    }
}
