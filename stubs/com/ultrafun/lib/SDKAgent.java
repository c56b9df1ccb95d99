/*
 * Stand-in for the Ultrafun ad SDK (not served here; the ad network is not rebuilt).
 * It remembers what it is asked to show in sShown, answers online parameters, coin currency
 * and which ads are loaded (sLoaded) as a test sets them, and asks showExit's question with an AlertDialog.
 */
package com.ultrafun.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ultrafun.lib.data.AdBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SDKAgent {

	public static final List<String> sShown = new ArrayList<String>();
	public static final Set<String> sLoaded = new HashSet<String>();
	public static final Map<String, String> sOnlineParams = new HashMap<String, String>();
	public static float sCoinCurrency = 0;
	public static int sTaskCoins = 0;
	public static String sZoneId;
	public static int sUmengAnalyticsType;
	public static boolean sFacebookAnalytics;
	public static AdListener sAdListener;
	public static TaskActiveListener sTaskListener;
	public static int sLevel;
	private static Activity sActivity;

	public static void setUntiyZoneId(String zoneId) {
		sZoneId = zoneId;
	}

	public static void setUmengAnalyticsType(int type) {
		sUmengAnalyticsType = type;
	}

	public static void setFacebookAnalytics(boolean on) {
		sFacebookAnalytics = on;
	}

	public static void setAdListener(AdListener listener) {
		sAdListener = listener;
	}

	public static void setTaskActivedListener(TaskActiveListener listener) {
		sTaskListener = listener;
	}

	public static void onCreate(Activity activity) {
		sActivity = activity;
		sShown.add("create");
	}

	public static void onResume(Activity activity) {
		sShown.add("resume");
	}

	public static void onPause(Activity activity) {
		sShown.add("pause");
	}

	public static void onDestroy(Activity activity) {
		sShown.add("destroy");
	}

	public static void exit(Activity activity) {
		sShown.add("exit");
	}

	public static void showBanner(Activity activity) {
		sShown.add("banner");
	}

	public static void hideBanner(Activity activity) {
		sShown.add("hide banner");
	}

	public static boolean hasNative() {
		return sLoaded.contains("native");
	}

	public static void showNative(Activity activity, int width, int height, int x, int y) {
		sShown.add("native " + width + "x" + height + " at " + x + "," + y);
	}

	public static void hideNative(Activity activity) {
		sShown.add("hide native");
	}

	public static void showInterstitial(Activity activity, String tag) {
		sShown.add("interstitial " + tag);
	}

	public static void showInterstitial(Activity activity, boolean now, int kind, String tag, AdListener listener) {
		sShown.add("interstitial " + tag + " " + kind);
	}

	public static boolean hasInterstitialGift(String tag) {
		return sLoaded.contains("gift " + tag);
	}

	public static void showInterstitialGift(String tag) {
		sShown.add("gift " + tag);
	}

	public static boolean hasIcon() {
		return sLoaded.contains("icon");
	}

	public static void showIcon(Activity activity, int width, int height, int x, int y, AdListener listener) {
		sShown.add("icon " + width + "x" + height + " at " + x + "," + y);
	}

	public static void iconClick() {
		sShown.add("icon click");
	}

	public static void hideIcon(Activity activity) {
		sShown.add("hide icon");
	}

	public static void showMore(Activity activity) {
		sShown.add("more");
	}

	public static String getOnlineParam(String key) {
		return sOnlineParams.get(key);
	}

	public static float getCoinCurrency() {
		return sCoinCurrency;
	}

	public static void setLevel(int level) {
		sLevel = level;
	}

	public static boolean hasVideo() {
		return sLoaded.contains("video");
	}

	public static void showVideo() {
		sShown.add("video");
		sAdListener.onRewarded(new AdBase());
	}

	public static boolean hasOffer() {
		return sLoaded.contains("offer");
	}

	public static void showOffer(Activity activity) {
		sShown.add("offer");
	}

	public static void exeActiveTaskReward(TaskActiveListener listener) {
		if (sTaskCoins > 0) {
			listener.onReward(sActivity, sTaskCoins);
			sTaskCoins = 0;
		}
	}

	public static void showExit(Activity activity, final ExitListener listener) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onExit();
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onNo();
					}
				}).show();
	}
}
