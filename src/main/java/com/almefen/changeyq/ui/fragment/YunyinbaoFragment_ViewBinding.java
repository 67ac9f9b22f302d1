/*
 * Connects YunyinbaoFragment to its layout by looking up six required views by id and assigning
 * them to the fragment's fields. Unlike the settings binding it attaches no listeners, because the
 * radio buttons get theirs in the fragment's initData. unbind nulls those fields and throws if it
 * runs twice.
 */
package com.almefen.changeyq.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;

public class YunyinbaoFragment_ViewBinding implements Unbinder {
  private YunyinbaoFragment target;

  @UiThread
  public YunyinbaoFragment_ViewBinding(YunyinbaoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.toolBar_title, "field 'toolBarTitle'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.rbt_yuyin = Utils.findRequiredViewAsType(source, R.id.rbt_yuyin, "field 'rbt_yuyin'", RadioButton.class);
    target.rbt_collect = Utils.findRequiredViewAsType(source, R.id.rbt_collect, "field 'rbt_collect'", RadioButton.class);
    target.ivNull = Utils.findRequiredViewAsType(source, R.id.iv_null, "field 'ivNull'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YunyinbaoFragment target = this.target;
    // A null target means unbind already ran, so this call fails before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolBarTitle = null;
    target.toolBar = null;
    target.rbt_yuyin = null;
    target.rbt_collect = null;
    target.ivNull = null;
  }
}
