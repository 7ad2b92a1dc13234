/*
 * Application class that installs MultiDex while its base context is attached and stores itself in
 * a static field from onCreate. getInstance returns that instance afterwards and null before
 * onCreate runs.
 */
package com.callenia.main;

import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.sportlottery.sdk.replugin.SportInterfaceApplication;

/**
 * 配置MultiDex
 *
 **/


public class FishApplication extends SportInterfaceApplication {
	private static FishApplication instance;

	public void setInstance(FishApplication instance) {
		FishApplication.instance = instance;
	}

	public static FishApplication getInstance() {
		return instance;
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs secondary dex files before anything needs a class outside the main dex.
		MultiDex.install(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		setInstance(this);
	}
}
