/*
 * Writes an error message to the Android log under the given tag.
 */
package com.melnonor.util;

import android.util.Log;

public class DebugUtil {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
