package org.fmod;

import android.content.Context;

/**
 * A stand-in for the FMOD native audio engine's Java entry point (not served by any registry).
 * Only init is called; the app's voice effects are its own code in utils.ChangeUtils, so there is
 * no engine to start and init does nothing.
 */
public class FMOD {

    public static void init(Context c) {
    }
}
