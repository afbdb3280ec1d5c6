package com.base.appapplication.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view the screens declare but do not use yet.
 */
public class TopNavView extends View {

    public TopNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
