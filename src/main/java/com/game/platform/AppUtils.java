package com.game.platform;

import android.app.Activity;
import android.text.ClipboardManager;

public class AppUtils {
    /* 获取剪切板内容 */
	public static String getClipText() {
        // This uses the legacy android.text ClipboardManager. It needs the activity set by
        // initPlatform. An empty clipboard, or one without text, gives "".
        ClipboardManager clipboard = (ClipboardManager)PlatformQishi.getGameActivity().getSystemService(Activity.CLIPBOARD_SERVICE);  
        CharSequence text = clipboard.getText();
        return text == null ? "" : text.toString();
	}
}
