package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.RewardVideoHelper;

/**
 * Stand-in for the ad SDK's entry point (the real SDK is not served and ad services are not rebuilt).
 * It shows no ads: init has nothing to set up, the splash callback runs at once, info-ad frames stay
 * empty, and a rewarded video "closes" as soon as it is asked for.
 */
public class ADHelper {

    public static void init(Context context, boolean jrttOff, boolean tencentOff, int showOrder, String appId) {
    }

    public static ADHelper createPageFactory(Context context) {
        return new ADHelper();
    }

    /** No splash ad: the listener goes on to the next screen straight away. */
    public void showCoopenAD(Activity activity, OnCoopenADListener listener) {
        listener.onADClose();
    }

    /** No info ad: the frame is left empty. The activity may be null. */
    public void showInfoAD(Activity activity, FrameLayout frameLayout, int index) {
    }

    /** No video: it counts as watched and closed. */
    public void showVideoAD(Context context, RewardVideoHelper.OnRewardVideoListener listener) {
        listener.onVideoClose();
    }

    public interface OnCoopenADListener {
        void onADClose();
    }
}
