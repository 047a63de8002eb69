/*
 * Robolectric tests for SwingRun's Play Games sign-in, leaderboards, achievements and push
 * registration. setUp clears recorded native callbacks. It also makes AsyncTask work run at once
 * on the calling thread, so sign-in and registration finish within a looper idle. signedIn adds a
 * Google account before signing in. The activity starts without one, so its first connect fails.
 */
package com.talvenix.swingrun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executor;

import kr.co.putto.exorun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {
	@Before
	public void setUp() {
		ShadowSwingRun.callbacks.clear();
		// Runs every AsyncTask command inline instead of on a background thread.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void addAccount() {
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@example.com", "com.google"));
	}

	static SwingRun start() {
		SwingRun run = Robolectric.buildActivity(SwingRun.class).setup().get();
		idle();
		return run;
	}

	static SwingRun signedIn(SwingRun run) {
		addAccount();
		run.signInGooglePlayService();
		idle();
		return run;
	}

	@Test
	public void signIn() {
		ActivityController<SwingRun> controller = Robolectric.buildActivity(SwingRun.class).setup();
		SwingRun run = controller.get();
		idle();
		// With no account, the connect made by onStart during setup fails and records "failed".
		assertFalse(run.getIsSignedIn());
		addAccount();
		run.signInGooglePlayService();
		assertTrue(run.getIsConnecting());
		idle();
		assertTrue(run.getIsSignedIn());
		assertEquals("player@example.com", run.getEmail());
		assertEquals("player@example.com", run.getUserInfo());
		run.signOutGooglePlayService();
		assertNull(run.getEmail());
		// signOut stored the flag, so the start after restart does not connect.
		controller.pause().stop().restart().resume();
		idle();
		assertFalse(run.getIsSignedIn());
		run.signInGooglePlay();
		idle();
		// signInGooglePlay cleared the flag, so this start connects and succeeds again.
		controller.pause().stop().restart().resume();
		idle();
		String ok = "nativeGoogleSignInCallback:succeeded";
		// The order is: setup fails without an account, then the explicit sign-in, then
		// signInGooglePlay, then the reconnect after the last restart.
		assertEquals(Arrays.asList("nativeGoogleSignInCallback:failed", ok, ok, ok), ShadowSwingRun.callbacks);
		assertTrue(run.getIsSignedIn());
	}

	@Test
	public void leaderboards() {
		SwingRun run = start();
		// This score comes before sign-in and must not count; board 1 later shows 500, not 900.
		run.sumitGameScore(1, 900);
		signedIn(run);
		// 500 then 300 must leave 500, so board 1 is expected to keep the higher score; board 2
		// gets 42.
		run.sumitGameScore(1, 500);
		run.sumitGameScore(1, 300);
		run.sumitGameScore(2, 42);
		run.showGoogleGameLeaderBoards();
		Intent screen = shadowOf(run).getNextStartedActivityForResult().intent;
		assertEquals(500, screen.getLongExtra(run.getString(R.string.leaderboard_high_score), 0));
		assertEquals(42, screen.getLongExtra(run.getString(R.string.leaderboard_cumulative_distance), 0));
		// Answering the leaderboard screen with result 10001 leaves the player signed out.
		shadowOf(run).receiveResult(screen, 10001, null);
		assertFalse(run.getIsSignedIn());
	}

	@Test
	public void achievements() {
		SwingRun run = signedIn(start());
		String[] names = { "challenge_1000m", "challenge_5000m", "challenge_10000m", "challenge_100000m", "characters_collector",
				"professional_characters_collector", "top_characters_collector", "pets_collector", "professional_pets_collector",
				"top_pets_collector", "challenge_1000000", "challenge_2000000", "challenge_5000000", "challenge_10000000", "challenge_100000000" };
		ArrayList<String> expected = new ArrayList<String>();
		// Achievement numbers 1 to 15 map in this order to the names above. Each expected value is
		// the string resource "achievement_" + name.
		for (int i = 0; i < 15; i++) {
			run.unlockAchievement(i + 1);
			expected.add(run.getString(run.getResources().getIdentifier("achievement_" + names[i], "string", run.getPackageName())));
		}
		run.showGoogleGameAchievements();
		assertEquals(expected, shadowOf(run).getNextStartedActivityForResult().intent.getStringArrayListExtra("unlocked"));
	}

	@Test
	public void push() {
		SwingRun run = start();
		// Without the Play services package, start shows an alert naming it, and push registration
		// stores no id.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Google Play services"));
		run.registPushService("u");
		SharedPreferences prefs = run.getSharedPreferences("SwingRun", 0);
		assertFalse(prefs.contains("registration_id"));
		PackageInfo gms = new PackageInfo();
		gms.packageName = "com.google.android.gms";
		shadowOf(run.getPackageManager()).installPackage(gms);
		// Once the package is installed, a fresh start registers and stores the id together with
		// app version 1.
		start();
		String id = prefs.getString("registration_id", null);
		assertEquals(1, prefs.getInt("appVersion", 0));
		// A start with the same version keeps the stored id.
		start();
		assertEquals(id, prefs.getString("registration_id", null));
		// Raising versionCode to 2 makes the next start register a new id and store version 2.
		shadowOf(run.getPackageManager()).getInternalMutablePackageInfo(run.getPackageName()).versionCode = 2;
		start();
		assertNotEquals(id, prefs.getString("registration_id", id));
		assertEquals(2, prefs.getInt("appVersion", 0));
		// Unregistering removes the stored id; registering again stores one.
		run.unregistPushService("u");
		assertFalse(prefs.contains("registration_id"));
		run.registPushService("u");
		assertTrue(prefs.contains("registration_id"));
	}
}
