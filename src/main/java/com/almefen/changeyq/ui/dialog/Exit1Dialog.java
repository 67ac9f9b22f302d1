/*
 * Confirmation dialog showing a caller-supplied title, yes and no buttons, and an info ad in a
 * frame. Yes runs the callback and then dismisses; no only dismisses. Back and touches outside the
 * dialog also close it without the callback. The ad is requested in onCreate after initView,
 * because the ad frame is looked up there.
 */
package com.almefen.changeyq.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;

public class Exit1Dialog extends Dialog implements View.OnClickListener {
    private final OnClickListener listener;
    private final Context context;
    private String title;
    private TextView dialogTvTitle;
    private Activity activity;
    private FrameLayout mAdLayout;

    public Exit1Dialog(@NonNull Context context, String title, OnClickListener onClickListener) {
        super(context);
        this.listener = onClickListener;
        this.context = context;
        this.title = title;
    }

    public interface OnClickListener {
        void onClick();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit1);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // A transparent window background lets the layout's own background shape show, with the
        // dialog spanning the full screen width.
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));//背景色
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        // Must follow initView, since mAdLayout is null until then.
        ADHelper.createPageFactory(getContext()).showInfoAD(activity, mAdLayout, 10);
    }

    private void initView() {
        findViewById(R.id.tv_yes).setOnClickListener(this);
        mAdLayout = findViewById(R.id.frame_ad);
        findViewById(R.id.tv_no).setOnClickListener(this);
        dialogTvTitle = findViewById(R.id.dialog_tv_title);
        dialogTvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_yes:
                // A null listener is tolerated; the dialog still closes.
                if (listener != null) {
                    listener.onClick();
                }
                dismiss();
                break;
            case R.id.tv_no:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
