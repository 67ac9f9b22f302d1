/*
 * Binds JokeActivity's back icon, title, joke text, ad container and toolbar to its fields, and
 * unbind nulls all five. No clicks are wired here; the activity sets its own back listener.
 */
package com.almefen.changeyq.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;

public class JokeActivity_ViewBinding implements Unbinder {
  private JokeActivity target;

  @UiThread
  public JokeActivity_ViewBinding(JokeActivity target) {
    // Searches the decor view, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JokeActivity_ViewBinding(JokeActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent or the view has
    // another type.
    target.toolbarOnBack = Utils.findRequiredViewAsType(source, R.id.toolBar_onBack, "field 'toolbarOnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolbarTitle'", TextView.class);
    target.mTvJokeData = Utils.findRequiredViewAsType(source, R.id.tv_joke_data, "field 'mTvJokeData'", TextView.class);
    target.mFrameAd = Utils.findRequiredViewAsType(source, R.id.frame_ad, "field 'mFrameAd'", FrameLayout.class);
    // The Toolbar is stored in the field toolBar. Only the id toolBar and the Toolbar type
    // are checked.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JokeActivity target = this.target;
    // A second unbind call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarOnBack = null;
    target.toolbarTitle = null;
    target.mTvJokeData = null;
    target.mFrameAd = null;
    target.toolBar = null;
  }
}
