// Stand-in for Play Games services' leaderboards API.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Leaderboards {
	Intent getAllLeaderboardsIntent(GoogleApiClient apiClient);

	void submitScore(GoogleApiClient apiClient, String leaderboardId, long score);
}
