// Stand-in for Facebook's App Events logger (analytics, not served here): keeps whether the app is
// active.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
	public static boolean active;

	/**
	 * Only sets the flag and logs, where Facebook's SDK records an app activation for its
	 * analytics.
	 */
	public static void activateApp(Context context) {
		active = true;
		Log.d("AppEventsLogger", "activated");
	}

	public static void deactivateApp(Context context) {
		active = false;
		Log.d("AppEventsLogger", "deactivated");
	}
}
