package com.base.appapplication.chiaane;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view the screens declare but do not use yet.
 */
public class MagicIndicator extends View {

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
