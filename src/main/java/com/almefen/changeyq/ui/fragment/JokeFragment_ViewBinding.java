/*
 * Fills JokeFragment's toolbarTitle and toolBar from the layout by id, and clears them again on
 * unbind, which may run only once. A missing view, or one of the wrong type, throws while binding.
 */
package com.almefen.changeyq.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;

public class JokeFragment_ViewBinding implements Unbinder {
  private JokeFragment target;

  @UiThread
  public JokeFragment_ViewBinding(JokeFragment target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolbarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JokeFragment target = this.target;
    // Fails on a second call, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolBar = null;
  }
}
