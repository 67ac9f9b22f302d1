/*
 * Keeps a fixed window of the last 200 samples, shifting it on each addData and asking for a
 * redraw. onDraw scales every bar by the loudest sample in the window, so the tallest bar spans
 * the full height. Only the slots filled so far, at the right end, are drawn.
 */
package com.almefen.changeyq.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the last samples handed to addData as bars mirrored about the middle line, newest on the
 * right, so the wave moves left as data arrives.
 */
public class WaveView extends View {
    private final short[] data = new short[200];
    /**
     * Filled slots, capped at the array length; they always occupy the last count indices.
     */
    private int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void addData(short value) {
        // Drops the oldest sample so index 199 can take the newest.
        System.arraycopy(data, 1, data, 0, data.length - 1);
        data[data.length - 1] = value;
        count = Math.min(count + 1, data.length);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Starting at 1 keeps the division nonzero when the window is silent.
        int max = 1;
        for (short s : data) {
            // Widening to int first lets -32768 become 32768 instead of staying negative.
            max = Math.max(max, Math.abs((int) s));
        }
        float step = (float) getWidth() / data.length;
        float middle = getHeight() / 2f;
        // Bars take 60% of a slot and at least 1 px: at 400 px wide a slot is 2 px and a bar 1.2
        // px.
        paint.setStrokeWidth(Math.max(1, step * 0.6f));
        canvas.drawLine(0, middle, getWidth(), middle, paint);
        for (int i = data.length - count; i < data.length; i++) {
            float h = middle * Math.abs((int) data[i]) / max;
            float x = (i + 0.5f) * step;
            canvas.drawLine(x, middle - h, x, middle + h, paint);
        }
    }
}
