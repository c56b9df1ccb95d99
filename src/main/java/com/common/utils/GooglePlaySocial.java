/*
 * Puts Play Games behind static calls for sign-in, sign-out, the leaderboard and achievement
 * screens, score submission and achievement unlocks. The static launch flag turns all of it on or
 * off: when it is false, init creates no client and each call does nothing. init must come before
 * clientConnet, whose connection reports OpMain.signSucc through onConnected. Screens and
 * submissions reach the client through getInstance and run only while it is connected.
 */
package com.common.utils;

import com.google.android.gms.games.GamesClient;
import com.melnonor.OpMain;

/**
 * Google Play Games：登录、排行榜、成就
 */
public class GooglePlaySocial implements GamesClient.ConnectionCallbacks {

	public static boolean launch = false;
	private static GooglePlaySocial instance = null;

	private GamesClient mClient;

	public static GooglePlaySocial getInstance() {
		if (instance == null) {
			instance = new GooglePlaySocial();
		}
		return instance;
	}

	public void init() {
		if (launch) {
			mClient = new GamesClient(OpMain.getOpMain().getMainActivity(), this);
		}
	}

	public void clientConnet() {
		if (launch) {
			mClient.connect();
		}
	}

	@Override
	public void onConnected() {
		OpMain.signSucc();
	}

	public void clientDisconnect() {
		if (launch) {
			mClient.disconnect();
		}
	}

	private static boolean isSignedIn() {
		// launch is checked first because when it is off init leaves mClient unset.
		return launch && getInstance().mClient.isConnected();
	}

	public static void callSignOut() {
		if (launch) {
			getInstance().mClient.signOut();
			OpMain.signOutSucc();
		}
	}

	public static void callRank() {
		if (isSignedIn()) {
			OpMain.getOpMain().getMainActivity().startActivity(getInstance().mClient.getAllLeaderboardsIntent());
		}
	}

	public static void callAchievements() {
		if (isSignedIn()) {
			OpMain.getOpMain().getMainActivity().startActivity(getInstance().mClient.getAchievementsIntent());
		}
	}

	public static void callSubmitRankInfo(String rankID, int score) {
		if (isSignedIn()) {
			getInstance().mClient.submitScore(rankID, score);
		}
	}

	public static void callAchievementsUnlock(String achievementID) {
		if (isSignedIn()) {
			getInstance().mClient.unlockAchievement(achievementID);
		}
	}
}
