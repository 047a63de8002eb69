// Stand-in for IGAWorks LiveOps (push and notice popups, not served here): keeps what the app sends;
// popup resources are there once it is initialised, and a popup is a dialog with its name.
package com.igaworks.liveops;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;

import java.util.HashMap;
import java.util.Map;

public class IgawLiveOps {
	public static boolean initialized, pushEnabled = true;
	public static int resumes, smallIcon, largeIcon, iconColor;
	public static LiveOpsPopupEventListener popupListener;
	public static final Map<String, String> targeting = new HashMap<String, String>();
	public static final Map<String, String> sent = new HashMap<String, String>();

	public static void initialize(Context context, String senderId) {
		initialized = true;
	}

	public static void resume(Context context) {
		resumes++;
	}

	public static void enableService(Context context, boolean enable) {
		pushEnabled = enable;
		Log.d("IgawLiveOps", "push " + enable);
	}

	public static void setNotificationIconStyle(Context context, String smallIconName, String largeIconName, int color) {
		smallIcon = context.getResources().getIdentifier(smallIconName, "drawable", context.getPackageName());
		largeIcon = context.getResources().getIdentifier(largeIconName, "drawable", context.getPackageName());
		iconColor = color;
	}

	public static void setTargetingData(Context context, String key, String value) {
		targeting.put(key, value);
	}

	public static void flush(Context context) {
		sent.putAll(targeting);
		targeting.clear();
		Log.d("IgawLiveOps", "targeting sent " + sent);
	}

	public static void requestPopupResource(Context context, LiveOpsPopupResourceEventListener listener) {
		// Answers at once with whether initialize ran, instead of after fetching popup resources
		// from IGAWorks.
		listener.onReceiveResource(initialized);
	}

	public static void setLiveOpsPopupEventListener(LiveOpsPopupEventListener listener) {
		popupListener = listener;
	}

	public static void showPopUp(Activity activity, String name, LiveOpsDeepLinkEventListener listener) {
		Log.d("IgawLiveOps", "popup " + name);
		// A plain dialog titled with the name; the deep link listener and onPopupClick are never
		// called, unlike the LiveOps popup.
		new AlertDialog.Builder(activity).setTitle(name).setNegativeButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (popupListener != null) {
					popupListener.onCancelPopupBtnClick();
				}
			}
		}).show();
	}
}
