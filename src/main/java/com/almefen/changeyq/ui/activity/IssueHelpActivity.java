/*
 * Feedback screen with a suggestion box, a contact box and a live character counter. getContentId,
 * initWidget and initClick override hooks of BaseActivity and use the bound fields. Submitting
 * only checks that a suggestion was typed, shows a toast and clears both boxes.
 */
package com.almefen.changeyq.ui.activity;

import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseActivity;

/**
 * 问题反馈 页面
 */
public class IssueHelpActivity extends BaseActivity {

    @BindView(R.id.toolBar_onBack)
    ImageView mOnBack;
    @BindView(R.id.toolBar_title)
    TextView mTitle;
    /**
     * The toolbar and the sure button are found with findViewById instead of being bound.
     */
    private Toolbar mToolLayout;
    @BindView(R.id.et_input_suggestion)
    EditText mEtInputSuggestion;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.et_input_contact)
    EditText mEtInputContact;
    private TextView tv_sure;

    @Override
    protected void initWidget() {
        super.initWidget();
        mOnBack.setImageResource(R.drawable.icon_back);
        tv_sure =  findViewById(R.id.toolbar_sure);
        // INVISIBLE hides the sure button but keeps its space in the toolbar layout.
        tv_sure.setVisibility(View.INVISIBLE);
        mTitle.setText("问题反馈");
        mTitle.setTextColor(Color.WHITE);
        mToolLayout =  findViewById(R.id.toolBar);
        mToolLayout.setBackgroundResource(R.color.colorTab);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mEtInputSuggestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                int length = s.toString().length();
                // Lengths up to 150 update the counter; for example, 42 characters gives 42/150.
                // Past 150 a toast appears and the counter keeps its last text.
                if (length <= 150) {
                    mTvCount.setText(length + "/150");
                } else {
                    Toast.makeText(IssueHelpActivity.this,
                            "150字以内", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }



    @OnClick({R.id.toolBar_onBack, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolBar_onBack:
                finish();
                break;
            case R.id.btn_commit:
                String s = mEtInputSuggestion.getText().toString();
                // isEmpty is true only for an empty field; whitespace alone counts as input.
                if (TextUtils.isEmpty(s)) {
                    Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    // Clearing the suggestion fires the text watcher, which resets the counter to
                    // 0/150. Nothing else is done with the text here.
                    mEtInputSuggestion.getText().clear();
                    mEtInputContact.getText().clear();
                }
                break;
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_issue_help;
    }
}
