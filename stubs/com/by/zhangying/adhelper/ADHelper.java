package com.by.zhangying.adhelper;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.by.zhangying.adhelper.helper.RewardVideoHelper;

/**
 * Stand-in for the ad SDK's entry point (the real SDK is not served and ad services are not rebuilt).
 * It keeps what init is given and shows no ads: the splash callback runs at once, info-ad frames stay
 * empty, and a rewarded video "closes" as soon as it is asked for.
 */
public class ADHelper {
    private static boolean jrttOff;
    private static boolean tencentOff;
    private static int showOrder;
    private static String appId;

    private final Context context;

    private ADHelper(Context context) {
        this.context = context;
    }

    public static void init(Context context, boolean jrttOff, boolean tencentOff, int showOrder, String appId) {
        ADHelper.jrttOff = jrttOff;
        ADHelper.tencentOff = tencentOff;
        ADHelper.showOrder = showOrder;
        ADHelper.appId = appId;
    }

    public static ADHelper createPageFactory(Context context) {
        return new ADHelper(context);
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
