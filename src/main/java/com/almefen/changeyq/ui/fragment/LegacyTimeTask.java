/*
 * On each Timer tick, posts message 2 so the fragment's handler advances the shown seconds.
 */
package com.almefen.changeyq.ui.fragment;

import java.util.TimerTask;

class LegacyTimeTask extends TimerTask {
    private final ChangeFragment fragment;

    LegacyTimeTask(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(2);
    }
}
