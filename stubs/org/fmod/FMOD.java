package org.fmod;

import android.content.Context;

/**
 * A stand-in for the FMOD native audio engine's Java entry point (not served by any registry).
 * Only init is called; the app's voice effects are its own code in utils.ChangeUtils, so this
 * keeps the application context as the engine would and does nothing else.
 */
public class FMOD {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }
}
