/*
 * Checks each bridge call against the log lines the Lua bridge writes, on a game activity that is
 * started afresh for every test. The SDK manager is one shared instance, so its account and paid
 * flag are reset before each test. A result handle left by one test is dropped at the same time.
 * Tests read the bridge's lines in order, since a result line and its release line arrive as a
 * pair.
 */
package com.game.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import com.evdalin.guaji_dota2_dtyxz.qishi.AppActivity;
import com.vqs.sdk.VqsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Each bridge call as Lua makes it on the started game activity, read from what reached the Lua bridge. */
@RunWith(RobolectricTestRunner.class)
public class PlatformQishiTest {
	/**
	 * Matches success, the user ID, a 32-hex-digit MD5 sign and the login time in seconds. The
	 * pipes are escaped because String.matches treats them as alternation.
	 */
	private static final String SIGNED_IN = "success\\|%s\\|[0-9a-f]{32}\\|\\d+";
	/**
	 * switchAccount is called with an empty string, so the whole line ends at the colon and space.
	 */
	private static final String SWITCH_ACCOUNT = "Lua global switchAccount got: ";

	private final VqsManager sdk = VqsManager.getInstance();
	private ActivityController<AppActivity> controller;
	private AppActivity activity;

	@Before
	public void startGame() {
		PlatformQishi.setLuaFunc(0); // drops a handle that an earlier test left pending
		// Clears lines from earlier tests, so that get(0) below is this test's first bridge line.
		ShadowLog.clear();
		sdk.setAccount(null, null);
		sdk.setPaid(false);
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Returns only the message text of each line logged under the tag, oldest first.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> lua() {
		return logs("Cocos2dxLuaJavaBridge");
	}

	private static void pay(int luaFunc, String orderId) {
		PlatformQishi.pay(luaFunc, orderId, 6, "gems", 1, "p1", "", "1001", "player", "10", "1", "s1", "", 0, "");
	}

	@Test
	public void startInitialisesTheSdkWithTheGameActivity() {
		assertEquals("com.evdalin.guaji_dota2_dtyxz.qishi", activity.getPackageName());
		assertEquals(activity, PlatformQishi.getGameActivity());
		assertTrue(logs("VqsManager").contains("init with " + activity));
	}

	@Test
	public void loginSendsTheSignedInAccountToLuaOrFail() {
		sdk.setAccount("1001", "player");
		PlatformQishi.login(3);
		// The result line comes first, and the handle is released straight after it.
		String got = lua().get(0);
		assertTrue(got, got.matches("Lua function 3 got: " + String.format(SIGNED_IN, "1001")));
		assertEquals("Lua function 3 released", lua().get(1));

		sdk.setAccount(null, null);
		PlatformQishi.login(4);
		// With no account set, the login screen closes and Lua gets fail|cancel.
		assertTrue(lua().contains("Lua function 4 got: fail|cancel"));
	}

	@Test
	public void payAsksForFenAndReportsUnpaidOrPaid() {
		pay(5, "order-1");
		// The price of 6 is sent to the SDK as 600, so the test's name reads it as fen.
		assertTrue(logs("VqsManager").contains("Pay 600 for order order-1"));
		assertTrue(lua().contains("Lua function 5 got: fail|unpaid"));

		sdk.setPaid(true);
		pay(6, "order-2");
		assertTrue(lua().contains("Lua function 6 got: success|order-2"));
	}

	@Test
	public void switchAccountCallsLuaThenLogsInTheNewAccount() {
		sdk.setAccount("1002", "other");
		PlatformQishi.switchAccount(7);
		List<String> lua = lua();
		// Lua's global switchAccount is called first. The new account's login result then reaches
		// handle 7.
		assertEquals(SWITCH_ACCOUNT, lua.get(0));
		assertTrue(lua.get(1), lua.get(1).matches("Lua function 7 got: " + String.format(SIGNED_IN, "1002")));
	}

	@Test
	public void logoutCallsLuaSwitchAccount() {
		PlatformQishi.logout(8);
		assertTrue(lua().contains(SWITCH_ACCOUNT));
	}

	@Test
	public void reloginPromptCannotBeCancelledAndItsButtonSwitchesAccount() {
		PlatformQishi.changeAccountTip();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("请重新登录游戏！", shadowOf(dialog).getMessage().toString());
		// Showing the prompt alone must not switch the account; only the button does.
		assertFalse(lua().contains(SWITCH_ACCOUNT));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lua().contains(SWITCH_ACCOUNT));
	}

	@Test
	public void clipTextIsTheClipboardsTextOrEmpty() {
		// With nothing on the clipboard the result is an empty string, not null.
		assertEquals("", AppUtils.getClipText());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("gift", "GIFT-2026"));
		assertEquals("GIFT-2026", AppUtils.getClipText());
	}

	@Test
	public void aNewHandleReleasesTheOldOneAndTheSameHandleIsKept() {
		PlatformQishi.setLuaFunc(10);
		PlatformQishi.setLuaFunc(10);
		// Setting the same handle a second time keeps it, so it is not released.
		assertFalse(lua().contains("Lua function 10 released"));
		PlatformQishi.setLuaFunc(11);
		assertTrue(lua().contains("Lua function 10 released"));
	}

	@Test
	public void aResultReachesLuaOnceUntilANewHandleIsSet() {
		PlatformQishi.setLuaFunc(12);
		PlatformQishi.recallLua("first");
		PlatformQishi.recallLua("second");
		assertTrue(lua().contains("Lua function 12 got: first"));
		// After the first result the handle is spent, so "second" never reaches Lua.
		assertFalse(lua().toString().contains("second"));

		PlatformQishi.setLuaFunc(13);
		PlatformQishi.recallLua("third");
		assertTrue(lua().contains("Lua function 13 got: third"));
	}

	@Test
	public void afterTheActivityIsDestroyedLogoutNoLongerSwitchesAccount() {
		controller.pause().stop().destroy();
		// Clears the lines that destroy wrote, so only logout's effect is checked.
		ShadowLog.clear();
		PlatformQishi.logout(14);
		assertFalse(lua().contains(SWITCH_ACCOUNT));
	}
}
