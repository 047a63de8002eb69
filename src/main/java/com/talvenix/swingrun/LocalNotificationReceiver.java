/*
 * Turns a broadcast into a status-bar notification. It reads the notification_id and message
 * extras and builds a notification titled with the app name. The notification cancels itself when
 * tapped, opens SwingRun, and is posted under that id. A later broadcast with the same id replaces
 * the shown notification instead of adding one.
 */
package com.talvenix.swingrun;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import kr.co.putto.exorun.R;

public class LocalNotificationReceiver extends BroadcastReceiver {
	private final static String TAG = "LocalNotificationReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A broadcast without this extra uses id 0, so all such broadcasts share one notification
		// slot.
		int id = intent.getIntExtra("notification_id", 0);
		String message = intent.getStringExtra("message");
		Log.d(TAG, "onReceive " + id + " : " + message);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(context, SwingRun.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.noti)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
