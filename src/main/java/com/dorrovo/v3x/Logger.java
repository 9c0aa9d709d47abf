package com.dorrovo.v3x;

import android.util.Log;

/**
 * The app's log calls, handed on to android.util.Log.
 */
public class Logger {

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
