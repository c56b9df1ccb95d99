/*
 * Hosts the game and hands each lifecycle step to an OpMain, which onCreate builds with the
 * billing key and product ids. A back press goes to OpMain instead of the default finish.
 */
package com.melnonor;

import android.os.Bundle;

import com.google.example.games.basegameutils.BaseGameActivity;

public class GameActivity extends BaseGameActivity {

	// the app's billing key (its base64 public key from the Play Console) and its product ids
	private static final String BASE64_KEY = "PLAY_CONSOLE_BASE64_PUBLIC_KEY";
	private static final String SKU_IDS = "coins_small,coins_big";

	private OpMain mOpMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mOpMain = new OpMain(this, BASE64_KEY, SKU_IDS);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mOpMain.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mOpMain.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mOpMain.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		mOpMain.onStop();
	}

	@Override
	protected void onDestroy() {
		// OpMain is told before super.onDestroy here, while every other step forwards after its
		// super call.
		mOpMain.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		OpMain.callOnBackPressed();
	}
}
