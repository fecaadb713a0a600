/*
 * Application subclass that creates two empty static vectors when the process starts; the static
 * index starts at -1 and the flag at false.
 */
package com.jalrevik;

import android.app.Application;
import android.util.Log;

import java.util.Vector;

public class graffitiApp extends Application {
public static Vector pendingGestures, savedGestures;
	
	public static int currentIndex = -1;
	public static boolean isEnabled = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
		Log.w("function", "app_create");
		pendingGestures = new Vector<>();
		savedGestures = new Vector<>();
	}

}
