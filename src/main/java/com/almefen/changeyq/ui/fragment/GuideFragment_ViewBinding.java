/*
 * Connects a GuideFragment to its inflated layout and later undoes that. The constructor looks up
 * three views by id and stores them in the fragment's fields. It also routes clicks on ivNext and
 * guideBg to the fragment's onViewClicked. unbind clears those fields and listeners, and it may
 * run only once.
 */
package com.almefen.changeyq.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;

public class GuideFragment_ViewBinding implements Unbinder {
  private GuideFragment target;

  /**
   * Kept so that unbind can detach the click listener from the iv_next view.
   */
  private View view7f080090;

  private View view7f080073;

  @UiThread
  public GuideFragment_ViewBinding(final GuideFragment target, View source) {
    this.target = target;

    View view;
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    // Found first as a plain View, so the same reference can be cast into the field and also kept
    // for unbinding. A missing id throws, using the quoted description in the message.
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view7f080090 = view;
    // DebouncingOnClickListener ignores a click that follows too closely on one already handled,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_bg, "field 'guideBg' and method 'onViewClicked'");
    target.guideBg = Utils.castView(view, R.id.guide_bg, "field 'guideBg'", RelativeLayout.class);
    view7f080073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStart = null;
    target.ivNext = null;
    target.guideBg = null;

    view7f080090.setOnClickListener(null);
    view7f080090 = null;
    view7f080073.setOnClickListener(null);
    view7f080073 = null;
  }
}
