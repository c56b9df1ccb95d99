/*
 * Stand-in for Google Play Games services (sign-in, leaderboards, achievements): not served here, not rebuilt.
 * It signs the player in, keeps the scores and achievements it is sent, and gives the intents of the two screens.
 */
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GamesClient {

	public static final String ACTION_LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
	public static final String ACTION_ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
	public static final Map<String, Long> sScores = new HashMap<String, Long>();
	public static final Set<String> sAchievements = new HashSet<String>();

	public interface ConnectionCallbacks {
		void onConnected();
	}

	private final ConnectionCallbacks mCallbacks;
	private boolean mConnected = false;

	public GamesClient(Activity activity, ConnectionCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	/**
	 * This stub calls onConnected at once, inside connect. The real client answers later and can
	 * fail.
	 */
	public void connect() {
		mConnected = true;
		mCallbacks.onConnected();
	}

	public void disconnect() {
		mConnected = false;
	}

	public void signOut() {
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void submitScore(String leaderboardId, long score) {
		sScores.put(leaderboardId, score);
	}

	public void unlockAchievement(String achievementId) {
		sAchievements.add(achievementId);
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent(ACTION_LEADERBOARDS);
	}

	public Intent getAchievementsIntent() {
		return new Intent(ACTION_ACHIEVEMENTS);
	}
}
