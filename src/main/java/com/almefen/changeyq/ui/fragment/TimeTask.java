/*
 * On each Timer tick, posts message 2 so the fragment's handler increments and shows the seconds.
 */
package com.almefen.changeyq.ui.fragment;

import java.util.TimerTask;

class TimeTask extends TimerTask {
    private final ChangeFragment fragment;

    TimeTask(ChangeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(2);
    }
}
