/*
 * Connects the five tab buttons of a TabActivity to its onViewClicked method and can later detach
 * them. The constructor finds each button in the source view, keeps a reference to it and installs
 * a click listener that forwards to the target. unbind reverses this: it clears the target and
 * removes every listener. It can run only once.
 */
package com.almefen.changeyq.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;

public class TabActivity_ViewBinding implements Unbinder {
    private TabActivity target;

    private View viewVoice;
    private View viewLibrary;
    private View viewNews;
    private View viewSetting;
    private View viewAdd;

    @UiThread
    public TabActivity_ViewBinding(TabActivity target) {
      // Uses the window's decor view, so every button must exist somewhere in the activity's whole
      // view tree.
      this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TabActivity_ViewBinding(final TabActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing. The string names the binding for that
        // error message.
        view = Utils.findRequiredView(source, R.id.rbt_voice, "method 'onViewClicked'");
        // The button is kept so unbind can remove its listener later.
        viewVoice = view;
        // A debouncing listener suppresses rapid repeat clicks, so one tap cannot switch pages
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbt_library, "method 'onViewClicked'");
        viewLibrary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbt_news, "method 'onViewClicked'");
        viewNews = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rbt_setting, "method 'onViewClicked'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.rbt_add, "method 'onViewClicked'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TabActivity target = this.target;
        // The target is cleared first, so a second call reaches this check and throws instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Removing the listeners drops the anonymous listeners that capture the target, so the
        // views no longer keep the activity reachable.
        viewVoice.setOnClickListener(null);
        viewVoice = null;
        viewLibrary.setOnClickListener(null);
        viewLibrary = null;
        viewNews.setOnClickListener(null);
        viewNews = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;

    }
}
