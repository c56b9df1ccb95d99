/* Stand-in for Google's sample base activity for Play Games (not served here): a plain Activity. */
package com.google.example.games.basegameutils;

import android.app.Activity;

public class BaseGameActivity extends Activity {
}
