/*
 * A singleton wrapper for reading and writing boolean flags.
 */
package com.almefen.changeyq.ad.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.almefen.changeyq.ad.application.App;

/**
 * The app's stored flags, in one SharedPreferences file of the application's context.
 */
public class SharedPreUtils {
    private static final SharedPreUtils INSTANCE = new SharedPreUtils();

    public static SharedPreUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        // Looked up on every call through App.getContext, so App.onCreate must have run before any
        // flag is read or written.
        return App.getContext().getSharedPreferences("changeyq", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once, so a following getBoolean sees the new value; the disk
        // write happens in the background.
        preferences().edit().putBoolean(key, value).apply();
    }
}
