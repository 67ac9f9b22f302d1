/*
 * ButterKnife binding for GuidePagerActivity: the constructor fills the activity's viewPager field
 * from the given view, and unbind clears it again.
 */
package com.almefen.changeyq.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;

/**
 * Binds GuidePagerActivity's pager.
 */
public class GuidePagerActivity_ViewBinding implements Unbinder {
  private GuidePagerActivity target;

  @UiThread
  public GuidePagerActivity_ViewBinding(GuidePagerActivity target, View source) {
    this.target = target;

    // Throws if no view has this id or it is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePagerActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
