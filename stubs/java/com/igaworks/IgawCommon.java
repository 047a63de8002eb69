// Stand-in for IGAWorks' IgawCommon (analytics, not served here): keeps the session and user id the
// app sends.
package com.igaworks;

import android.content.Context;
import android.util.Log;

public class IgawCommon {
	public static boolean started, inSession;
	public static String userId;

	/**
	 * Only sets a flag, where IGAWorks' SDK starts its tracking here.
	 */
	public static void startApplication(Context context) {
		started = true;
	}

	public static void startSession(Context context) {
		inSession = true;
		Log.d("IgawCommon", "session started");
	}

	public static void endSession() {
		inSession = false;
		Log.d("IgawCommon", "session ended");
	}

	public static void setUserId(String id) {
		userId = id;
	}
}
