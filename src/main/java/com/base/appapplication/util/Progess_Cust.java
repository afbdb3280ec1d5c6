/*
 * Paints a grey track over the whole view, then a blue fill whose width is the clamped progress
 * share; setProgress stores the value and invalidates so onDraw repaints.
 */
package com.base.appapplication.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar filled to a percentage (0 to 100).
 */
public class Progess_Cust extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public Progess_Cust(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.parseColor("#2F7CF6"));
        // Clamps progress to 0..100 before scaling: on a 300 px view, 40 fills 120 px, 150 fills
        // all 300 px and −5 fills nothing.
        canvas.drawRect(0, 0, getWidth() * Math.max(0, Math.min(progress, 100)) / 100, getHeight(), paint);
    }
}
