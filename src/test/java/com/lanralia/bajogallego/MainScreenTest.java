/*
 * Exercises menulate end to end. start serves the background and icon images and launches the
 * screen. Each test then works its pager, drawer, profile photo, year picker and menu dialog.
 * Results are read from views, started intents, toasts, logs and SharedPreferences. Dialog steps
 * go through the latest shown dialog, so the order of clicks decides which dialog each helper
 * returns.
 */
package com.lanralia.bajogallego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.lanralia.bajogallego.menulateral.todosanuales.dosmildiecinueve;
import com.shawnlin.numberpicker.NumberPicker;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The main screen (menulate): start, drawer, profile photo, year picker, menu dialog and their offline rules. */
public class MainScreenTest extends AppTest {

    private static menulate start() throws Exception {
        // Both images the screen loads at start are served first; iconFailureShowsErrorDrawable
        // launches without start so that the icon stays missing.
        serveImage("fotos/Current/fondo.png");
        serveImage("fotos/Current/curweat1.png");
        return launch(menulate.class);
    }

    private static String pref(String file, String key) {
        // Returns null when the file has no value for the key, which the icon and photo checks
        // rely on.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog was already dismissed, so helpers do not act on a
        // closed dialog.
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static int resId(Drawable drawable) {
        // Returns -1 for drawables not created from a resource, such as loaded bitmaps.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** Robolectric draws no frames, and the drawer's slide only moves in a draw (computeScroll), then goes idle in a post. */
    private static void settle(menulate activity) {
        // idleFor advances the clock by one second so delayed steps run. The draw into a 1×1
        // bitmap triggers computeScroll. The final idle runs the post that leaves the drawer at
        // rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks a year as a scroll of the picker does: through the listener the app registered on it. */
    private static void pickYear(menulate activity, int index) throws Exception {
        activity.findViewById(R.id.anos).performClick();
        NumberPicker picker = dialog().findViewById(R.id.number_picker);
        // Reads the library's private listener field by name, so a rename inside NumberPicker
        // breaks this helper; the listener receives old value 0 and the chosen index.
        Field field = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        field.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) field.get(picker)).onValueChange(picker, 0, index);
        dialog().findViewById(R.id.aceptar).performClick();
    }

    @Test
    public void startShowsPagerBackgroundAndStoresIcon() throws Exception {
        menulate activity = start();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager holds three pages, and moving the indicator to page 2 moves the pager with it.
        assertEquals(3, pager.getAdapter().getCount());
        CirclePageIndicator indicator = activity.findViewById(R.id.indicator);
        indicator.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());
        // The icon is stored as a Base64 string once it loads, and the spinner wait covers the
        // background image.
        waitFor(() -> pref("iconos", "icono") != null);
        waitFor(() -> activity.findViewById(R.id.progresfondo).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imag).getVisibility());
        // -1: a loaded bitmap, not the layout's (or the error) resource
        assertEquals(-1, resId(((ImageView) activity.findViewById(R.id.imag)).getDrawable()));
        assertEquals(-1, resId(((ImageView) activity.findViewById(R.id.icona)).getDrawable()));
        // Decoding proves the preference holds a real image rather than any non-null string.
        byte[] png = Base64.decode(pref("iconos", "icono"), Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    @Test
    public void drawerOpensAndBackClosesItThenFinishes() throws Exception {
        menulate activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // cale opens the drawer; without settle, its slide would not finish under Robolectric.
        activity.findViewById(R.id.cale).performClick();
        settle(activity);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // The first Back closes the open drawer and keeps the activity; only the second Back
        // finishes it.
        activity.onBackPressed();
        settle(activity);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void profilePhotoIsPickedSavedRestoredAndCleared() throws Exception {
        menulate activity = start();
        activity.findViewById(R.id.userphoto).performClick();
        dialog().findViewById(R.id.button2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // The resolver is primed with a 40×30 PNG under this content URI, so the picked photo can
        // be opened and decoded.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, menulate.RESULT_OK, new Intent().setData(photo));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.userphoto)).getDrawable()).getBitmap();
        // The 40-pixel-wide source is shown 800 wide, a factor of 20.
        assertEquals(800, shown.getWidth());
        String saved = pref("lateralgalleria", "lateralfoto");
        assertNotNull(saved);

        // A fresh launch reads lateralfoto back, so the restored view again holds an 800-wide
        // bitmap.
        menulate again = launch(menulate.class);
        ImageView restored = again.findViewById(R.id.userphoto);
        assertEquals(800, ((BitmapDrawable) restored.getDrawable()).getBitmap().getWidth());
        // Clearing shows the luna drawable and overwrites the saved value instead of keeping the
        // old photo.
        again.findViewById(R.id.imageborrar).performClick();
        assertEquals(R.drawable.luna, resId(restored.getDrawable()));
        assertNotEquals(saved, pref("lateralgalleria", "lateralfoto"));
    }

    @Test
    public void profilePhotoFromCameraUsesItsThumbnail() throws Exception {
        menulate activity = start();
        activity.findViewById(R.id.userphoto).performClick();
        dialog().findViewById(R.id.button3).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // The camera path uses the data-extra thumbnail and ends with the same 800 width and saved
        // preference as the gallery path.
        shadowOf(activity).receiveResult(camera, menulate.RESULT_OK, new Intent().putExtra("data", thumbnail));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.userphoto)).getDrawable()).getBitmap();
        assertEquals(800, shown.getWidth());
        assertNotNull(pref("lateralgalleria", "lateralfoto"));
    }

    @Test
    public void yearPickerOpensChosenYear() throws Exception {
        menulate activity = start();
        // Index 2 in the picker shows 2019 on the anos view, and the button then starts
        // dosmildiecinueve.
        pickYear(activity, 2);
        assertEquals("2019", ((TextView) activity.findViewById(R.id.anos)).getText().toString());
        activity.findViewById(R.id.button).performClick();
        assertEquals(dosmildiecinueve.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuDialogRatesSavesAndTogglesFavourite() throws Exception {
        menulate activity = start();
        activity.findViewById(R.id.menu).performClick();
        // The close button dismisses the menu, so the menu is reopened before its other items are
        // tried.
        dialog().findViewById(R.id.cerra).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.menu).performClick();
        Dialog menu = dialog();
        menu.findViewById(R.id.valo).performClick();
        assertEquals("market://details?id=com.lanralia.bajogallego",
                shadowOf(activity).getNextStartedActivity().getDataString());

        View favourite = menu.findViewById(R.id.favouritetogglebuttonID);
        // Each tap flips the State flag in the Favourite preferences and toasts the new status.
        favourite.performClick();
        assertTrue(activity.getSharedPreferences("Favourite", 0).getBoolean("State", false));
        assertEquals("Agregado a favoritos", ShadowToast.getTextOfLatestToast());
        favourite.performClick();
        assertFalse(activity.getSharedPreferences("Favourite", 0).getBoolean("State", true));
        assertEquals("Eliminado de favoritos", ShadowToast.getTextOfLatestToast());

        // desca opens a second dialog whose button2 writes Bosal/bajogallego.png under external
        // storage; decoding checks that the file is a valid image.
        menu.findViewById(R.id.desca).performClick();
        dialog().findViewById(R.id.button2).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "Bosal/bajogallego.png");
        assertNotNull(BitmapFactory.decodeFile(saved.getPath()));
    }

    @Test
    public void offlineShowsSettingsPromptAndNoYearShowsHint() throws Exception {
        // offline runs before the launch, so the settings prompt appears as soon as the screen
        // starts.
        offline();
        menulate activity = start();
        Dialog prompt = dialog();
        assertNotNull(prompt.findViewById(R.id.ajustes));

        activity.findViewById(R.id.mes).performClick();
        // Each blocked action shows a new settings dialog instead of starting an activity.
        assertNotEquals(prompt, dialog());
        assertNotNull(dialog().findViewById(R.id.ajustes));
        assertNull(shadowOf(activity).getNextStartedActivity());

        pickYear(activity, 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.button).performClick();
        assertNotEquals(picker, dialog());
        assertNotNull(dialog().findViewById(R.id.ajustes));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Index 0 gives the hint dialog even while offline, so the missing-year check comes before
        // the connectivity check.
        pickYear(activity, 0);
        activity.findViewById(R.id.button).performClick();
        Dialog hint = dialog();
        assertNotNull(hint.findViewById(R.id.cancelar));
        assertNull(hint.findViewById(R.id.ajustes));
        assertNull(hint.findViewById(R.id.number_picker));
    }

    @Test
    public void iconFailureShowsErrorDrawable() throws Exception {
        serveImage("fotos/Current/fondo.png");
        // Deleted in case another test left it in the shared site directory, so the icon request
        // fails with FileNotFoundException.
        remove("fotos/Current/curweat1.png");
        menulate activity = launch(menulate.class);
        waitFor(() -> ShadowLog.getLogsForTag("ImageLoader").stream()
                .anyMatch(l -> l.msg.contains("FileNotFoundException") && l.msg.contains("curweat1.png")));
        ImageView icon = activity.findViewById(R.id.icona);
        // After the logged failure, the icon shows the error drawable and no icon preference is
        // written.
        waitFor(() -> resId(icon.getDrawable()) == R.drawable.error);
        assertNull(pref("iconos", "icono"));
    }
}
