/*
 * Application subclass that publishes itself and its application context as statics in onCreate;
 * both stay null until then.
 */
package com.ellelio.basic;

import android.app.Application;
import android.content.Context;

public class MyApp extends Application {
	private static MyApp mInstance = null;
	public static Context context;
	
	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		context = getApplicationContext();
	}

	// 全局唯一实例
	public static MyApp getInstance() {
		return mInstance;
	}


}
