/*
 * Runs GameActivity under Robolectric and checks what the game asks of the ad SDK, the billing
 * helper, Play Games and the engine. Each test reads SDK calls back as strings from
 * SDKAgent.sShown and engine callbacks from ShadowOpMain.sTold, and asserts an exact ordered list.
 * The @Before method resets the shared static state, launches the activity and moves the launch
 * entries into started, so each test sees only what its own calls produce.
 */
package com.melnonor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.android.vending.billing.IabHelper;
import com.google.android.gms.games.GamesClient;
import com.ultrafun.lib.SDKAgent;

import engine.ShadowOpMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private List<String> started = new ArrayList<String>();

	@Before
	public void launch() {
		// These collections are static and can still hold entries from an earlier test, so they
		// are emptied before the activity is built.
		SDKAgent.sShown.clear();
		SDKAgent.sLoaded.clear();
		SDKAgent.sOnlineParams.clear();
		ShadowOpMain.sTold.clear();
		GamesClient.sScores.clear();
		GamesClient.sAchievements.clear();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// The sShown entries are added before the sTold ones, so the order in started across the
		// two lists is not an order in time.
		started.addAll(SDKAgent.sShown);
		started.addAll(ShadowOpMain.sTold);
		SDKAgent.sShown.clear();
		ShadowOpMain.sTold.clear();
	}

	/**
	 * Asserts the exact ordered SDK calls since the last check, then clears them; shown() with no
	 * arguments asserts that nothing was shown.
	 */
	private void shown(String... what) {
		assertEquals(Arrays.asList(what), SDKAgent.sShown);
		SDKAgent.sShown.clear();
	}

	@Test
	public void startSetsUpTheSdkShowsTheLaunchAdsAndSignsIn() {
		assertSame(activity, OpMain.getOpMain().getMainActivity());
		assertEquals("rewardedVideo", SDKAgent.sZoneId);
		assertEquals(1, SDKAgent.sUmengAnalyticsType);
		assertTrue(SDKAgent.sFacebookAnalytics);
		assertNotNull(SDKAgent.sTaskListener);
		assertEquals(Arrays.asList("create", "interstitial home", "banner", "resume", "signSucc"), started);
	}

	@Test
	public void lifecycleReachesTheSdkAndFinishTellsTheEngine() {
		// After stop the client is expected to be disconnected, so this score must not be
		// recorded.
		controller.pause().stop();
		OpMain.callSubmitRankInfo("board", 10);
		assertTrue(GamesClient.sScores.isEmpty());
		controller.destroy();
		// stop adds no SDK entry, so only pause and destroy are expected.
		shown("pause", "destroy");
		// Even a paid purchase after destroy must tell the engine nothing, which holds if sTold
		// contains only exitApp after finish.
		IabHelper.setPaying(true);
		OpMain.callLaunchPurchaseFlow("coins_small");
		// setPaying is static and launch() does not reset it, so it is switched back off here to
		// keep later tests unpaid.
		IabHelper.setPaying(false);
		OpMain.getOpMain().finish();
		assertEquals(Arrays.asList("exitApp"), ShadowOpMain.sTold);
		assertNull(OpMain.getOpMain());
	}

	@Test
	public void bannerShownAndHidden() {
		OpMain.hiddenBanner();
		OpMain.hideBanner();
		OpMain.showBanner();
		OpMain.getOpMain().setBannerPos(0, 0);
		shown("hide banner", "hide banner", "banner", "banner");
	}

	/**
	 * The qualifier fixes a 360x800dp screen so that the expected native sizes and positions below
	 * hold.
	 */
	@Test
	@Config(qualifiers = "w360dp-h800dp")
	public void nativeAdsOnlyWhenLoadedAtTheComputedPlace() {
		OpMain.showNativeAd(0, 0, 0);
		OpMain.showNativeAdByPostion(0.5f);
		assertFalse(OpMain.isNativeAdsAvailable());
		shown();
		SDKAgent.sLoaded.add("native");
		OpMain.showNativeAd(0, 0, 0);
		OpMain.showNativeAd(1, 0, 0);
		OpMain.showNativeAdByUp(0, 0);
		// Each native show is expected to hide the banner first, and showNativeAdByUp hides it
		// twice.
		shown("hide banner", "native 360x281 at -1,480", "hide banner", "native 360x281 at -1,470",
				"hide banner", "hide banner", "native 360x281 at -1,439");
		OpMain.showNativeAdByPostion(0.3f);
		OpMain.showNativeAdByPostion(0.5f);
		// Unlike the other shows, OrderByButtonNativeAd hides no banner, and hiddenNativeAd brings
		// the banner back after hiding the native ad.
		OpMain.OrderByButtonNativeAd(0.25f);
		OpMain.hiddenNativeAd();
		shown("hide banner", "native 220x172 at -1,67", "hide banner", "native 360x281 at -1,67",
				"native 360x400 at -1,200", "hide native", "banner");
	}

	@Test
	public void interstitialsWithTagAndKind() {
		OpMain.mustbeShowInterstitial();
		// mustbeShowInterstitial is expected to record the tag-only form, while the two level
		// calls pass kind 1 and kind 2.
		OpMain.callShowInterstitial("level");
		OpMain.callShowInterstitialByAfter("level");
		shown("interstitial main", "interstitial level 1", "interstitial level 2");
	}

	@Test
	public void gameResultAdsByPage() {
		// PAGE_HOME is expected to show nothing, while pause and fail each show kinds 1 and 2, and
		// fail does so even with a last argument of 0.
		OpMain.gameResultAd("PAGE_HOME", 0.5f, 1);
		OpMain.gameResultAd("PAGE_PAUSE", 0.5f, 1);
		OpMain.gameResultAd("PAGE_FAIL", 0.5f, 0);
		shown("interstitial pause 1", "interstitial pause 2", "interstitial fail 1", "interstitial fail 2");
		SDKAgent.sLoaded.add("native");
		OpMain.gameResultAd("PAGE_SUCCESS", 0.5f, 1);
		shown("interstitial success 1", "interstitial success 2", "hide banner", "native 224x175 at -1,60");
	}

	@Test
	public void giftAdOnlyWhenLoaded() {
		OpMain.showGiftAd();
		assertFalse(OpMain.GiftAdAvailable());
		shown();
		SDKAgent.sLoaded.add("gift gift");
		SDKAgent.sLoaded.add("gift main");
		OpMain.showGiftAd();
		assertTrue(OpMain.GiftAdAvailable());
		shown("gift gift");
	}

	@Test
	public void iconShownClickedAndHidden() {
		SDKAgent.sLoaded.add("icon");
		assertTrue(OpMain.hasIcon());
		OpMain.showIcon(0.1f, 0.1f, 0.5f, 0.5f);
		OpMain.clickIcon();
		OpMain.hiddenIcon();
		OpMain.callToMore();
		shown("icon 47x47 at 160,188", "icon click", "hide icon", "more");
	}

	@Test
	public void onlineParamsAndLevel() {
		assertEquals(0.5f, OpMain.getOnlineParamByName("speed"), 0);
		assertEquals(0, OpMain.getOnlineParam(15));
		SDKAgent.sOnlineParams.put("speed", "1.5");
		// The expected results read the table as threshold,value pairs: level 5 is below 10 and
		// gives 0, 15 reaches 10 and gives 100, 25 reaches 20 and gives 200.
		SDKAgent.sOnlineParams.put("big_banner_distance", "{10,100,20,200}");
		assertEquals(1.5f, OpMain.getOnlineParamByName("speed"), 0);
		assertEquals(0, OpMain.getOnlineParam(5));
		assertEquals(100, OpMain.getOnlineParam(15));
		assertEquals(200, OpMain.getOnlineParam(25));
		SDKAgent.sOnlineParams.put("speed", "fast");
		// A value that is not a number falls back: speed to 0.5 and the whole table to 0, even for
		// a level its valid pairs cover.
		SDKAgent.sOnlineParams.put("big_banner_distance", "{10,100,x,200}");
		assertEquals(0.5f, OpMain.getOnlineParamByName("speed"), 0);
		assertEquals(0, OpMain.getOnlineParam(15));
		// A table with an odd count of entries is expected to give 0.
		SDKAgent.sOnlineParams.put("big_banner_distance", "{10,100,20}");
		assertEquals(0, OpMain.getOnlineParam(25));
		OpMain.setLevel(7);
		assertEquals(7, SDKAgent.sLevel);
	}

	@Test
	public void rewardedVideoOnlyWhenReadyPaysCoins() {
		SDKAgent.sCoinCurrency = 3;
		OpMain.callVideoPlay();
		assertTrue(ShadowOpMain.sTold.isEmpty());
		SDKAgent.sLoaded.add("video");
		assertTrue(OpMain.callIsVideoReady());
		OpMain.callVideoPlay();
		assertEquals(Arrays.asList("coinsReward 150"), ShadowOpMain.sTold);
	}

	@Test
	public void offerWallAndFinishedTaskCoins() {
		SDKAgent.sLoaded.add("offer");
		assertTrue(OpMain.hasOffer());
		OpMain.callOferrwallPlay();
		shown("offer");
		// Task coins reach the engine unchanged: the 40 set here must arrive as coinsReward 40.
		SDKAgent.sTaskCoins = 40;
		OpMain.callStartRewardAwaken();
		assertEquals(Arrays.asList("coinsReward 40"), ShadowOpMain.sTold);
	}

	@Test
	public void backKeyAsksToExitNoGoesOnYesKills() {
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click is handled through the main looper, so the looper is idled before checking.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()) || SDKAgent.sShown.contains("exit"));
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shown("exit");
		// ShadowProcess records the kill, so the test JVM keeps running.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void rateAndShareIntents() {
		// The market link is expected to carry the package name, and the share text fills %s with
		// the app label and %u with that same link.
		OpMain.callViewInMarket();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.melnonor", market.getDataString());
		OpMain.callShare();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals("text/plain", share.getType());
		assertEquals("Melnonor", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I am playing Melnonor, come and play with me: market://details?id=com.melnonor",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void purchasePaysOnlyWhenTheStoreAnswersPaid() {
		OpMain.callLaunchPurchaseFlow("coins_small");
		assertTrue(ShadowOpMain.sTold.isEmpty());
		IabHelper.setPaying(true);
		// An id outside the configured list is refused and logged under the GooglePlayBillingUtil
		// tag without asking the store.
		OpMain.callLaunchPurchaseFlow("coins_gold");
		assertTrue(ShadowOpMain.sTold.isEmpty());
		assertFalse(ShadowLog.getLogsForTag("GooglePlayBillingUtil").isEmpty());
		OpMain.callLaunchPurchaseFlow("coins_big");
		IabHelper.setPaying(false);
		assertEquals(Arrays.asList("paySucc coins_big"), ShadowOpMain.sTold);
	}

	@Test
	public void playGamesSignInScoresScreensAndSignOut() {
		OpMain.callSubmitRankInfo("board", 120);
		OpMain.callAchievementsUnlock("first_win");
		assertEquals(Long.valueOf(120), GamesClient.sScores.get("board"));
		assertTrue(GamesClient.sAchievements.contains("first_win"));
		OpMain.callRank();
		assertEquals(GamesClient.ACTION_LEADERBOARDS, shadowOf(activity).getNextStartedActivity().getAction());
		OpMain.callToAchievements();
		assertEquals(GamesClient.ACTION_ACHIEVEMENTS, shadowOf(activity).getNextStartedActivity().getAction());
		OpMain.callSignOut();
		OpMain.callSubmitRankInfo("board", 300);
		assertEquals(Long.valueOf(120), GamesClient.sScores.get("board"));
		OpMain.callSignin();
		assertEquals(Arrays.asList("signOutSucc", "signSucc"), ShadowOpMain.sTold);
	}

	@Test
	public void playGamesOffWhenTheManifestVersionIsZero() {
		// A zero Play services version in the manifest meta-data is expected to turn Play Games
		// off; a second activity is built after the change so that start-up runs with it.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo("com.melnonor").applicationInfo.metaData
				.putInt("com.google.android.gms.version", 0);
		activity = Robolectric.setupActivity(GameActivity.class);
		OpMain.callSignin();
		OpMain.callSubmitRankInfo("board", 120);
		OpMain.callAchievementsUnlock("first_win");
		OpMain.callRank();
		OpMain.callSignOut();
		// With Play Games off, not even the launch sign-in tells the engine signSucc.
		assertTrue(ShadowOpMain.sTold.isEmpty() && GamesClient.sScores.isEmpty() && GamesClient.sAchievements.isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
