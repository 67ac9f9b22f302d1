/*
 * Clips the image to a rounded rectangle before ImageView paints it. onDraw asks radii() on every
 * frame, so a subclass can change which corners round by overriding only that method, while
 * sharing the density-scaled radius.
 */
package com.almefen.changeyq.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 四角圆角的图片。
 */
public class RoundImageView extends ImageView {

    private final Path path = new Path();
    protected final float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp converted to pixels: at density 2.0 the radius is 16 px.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    /** Corner radii (x, y) for top-left, top-right, bottom-right, bottom-left. */
    protected float[] radii() {
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clears the previous frame's outline; without it addRoundRect would append a second shape
        // on every draw.
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii(), Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
