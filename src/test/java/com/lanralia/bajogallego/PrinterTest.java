/*
 * Starts Impresorafrut's listener on an in-memory stream and checks what it logs under tag "e": a
 * line ending in a newline is logged whole, and on the main thread. The second test feeds one line
 * in two reads and then fails the stream. It expects the listener to raise stopRequested after
 * logging the joined line once. Both tests poll with waitFor, since the log arrives
 * asynchronously.
 */
package com.lanralia.bajogallego;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.lanralia.bajogallego.frutas.Impresorafrut;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The printer reader: SerialReaderTask started by Impresorafrut. */
public class PrinterTest extends AppTest {

    @Test
    public void printerLogsEachLineWholeOnTheMainThread() throws Exception {
        // Each log entry records the thread that wrote it.
        ShadowLog.setTimeSupplier(() -> Thread.currentThread().getName());
        Impresorafrut printer = new Impresorafrut(new ByteArrayInputStream("ABC\n".getBytes()));
        try {
            printer.beginListenForData();
            waitFor(() -> !ShadowLog.getLogsForTag("e").isEmpty());
            assertEquals("ABC", ShadowLog.getLogsForTag("e").get(0).msg);
            // timeString holds the writer's thread name because of the supplier set above, so
            // matching the main looper's thread shows the line was logged on the main thread.
            assertEquals(Looper.getMainLooper().getThread().getName(), ShadowLog.getLogsForTag("e").get(0).timeString);
        } finally {
            // Asks the listener to stop even when an assertion fails, so it does not outlive the
            // test.
            printer.stopRequested = true;
        }
    }

    @Test
    public void lineSplitAcrossReadsIsJoinedAndReadErrorStops() throws Exception {
        Queue<byte[]> chunks = new ConcurrentLinkedQueue<>(Arrays.asList("AB".getBytes(), "C\n".getBytes()));
        // Hands out one chunk per read, then fails as a dropped connection does.
        InputStream feed = new InputStream() {
            @Override public int available() throws IOException {
                if (chunks.isEmpty()) throw new IOException("printer gone");
                return chunks.peek().length;
            }
            @Override public int read(byte[] into) {
                byte[] chunk = chunks.poll();
                System.arraycopy(chunk, 0, into, 0, chunk.length);
                return chunk.length;
            }
            @Override public int read() { throw new UnsupportedOperationException(); }
        };
        Impresorafrut printer = new Impresorafrut(feed);
        printer.beginListenForData();
        waitFor(() -> printer.stopRequested);
        waitFor(() -> !ShadowLog.getLogsForTag("e").isEmpty());
        assertEquals("ABC", ShadowLog.getLogsForTag("e").get(0).msg);
        // There is only one entry: the partial "AB" from the first read was not logged by itself,
        // and the read error logged nothing under "e".
        assertEquals(1, ShadowLog.getLogsForTag("e").size());
    }
}
