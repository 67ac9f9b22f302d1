/*
 * Wires ChangeFragment's bound fields and onViewClicked to views inside source. The required
 * lookups throw if an id is missing or has the wrong type. Five views get
 * DebouncingOnClickListeners that forward to onViewClicked, and those views are kept so that
 * unbind can detach them. ChangeFragment.onCreateView creates it through ButterKnife.bind, and
 * onDestroyView calls unbind.
 */
package com.almefen.changeyq.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;
import com.almefen.changeyq.ui.view.WaveView;

import pl.droidsonroids.gif.GifImageView;

public class ChangeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private ChangeFragment target;

  private View tvChangeView;
  private View llSaveView;
  private View ivXuanfuView;
  private View llEditView;
  private View llDeleteView;

  @UiThread
  public ChangeFragment_ViewBinding(final ChangeFragment target, View source) {
    this.target = target;

    View view;
    // Field-only views use findRequiredViewAsType. Views that also take clicks are looked up first
    // and then cast, so that the same View gets a listener.
    target.mIvRecorder = Utils.findRequiredViewAsType(source, R.id.iv_recorder, "field 'mIvRecorder'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change, "field 'mTv_change' and method 'onViewClicked'");
    target.mTv_change = Utils.castView(view, R.id.tv_change, "field 'mTv_change'", TextView.class);
    tvChangeView = view;
    // The debouncing listener filters out rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTv_duration'", TextView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.wave_view, "field 'waveView'", WaveView.class);
    target.mTv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTv_status'", TextView.class);
    target.mTv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_save, "field 'mLlSave' and method 'onViewClicked'");
    target.mLlSave = Utils.castView(view, R.id.ll_save, "field 'mLlSave'", LinearLayout.class);
    llSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlduration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'mLlduration'", LinearLayout.class);
    target.mLlcontent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlcontent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_xuanfu, "field 'ivXuanfu' and method 'onViewClicked'");
    target.ivXuanfu = Utils.castView(view, R.id.iv_xuanfu, "field 'ivXuanfu'", GifImageView.class);
    ivXuanfuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_edit and ll_delete have no field in the fragment, so only their listeners are bound and
    // remembered.
    view = Utils.findRequiredView(source, R.id.ll_edit, "method 'onViewClicked'");
    llEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onViewClicked'");
    llDeleteView = view;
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
    ChangeFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views after its view is destroyed.
    target.mIvRecorder = null;
    target.mTv_change = null;
    target.mTv_duration = null;
    target.waveView = null;
    target.mTv_status = null;
    target.mTv_name = null;
    target.mLlSave = null;
    target.mLlduration = null;
    target.mLlcontent = null;
    target.ivXuanfu = null;

    // Removing the listeners drops the anonymous listener objects, which reference target.
    tvChangeView.setOnClickListener(null);
    tvChangeView = null;
    llSaveView.setOnClickListener(null);
    llSaveView = null;
    ivXuanfuView.setOnClickListener(null);
    ivXuanfuView = null;
    llEditView.setOnClickListener(null);
    llEditView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
  }
}
