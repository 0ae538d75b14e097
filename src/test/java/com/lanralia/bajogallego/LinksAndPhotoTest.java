/*
 * Drives the drawer entries and the forecast tiles of menulate and checks the intents they start.
 * Small helpers chain together: tap clicks a view and pops the next started intent, and opened
 * unwraps a chooser. linkFrom follows a drawer item into a browser-link screen. photoScreen and
 * shoot take the photo screen from launch to a delivered camera result.
 */
package com.lanralia.bajogallego;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.anime.list.AnimeAdapter;

import com.lanralia.bajogallego.embalse.activities.AnimeActivity;
import com.lanralia.bajogallego.menulateral.aemet;
import com.lanralia.bajogallego.menulateral.anuales;
import com.lanralia.bajogallego.menulateral.faccesesion;
import com.lanralia.bajogallego.menulateral.fotoenviar;
import com.lanralia.bajogallego.menulateral.twisesion;
import com.lanralia.bajogallego.previsiones.eltemple;
import com.lanralia.bajogallego.previsiones.onti;
import com.lanralia.bajogallego.previsiones.paul;
import com.lanralia.bajogallego.previsiones.sanmateo;
import com.lanralia.bajogallego.previsiones.villanueva;
import com.lanralia.bajogallego.previsiones.zuera;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Drawer links (gallery, photo, maps, browser pages) and the town forecast tiles. */
public class LinksAndPhotoTest extends AppTest {

    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk through the
     * started intents in order; null means nothing more was started.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return next(activity);
    }

    static Intent opened(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Asserts the chooser wrapper first, then returns the intent it offers, on which callers
        // check the action and data.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** True once the view shows a loaded image instead of the layout's placeholder. */
    static boolean loaded(ImageView view) {
        // A drawable built from a loaded bitmap reports -1 as its resource id, so any loaded image
        // differs from the espera placeholder.
        return view.getDrawable() != null
                && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.espera;
    }

    /** Taps the drawer item, launches the screen it starts and returns the link that screen hands on. */
    static Uri linkFrom(int item, Class<? extends Activity> type) {
        Intent start = tap(launch(menulate.class), item);
        assertEquals(type.getName(), start.getComponent().getClassName());
        // Launched with the exact intent the drawer started, so any extras it set reach the
        // screen.
        Activity screen = launch(type, start);
        Intent view = opened(next(screen));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The screen hands its link on and finishes inside onCreate, so it is already finishing
        // when launch returns.
        assertTrue(screen.isFinishing());
        return view.getData();
    }

    /** The photo screen with its storage permission held, as after the user's first grant. */
    static fotoenviar photoScreen(Intent start) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return launch(fotoenviar.class, start);
    }

    /** Takes a photo through the screen's picker dialog and the camera's thumbnail result. */
    static void shoot(fotoenviar screen) {
        screen.img.performClick();
        // CAMERA is granted only after the image tap, just before the camera choice is clicked in
        // the dialog that tap opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1, camera.requestCode);
        // Clearing also drops the camera intent from the plain started list, so later next() calls
        // see only intents from the send buttons.
        shadowOf(screen).clearNextStartedActivities();

        Bitmap shot = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // An 8×8 bitmap under the data extra is the small-thumbnail result that
        // ACTION_IMAGE_CAPTURE returns when no output URI is given.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
    }

    @Test
    public void annualGalleryOpensFullImage() throws Exception {
        // 2014 to 2020 inclusive is seven years, each served as a thumbnail (the p suffix) and as
        // a full image, which matches the seven rows asserted below.
        for (int year = 2014; year <= 2020; year++) {
            serveImage("image/anual" + year + "p.png");
            serveImage("image/anual" + year + ".png");
        }
        Intent start = tap(launch(menulate.class), R.id.anu);
        assertEquals(anuales.class.getName(), start.getComponent().getClassName());
        anuales gallery = launch(anuales.class, start);
        assertEquals(7, gallery.recyclerView.getAdapter().getItemCount());
        // Position 1 is the second year, 2015, so the tapped row must open the full image
        // anual2015.png.
        AnimeAdapter.AnimeViewHolder row = (AnimeAdapter.AnimeViewHolder)
                gallery.recyclerView.findViewHolderForAdapterPosition(1);
        // Waits until the row shows its loaded thumbnail before tapping its container.
        waitFor(() -> loaded(row.image));

        row.container.performClick();
        Intent open = next(gallery);
        assertEquals(AnimeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://weather-site.example/image/anual2015.png", open.getStringExtra("image"));
        AnimeActivity full = launch(AnimeActivity.class, open);
        waitFor(() -> loaded(full.image));
    }

    @Test
    public void cameraPhotoIsSharedToEachAddressAndDeletedOnBack() throws Exception {
        fotoenviar screen = photoScreen(tap(launch(menulate.class), R.id.foto));
        screen.edi_nombre.setText("Pepe");
        screen.lugar.setText("Jaca");
        shoot(screen);
        // The camera result is written to camar/foto.jpeg under external storage and shared as a
        // content URI through the app's FileProvider authority.
        File photo = new File(Environment.getExternalStorageDirectory(), "camar/foto.jpeg");
        assertTrue(photo.exists());
        assertEquals("content", screen.picUri.getScheme());
        assertEquals("com.lanralia.bajogallego.fileprovider", screen.picUri.getAuthority());

        String[] to = {"eltiempo@aragontelevision.es", "eltiempo.tve@rtve.es", "eltiempo@antena3tv.es"};
        Button[] send = {screen.aragon, screen.rtv, screen.ante};
        // to and send line up by index, so each button must address only its own single recipient
        // and attach the same picUri.
        for (int i = 0; i < 3; i++) {
            Intent mail = opened(tap(screen, send[i].getId()));
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertArrayEquals(new String[] {to[i]}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals(screen.picUri, mail.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Nombre:Pepe \nLugar:Jaca"));
        }
        // After the photo is deleted, a send starts nothing and reopens the picker dialog, and
        // Back removes the file from disk.
        screen.deleteimag.performClick();
        assertNull(tap(screen, R.id.rtv));
        assertSame(screen.pickerDialog, ShadowDialog.getLatestDialog());
        screen.onBackPressed();
        assertFalse(photo.exists());
    }

    @Test
    public void sendButtonsNeedNameAndPlaceOverThreeCharacters() {
        fotoenviar screen = photoScreen(new Intent(RuntimeEnvironment.getApplication(), fotoenviar.class));
        Button[] send = {screen.aragon, screen.rtv, screen.ante};
        // Checks the length rule: with only a name set, the first button stays disabled; once both
        // fields have four characters, all three buttons enable.
        screen.edi_nombre.setText("Pepe");
        assertFalse(send[0].isEnabled());
        screen.lugar.setText("Jaca");
        for (Button button : send) {
            assertTrue(button.isEnabled());
        }
        // "Eje" has three characters, which is not over three, so a place of that length disables
        // sending; the same holds for the three-character name below.
        screen.lugar.setText("Eje");
        assertFalse(send[1].isEnabled());
        screen.lugar.setText("Jaca");
        screen.edi_nombre.setText("Pep");
        for (Button button : send) {
            assertFalse(button.isEnabled());
        }
    }

    @Test
    public void sendWithoutSavedPhotoOpensPickerInsteadOfChooser() throws Exception {
        fotoenviar screen = photoScreen(new Intent(RuntimeEnvironment.getApplication(), fotoenviar.class));
        screen.edi_nombre.setText("Pepe");
        screen.lugar.setText("Jaca");
        // A file where the photo's folder should be: the shot cannot be saved.
        new File(Environment.getExternalStorageDirectory(), "camar").createNewFile();
        shoot(screen);
        assertNull(screen.picUri);
        screen.ante.performClick();
        // With no saved photo, the send button starts no chooser and reopens the picker dialog
        // instead; that dialog's button3 dismisses it.
        assertNull(next(screen));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertSame(screen.pickerDialog, picker);
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.button3).performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void locationOpensMapsChooserForFixedPoint() {
        Intent view = opened(tap(launch(menulate.class), R.id.loca));
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Expects the exact map URL with its zoom, map type and coordinate query.
        assertEquals("https://maps.google.com/maps?z=5.0f&t=m&q=loc:40.000000+-1.000000", view.getDataString());
    }

    @Test
    public void aemetHandsForecastLinkToBrowser() {
        // Only the host is compared, so changes to the link's path or query keep this test
        // passing.
        assertEquals("www.aemet.es", linkFrom(R.id.aem, aemet.class).getHost());
    }

    @Test
    public void twitterAndFacebookHandTheirPagesToBrowser() {
        assertEquals("twitter.com", linkFrom(R.id.twi, twisesion.class).getHost());
        assertEquals("www.facebook.com", linkFrom(R.id.fac, faccesesion.class).getHost());
    }

    @Test
    public void forecastTilesOpenTheirTownScreens() throws Exception {
        menulate main = launch(menulate.class);
        // tiles and towns are index-aligned, with two tiles per pager page, so i / 2 selects pages
        // 0, 0, 1, 1, 2, 2.
        int[] tiles = {R.id.ontinar, R.id.zuera, R.id.temple, R.id.mateo, R.id.villanu, R.id.paul};
        Class<?>[] towns = {onti.class, zuera.class, eltemple.class, sanmateo.class, villanueva.class, paul.class};
        Intent first = null;
        for (int i = 0; i < tiles.length; i++) {
            // Passing false switches the page without animation, and idling lets the pager build
            // that page's tiles before the click.
            main.viewPager.setCurrentItem(i / 2, false);
            shadowOf(Looper.getMainLooper()).idle();
            Intent start = tap(main, tiles[i]);
            assertEquals(towns[i].getName(), start.getComponent().getClassName());
            // Keeps the first intent, the one for onti, to launch that screen once its image is
            // served.
            first = first == null ? start : first;
        }
        serveImage("fotos/Current/previsiononti.png");
        onti screen = launch(onti.class, first);
        // prevision hides the spinner on success and on failure alike, so the visibility and
        // loaded checks below tell the two apart.
        waitFor(() -> screen.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.forecastImage.getVisibility());
        assertTrue(loaded(screen.forecastImage));
    }
}
