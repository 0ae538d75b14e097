/*
 * Creates widgets through Robolectric's AppWidgetManager shadow and checks UILWidgetProvider's
 * drawing, buttons and alarms, as well as the Preferencias screen that configures one widget. Each
 * widget's background follows the default SharedPreferences key "listLetrero_" + id. The update
 * helper writes that key, sends a broadcast and idles the main looper, and background then reads
 * the drawable's resource id back. Alarms are found by the action of their PendingIntent. Settings
 * rows are driven through pick, which taps a row and then an entry of the dialog that row opens.
 */
package com.lanralia.bajogallego;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

/** The home-screen widget (UILWidgetProvider) and its settings screen (Preferencias). */
public class WidgetTest extends AppTest {

    /**
     * Image names fetched from fotos/Current/ as .png files; the first test serves them all and
     * widget() removes them.
     */
    static final String[] IMAGES = {"curweat1", "hora", "previsiondia", "tempera"};
    final Application app = RuntimeEnvironment.getApplication();
    final ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
    final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void widgetShowsTheWeatherAndWiresItsButtons() throws Exception {
        for (String image : IMAGES) {
            serveImage("fotos/Current/" + image + ".png");
        }
        int id = host.createWidget(UILWidgetProvider.class, R.layout.widget);
        // Creating the widget alone schedules the periodic WIDGET_ALARM, before any image arrives.
        assertNotNull(alarm("MY_PACKAGE_NAME.WIDGET_ALARM"));
        // The images load asynchronously, so the test polls until all four views show the served
        // image.
        waitFor(() -> served(id, R.id.iconmeteo) && served(id, R.id.hora)
                && served(id, R.id.previsiondia) && served(id, R.id.tem));

        click(id, R.id.pasar);
        // getNextStartedActivity removes the intent it returns, so each click's activity is read
        // right after that click.
        assertEquals(menulate.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        click(id, R.id.ajust);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Preferencias.class.getName(), settings.getComponent().getClassName());
        assertEquals(id, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        click(id, R.id.actualizar);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, sent.get(sent.size() - 1).getAction());
        // The refresh button broadcasts an update aimed only at this widget's id.
        assertArrayEquals(new int[] {id}, sent.get(sent.size() - 1).getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS));

        // The provider's alarm is cancelled after this broadcast, which is delivered by hand in
        // the way the system sends it when the last widget goes away.
        host.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertNull(alarm("MY_PACKAGE_NAME.WIDGET_ALARM"));
    }

    @Test
    public void widgetBroadcastsUpdateTheWidget() {
        int id = widget();
        // Each action is paired with a different letrero, so the background that results proves
        // that this action redrew the widget from the stored preference.
        String[][] cases = {{"MY_PACKAGE_NAME.WIDGET_REFREBUTTON", "Morado"},
                {"MY_PACKAGE_NAME.WIDGET_ALARM", "Cielo"}, {"MY_OWN_WIDGET_UPDATE", "Brown"}};
        int[] backgrounds = {R.drawable.indigoletre, R.drawable.cyanletre, R.drawable.naranjaletre};
        for (int i = 0; i < cases.length; i++) {
            update(id, cases[i][0], cases[i][1]);
            assertEquals(cases[i][0], backgrounds[i], background(id));
        }
    }

    @Test
    public void letreroPicksTheWidgetBackground() {
        int id = widget();
        // An unknown value first, on the fresh widget: the layout's own background stays.
        String[] letreros = {"Rojo", "Morado", "plata", "LightGreen", "Cielo", "Brown", "Yellow"};
        // plata comes right after Morado, so its expected plataletre shows that plata was applied
        // rather than left over. LightGreen and Yellow map to the blueroundrect and transparent
        // drawables.
        int[] backgrounds = {R.drawable.plataletre, R.drawable.indigoletre, R.drawable.plataletre,
                R.drawable.blueroundrectletre, R.drawable.cyanletre, R.drawable.naranjaletre, R.drawable.transparentletre};
        for (int i = 0; i < letreros.length; i++) {
            update(id, "MY_OWN_WIDGET_UPDATE", letreros[i]);
            assertEquals(letreros[i], backgrounds[i], background(id));
        }
    }

    @Test
    public void settingsChangeTheWidgetsLetreroAndPeriod() {
        int id = widget();
        Preferencias settings = settings(id);
        assertNotNull(settings.findPreference("listLetrero_" + id));
        pick(settings, 0, 1); // Morado
        pick(settings, 1, 1); // 15 minutes
        // 15 minutes is 15 × 60 × 1000 = 900000 ms, the interval of the update alarm.
        assertEquals(900000, alarm("MY_OWN_WIDGET_UPDATE").getIntervalMs());
        settings.onBackPressed();
        // Leaving by back reports RESULT_OK with the widget id, which a widget host needs in order
        // to accept the configuration.
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertEquals(id, shadowOf(settings).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertEquals(R.drawable.indigoletre, background(id));
    }

    @Test
    public void anotherWidgetsLetreroLeavesTheResultCancelled() {
        int id = widget();
        int other = widget();
        Preferencias settings = settings(id);
        // The key is written directly, not through the screen, so only the other widget's key
        // changes. Leaving by the toolbar then reports RESULT_CANCELED.
        prefs().edit().putString("listLetrero_" + other, "Morado").commit();
        settings.findViewById(R.id.toolbar).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
    }

    @Test
    public void periodZeroLeavesTheAlarmCancelled() {
        int id = widget();
        Preferencias settings = settings(id);
        pick(settings, 1, 1);
        assertNotNull(alarm("MY_OWN_WIDGET_UPDATE"));
        pick(settings, 1, 0);
        // Period entry 0 cancels the alarm rather than scheduling one with a zero interval.
        assertNull(alarm("MY_OWN_WIDGET_UPDATE"));
    }

    /** A widget whose images are missing, so no late image load pushes an older background. */
    int widget() {
        for (String image : IMAGES) {
            remove("fotos/Current/" + image + ".png");
        }
        return host.createWidget(UILWidgetProvider.class, R.layout.widget);
    }

    Preferencias settings(int id) {
        return launch(Preferencias.class, new Intent(app, Preferencias.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
    }

    /** Taps a row of the settings list, then an entry of the choice dialog it opens. */
    static void pick(Preferencias settings, int row, int entry) {
        // Position and id are both the row, and no view is passed.
        settings.getListView().performItemClick(null, row, row);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(choices).clickOnItem(entry);
        // The tap posts the dialog's dismissal to its window, which does not run here.
        choices.dismiss();
        // Runs the work the click posted to the main looper, so its effects on alarms and on the
        // widget are in place before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    void update(int id, String action, String letrero) {
        // Uses commit, not apply, so the value is stored before the provider reads it for the
        // broadcast.
        prefs().edit().putString("listLetrero_" + id, letrero).commit();
        app.sendBroadcast(new Intent(action));
        // The broadcast is delivered on the main looper, so idling lets the provider redraw before
        // background() is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int background(int id) {
        return shadowOf(host.getViewFor(id).getBackground()).getCreatedFromResId();
    }

    void click(int id, int view) {
        host.getViewFor(id).findViewById(view).performClick();
    }

    boolean served(int id, int view) {
        BitmapDrawable image = (BitmapDrawable) ((ImageView) host.getViewFor(id).findViewById(view)).getDrawable();
        // A width of 16 pixels tells the served image apart from whatever the view showed before.
        return image.getBitmap().getWidth() == 16;
    }

    ScheduledAlarm alarm(String action) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        // Returns null when no scheduled alarm carries the action, which the tests use to check
        // cancellation.
        return null;
    }
}
