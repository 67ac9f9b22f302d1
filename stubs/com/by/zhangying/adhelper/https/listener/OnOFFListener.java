package com.by.zhangying.adhelper.https.listener;

/**
 * Stand-in for the ad SDK's switch-query callback.
 */
public interface OnOFFListener {
    void onOffSuccess(int off);

    void onOffFail(int code, String msg);
}
