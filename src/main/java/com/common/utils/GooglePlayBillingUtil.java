/*
 * Checks purchases against a comma-separated list of product ids, runs the purchase through an
 * in-app billing helper, and calls OpMain.paySucc only when the store answers paid. init must run
 * before callLaunchPurchaseFlow, which uses the id list and helper that init sets. All callers
 * share the one instance from getInstance.
 */
package com.common.utils;

import com.android.vending.billing.IabHelper;
import com.melnonor.OpMain;
import com.melnonor.util.DebugUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Google Play 内购
 */
public class GooglePlayBillingUtil {

	private static final String TAG = "GooglePlayBillingUtil";
	private static GooglePlayBillingUtil instance = null;

	private IabHelper mHelper;
	private List<String> mSkuIds = new ArrayList<String>();

	public static GooglePlayBillingUtil getInstance() {
		if (instance == null) {
			instance = new GooglePlayBillingUtil();
		}
		return instance;
	}

	public void init(String base64Key, String skuIds) {
		// The split keeps any spaces, so "a, b" stores " b" and a later request for "b" is
		// refused.
		mSkuIds = Arrays.asList(skuIds.split(","));
		mHelper = new IabHelper(OpMain.getOpMain().getMainActivity(), base64Key);
		mHelper.startSetup();
	}

	public void callLaunchPurchaseFlow(final String productId) {
		// Before init the list is empty, so each id is logged and refused before the unset helper
		// is reached.
		if (!mSkuIds.contains(productId)) {
			DebugUtil.e(TAG, "unknown product: " + productId);
			return;
		}
		mHelper.launchPurchaseFlow(OpMain.getOpMain().getMainActivity(), productId,
				new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(boolean paid, String sku) {
						if (paid) {
							OpMain.paySucc(sku);
						}
					}
				});
	}

	public void onDestroy() {
		if (mHelper != null) {
			mHelper.dispose();
		}
	}
}
