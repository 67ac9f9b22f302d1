/*
 * Shows either the privacy statement or the user agreement as text under a toolbar whose back
 * button closes the screen.
 */
package com.almefen.changeyq.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ad.base.BaseActivity;

/**
 * Shows the privacy statement (extra "flg" 1) or the user agreement (2) under the "title" extra.
 */
public class yinsiActivity extends BaseActivity {

    @Override
    protected int getContentId() {
        return R.layout.activity_yinsi;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView onBack = findViewById(R.id.toolBar_onBack);
        onBack.setVisibility(View.VISIBLE);
        onBack.setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.toolBar_title);
        // A missing "title" extra leaves the toolbar title empty.
        title.setText(getIntent().getStringExtra("title"));
        TextView content = findViewById(R.id.tv_content);
        // Without the extra, flg is 1 and the privacy text shows; any other value, e.g. 0 or 3,
        // shows the agreement.
        content.setText(getIntent().getIntExtra("flg", 1) == 1 ? R.string.privacy_text : R.string.agreement_text);
    }
}
