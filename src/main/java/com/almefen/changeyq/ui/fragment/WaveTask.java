/*
 * On each Timer tick, posts message 1 so the fragment's handler adds 20 random wave bars.
 */
package com.almefen.changeyq.ui.fragment;

import java.util.TimerTask;

class WaveTask extends TimerTask {
    private final ChangeFragment fragment;

    WaveTask(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(1);
    }
}
