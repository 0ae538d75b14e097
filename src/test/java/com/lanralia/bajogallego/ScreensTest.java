/*
 * Launches the drawer's screens and checks what each one shows once its asynchronous loading ends:
 * PDF page counts, images behind a spinner, the last-month WebView and its back key, and failure
 * toasts. The static helpers poll with waitFor and then assert, and finishesOn checks that a
 * button ends its screen at once. Content is served or removed, or the device is put offline,
 * before launch, so each screen finds that state when it starts loading.
 */
package com.lanralia.bajogallego;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.PDFView;
import com.lanralia.bajogallego.menulateral.descripcion;
import com.lanralia.bajogallego.menulateral.lunareclipse;
import com.lanralia.bajogallego.menulateral.mensual;
import com.lanralia.bajogallego.menulateral.mespasado;
import com.lanralia.bajogallego.menulateral.politica;
import com.lanralia.bajogallego.menulateral.solareclipse;
import com.lanralia.bajogallego.menulateral.todosanuales.*;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The drawer's document and image screens: yearly PDFs, month image and page, eclipses, webcam, description and privacy. */
public class ScreensTest extends AppTest {

    /**
     * The URL the last-month screen is expected to load; the error test also reports it as the URL
     * that failed.
     */
    static final String PASADO = "https://weather-site.example/fotos/ANO%202020/PASADO.php";

    /**
     * The page count of the PDFView with the given id, polled until it is above zero because the
     * document opens asynchronously.
     */
    static int pages(Activity a, int id) throws Exception {
        PDFView pdf = a.findViewById(id);
        waitFor(() -> pdf.getPageCount() > 0);
        return pdf.getPageCount();
    }

    /** Waits for the screen's spinner to go and returns its image view. */
    static ImageView shown(Activity a, int id) throws Exception {
        View spinner = a.findViewById(R.id.progress_bar);
        waitFor(() -> spinner.getVisibility() == View.GONE);
        ImageView image = a.findViewById(id);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        return image;
    }

    static void finishesOn(Activity a, int button) {
        a.findViewById(button).performClick();
        // This is checked right after the click, so the button's handler must call finish
        // synchronously.
        assertTrue(a.isFinishing());
    }

    @Test
    public void yearlyPdfsLoadTheirAssetAndClose() throws Exception {
        for (Class<? extends Activity> year : Arrays.asList(dosmilcatorce.class, dosmilquince.class,
                dosmildieciseis.class, dosmildiecisiete.class, dosmildieciocho.class, dosmildiecinueve.class)) {
            Activity a = launch(year);
            // The simple class name is the assertion message, so a failure names the year.
            assertEquals(year.getSimpleName(), 1, pages(a, R.id.conv));
            finishesOn(a, R.id.action_bar_forward);
        }
        Activity a = launch(dosmilcatorce.class);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void year2020DownloadsItsPdfAndHidesTheBar() throws Exception {
        serve("ios/dosmilveinte.pdf", pdf(1));
        dosmilveinte a = launch(dosmilveinte.class);
        waitFor(() -> a.loadingBar.getVisibility() == View.GONE);
        assertEquals(1, a.pdfView.getPageCount());
    }

    @Test
    public void year2020DownloadOtherThan200GivesNull() throws Exception {
        remove("ios/dosmilveinte.pdf");
        dosmilveinte a = launch(dosmilveinte.class);
        // Calls doInBackground directly on the test thread, so no task is scheduled. With the file
        // removed the request does not answer 200, and the result is null.
        assertNull(a.new PdfDownloadTask().doInBackground("https://weather-app.example/ios/dosmilveinte.pdf"));
    }

    @Test
    public void monthImageShown() throws Exception {
        serveImage("fotos/Current/MES.jpg");
        shown(launch(mensual.class), R.id.datmes);
    }

    @Test
    public void missingImageShowsFailureToast() throws Exception {
        remove("fotos/Current/MES.jpg");
        mensual a = launch(mensual.class);
        // The toast appears only after the failed load, so the test waits for one before checking
        // its text and that the spinner was hidden as well.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Conexion desactivada", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.progressBar.getVisibility());
    }

    @Test
    public void lastMonthPageLoadsAndBackWalksItsHistory() throws Exception {
        mespasado a = launch(mespasado.class);
        ShadowWebView web = shadowOf(a.web);
        assertEquals(PASADO, web.getLastLoadedUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        // The shadow keeps no history, so back navigation is faked. The key is then handled by
        // going back once in the WebView instead of finishing the screen.
        web.setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
    }

    @Test
    public void lastMonthPageErrorSwapsToFacce() throws Exception {
        mespasado a = launch(mespasado.class);
        // The shadow never loads pages, so the client's error callback is called by hand to
        // simulate a failed load of PASADO.
        shadowOf(a.web).getWebViewClient().onReceivedError(a.web, -2, "no host", PASADO);
        // facce has no forward button, and the field now holds facce's WebView
        assertNull(a.findViewById(R.id.action_bar_forward));
        assertTrue(a.web.isAttachedToWindow());
    }

    @Test
    public void lastMonthPageOfflineShowsToast() throws Exception {
        offline();
        launch(mespasado.class);
        // This is asserted without waiting, because the offline toast is already shown during
        // launch.
        assertEquals("Conexion desactivada", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eclipsesShowTheirImages() throws Exception {
        serveImage("image/solanual.png");
        serveImage("image/lunaanual.png");
        shown(launch(solareclipse.class), R.id.sol);
        shown(launch(lunareclipse.class), R.id.lun);
    }

    @Test
    public void webcamShowsImageAndRefreshRestartsIt() throws Exception {
        serveImage("fotos/Current/fotowebcam.jpg");
        webcam a = launch(webcam.class);
        shown(a, R.id.webca);
        // Refresh finishes this screen and starts a fresh webcam activity, which the next line
        // checks.
        finishesOn(a, R.id.re);
        assertEquals(webcam.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        finishesOn(launch(webcam.class), R.id.ho);
        Activity b = launch(webcam.class);
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void descriptionAndPrivacyShowTheirPdf() throws Exception {
        assertEquals(1, pages(launch(descripcion.class), R.id.webview));
        assertEquals(1, pages(launch(politica.class), R.id.webview));
    }
}
