package com.by.zhangying.adhelper.https.listener;

/**
 * Stand-in for the ad SDK's second switch-query callback.
 */
public interface OnTencentOFFListener {
    void onTencentOffSuccess(int off);

    void onTencentOffFail(int code, String msg);
}
