/*
 * Makes each bridge call once, as Lua would, on a started game activity, with Android's log copied
 * to standard output so the Lua bridge's lines print in call order. It asserts nothing. Each call
 * that reports back gets its own handle, 1 to 6, so every printed result can be matched to its
 * call.
 */
package com.game.platform;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.evdalin.guaji_dota2_dtyxz.qishi.AppActivity;
import com.vqs.sdk.VqsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's Lua scripts on the started activity and prints the log, so each string that
 * reaches Lua shows. Started by README: mvn -q test -Dtest=LuaScriptExample
 */
@RunWith(RobolectricTestRunner.class)
public class LuaScriptExample {

	@Test
	public void play() {
		ShadowLog.stream = System.out;
		// setup() runs create, start and resume, so the bridge has been set up with this activity
		// before any call below.
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

		// With an account set, login(1) reports success rather than cancel.
		VqsManager.getInstance().setAccount("1001", "player");
		PlatformQishi.login(1);
		// Paid is never set here, so the expected result is fail|unpaid; the amount 6 reaches the
		// SDK as 600.
		PlatformQishi.pay(2, "order-1", 6, "60 gems", 1, "gems60", "", "1001", "player", "10", "1", "server 1", "", 0, "");
		PlatformQishi.switchAccount(3);
		PlatformQishi.logout(4);
		PlatformQishi.userCenter(5);
		PlatformQishi.submitUserLoginInfo("enterServer", 1001, "player", 10, "1", "server 1", 0, 0, "");
		PlatformQishi.exitGame(6);

		PlatformQishi.changeAccountTip();
		// The prompt cannot be cancelled, so its positive button is the only way on. Idling the
		// main looper then runs the work the click queued, which reaches Lua's switchAccount.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("gift", "GIFT-2026"));
		System.out.println("getClipText: " + AppUtils.getClipText());
	}
}
