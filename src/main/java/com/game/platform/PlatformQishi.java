/*
 * Bridges Lua game script calls to the VQS SDK and returns SDK results to Lua. initPlatform must
 * run first: it stores the activity and wires login, pay and cancel listeners on the shared SDK
 * manager. Most Lua-facing actions post to the UI thread, store the caller's Lua callback handle,
 * then call the SDK. The SDK listener later passes a pipe-separated "success|..." or "fail|..."
 * string to recallLua, which runs the stored handle once on the GL thread. Only one handle is held
 * at a time, so a newer request replaces an older pending one.
 */
package com.game.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.vqs.sdk.VqsManager;
import com.vqs.sdk.http.CancelListener;
import com.vqs.sdk.http.LoginListener;
import com.vqs.sdk.http.PayListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformQishi {

	private static final String TAG = "JNI_GameSdk";
	private static Activity _gameActivity = null;
	/**
	 * Lua function handle waiting for an SDK result; 0 means none is pending. setLuaFunc sets it
	 * and recallLua takes and clears it.
	 */
	private static int _luaFunc = 0;
	/**
	 * SDK singleton fetched in initPlatform and null until then, so the action methods and
	 * onDestroy depend on init having run.
	 */
	private static VqsManager manager;


	/*
	 * 设置回调函数，调用之前应该释放旧的回调函数
	 */
	public static void setLuaFunc(int luaFunc) {
		Log.e(TAG, "setLuaFunc calling...luaFunc=" + luaFunc);
		// The old handle is released only if it is still pending and differs from the new one.
		// Passing the same handle again keeps it alive, and an old value of 0 or below is never
		// released.
		if (_luaFunc > 0 && _luaFunc != luaFunc) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(_luaFunc);
		}
		_luaFunc = luaFunc;
	}

	/*
	 * 回调函数
	 */
	public static void recallLua(final String data) {
		// A callback handle is fired at most once. It is taken and reset to 0 when queued, so later
		// SDK results are dropped until a new handle is set. It runs on the GL thread, then it is
		// released.
		Log.e(TAG, "recallLua calling...luaFunc=" + _luaFunc + ";data=" + data);
		if (_luaFunc >= 1) {
			final int luaFunc = _luaFunc;
			_luaFunc = 0;
			Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
				public void run() {
					try {
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, data);
						// Release comes only after the Lua call returns; if that call throws, the
						// catch skips the release.
						Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
					} catch (Exception e) {
						e.printStackTrace();
						Log.e(TAG, e.getMessage(), e);
					}
				}
			});
		}
	}

	/*
	 * java调用lua 全局函数
	 */
	public static void javaCallLuaFunc(final String luaFunctionName, final String value) {
		// Unlike recallLua, this calls a Lua global by name, so no handle is kept and it can fire
		// any number of times; it is still posted to the GL thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "javaCallLuaFunc calling...;luaFunctionName=" + luaFunctionName + ";value=" + value);
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(luaFunctionName, value);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/*
	 * 弹出框提示用户重新登录
	 */
	public static void changeAccountTip(){
		// Needs the activity from initPlatform or setCurrentActivity. Only the button closes the
		// dialog, and it calls the Lua global switchAccount with an empty value.
		AlertDialog.Builder ab = new AlertDialog.Builder(_gameActivity);
		ab.setMessage("请重新登录游戏！");
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				javaCallLuaFunc("switchAccount", "");
			}
		});
		ab.setCancelable(false);
		ab.show();
	}
	
	public static void destroyGame(){
		// Finishes the activity, then ends the process, so no code after this call runs.
		_gameActivity.finish();
		System.exit(0);
	}

	public static Activity getGameActivity() {
		return _gameActivity;
	}


	public static void initPlatform(Activity gameActivity) {
		// The activity is stored before SDK setup, so getGameActivity works even if the setup
		// below throws.
		_gameActivity = gameActivity;

		try {
			manager = VqsManager.getInstance();
			manager.init(_gameActivity);

			/* 登录监听 */
			manager.setLoginListener(new LoginListener() {
				@Override
				public void LoginSuccess(String result, String userID, String userName, String logintime, String sign) {
					// The sign value fills the token slot, while result and userName are only
					// logged. Example: userID 42, sign ab, logintime 1700 gives
					// success|42|ab|1700.
					Log.e(TAG, "LoginSuccess  ; result : " + result + " ; userID : "
							+ userID + " ; userName : " + userName
							+ " ; logintime : " + logintime);
					//return data format：success|uid|token|timestamp
					recallLua("success|" + userID + "|" + sign + "|" + logintime);
				}

				@Override
				public void LoginFailure(String errorID) {
					recallLua("fail|" + errorID);
				}

				// Cancel sends the same fail|errorID as failure, so the Lua side can't tell them
				// apart by prefix.
				@Override
				public void LoginCanle(String errorID) {
					recallLua("fail|" + errorID);
				}
			});

			/* 支付监听 */
			manager.setPayListener(new PayListener() {
				@Override
				public void PaySuccess(String result) {
					// The SDK result string follows the success| prefix unchanged.
					recallLua("success|" + result);
				}

				@Override
				public void PayFailure(String errorID) {
					recallLua("fail|" + errorID);
				}

				@Override
				public void PayCanle(String errorID) {
					// As with login, cancel and failure produce identical messages.
					recallLua("fail|" + errorID);
				}
			});

			/* 用户中心监听 */
			manager.setCancelListener(new CancelListener() {

				@Override
				public void CancelSuccess(String result) {
					// Uses the global function, not the pending handle, so any stored handle stays
					// pending.
					javaCallLuaFunc("switchAccount", "");
				}

				@Override
				public void CancelFailure(String errorID) {

				}
			});
		} catch (Exception e) {
			// Setup errors are only logged, and later methods still run against whatever manager
			// holds.
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	/**
	 * Replaces the activity used for dialogs and UI-thread posting without touching SDK setup.
	 */
	public static void setCurrentActivity(Activity gameActivity) {
		Log.e(TAG, "setCurrentActivity calling...");
		_gameActivity = gameActivity;
	}

	/**
	 * Empty lifecycle hooks; of these, only onDestroy does anything.
	 */
	public static void onResume() {
	}

	public static void onPause() {
	}

	/**
	 * Relies on manager having been set by initPlatform.
	 */
	public static void onDestroy() {
		//移除用户中心监听
		manager.setCancelListener(null);
		//关闭用户中心Activity
		manager.loginCancel();
	}

	public static void onStart() {
	}

	public static void onRestart() {
	}

	public static void onStop() {
	}

	public static void onBackPressed(){
	}

	public static void onNewIntent(Intent intent){
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data){
	}

	/*
	 * 用户登录
	 */
	public static void login(final int luaFunc) {
		Log.e(TAG, "login calling...");
		// The handle is stored on the UI thread just before play opens the login UI, so the next
		// login result goes to this caller.
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "login run calling...");
					setLuaFunc(luaFunc);
					manager.play();
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/*
	 * 切换账号
	 */
	public static void switchAccount(final int luaFunc) {
		Log.e(TAG, "switchAccount calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "switchAccount run calling...");
					// The new handle replaces any pending one before login is closed and reopened.
					setLuaFunc(luaFunc);
					manager.loginCancel();//关闭登录界面
					manager.play();//重新打开登录界面
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/*
	 * 注销
	 */
	public static void logout(final int luaFunc) {
		Log.e(TAG, "logout calling...luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "logout run calling...");
					// Logout itself sends no result through the handle. It stays pending until a
					// later login or pay result arrives or another call replaces it.
					setLuaFunc(luaFunc);
					manager.loginCancel();//关闭用户中心
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 注意:价格传来的是元，需要转换为分：money*100；
	 */

	/*
	 * 支付
	 */
	public static void pay(final int luaFunc,
			final String orderId,
			final int money,
			final String productName,
			final int productCount,
			final String productID,
			final String payInfo,
			final String uid,
			final String uname,
			final String ulv,
			final String serverIndex,
			final String serverName,
			final String payurl,
			final int ug,
			final String ext) {
		Log.e(TAG, "pay calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "pay run calling...");
					setLuaFunc(luaFunc);
					// Lua passes whole yuan, and multiplying by 100 gives fen, so money 6 becomes
					// "600". The int product wraps for money above 21474836.
					manager.Pay(String.valueOf(money * 100), orderId);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/*
	 * 退出
	 */
	public static void exitGame(final int luaFunc) {
		Log.e(TAG, "exitGame calling...");
		Log.e(TAG, "luaFunc=" + luaFunc);
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "exitGame run calling...");
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

	/*
	 * 用户信息，只写日志
	 * 
	 * uid 角色id uname 角色名称 ulv 角色等级 serverIndex 服务器id
	 * serverName 服务器名称 ug 角色国家 vip vip等级 clubName 帮派名称
	 */
	public static void submitUserLoginInfo(String _action, final int uid,
			final String uname, final int ulv, final String serverIndex,
			final String serverName, final int ug, final int vip,
			final String clubName) {
		Log.e(TAG, "submitUserLoginInfo calling...");
		Log.e(TAG, "uid=" + uid + "uname=" + uname + "ulv=" + ulv
				+ "serverIndex=" + serverIndex + "serverName=" + serverName);
	}

	/*
	 * 用户中心
	 */
	public static void userCenter(final int luaFunc) {
		Log.e(TAG, "userCenter calling...");
		_gameActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					Log.e(TAG, "userCenter run calling...");
					setLuaFunc(luaFunc);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(TAG, e.getMessage(), e);
				}
			}
		});
	}

}
