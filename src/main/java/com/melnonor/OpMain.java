/*
 * Bridges a native game layer to Android ad, billing, sign-in and analytics services through one
 * shared instance. The constructor publishes itself as the static singleton, configures SDKAgent
 * with its ad and task listeners, reads the manifest meta-data to decide whether Google Play game
 * services launch, then shows a launch interstitial and banner and starts billing when a key is
 * given. Most static methods reach the activity through getOpMain(), so they rely on the
 * constructor having run and on finish() not having cleared it yet. Native methods such as
 * coinsReward and paySucc carry results back to the native side, and the instance lifecycle
 * methods forward the activity's start, resume, pause, stop and destroy events.
 */
package com.melnonor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;

import com.common.utils.GooglePlayBillingUtil;
import com.common.utils.GooglePlaySocial;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.melnonor.util.DebugUtil;
import com.melnonor.util.UMengUtil;
import com.ultrafun.lib.AdListener;
import com.ultrafun.lib.ExitListener;
import com.ultrafun.lib.SDKAgent;
import com.ultrafun.lib.TaskActiveListener;
import com.ultrafun.lib.data.AdBase;
import com.umeng.analytics.MobclickAgent;

/**
 * 开放统计、分享、facebook等等
 * 
 */
public class OpMain {

	private static final String TAG = "OpMain";
	/**
	 * Set by the constructor and cleared by finish(); the static entry points read it, and only
	 * some of them check it for null first.
	 */
	private static OpMain opMain = null;

	BaseGameActivity mActivity;

	public static OpMain getOpMain() {
		return opMain;
	}

	public BaseGameActivity getMainActivity() {
		return mActivity;
	}

	public OpMain(final BaseGameActivity mActivity, String base64Key,
			String skuIds) {
		System.out.println("come in opmain");
		// The singleton is published before any SDK setup, so listeners that fire during
		// SDKAgent.onCreate can already reach getOpMain().
		OpMain.opMain = this;
		this.mActivity = mActivity;
		ApplicationInfo appInfo = null;
		
		// On API 16 and below, Class.forName loads AsyncTask and runs its static initializer on
		// the calling thread; any failure is swallowed.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
			try {
				Class.forName("android.os.AsyncTask");
			} catch (Throwable ignore) {
			}

		// Settings.
		SDKAgent.setUntiyZoneId("rewardedVideo");
		SDKAgent.setUmengAnalyticsType(1);
		SDKAgent.setFacebookAnalytics(true);
		
		SDKAgent.setAdListener(new AdListener() {

			@Override
			public void onAdLoadSucceeded(AdBase adBase) {
			}

			@Override
			public void onAdError(AdBase adBase, String error, Exception e) {
			}

			@Override
			public void onAdNoFound(AdBase adBase) {
			}

			@Override
			public void onRewarded(AdBase adBase) {
				// The reward is posted to the UI thread. Cast binds before multiplication, so if
				// the currency is fractional it is truncated first: 2.9 becomes 2, giving 100
				// coins.
				getOpMain().getMainActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						System.out.println("adlistener coming");
						coinsReward((int)SDKAgent.getCoinCurrency()*50);
					}
				});
			}

		});

		SDKAgent.setTaskActivedListener(new TaskActiveListener() {

			@Override
			public void onReward(Context context, int coins) {
				// Task rewards go straight to native code on whatever thread the SDK calls back
				// on.
				coinsReward(coins);

			}

		});
		 SDKAgent.onCreate(mActivity);

		try {
			appInfo = mActivity.getPackageManager().getApplicationInfo(
					mActivity.getPackageName(), PackageManager.GET_META_DATA);
			// A missing key reads as 0, which keeps social features off; any nonzero version turns
			// them on.
			int meta_gms_version = appInfo.metaData.getInt(
					"com.google.android.gms.version", 0);

			if (meta_gms_version == 0) {
				GooglePlaySocial.launch = false;
				
			} else {
				GooglePlaySocial.launch = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			GooglePlaySocial.launch = false;
		}
		// Runs after the launch flag is settled on every path, including the lookup failure.
		GooglePlaySocial.getInstance().init();

		this.showLaunchAd();
		this.showBanner();
		// Billing is only initialised when a key is supplied.
		if (base64Key != null) {
			GooglePlayBillingUtil.getInstance().init(base64Key, skuIds);
		}
	}

	public void setBannerPos(final int bannerGravityInParent,
			final int bannerAlign) {
		SDKAgent.showBanner(mActivity);
	}

	// 返回 true 表示该Native广告资源已经加载成功，false 表示该Native广告的加载失败或者还在加载状态

	public static boolean isNativeAdsAvailable() {

		return SDKAgent.hasNative();
	}

	// Native信息显示占屏幕广告
	public static void showNativeAdByUp(int height, int position) {
		// The banner is hidden first so it and the native ad do not show together; type 2 selects
		// the bottom placement in showNativeAd.
		if (isNativeAdsAvailable()) {
			hiddenBanner();
			showNativeAd(2, height, position);
		}
	}

	// 按屏幕高度比例显示Native广告
	public static void showNativeAdByPostion(float point) {
		if (isNativeAdsAvailable()) {
			hiddenBanner();
			DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
			final int width = dis.widthPixels;
			final int height = dis.heightPixels;
			// Worked example at 1080x1920 with point 0.5: height 960-202.5 gives 757, width
			// 1.28*757 gives 968, top offset 202. With point 0.9 the width 1952 exceeds 1080, so
			// it is clamped to 1080 and the height to 1080/1.28, 843, keeping the 1.28:1 shape.
			int showheight = (int) (height * point - (0.1875 * width));
			int showwidth = (int) (1.28f * showheight);
			int showpos=(int) (0.1875 * width);
			if(showwidth>width){
				showheight=(int) (1.0f*width/1.28f);
				showwidth=width;
			}
			SDKAgent.showNative(getOpMain().getMainActivity(), showwidth,
					showheight, -1, showpos);
		}
	}

	// Native礼物
	public static void showGiftAd() {

		// The gift interstitial is shown only once it reports itself loaded.
		if (SDKAgent.hasInterstitialGift("gift")) {
			SDKAgent.showInterstitialGift("gift");
		}
	}

	public static void OrderByButtonNativeAd(float point) {
		DisplayMetrics dis = getOpMain().getMainActivity().getResources()
				.getDisplayMetrics();
		final int width = dis.widthPixels;
		final int height = dis.heightPixels;
		// Offset is a fraction of screen height; the ad spans full width and half the screen
		// height.
		int showheight = (int) (height*point);

		SDKAgent.showNative(getOpMain().getMainActivity(), width, height/2,
				-1, showheight);
	}
	
	// Native信息显示占屏幕广告
	public static void showNativeAd(int type, int height, int position) {
		if (isNativeAdsAvailable()) {
			hiddenBanner();
			DisplayMetrics dis = getOpMain().getMainActivity().getResources()
					.getDisplayMetrics();
			final int width = dis.widthPixels;
			final int height_pixels = dis.heightPixels;
			// Full width at a 1.28:1 shape; 1080 pixels wide gives 843 high.
			int showheight = (int) (1.0f*width/(1.28f));
			// Type 0 places the ad at three fifths of the height; integer division runs first, so
			// 1920/5*3 is 1152.
			if (type == 0) {
				//中心
				SDKAgent.showNative(getOpMain().getMainActivity(), width,
						 showheight, -1,
						height_pixels / 5 * 3);
			} else if (type == 1) {
				//上面
				int offset=height_pixels/800*10;
				
				// The offset uses integer division, so 1920 pixels give 2*10, 20, and any screen
				// under 800 pixels gives 0.
				SDKAgent.showNative(getOpMain().getMainActivity(), width,
						 showheight, -1,
						height_pixels / 5 * 3 - offset);
			} else {
				// Any other type sits at the bottom, leaving a tenth of the screen below it:
				// 1920-(192+843) is 885.
				int showby=height_pixels-(height_pixels/10+showheight);
				//下面
				SDKAgent.showNative(getOpMain().getMainActivity(), width,
						 showheight, -1,
						(showby));
			}
		}
	}

	// float getOnlineParamByName(String key);
	// key : 参数名称 返回:对应参数的值，没有的话返回0.5

	public static float getOnlineParamByName(final String key) {
		// 0.5 is returned when the parameter is missing, empty or not a valid float.
		float f_values = 0.5f;
		String s_values = SDKAgent.getOnlineParam(key);
		if (s_values != null) {
			if (!s_values.isEmpty()) {
				try {
					f_values = Float.parseFloat(s_values);
				} catch (NumberFormatException nfe) {
				}
			}
		}
		return f_values;
	}

	public static int getOnlineParam(final int levelid) {
		// Braces are stripped and the rest is read as alternating start level and distance. For
		// "{1,100,5,200}", level 7 matches both starts and the larger, 5, wins giving 200; level 3
		// gives 100; level 1 gives 0 because the comparison is strict. A bad number, or a chosen
		// final start with no distance after it, falls to the catch and yields 0.
		String s_values = SDKAgent.getOnlineParam("big_banner_distance");
		try {
			if (s_values != null) {
				if (!s_values.isEmpty()) {
					String[] entries = s_values.replaceAll("\\{", "")
							.replaceAll("\\}", "").split(",");
					int bestStartLevel = 0;
					int distance = 0;
					for (int i = 0; i < entries.length; i++) {
						if (i % 2 == 0) {
							int startLevel = Integer.parseInt(entries[i]);
							if (levelid > startLevel && bestStartLevel <= startLevel) {
								bestStartLevel = startLevel;
								distance = Integer.parseInt(entries[i + 1]);
							}
						}
					}
					return distance;
				}
			}

		} catch (ActivityNotFoundException
				| NumberFormatException | ArrayIndexOutOfBoundsException e) {
			return 0;
		}
		return 0;
	}

	// 隐藏native广告
	public static void hiddenNativeAd() {
		// Hiding the native ad restores the banner that the native show methods hid.
		SDKAgent.hideNative(getOpMain().getMainActivity());
		showBanner();
	}

	// function: void showBanner(); 显示小banner广告
	public static void showBanner() {
		SDKAgent.showBanner(getOpMain().getMainActivity());

	}
	// function: void hiddenBanner() 隐藏小banner广告

	public static void hiddenBanner() {
		SDKAgent.hideBanner(getOpMain().getMainActivity());

	}

	public static void hideBanner() {
		SDKAgent.hideBanner(getOpMain().getMainActivity());

	}

	public void newAdmobBanner(final Activity mActivity) {
        
    }

	public static void callLaunchPurchaseFlow(String productId) {
		GooglePlayBillingUtil.getInstance().callLaunchPurchaseFlow(productId);
	}

	public static native void paySucc(String productId);

	public static boolean hasInterstitial() {
		return false;
	}

	// fuction: void mustbeShowInterstitial () ; 强制显示大广告
	public static void mustbeShowInterstitial() {
		SDKAgent.showInterstitial(getOpMain().getMainActivity(), "main");
	}

	// fuction:
	// int callShowInterstitial(const char* string_tag_Location)
	// ; 显示大广告 string_tag_Location location
	// 信息，例如：success,pause,fail。
	public static int callShowInterstitial(String string_tag_Location) {
		// Always returns -1 whatever the SDK does.
		SDKAgent.showInterstitial(getOpMain().getMainActivity(), true,
				1,string_tag_Location, null);
		return -1;
	}

	// true之后显示
	public static int callShowInterstitialByAfter(String string_tag_Location) {

		SDKAgent.showInterstitial(getOpMain().getMainActivity(), true,2, string_tag_Location, null);
		return -1;

	}
	
	public static void setLevel(int level_ID) {

		SDKAgent.setLevel(level_ID);
	}

	// 显示退出框，确认后退出应用
	public static boolean callOnBackPressed() {
		// Returns true at once, before the user answers; confirming shuts the SDK down and kills
		// the process, declining leaves the app running.
		SDKAgent.showExit(getOpMain().getMainActivity(), new ExitListener() {

			@Override
			public void onExit() {
				SDKAgent.exit(getOpMain().getMainActivity());
				android.os.Process.killProcess(android.os.Process.myPid());
			}

			@Override
			public void onNo() {
			}

		});
		return true;
	}

	public static boolean GiftAdAvailable() {
		return SDKAgent.hasInterstitialGift("main");
	}

	public static void showIcon(final float dw, final float dh,
			final float point_x, final float point_y) {
		DisplayMetrics dis = getOpMain().getMainActivity().getResources()
				.getDisplayMetrics();
		final int width = dis.widthPixels;
		final int height = dis.heightPixels;
		int show_width = (int) (width*dw);
		int show_height = (int) (height*dh);
		int show_x = (int) (width*point_x);
		// Vertical position is measured from the bottom: height 1920 with point_y 0.25 gives 1440,
		// then the icon height is subtracted so that point is its bottom edge.
		int show_y = (int) (height*(1.0f-(point_y)));

		SDKAgent.showIcon(getOpMain().getMainActivity(), show_height,
				show_height, show_x, show_y - show_height, null);
	}

	public static void clickIcon() {
		if (getOpMain() != null) {
			getOpMain().getMainActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							SDKAgent.iconClick();
						}
					});
		}
	}

	public static boolean hasIcon() {
		return SDKAgent.hasIcon();
	}

	public static void hiddenIcon() {
		SDKAgent.hideIcon(getOpMain().getMainActivity());
	}

	public void showLaunchAd() {
		SDKAgent.showInterstitial(mActivity, "home");
	}

	public static void callViewInMarket() {
		// Guards against being called after finish() has cleared the singleton.
		if (opMain != null) {
			opMain.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final String appPackageName = opMain.mActivity
							.getPackageName();
					final String googlePlayLink = "market://details?id=";
					String marketUrl = googlePlayLink + appPackageName;
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(marketUrl));
					// With no app to handle the market link the error is logged instead of
					// crashing.
					try {
						opMain.mActivity.startActivity(intent);
					} catch (ActivityNotFoundException anfe) {
						DebugUtil.e(TAG, anfe.getMessage());
					}

				}
			});
		}
	}

	public static void callToRate() {
	}

	public static void callToMore() {
		SDKAgent.showMore(getOpMain().getMainActivity());
	}

	public static void callShare() {
		if (null != opMain) {
			opMain.mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String str = getApplicationName(opMain.mActivity);
					// In the share templates, %s takes the app label and %u the market link for
					// this package.
					String shareSubject = UMengUtil.sShareTitle.replace("%s",
							str);
					String shareText = UMengUtil.sShareText
							.replace("%s", str)
							.replace(
									"%u",
									"market://details?id="
											+ opMain.mActivity.getPackageName())
							.replace("%s", str);

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");

					shareIntent.putExtra(Intent.EXTRA_SUBJECT,
							shareSubject);
					shareIntent.putExtra(Intent.EXTRA_TEXT,
							shareText);
					opMain.mActivity.startActivity(shareIntent);
				}
			});
		}
	}

	public static String getApplicationName(Activity a) {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = a.getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					a.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		// The label comes from the package manager; a failed lookup leaves the info null.
		return (String) packageManager
				.getApplicationLabel(applicationInfo);
	}

	public void onStart() {
		// Pairs with onStop, which disconnects the same game client.
		this.googleConnet();
	}

	public void googleConnet() {
		GooglePlaySocial.getInstance().clientConnet();
	}

	/**
	 * Resume and pause are forwarded to SDKAgent and the Umeng agent in the same order.
	 */
	public void onResume() {

		// 小游戏统计
		SDKAgent.onResume(mActivity);
		// ---------umeng----------
		MobclickAgent.onResume(mActivity);
	}

	public void onPause() {
		// 小游戏统计
		SDKAgent.onPause(mActivity);
		// ---------umeng----------
		MobclickAgent.onPause(mActivity);
	}

	public void onStop() {
		GooglePlaySocial.getInstance().clientDisconnect();
	}

	public void onDestroy() {
		// 小游戏统计
		SDKAgent.onDestroy(mActivity);
		// The billing helper is released after the SDK.
		GooglePlayBillingUtil.getInstance().onDestroy();
	}
	
	public void finish() {
		// Native code is told to exit before the fields are cleared; afterwards getOpMain()
		// returns null, so only the methods that check it stay callable.
		exitApp();
		mActivity = null;
		opMain = null;
	}

	public native static void exitApp();

    public native static void coinsReward(int coins);

    public native static void coinsRewardByTapjoy(int coins);

    public native static void signSucc();
    
    public native static void signOutSucc();
    
    public native static void OnlineParamValue(String key);
    
    public static void callSignin() {
		// Sign-in is posted to the UI thread and skipped when no activity is attached.
		if(getOpMain()!=null && getOpMain().getMainActivity()!=null){
			getOpMain().getMainActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getOpMain().googleConnet();
				}
			});
		}
	}

	public static void callSignOut() {
		GooglePlaySocial.callSignOut();
	}

	public static void callRank() {
		// The leaderboard call is posted to the UI thread and skipped when no activity is
		// attached.
		if(getOpMain()!=null && getOpMain().getMainActivity()!=null){
			getOpMain().getMainActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GooglePlaySocial.callRank();
				}
			});

		}
	}

	public static void callToAchievements() {
		if(getOpMain()!=null){
			getOpMain().getMainActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					GooglePlaySocial.callAchievements();
				}
			});
		}
	}

	public static void callSubmitRankInfo(String rankID, int score) {
		GooglePlaySocial.callSubmitRankInfo(rankID, score);
	}

	public static void callAchievementsUnlock(String achievementID) {
		GooglePlaySocial.callAchievementsUnlock(achievementID);
	}

	public static boolean callIsVideoReady() {
		System.out.println("------------- call is video ready " + SDKAgent.hasVideo());
		return  SDKAgent.hasVideo();
	}

	public static void callVideoPlay() {
		// Playback is requested only when a video reports ready.
		if( SDKAgent.hasVideo())
			SDKAgent.showVideo();

	}

	public static void showlog() {

	}

	public static boolean hasOffer() {
		return SDKAgent.hasOffer();
	}

	public static void callOferrwallPlay() {
		SDKAgent.showOffer(getOpMain().getMainActivity());

	}

	public static void callOnRewardAwaken() {

	}

	public static void callStartRewardAwaken() {
		System.out.println("call callStartRewardAwaken ");
		// Runs the pending task reward with its own listener, which forwards coins to native code
		// like the one set in the constructor.
		SDKAgent.exeActiveTaskReward(new TaskActiveListener() {

			@Override
			public void onReward(Context context, int coins) {
				coinsReward(coins);
			}

		});
	}

	static int pause_count = 0;// pause的次数
	static int result_count = 0;// result的次数
	
	/**
	 * 失败成功暂停时的广告
	 */
	public static void gameResultAd(String page,float point,int show) {
		// Counted on every call, whatever the page is.
		pause_count++;
		System.out.println("--------------------" + page);
		// Each known page asks for two interstitials under the same tag, with modes 1 and 2; an
		// unknown page shows none but can still show the native ad below.
		if (page.equals("PAGE_SUCCESS")) {
			callShowInterstitial("success");
			callShowInterstitialByAfter("success");
		} else if (page.equals("PAGE_PAUSE")) {
			callShowInterstitial("pause");
			callShowInterstitialByAfter("pause");
		} else if (page.equals("PAGE_FAIL")) {
			callShowInterstitial("fail");
			callShowInterstitialByAfter("fail");
		}
		
		// Only when native is ready and show is 1, using the same sizing and clamping as
		// showNativeAdByPostion.
		if (isNativeAdsAvailable()&& show==1) {
			hiddenBanner();
			DisplayMetrics dis = getOpMain().getMainActivity().getResources().getDisplayMetrics();
			final int width = dis.widthPixels;
			final int height = dis.heightPixels;
			int showheight = (int) (height * point - (0.1875 * width));
			int showwidth = (int) (1.28f * showheight);
			int showpos=(int) (0.1875 * width);
			if(showwidth>width){
				showheight=(int) (1.0f*width/1.28f);
				showwidth=width;
			}
			SDKAgent.showNative(getOpMain().getMainActivity(), showwidth,
					showheight, -1, showpos);
		}
	}

}
