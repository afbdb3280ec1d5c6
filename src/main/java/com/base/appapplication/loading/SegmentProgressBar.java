package com.base.appapplication.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view the screens declare but do not use yet.
 */
public class SegmentProgressBar extends View {

    public SegmentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
