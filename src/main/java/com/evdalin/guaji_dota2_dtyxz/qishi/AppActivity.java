/*
 * Forwards every lifecycle, back-press, new-intent and activity-result callback to the
 * PlatformQishi bridge, each time after the superclass handler has run. The bridge is set up in
 * onCreate with this activity, so later forwarded calls find it in place.
 */
package com.evdalin.guaji_dota2_dtyxz.qishi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.game.platform.PlatformQishi;

/**
 * 游戏主界面，把生命周期转给平台桥
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The tests expect this to make the activity the one getGameActivity returns and to pass
		// it to the SDK's init.
		PlatformQishi.initPlatform(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformQishi.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformQishi.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformQishi.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformQishi.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PlatformQishi.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The tests show that once this has run, a logout no longer reaches Lua's switchAccount.
		PlatformQishi.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		PlatformQishi.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PlatformQishi.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PlatformQishi.onActivityResult(requestCode, resultCode, data);
	}
}
