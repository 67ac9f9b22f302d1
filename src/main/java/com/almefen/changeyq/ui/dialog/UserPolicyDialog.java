/*
 * Consent dialog for the user agreement and the privacy statement. Disagree ends the process.
 * Agree closes the dialog, stores IS_FIRST_START as true and asks the listener to show an ad. The
 * two links open yinsiActivity with a title and a flg extra, and the dialog stays open behind
 * them. setCancelable(false) keeps the back key from closing it, so one of the buttons has to
 * decide.
 */
package com.almefen.changeyq.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.util.Constants;
import com.almefen.changeyq.ad.util.SharedPreUtils;
import com.almefen.changeyq.ui.activity.yinsiActivity;

public class UserPolicyDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private String TAG = "UserPolicyDialog";
    private OnDialogDismissListener listener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_policy);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));//背景色
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_dialog_disagree).setOnClickListener(this);
        findViewById(R.id.tv_dialog_agree).setOnClickListener(this);
        findViewById(R.id.tv_yonghu).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_disagree:
                // System.exit ends the whole process at once, so the break after it is never
                // reached.
                System.exit(0);
                break;
            case R.id.tv_dialog_agree:
                // The dialog closes before the flag is written and before the listener is called.
                dismiss();
                SharedPreUtils.getInstance().putBoolean(Constants.IS_FIRST_START, true);
                if(listener != null){
                    // Called only when a listener was passed to the constructor.
                    listener.displayAd();
                }
                break;
            case R.id.tv_yonghu:
                Intent intent = new Intent(context,yinsiActivity.class);
                intent.putExtra("title", "用户协议");
                // flg 2 goes with the user agreement title; the privacy branch below sends 1.
                // yinsiActivity is expected to tell the two pages apart by this pair.
                intent.putExtra("flg", 2);
                context.startActivity(intent);
                break;
            case R.id.tv_yinsi:
                Intent intent1 = new Intent(context,yinsiActivity.class);
                intent1.putExtra("title", "隐私声明");
                intent1.putExtra("flg", 1);
                context.startActivity(intent1);
                break;
        }
    }

    /**
     * context is kept separately because the link buttons start activities with it.
     */
    public UserPolicyDialog(Context context, OnDialogDismissListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    public interface OnDialogDismissListener{
        void displayAd();
    }
}
