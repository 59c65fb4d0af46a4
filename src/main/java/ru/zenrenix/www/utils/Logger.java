/*
 * Thin static front for android.util.Log that gives every line the same tag and turns a null
 * message into the text "null" instead of passing null on.
 */
package ru.zenrenix.www.utils;

import android.util.Log;

/**
 * The app's log: every line goes to logcat under one tag.
 */
public class Logger {
    private static final String TAG = "TMDriver";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warning(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable error) {
        // Passes the throwable along, so its stack trace is logged after the message.
        Log.e(TAG, String.valueOf(error), error);
    }
}
