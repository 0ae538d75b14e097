package com.lanralia.bajogallego;

import android.app.Application;
import android.content.Context;

import c.f.a.b.d_2;
import c.f.a.b.e_2;
import c.f.a.b.m.g;
import c.f.a.c.c_2;

public class UILApplication extends Application{
	@Override
	public void onCreate() {

		super.onCreate();

		configureImageLoader(getApplicationContext());
	}

	/**
	 * Sets up the shared image loader singleton. The warnings only log when an executor was
	 * already set, which a fresh builder would not have here.
	 */
	public static void configureImageLoader(Context context) {
		e_2.b_2 builder = new e_2.b_2(context);
		if (builder.b != null || builder.c_4 != null) {
			c_2.c(5, null,
					"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		// thread priority
		builder.f = 3;
		builder.g_3 = true;
		c.f.a.a.a.c.c_2 fileNameGenerator = new c.f.a.a.a.c.c_2();
		if (builder.k != null) {
			c_2.c(5, null, "diskCache() and diskCacheFileNameGenerator() calls overlap each other");
		}
		builder.l = fileNameGenerator;
		if (builder.k != null) {
			c_2.c(5, null, "diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		}
		// 50 Mb
		builder.i = 50 * 1024 * 1024;
		g processingOrder = g.LIFO;
		if (builder.b != null || builder.c_4 != null) {
			c_2.c(5, null,
					"threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		// LIFO order makes the most recently requested image load first.
		builder.h = processingOrder;
		// Initialize ImageLoader with configuration.
		d_2.f().h(builder.a());
	}
}
