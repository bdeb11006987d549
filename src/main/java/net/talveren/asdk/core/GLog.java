/*
 * Static wrappers whose names match four android.util.Log levels, verbose, debug, warn and error,
 * each forwarding tag and message with no filtering.
 */
package net.talveren.asdk.core;

import android.util.Log;

/**
 * Log calls of the SDK, passed on to android.util.Log.
 */
public class GLog {
    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs the text from Log.getStackTraceString as one error-level entry under the given tag.
     */
    public static void printStackTrace(String tag, Exception e) {
        Log.e(tag, Log.getStackTraceString(e));
    }
}
