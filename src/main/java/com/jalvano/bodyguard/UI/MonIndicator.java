/*
 * Draws a horizontal row of filled circles, one per entry of the colour array, with radius and gap
 * scaled by screen density. setColors triggers both a new layout and a redraw, because the row's
 * width depends on how many colours there are. onMeasure and onDraw both take that width from
 * contentWidth, so the measured size and the drawn row agree.
 */
package com.jalvano.bodyguard.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of coloured dots, one per colour given to setColors, centred in the view.
 */
public class MonIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float circleRadius;
    private final float circleSpacing;
    private int[] colors = new int[0];

    public MonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 4dp and gap 6dp in pixels: at density 2 these are 8px and 12px.
        circleRadius = 4 * density;
        circleSpacing = 6 * density;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        // Three colours at density 2 give 3*16 + 2*12 = 72px. An empty array gives 0 rather than a
        // negative gap.
        return colors.length == 0 ? 0
                : Math.round(colors.length * 2 * circleRadius + (colors.length - 1) * circleSpacing);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(contentWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(Math.round(2 * circleRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Left edge of the centred row plus one radius is the first circle's centre.
        float x = (getWidth() - contentWidth()) / 2f + circleRadius;
        float y = getHeight() / 2f;
        for (int color : colors) {
            paint.setColor(color);
            canvas.drawCircle(x, y, circleRadius, paint);
            x += 2 * circleRadius + circleSpacing;
        }
    }
}
