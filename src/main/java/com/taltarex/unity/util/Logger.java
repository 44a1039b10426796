package com.taltarex.unity.util;

import com.taltarex.unity.YLActivity;
import com.taltarex.unity.plugin.AndroidPluginCallback;

/**
 * Static logging for any thread. It is called inside catch blocks, so it never throws. Each line
 * goes to logcat and, while the game's activity exists, to the engine through OnPrintLog.
 */
public class Logger {
	private static final String TAG = "Taltarex";

	public static void Log(String msg) {
		try {
			android.util.Log.i(TAG, String.valueOf(msg));
		} catch (Throwable t) {
		}
		PrintLog(msg);
	}

	public static void Error(String msg) {
		try {
			android.util.Log.e(TAG, String.valueOf(msg));
		} catch (Throwable t) {
		}
		PrintLog(msg);
	}

	// OnPrintLog posts through YLActivity's instance, which is null before onCreate and after onDestroy.
	private static void PrintLog(String msg) {
		try {
			if (YLActivity.GetInstance() != null) {
				AndroidPluginCallback.OnPrintLog(msg);
			}
		} catch (Throwable t) {
		}
	}
}
