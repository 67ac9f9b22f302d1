/*
 * Writes a debug-level message to Android's log under the given tag.
 */
package com.almefen.changeyq.ad.util;

import android.util.Log;

public class Logger {
    public static void outPut(String tag, String msg) {
        Log.d(tag, msg);
    }
}
