/*
 * Shared JUnit base for Robolectric tests. Before each test, WeatherSite serves the
 * target/test-site directory, which helpers fill with files or delete from. After each test, both
 * image-loader singletons are torn down. launch wraps activity setup in an ImageLoader pause and
 * resume; waitFor and offline let tests drive the main looper and cut connectivity.
 */
package com.lanralia.bajogallego;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weathersite.WeatherSite;

/** Base of the app's tests: the weather-site stand-in serves target/test-site, which each test fills. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Not emptied between tests, so a file written by one test can still be served in a later one
     * unless remove deletes it.
     */
    public static final File SITE = new File("target/test-site");

    @Before
    public void startSite() throws IOException {
        SITE.mkdirs();
        WeatherSite.start(SITE);
    }

    @After
    public void resetLoaders() {
        // destroy clears the loader's configuration so the next test's screen can call init again,
        // and Glide.tearDown drops its singleton the same way.
        ImageLoader.getInstance().destroy();
        Glide.tearDown();
    }

    /** Starts an activity as Android's launch does: image loads posted during it run after its first layout. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ImageLoader.getInstance().pause();
        try {
            return Robolectric.buildActivity(type, intent).setup().get();
        } finally {
            ImageLoader.getInstance().resume();
        }
    }

    public static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static void serveImage(String path) throws IOException {
        File file = new File(SITE, path);
        file.getParentFile().mkdirs();
        // A new TYPE_INT_RGB image is all black at 16×16; mkdirs lets nested paths such as
        // image/anual2015.png be written.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", file);
    }

    public static void serve(String path, String text) throws IOException {
        File file = new File(SITE, path);
        file.getParentFile().mkdirs();
        // ISO-8859-1 writes exactly one byte per char, and any char above 0xFF becomes '?'.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static void remove(String path) {
        // delete returns false for an absent file and the result is ignored, so removing a missing
        // path has no effect.
        new File(SITE, path).delete();
    }

    /** A PDF with the given number of page objects. */
    public static String pdf(int pages) {
        // For example, pdf(2) yields the header, then objects 1 and 2, each as "n 0 obj << /Type
        // /Page >> endobj" on its own line, then %%EOF.
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        for (int i = 0; i < pages; i++) {
            pdf.append(i + 1).append(" 0 obj << /Type /Page >> endobj\n");
        }
        return pdf.append("%%EOF\n").toString();
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and the wifi and mobile entries makes both the active lookup
        // and the per-type lookups report no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    /** Runs the main looper until the condition holds, for at most 15 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before any idling, so one that already holds returns at once.
        // After 15 s an AssertionError fails the test. Each 50 ms sleep gives the loaders' worker
        // threads time to post their results.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
