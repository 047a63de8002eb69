// Stand-in for Play Games services: keeps each board's best score and the unlocked achievements,
// which the intents of its two screens carry. Needs a connected client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	/**
	 * Scores and achievements stay in these static fields for the process and reach no server,
	 * unlike Play Games, which records them for the signed-in player.
	 */
	private static final Map<String, Long> sBestScores = new HashMap<String, Long>();
	private static final Set<String> sUnlocked = new LinkedHashSet<String>();

	public static final Leaderboards Leaderboards = new Leaderboards() {
		@Override
		public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
			checkConnected(apiClient);
			Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
			for (Map.Entry<String, Long> board : sBestScores.entrySet()) {
				intent.putExtra(board.getKey(), board.getValue().longValue());
			}
			return intent;
		}

		@Override
		public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
			checkConnected(apiClient);
			Long best = sBestScores.get(leaderboardId);
			if (best == null || score > best) {
				sBestScores.put(leaderboardId, score);
			}
		}
	};

	public static final Achievements Achievements = new Achievements() {
		@Override
		public Intent getAchievementsIntent(GoogleApiClient apiClient) {
			checkConnected(apiClient);
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putStringArrayListExtra("unlocked", new ArrayList<String>(sUnlocked));
		}

		@Override
		public void unlock(GoogleApiClient apiClient, String id) {
			checkConnected(apiClient);
			sUnlocked.add(id);
		}
	};

	private static void checkConnected(GoogleApiClient apiClient) {
		if (!apiClient.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}
}
