/*
 * Template for the app's activities: onCreate sets the layout from getContentId, binds views, then
 * calls initData, initWidget, initClick and processLogic in that order.
 */
package com.almefen.changeyq.ad.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getContentId, binds its views, then runs the init steps in order.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentId());
        // Binding must follow setContentView, since it looks views up in that layout; the init
        // hooks after it can then use the bound fields.
        unbinder = ButterKnife.bind(this);
        initData(savedInstanceState);
        initWidget();
        initClick();
        processLogic();
    }

    protected abstract int getContentId();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initWidget() {
    }

    protected void initClick() {
    }

    protected void processLogic() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fields that bind filled in.
        unbinder.unbind();
    }
}
