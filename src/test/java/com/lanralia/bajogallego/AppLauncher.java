/*
 * Launches the app's real launcher activity under Robolectric, waits for its loading spinners to
 * disappear, then prints the visible view tree and saves a PNG screenshot. start resolves the
 * launcher from the manifest and launches it through AppTest.launch. It then idles the main looper
 * until hasVisibleSpinner finds no spinner or 15 s pass. Finally it hands the decor view both to
 * print and to a native-graphics draw.
 */
package com.lanralia.bajogallego;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import weathersite.WeatherSite;

/** The start: runs the app in its host against the weather-site stand-in and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Started before the launch, because the activity issues its first image requests while it
        // is being set up.
        WeatherSite.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Resolves the MAIN/LAUNCHER activity the manifest declares for this package; if no
        // launcher is declared, the result is null and the activityInfo access throws.
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        System.out.println("application: " + app.getClass().getName());
        System.out.println("launcher activity: " + launcher.activityInfo.name);
        Activity activity = AppTest.launch(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch);

        View root = activity.getWindow().getDecorView();
        long end = System.currentTimeMillis() + 15000;
        // Unlike AppTest.waitFor, running out the 15 s does not fail: the tree is printed in
        // whatever state it has reached.
        while (hasVisibleSpinner(root) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        print(root, 0);

        // Uses the size the decor view got during setup(); a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first search that stops at the first match; isShown requires the view and every
     * ancestor to be visible, so a ProgressBar inside a GONE parent does not count.
     */
    static boolean hasVisibleSpinner(View view) {
        if (view instanceof ProgressBar && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasVisibleSpinner(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static void print(View view, int depth) {
        // A GONE view and its whole subtree are skipped, while INVISIBLE views still print and are
        // marked hidden.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        // App resource ids carry 0x7f in their top byte, so framework ids and generated ids count
        // as unnamed.
        boolean named = view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f;
        // Unnamed non-text views print nothing and leave the depth unchanged, so their children
        // take the parent's indent; for example, an unnamed layout at depth 1 holding a TextView
        // prints that TextView at depth 1, and Buttons print with their text.
        if (named || view instanceof TextView) {
            StringBuilder line = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                line.append("  ");
            }
            line.append(named ? view.getResources().getResourceEntryName(view.getId()) : "-")
                    .append(" (").append(view.getClass().getSimpleName()).append(")");
            if (!view.isShown()) {
                line.append(" hidden");
            }
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            } else if (view instanceof ImageView) {
                line.append(((ImageView) view).getDrawable() != null ? " image" : " no image");
            }
            System.out.println(line);
            depth++;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth);
            }
        }
    }
}
