package com.game.platform;

import android.app.Activity;
import android.text.ClipboardManager;

public class AppUtils {
    /* 获取剪切板内容 */
	public static String getClipText() {
        // This uses the legacy android.text ClipboardManager. It needs the activity set by
        // initPlatform.
        ClipboardManager copy = (ClipboardManager)PlatformQishi.getGameActivity().getSystemService(Activity.CLIPBOARD_SERVICE);  
        return copy.getText().toString();
	}
}
