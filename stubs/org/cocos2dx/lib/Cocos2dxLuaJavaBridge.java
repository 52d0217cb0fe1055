/*
 * Stand-in for the Cocos2d-x engine's Lua bridge: there is no Lua state, so each call writes one
 * log line saying what the Lua side received.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	/**
	 * Cocos2d-x's native versions return int; these return void.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.i(TAG, "Lua function " + luaFunctionId + " got: " + value);
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i(TAG, "Lua global " + luaFunctionName + " got: " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		Log.i(TAG, "Lua function " + luaFunctionId + " released");
	}
}
