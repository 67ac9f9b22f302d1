/*
 * Rounds only the top two corners by giving the bottom-right and bottom-left corners zero radii;
 * the radius and clipping come from RoundImageView.
 */
package com.almefen.changeyq.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有上面两个角是圆角的图片。
 */
public class topRoundImageView extends RoundImageView {

    public topRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float[] radii() {
        return new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
    }
}
