/*
 * Adds a clear icon to an edit field. A text watcher puts the icon in the right compound-drawable
 * slot whenever the text is non-empty and removes it when the text is empty. The touch handler
 * clears the text when a finger lifts over that icon. One drawable, made in the constructor,
 * serves both.
 */
package com.base.appapplication;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText with a clear button at its right end while it holds text.
 */
public class DeleteEditText extends AppCompatEditText {

    private final Drawable clear;

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // setCompoundDrawables uses bounds as given, so they are set here at half the intrinsic
        // size; for example, a 48×48 icon is drawn at 24×24.
        clear.setBounds(0, 0, clear.getIntrinsicWidth() / 2, clear.getIntrinsicHeight() / 2);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Drawable[] d = getCompoundDrawables();
                // Slots 0, 1 and 3 (left, top, bottom) are passed back unchanged, so only the
                // right slot toggles.
                setCompoundDrawables(d[0], d[1], s.length() > 0 ? clear : null, d[3]);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift counts as a tap on the icon only while the icon is shown and x lies within one
        // icon width left of the right padding; for example, width 600, padding 20 and icon 24
        // give x > 556.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clear.getBounds().width()) {
            // Clearing fires the watcher, which hides the icon again; returning true keeps the
            // field from also handling this lift.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
