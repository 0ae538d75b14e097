/*
 * Edits the options of one home-screen widget. onCreate wraps the preference list under a toolbar
 * that acts as back, reads the widget id from the launch extras and re-keys the letrero list to
 * listLetrero_<id>. Changes to that key mark the result OK, and changes to listPeriodo reschedule
 * the MY_OWN_WIDGET_UPDATE alarm. onBackPressed redraws the widget through
 * UILWidgetProvider.updateWidget, which reads the same per-widget key, and returns the id to the
 * caller.
 */
package com.lanralia.bajogallego;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

public class Preferencias extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Sentinel for no widget id; it equals the platform's invalid id and is also used by
	 * UILWidgetProvider.
	 */
	public static final int NO_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID;
	public int widgetId = NO_WIDGET_ID;
	public int intentWidgetId;
	/**
	 * Starts at 0, the value of RESULT_CANCELED, and becomes RESULT_OK only after the per-widget
	 * letrero key changes.
	 */
	public int resultCode;

	@Override
	public void onBackPressed() {
		UILWidgetProvider.updateWidget(Preferencias.this,
				AppWidgetManager.getInstance(Preferencias.this), intentWidgetId);

		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(Preferencias.this);
		UILWidgetProvider.updateWidget(Preferencias.this, appWidgetManager,
				intentWidgetId);
		UILWidgetProvider.updateWidget(Preferencias.this, appWidgetManager,
				widgetId);
		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, intentWidgetId);
		// Same key as the previous extra, so this value replaces it; both ids were read from the
		// same launch extra.
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(resultCode, result);
		super.onBackPressed();
		finish();
	}

	@Override
	public void onContentChanged() {
		super.onContentChanged();

	}


	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);



		addPreferencesFromResource(R.xml.preferences);

		ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
		LinearLayout content = (LinearLayout) root.getChildAt(0);

		LinearLayout toolbarContainer = (LinearLayout) View.inflate(this, R.layout.prefe, null);

		// The preference list must be detached from the content frame before it can join the
		// toolbar container, because a view that still has a parent cannot be added elsewhere.
		root.removeAllViews();

		toolbarContainer.addView(content);
		root.addView(toolbarContainer);

		Toolbar toolbar = (Toolbar) toolbarContainer.findViewById(R.id.toolbar);
		toolbar.setClickable(true);
		toolbar.setTitle("Salir");
		toolbar.findViewById(R.id.toolbar).setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("NewApi")
			public void onClick(View v) {

				onBackPressed();
			}
		});



		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		intentWidgetId = getIntent().getExtras().getInt(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		if (intentWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					NO_WIDGET_ID);
		}
		if (widgetId == NO_WIDGET_ID) {
			finish();
		}

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(Preferencias.this);
		String letrero = prefs.getString("listLetrero_" + widgetId, "plata");

		ListPreference letreroPreference = (ListPreference) findPreference("listLetrero");
		// setKey comes before setValue so the value is saved under the per-widget key; for widget
		// 7 that key is listLetrero_7, with plata as the default.
		letreroPreference.setKey("listLetrero_" + widgetId);
		letreroPreference.setValue(letrero);

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key.equals("listLetrero_" + widgetId)) {
			resultCode = RESULT_OK;
		}

		if (key.equals("listPeriodo")) {

			// Request code 0 and the same action make this PendingIntent match any earlier one,
			// which lets cancel remove the previous schedule.
			Intent changeInterval = new Intent("MY_OWN_WIDGET_UPDATE");

			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
					changeInterval, 0);

			AlarmManager alarmManager = (AlarmManager) (this.
					getSystemService(Context.ALARM_SERVICE));

			// The interval is stored as a millisecond string; the default 2100000 is 35 minutes,
			// and a non-numeric value throws NumberFormatException.
			int widgetUpdateInterval = Integer.parseInt(PreferenceManager
					.getDefaultSharedPreferences(getBaseContext()).getString(
							"listPeriodo", "2100000"));

			alarmManager.cancel(pendingIntent);

			// Zero or negative leaves the alarm cancelled. The four calls that follow share one
			// PendingIntent, and AlarmManager replaces an alarm whose PendingIntent matches, so
			// the inexact RTC schedule starting one interval from now is the one left.
			if (widgetUpdateInterval > 0) {

				/*
				 * params: type (what time system uses); triggerAtTime (time to first
				 * alarm); interval (time between alarms, in ms); operation (intent)
				 */

				alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime(), widgetUpdateInterval,
						pendingIntent);

				alarmManager.setInexactRepeating(
						AlarmManager.ELAPSED_REALTIME_WAKEUP,
						SystemClock.elapsedRealtime()
								+ widgetUpdateInterval,
						widgetUpdateInterval, pendingIntent);
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis() + widgetUpdateInterval,
						widgetUpdateInterval, pendingIntent);
				alarmManager.setInexactRepeating(AlarmManager.RTC,
						System.currentTimeMillis() + widgetUpdateInterval,
						widgetUpdateInterval, pendingIntent);
			}
		}
	}

}
