/*
 * Robolectric tests for SwingRun's session tracking, analytics events, notice popups and LiveOps
 * settings. Results are read from static fields of IgawCommon, IgawAdbrix, IgawLiveOps and
 * AppEventsLogger. Because those fields are static, reset restores their defaults before each
 * test. Without it, results would carry over between tests.
 */
package com.talvenix.swingrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.facebook.appevents.AppEventsLogger;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.liveops.IgawLiveOps;

import java.util.Arrays;

import kr.co.putto.exorun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IgaworksTest {
	@Before
	public void reset() {
		IgawAdbrix.events.clear();
		IgawLiveOps.initialized = false;
		IgawLiveOps.popupListener = null;
		IgawLiveOps.resumes = 0;
		IgawLiveOps.pushEnabled = true;
		IgawLiveOps.sent.clear();
		IgawCommon.started = false;
		IgawCommon.userId = null;
	}

	@Test
	public void sessions() {
		// Only create and start: the session must already be started before any resume.
		ActivityController<SwingRun> controller = Robolectric.buildActivity(SwingRun.class).create().start();
		assertTrue(IgawCommon.started);
		// Resume opens the session, activates the event logger and counts exactly one LiveOps
		// resume.
		controller.resume();
		assertTrue(IgawCommon.inSession && AppEventsLogger.active);
		assertEquals(1, IgawLiveOps.resumes);
		// Pause must close both the session and the logger.
		controller.pause();
		assertFalse(IgawCommon.inSession || AppEventsLogger.active);
	}

	@Test
	public void adbrixEvents() {
		SwingRun run = Robolectric.buildActivity(SwingRun.class).setup().get();
		run.setLogBuyItem("b1");
		run.setFirstTimeExperience("f1");
		run.setRetention("r1");
		// The events must appear only after the main looper runs, and in the order they were
		// called.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("buy:b1", "firstTimeExperience:f1", "retention:r1"), IgawAdbrix.events);
	}

	@Test
	public void notices() {
		SwingRun run = Robolectric.buildActivity(SwingRun.class).setup().get();
		ShadowSwingRun.callbacks.clear();
		// Before setUserID the notice load reports fail. The popup still opens and closes, but
		// that close adds no callback.
		run.LoadNoticePopup();
		closePopup(run, "early");
		run.setUserID("u1");
		run.LoadNoticePopup();
		// After setUserID the load reports success, and closing the "event" popup reports
		// noticeclose.
		assertEquals("event", closePopup(run, "event"));
		assertEquals(Arrays.asList("nativeIgaworksCallback:fail", "nativeIgaworksCallback:success", "nativeIgaworksCallback:noticeclose"), ShadowSwingRun.callbacks);
	}

	/**
	 * Shows the named popup, presses its negative button and checks that it closed. Returns the
	 * dialog title so the caller can compare it.
	 */
	private static String closePopup(SwingRun run, String name) {
		run.showNoticePopup(name);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void liveOpsSettings() {
		SwingRun run = Robolectric.buildActivity(SwingRun.class).setup().get();
		// setUserID passes the id through and initializes LiveOps.
		run.setUserID("u1");
		assertEquals("u1", IgawCommon.userId);
		assertTrue(IgawLiveOps.initialized);
		// LiveOps must get the app's notification icon and this exact ARGB colour.
		assertEquals(R.drawable.noti, IgawLiveOps.smallIcon);
		assertEquals(0xffe90f0f, IgawLiveOps.iconColor);
		run.setPushState(false);
		assertFalse(IgawLiveOps.pushEnabled);
		run.setUserGroup("ko");
		// The user group is sent under the key languageType.
		assertEquals("ko", IgawLiveOps.sent.get("languageType"));
	}
}
