/* Stand-in for the Ultrafun ad SDK's ad listener (not served here). */
package com.ultrafun.lib;

import com.ultrafun.lib.data.AdBase;

public interface AdListener {

	void onAdLoadSucceeded(AdBase adBase);

	void onAdError(AdBase adBase, String error, Exception e);

	void onAdNoFound(AdBase adBase);

	void onRewarded(AdBase adBase);
}
