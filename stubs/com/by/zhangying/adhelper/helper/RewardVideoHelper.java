package com.by.zhangying.adhelper.helper;

/**
 * Stand-in for the ad SDK's rewarded-video helper: only the listener the app implements.
 */
public class RewardVideoHelper {
    public interface OnRewardVideoListener {
        void onVideoClose();
    }
}
