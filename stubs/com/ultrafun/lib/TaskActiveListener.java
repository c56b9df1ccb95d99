/* Stand-in for the Ultrafun ad SDK's task reward listener (not served here). */
package com.ultrafun.lib;

import android.content.Context;

public interface TaskActiveListener {

	void onReward(Context context, int coins);
}
