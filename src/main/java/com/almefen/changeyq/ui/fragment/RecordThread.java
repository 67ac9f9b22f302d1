/*
 * Calls AudioRecorder.startRecord off the UI thread for the API 23+ start path.
 */
package com.almefen.changeyq.ui.fragment;

import com.almefen.changeyq.utils.AudioRecorder;

class RecordThread extends Thread {
    @Override
    public void run() {
        super.run();
        AudioRecorder.getInstance().startRecord();
    }
}
