/*
 * Configures the Universal Image Loader singleton when the application process starts; the
 * configuring method is public and static so UILWidgetProvider.onUpdate can call it too.
 */
package com.lanralia.bajogallego;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class UILApplication extends Application{
	@Override
	public void onCreate() {

		super.onCreate();

		configureImageLoader(getApplicationContext());
	}

	/**
	 * Sets up the shared image loader singleton.
	 */
	public static void configureImageLoader(Context context) {
		// Worker threads get NORM_PRIORITY - 2, which is 3.
		ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context);
		// thread priority
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps a single decoded size per image URI in the memory cache.
		builder.denyCacheImageMultipleSizesInMemory();
		builder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 Mb
		builder.diskCacheSize(50 * 1024 * 1024);
		// LIFO runs the most recently queued load first.
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(builder.build());
	}
}
