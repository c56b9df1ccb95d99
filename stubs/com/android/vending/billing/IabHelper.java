/*
 * Stand-in for the Play Store's in-app billing (not served here, not rebuilt).
 * It answers every purchase unpaid; only a test's own call to setPaying(true) makes it answer paid.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(boolean paid, String sku);
	}

	private static boolean sPaying = false;
	private boolean mConnected = false;

	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void setPaying(boolean paying) {
		sPaying = paying;
	}

	public void startSetup() {
		mConnected = true;
	}

	public void launchPurchaseFlow(Activity activity, String sku, OnIabPurchaseFinishedListener listener) {
		// This stub answers at once, inside the call. The Play Store answers only after its
		// purchase screen returns a result.
		listener.onIabPurchaseFinished(mConnected && sPaying, sku);
	}

	public void dispose() {
		mConnected = false;
	}
}
