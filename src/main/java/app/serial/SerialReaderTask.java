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
                // Reads whenever at least one byte is waiting.
                if ((bytesAvailable = printer.inputStream.available()) > 0) {

                    byte[] packetBytes = new byte[bytesAvailable];
                    printer.inputStream.read(packetBytes);

                    // Every byte of the chunk, from index 0, goes to the buffer or ends a line.
                    for (int i = 0; i < bytesAvailable; i++) {

                        byte b = packetBytes[i];
                        if (b == '\n')
                        {
                            int lineLength = printer.readIndex;
                            byte[] lineBytes = new byte[lineLength];
                            // Copies the readIndex bytes of the line from buffer index 0.
                            System.arraycopy(printer.buffer, 0, lineBytes, 0, lineLength);
                            final String recvdString = new String(lineBytes,"US-ASCII");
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
