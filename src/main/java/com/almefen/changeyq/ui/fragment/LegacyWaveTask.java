/*
 * On each Timer tick, posts message 1 so the fragment's handler appends wave bars.
 */
package com.almefen.changeyq.ui.fragment;

import java.util.TimerTask;

class LegacyWaveTask extends TimerTask {
    private final ChangeFragment fragment;

    LegacyWaveTask(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
