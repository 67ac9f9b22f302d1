package com.by.zhangying.adhelper.https;

import android.os.Handler;
import android.os.Looper;

import com.by.zhangying.adhelper.https.listener.OnOFFListener;
import com.by.zhangying.adhelper.https.listener.OnTencentOFFListener;

/**
 * Stand-in for the ad SDK's switch queries (no ad server is reached): each answers once, on the main
 * thread after the call has returned, that the switch is off (0).
 */
public class ADRequestManager {
    private static final ADRequestManager INSTANCE = new ADRequestManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static ADRequestManager getInstance() {
        return INSTANCE;
    }

    public void requestOFF(OnOFFListener listener, String appId) {
        handler.post(() -> listener.onOffSuccess(0));
    }

    public void requestTencentOFF(OnTencentOFFListener listener, String appId) {
        handler.post(() -> listener.onTencentOffSuccess(0));
    }
}
