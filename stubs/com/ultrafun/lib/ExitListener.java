/* Stand-in for the Ultrafun ad SDK's exit dialog listener (not served here). */
package com.ultrafun.lib;

public interface ExitListener {

	void onExit();

	void onNo();
}
