/*
 * Shows a joke passed in the Intent extra joke under a toolbar titled 笑话, with an ad slot filled
 * through ADHelper. The back icon finishes the activity.
 */
package com.almefen.changeyq.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;

public class JokeActivity extends AppCompatActivity {

    @BindView(R.id.toolBar_onBack)
    ImageView toolbarOnBack;
    @BindView(R.id.toolBar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_joke_data)
    TextView mTvJokeData;
    @BindView(R.id.frame_ad)
    FrameLayout mFrameAd;
    @BindView(R.id.toolBar)
    Toolbar toolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        ButterKnife.bind(this);
        toolbarOnBack.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolBar.setBackgroundResource(R.color.colorBg);
        toolbarTitle.setText("笑话");
        toolbarTitle.setTextColor(Color.WHITE);
        toolbarOnBack.setImageResource(R.drawable.icon_pre);
        toolbarOnBack.setOnClickListener(view -> finish());
        // Five leading spaces indent the text. If the extra is absent, getStringExtra returns null
        // and the text reads null after the spaces.
        mTvJokeData.setText("     "+getIntent().getStringExtra("joke"));
        // 信息流
        ADHelper.createPageFactory(this).showInfoAD(this, mFrameAd, 0);

    }
}
