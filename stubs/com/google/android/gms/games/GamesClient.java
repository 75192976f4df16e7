// Stands in for Play Games' GamesClient (a sign-in service, not rebuilt here): no network; it
// keeps the scores submitted per leaderboard.
package com.google.android.gms.games;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GamesClient {
	public final Map<String, List<Long>> submittedScores = new HashMap<String, List<Long>>();

	public void submitScore(String leaderboardId, long score) {
		if (!submittedScores.containsKey(leaderboardId))
			submittedScores.put(leaderboardId, new ArrayList<Long>());
		submittedScores.get(leaderboardId).add(score);
	}

	/** The boards screen, which nothing here shows. */
	public Intent getAllLeaderboardsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}
}
