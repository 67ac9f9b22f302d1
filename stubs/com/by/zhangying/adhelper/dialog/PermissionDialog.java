package com.by.zhangying.adhelper.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the ad SDK's permission explanation dialog: a plain dialog whose two buttons call
 * the listener's onClick (ask again) and onCancel (go on without).
 */
public class PermissionDialog {
    private final AlertDialog dialog;

    public PermissionDialog(Context context, OnClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setMessage("应用需要这些权限才能正常使用")
                .setCancelable(false)
                .setPositiveButton("去授权", (d, which) -> listener.onClick())
                .setNegativeButton("取消", (d, which) -> listener.onCancel())
                .create();
    }

    public void show() {
        dialog.show();
    }

    public interface OnClickListener {
        void onClick();

        void onCancel();
    }
}
