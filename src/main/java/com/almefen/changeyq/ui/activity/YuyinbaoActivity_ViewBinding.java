/*
 * Assigns the four annotated view fields of a YuyinbaoActivity from its view tree and clears them
 * again. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws when an id is missing or the view has another type. unbind nulls the target first, so a
 * second call throws.
 */
package com.almefen.changeyq.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almefen.changeyq.R;

public class YuyinbaoActivity_ViewBinding implements Unbinder {
    private YuyinbaoActivity target;

    @UiThread
    public YuyinbaoActivity_ViewBinding(YuyinbaoActivity target) {
      this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YuyinbaoActivity_ViewBinding(YuyinbaoActivity target, View source) {
        this.target = target;

        target.tvBack = Utils.findRequiredViewAsType(source, R.id.tb_back, "field 'tvBack'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YuyinbaoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the field references are cleared. The back button's click listener was set in
        // onCreate and stays on the view.
        target.tvBack = null;
        target.tvTitle = null;
        target.ivTitle = null;
        target.mRecyclerView = null;
    }
}
