package com.almefen.changeyq.ad.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.zhangying.adhelper.ADHelper;
import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseActivity;

/**
 * The ad page that the floating icon opens. Ads are not rebuilt here: it is a plain page with a back
 * button and a frame that the ad SDK (its stand-in leaves it empty) fills.
 */
public class TuiaActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_tuia;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView onBack = findViewById(R.id.toolBar_onBack);
        onBack.setVisibility(View.VISIBLE);
        onBack.setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.toolBar_title);
        title.setText("推荐");
        FrameLayout frameAd = findViewById(R.id.frame_ad);
        ADHelper.createPageFactory(this).showInfoAD(this, frameAd, 0);
    }
}
