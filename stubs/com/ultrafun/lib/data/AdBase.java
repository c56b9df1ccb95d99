/* Stand-in for the Ultrafun ad SDK's ad description (not served here). */
package com.ultrafun.lib.data;

public class AdBase {
}
