/*
 * Exposes the game's Play Games actions as static calls that all go through one BaseGameActivity
 * stored by configure. configure must run first; until then sActivity is null and every call
 * throws NullPointerException. The achievement and leaderboard screens open with
 * startActivityForResult under RC_GAMES_SCREEN. Scores and unlocks go straight to the Games API.
 * All four check sign-in first and log a skip instead of acting.
 */
package com.google.gameutils;

import android.util.Log;

import com.google.android.gms.games.Games;

// The game's Play Games calls, through the configured activity; skipped when not signed in.
public class NativeUtils {
	private static final String TAG = "NativeUtils";
	// SwingRun.onActivityResult disconnects when a screen opened with this code answers 10001.
	private static final int RC_GAMES_SCREEN = 10000;

	/**
	 * Only one activity is held; calling configure again replaces it.
	 */
	private static BaseGameActivity sActivity;

	public static void configure(BaseGameActivity activity) {
		sActivity = activity;
	}

	public static boolean isConnecting() {
		return sActivity.isConnecting();
	}

	public static boolean isSignedIn() {
		return sActivity.isSignedIn();
	}

	public static void gameServicesSignIn() {
		sActivity.beginUserInitiatedSignIn();
	}

	public static void gameServicesSignOut() {
		sActivity.signOut();
	}

	public static void showAchievements() {
		if (signedIn("showAchievements")) {
			sActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(sActivity.getApiClient()), RC_GAMES_SCREEN);
		}
	}

	public static void showLeaderboards() {
		if (signedIn("showLeaderboards")) {
			sActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(sActivity.getApiClient()), RC_GAMES_SCREEN);
		}
	}

	public static void submitScore(String id, int score) {
		if (signedIn("submitScore")) {
			Games.Leaderboards.submitScore(sActivity.getApiClient(), id, score);
		}
	}

	public static void unlockAchievement(String id) {
		if (signedIn("unlockAchievement")) {
			Games.Achievements.unlock(sActivity.getApiClient(), id);
		}
	}

	/**
	 * Logs the name of the skipped call under TAG when signed out. It then returns the current
	 * sign-in state.
	 */
	private static boolean signedIn(String call) {
		if (!isSignedIn()) {
			Log.d(TAG, call + " skipped: not signed in");
		}
		return isSignedIn();
	}
}
