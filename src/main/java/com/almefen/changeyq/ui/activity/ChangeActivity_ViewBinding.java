/*
 * Connects a ChangeActivity to its layout. The constructor finds each required view under a root
 * view and stores it in the activity's fields. It also sends clicks on five views to the
 * activity's onViewClicked. unbind undoes all of this. The five clicked views are also kept here,
 * because unbind must reach them to detach their listeners after the activity's own fields are
 * nulled. Construction comes first and unbind may run only once; a second call throws.
 */
package com.almefen.changeyq.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;

public class ChangeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses null here to detect a repeated call.
   */
  private ChangeActivity target;

  private View playView;
  private View backView;
  private View saveView;
  private View daoruView;
  private View editView;

  @UiThread
  public ChangeActivity_ViewBinding(ChangeActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeActivity_ViewBinding(final ChangeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    // The play icon is looked up once and used twice: it is cast to ImageView for mIvPlay and it
    // gets the click listener.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onViewClicked'");
    target.mIvPlay = Utils.castView(view, R.id.iv_play, "field 'mIvPlay'", ImageView.class);
    playView = view;
    // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a fast
    // double tap calls onViewClicked once. The clicked view itself is handed to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.ProgressBar, "field 'mProgressBar'", ProgressBar.class);
    // The back, save, daoru and edit views have no activity field; only this binding keeps them,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_daoru, "method 'onViewClicked'");
    daoruView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    editView = view;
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
    ChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check.
    this.target = null;

    target.recyclerView = null;
    target.mTvDuration = null;
    target.mIvPlay = null;
    target.mTvTitle = null;
    target.mProgressBar = null;

    // Each listener holds the activity, so detaching them drops that reference.
    playView.setOnClickListener(null);
    playView = null;
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    daoruView.setOnClickListener(null);
    daoruView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
