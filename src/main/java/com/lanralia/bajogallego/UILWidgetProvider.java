/*
 * Draws and refreshes the home-screen widget. Update broadcasts, refresh clicks and alarm
 * broadcasts arrive in onReceive and reach updateWidget, mostly through onUpdate. updateWidget
 * builds a RemoteViews per widget id, picks its background from the listLetrero_<id> preference
 * that Preferencias writes, wires three click targets and starts remote image loads whose
 * callbacks write bitmaps into that same RemoteViews and push it again. onEnabled schedules alarms
 * from the listPeriodo interval and onDisabled cancels them; both go through createAlarmIntent,
 * which must keep producing a matching PendingIntent for the cancel to work. Every image load
 * shares the static displayOptions and the ImageLoader singleton.
 */
package com.lanralia.bajogallego;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Implementation of App Widget functionality.
 */
public class UILWidgetProvider extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        for (int appWidgetId : appWidgetIds) {
            int appWidgetId2 = Preferencias.NO_WIDGET_ID;
        }
    }

    /**
     * Builds one RemoteViews for appWidgetId and pushes it several times as it grows. RemoteViews
     * keeps every action recorded on it, so each updateAppWidget call, including the later ones in
     * the image callbacks, sends the background, click targets and any bitmaps set so far,
     * replacing what the widget showed before. The loads are asynchronous, so the method returns
     * before the bitmaps arrive.
     */
    public static void updateWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {

        final RemoteViews views = new RemoteViews(context.getPackageName(),
                R.layout.widget);

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

                     // Same per-widget key and default that Preferencias uses; for widget 7 the
                     // key is listLetrero_7.
                     String letrero = prefs.getString("listLetrero_" + appWidgetId, "plata");

                    // Values are compared case-sensitively; a value matching none of these six
                    // leaves the background set in the widget layout.
                    if (letrero.equals("plata")) {
                        views.setInt(R.id.gallery, "setBackgroundResource", R.drawable.plataletre );
                    } else if (letrero.equals("Morado")) {
                        views.setInt(R.id.gallery, "setBackgroundResource", R.drawable.indigoletre );
                    } else if (letrero.equals("LightGreen")) {
                        views.setInt(R.id.gallery, "setBackgroundResource", R.drawable.blueroundrectletre );
                    } else if (letrero.equals("Cielo")) {
                        views.setInt(R.id.gallery, "setBackgroundResource", R.drawable.cyanletre );
                    } else if (letrero.equals("Brown")) {
                        views.setInt(R.id.gallery, "setBackgroundResource", R.drawable.naranjaletre );
                    } else if (letrero.equals("Yellow")) {
                        views.setInt(R.id.gallery, "setBackgroundResource", R.drawable.transparentletre );
                    }



                    Intent openMainScreen = new Intent(context, menulate.class);
                    // Request code 0 and flags 0 give every widget an equal PendingIntent for
                    // opening menulate, so one shared PendingIntent serves them all, since the
                    // intent carries no per-widget data.
                    PendingIntent mainScreenPendingIntent = PendingIntent.getActivity(context, 0,
                            openMainScreen, 0);
                    views.setOnClickPendingIntent(R.id.pasar, mainScreenPendingIntent);
                    appWidgetManager.updateAppWidget(appWidgetId, views);


        Intent intent = new Intent(context, Preferencias.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);


        // The widget id is the request code because PendingIntents that differ only in extras
        // count as equal; with a shared code and flags 0, every widget's settings button would
        // reuse the first intent's id extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
        views.setOnClickPendingIntent(R.id.ajust, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetId, views);

        // The refresh button re-sends the standard update action to this provider for just this
        // widget; FLAG_UPDATE_CURRENT refreshes the extra if a matching PendingIntent already
        // exists.
        Intent intentUpdate = new Intent(context, UILWidgetProvider.class);
        intentUpdate.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

		/*The list of widget ids that we want to update*/
        int[] idArray = new int[]{appWidgetId};
        intentUpdate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, idArray);

        /*Now we will create the pending intent and wrap the above intent*/
        pendingIntent = PendingIntent.getBroadcast(
                context, appWidgetId, intentUpdate, PendingIntent.FLAG_UPDATE_CURRENT);

        /*Attach a click listener to the refresh widget icon*/
        views.setOnClickPendingIntent(R.id.actualizar, pendingIntent);

        /*Again update the widget*/
        appWidgetManager.updateAppWidget(appWidgetId, views);


        // With ImageScaleType.EXACTLY in displayOptions, larger images are scaled down to fit this
        // 70 x 70 target.
        int WIDTH = 70;
        int HEIGHT = 70;
        ImageSize targetSize = new ImageSize(WIDTH, HEIGHT); // result Bitmap will be inexact sample of fit in this size


        ImageLoader.getInstance().loadImage("https://widget-images.example/fotos/Current/curweat1.png", targetSize, displayOptions, new SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Evicting the URI from both caches right after loading makes the next update
                // download the image again instead of reusing the cached copy, even though
                // displayOptions turns caching on; the other loads follow the same pattern.
                MemoryCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/curweat1.png", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/curweat1.png", ImageLoader.getInstance().getDiskCache());

                views.setImageViewBitmap(R.id.iconmeteo, loadedImage);
                appWidgetManager.updateAppWidget(appWidgetId, views);


            }

        });

        ImageLoader.getInstance().loadImage("https://widget-images.example/fotos/Current/hora.png", targetSize, displayOptions, new SimpleImageLoadingListener() {


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                MemoryCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/hora.png", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/hora.png", ImageLoader.getInstance().getDiskCache());

                views.setImageViewBitmap(R.id.hora, loadedImage);
                appWidgetManager.updateAppWidget(appWidgetId, views);


            }

        });

        ImageLoader.getInstance().loadImage("https://widget-images.example/fotos/Current/previsiondia.png", targetSize, displayOptions, new SimpleImageLoadingListener() {


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                MemoryCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/previsiondia.png", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/previsiondia.png", ImageLoader.getInstance().getDiskCache());

                views.setImageViewBitmap(R.id.previsiondia, loadedImage);
                appWidgetManager.updateAppWidget(appWidgetId, views);


            }

        });

        ImageLoader.getInstance().loadImage("https://widget-images.example/fotos/Current/tempera.png", targetSize, displayOptions, new SimpleImageLoadingListener() {


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                MemoryCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/tempera.png", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/tempera.png", ImageLoader.getInstance().getDiskCache());

                views.setImageViewBitmap(R.id.tem, loadedImage);
                appWidgetManager.updateAppWidget(appWidgetId, views);


            }

        });

        ImageLoader.getInstance().loadImage("https://widget-images.example/fotos/Current/fondo.png", targetSize, displayOptions, new SimpleImageLoadingListener() {


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                MemoryCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/fondo.png", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/fondo.png", ImageLoader.getInstance().getDiskCache());


            }

        });


        ImageLoader.getInstance().loadImage("https://widget-images.example/fotos/Current/curweat1.png", targetSize, displayOptions, new SimpleImageLoadingListener() {


            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                MemoryCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/curweat1.png", ImageLoader.getInstance().getMemoryCache());
                DiskCacheUtils.removeFromCache("https://widget-images.example/fotos/Current/curweat1.png", ImageLoader.getInstance().getDiskCache());

                // Loads of one URI share one target in the loader, so only one of the two
                // curweat1 callbacks runs; either one has to push the icon.
                views.setImageViewBitmap(R.id.iconmeteo, loadedImage);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }

        });



    }




    /**
     * Built once in the static initializer, when the class is first loaded, and shared by every
     * loadImage call in updateWidget.
     */
    public static final DisplayImageOptions displayOptions;

    static {
        // Options shared by all widget image loads
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.displayer(new FadeInBitmapDisplayer(100));
        // Rotates or flips the decoded image according to its EXIF orientation.
        builder.considerExifParams(true);
        // RGB_565 takes 2 bytes per pixel instead of 4, so a 70 x 70 bitmap needs 9,800 bytes
        // rather than 19,600; it has no alpha channel.
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.imageScaleType(ImageScaleType.EXACTLY);
        displayOptions = builder.build();
    }

    /**
     * Runs when the first instance of this widget is added. Every alarm call here uses
     * createAlarmIntent, whose results all match one another, and AlarmManager replaces an alarm
     * whose PendingIntent matches, so the last call made is the one that stays: with a positive
     * interval the inexact RTC repeat at the end, otherwise setAndAllowWhileIdle from Android M
     * on, or the inexact RTC repeat in the pre-M block.
     */
    @Override
    public void onEnabled(final Context context) {
        final AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);



        // The interval is read as milliseconds: the default 2100000 puts the first trigger 35
        // minutes from now, and a non-numeric value throws NumberFormatException.
        final int widgetUpdateInterval = Integer.parseInt(PreferenceManager
                .getDefaultSharedPreferences(context).getString("listPeriodo", "2100000"));

        // Android M and later take the alarm-clock path, API 21 and 22 use setExact, and older
        // versions use set, all timed on the wall clock.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The AlarmClockInfo trigger time is taken as wall-clock milliseconds, so the interval
            // is counted from now.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + widgetUpdateInterval, createAlarmIntent(context)), createAlarmIntent(context));
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            alarmManager.setExact(AlarmManager.RTC, System.currentTimeMillis() + widgetUpdateInterval, createAlarmIntent(context));
        } else {
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + widgetUpdateInterval, createAlarmIntent(context));
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + widgetUpdateInterval, createAlarmIntent(context));
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(), widgetUpdateInterval,
                    createAlarmIntent(context));

            alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + widgetUpdateInterval,
                    widgetUpdateInterval, createAlarmIntent(context));
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + widgetUpdateInterval,
                    widgetUpdateInterval, createAlarmIntent(context));
            alarmManager.setInexactRepeating(AlarmManager.RTC,
                    System.currentTimeMillis() + widgetUpdateInterval,
                    widgetUpdateInterval, createAlarmIntent(context));
        }

        // Zero or negative intervals skip these repeating registrations.
        if (widgetUpdateInterval > 0) {

            /*
             * params: type (what time system uses); triggerAtTime (time to first
             * alarm); interval (time between alarms, in ms); operation (intent)
             */

            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime(), widgetUpdateInterval,
                    createAlarmIntent(context));

            alarmManager.setInexactRepeating(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime()
                            + widgetUpdateInterval,
                    widgetUpdateInterval, createAlarmIntent(context));
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + widgetUpdateInterval,
                    widgetUpdateInterval, createAlarmIntent(context));
            alarmManager.setInexactRepeating(AlarmManager.RTC,
                    System.currentTimeMillis() + widgetUpdateInterval,
                    widgetUpdateInterval, createAlarmIntent(context));
        }


        super.onEnabled(context);
    }

    /**
     * Each setAction replaces the previous action, including the one from the constructor, so the
     * final action is MY_PACKAGE_NAME.WIDGET_ALARM with no component or extras. Request code 0 and
     * the fixed action make every call return a matching PendingIntent, and that match is what
     * lets onDisabled cancel alarms set in onEnabled. It does not match the MY_OWN_WIDGET_UPDATE
     * intent that Preferencias schedules, so cancelling either one leaves the other in place.
     */
    public final PendingIntent createAlarmIntent(final Context context) {
        final Intent intent = new Intent("MY_OWN_WIDGET_UPDATE");
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setAction("MY_PACKAGE_NAME.WIDGET_ALARM");

        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Runs when the last instance is removed; the freshly built PendingIntent matches the one
     * scheduled in onEnabled, so cancel finds it.
     */
    @Override
    public void onDisabled(final Context context) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(createAlarmIntent(context));

        super.onDisabled(context);
    }


    /**
     * super.onReceive dispatches the standard widget actions to onUpdate, onEnabled, onDisabled
     * and onDeleted before the custom handling below.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Bundle extras = intent.getExtras();
        // Any broadcast carrying extras redraws every instance of this provider, so a standard
        // update that carries widget ids reaches onUpdate once through super and again here.
        if (extras != null) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final ComponentName componentName = new ComponentName(context.getPackageName(), UILWidgetProvider.class.getName());
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
        }

        if (intent.getAction().equals("MY_PACKAGE_NAME.WIDGET_REFREBUTTON")) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // An empty layout is pushed to every instance first, which clears bitmaps and click
            // targets, and onUpdate then rebuilds them.
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget);
            final ComponentName cn = new ComponentName(context, UILWidgetProvider.class);
            appWidgetManager.updateAppWidget(cn, view);
            int[] appWidgetIds;

            if (extras != null) {
                // The refresh broadcast may name specific widgets; those are redrawn first, then
                // every instance is redrawn below.
                appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
                }
            }

            final ComponentName componentName = new ComponentName(context.getApplicationContext(), UILWidgetProvider.class);
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
        } else if (intent.getAction().equals("MY_PACKAGE_NAME.WIDGET_ALARM")) {
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(context);
            RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget);
            final ComponentName cn = new ComponentName(context, UILWidgetProvider.class);
            appWidgetManager.updateAppWidget(cn, view);
            int[] appWidgetIds;
            // Only the presence of extras is checked here; the ids come from the manager, not from
            // the intent.
            if (extras != null) {
                appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context
                        .getPackageName(), UILWidgetProvider.class.getName()));
                this.onUpdate(context, appWidgetManager, appWidgetIds);
            }

            final ComponentName componentName = new ComponentName(context.getApplicationContext(), UILWidgetProvider.class);
            onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(componentName));
        } else if (intent.getAction().equals("MY_OWN_WIDGET_UPDATE")) {
            // This action skips the reset and onUpdate and redraws each current instance directly.
            final ComponentName thisAppWidgetComponentName = new ComponentName(context.getPackageName(), getClass().getName());
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidgetComponentName);
            for(int appWidgetId : appWidgetIds){
                updateWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }

    /**
     * For each id this pushes a layout whose refresh target broadcasts the full id list, then
     * calls updateWidget, whose new RemoteViews replaces that layout and rewires the refresh
     * target for the single id. The first PendingIntent uses request code 0 and flags 0, so if a
     * matching one exists, its old id list is kept.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            /*Create an intent that points to the class that extends AppWidgetProvider*/
            Intent intent = new Intent(context, UILWidgetProvider.class);

			/*Set the action with the update action*/
            intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

		/*The list of widget ids that we want to update*/
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

            /*Now we will create the pending intent and wrap the above intent*/
            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent, 0);

            /*The view which will fill our container for the app widget view*/
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

            /*Attach a click listener to the refresh widget icon*/
            remoteViews.setOnClickPendingIntent(R.id.actualizar, pendingIntent);

            /*Update the widget*/
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);

            updateWidget(context, appWidgetManager, appWidgetId);
        }

        // ImageLoader.init leaves an existing configuration unchanged, so once UILApplication has
        // initialized the loader this call has no effect.
        UILApplication.configureImageLoader(context);
        // Each id is redrawn a second time here, which starts another set of image loads for it.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
