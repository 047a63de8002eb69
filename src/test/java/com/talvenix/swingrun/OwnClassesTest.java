/*
 * Robolectric tests for SwingRun helpers built on the app's own classes: AES text encoding, the
 * YouTube player activity, and local notifications delivered by alarm to
 * LocalNotificationReceiver. Each test builds a fresh SwingRun first, including the test of the
 * static notification calls.
 */
package com.talvenix.swingrun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class OwnClassesTest {
	@Test
	public void aesEncodeDecode() {
		SwingRun run = Robolectric.buildActivity(SwingRun.class).setup().get();
		// Mixed Korean, ASCII and symbols check that multibyte UTF-8 text survives the round trip.
		String text = "안녕 hello?>>>~~~ 12345";
		String encoded = (String) run.base64AESEncode(text);
		// The encoded form must not contain the standard Base64 characters '+' or '/', and must
		// differ from the input.
		assertFalse(encoded.contains("+") || encoded.contains("/") || encoded.equals(text));
		assertEquals(text, run.base64AESDecode(encoded));
		// Input that cannot be decoded must return null rather than throw.
		assertNull(run.base64AESDecode("not a cipher"));
	}

	@Test
	public void playYoutube() {
		SwingRun run = Robolectric.buildActivity(SwingRun.class).setup().get();
		run.playYoutube("abc123");
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(run).getNextStartedActivity();
		// The captured intent is passed to YoutubeAct so the video code extra reaches it as in a
		// real launch.
		YoutubeAct act = Robolectric.buildActivity(YoutubeAct.class, started).setup().get();
		// The WebView is the only child of the content view.
		WebView web = (WebView) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.youtube.com/embed/abc123", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void localNotification() throws Exception {
		SwingRun run = Robolectric.buildActivity(SwingRun.class).setup().get();
		AlarmManager am = (AlarmManager) run.getSystemService(Context.ALARM_SERVICE);
		NotificationManager nm = (NotificationManager) run.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 7 fires at +30 s and id 8 at +60 s.
		SwingRun.showLocalNotification("first", 30, 7);
		long now = ShadowSystem.currentTimeMillis();
		SwingRun.showLocalNotification("second", 60, 8);
		// Cancelling 7 must drop its alarm. The next alarm is then 8's, due at now + 60000 ms
		// within a 1000 ms tolerance.
		SwingRun.cancelLocalNotification(7);
		ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(now + 60000, alarm.triggerAtTime, 1000);
		// Taking 8's alarm leaves the list empty, which proves 7's alarm was removed.
		assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
		SwingRun.showLocalNotification("third", 30, 7);
		// Firing the new id 7 alarm and then 8's: each id shows only its latest text, so 7 reads
		// "third".
		shadowOf(am).getNextScheduledAlarm().operation.send();
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("second", shadowOf(shadowOf(nm).getNotification(8)).getContentText().toString());
		Notification n = shadowOf(nm).getNotification(7);
		assertEquals("third", shadowOf(n).getContentText().toString());
		// Tapping the notification must open SwingRun.
		assertEquals(SwingRun.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
