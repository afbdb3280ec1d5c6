/*
 * The builder-style setters store the title and button names, and onCreate applies them, hiding
 * any view whose text is null or empty. Because onCreate reads the fields once, when the dialog is
 * first shown, the setters must be called before that. Both buttons share one click handler, which
 * dismisses the dialog first and then calls OnCloseListener.onClick(Dialog, boolean) with true
 * only for the positive button's id.
 */
package com.cavity.uvdialog.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.appapplication.R;

/**
 * A message dialog with a title and up to two buttons. A button closes the dialog, then tells the listener:
 * the negative one with confirm false, the positive one with confirm true.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private final String content;
    private final OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        this(context, themeResId, content, true, true, listener);
    }

    /**
     * cancelable: the back key closes it; canceledOnTouchOutside: a touch outside closes it.
     */
    public CommomDialog(Context context, int themeResId, String content, boolean cancelable,
                        boolean canceledOnTouchOutside, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        TextView titleTv = findViewById(R.id.dialog_title);
        titleTv.setText(title);
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        // A button whose name was never set stays hidden. A dialog built without these setters
        // therefore has no button, and only back or an outside touch can close it, when those are
        // allowed.
        bind(R.id.dialog_negative, negativeName);
        bind(R.id.dialog_positive, positiveName);
    }

    private void bind(int id, String name) {
        TextView button = findViewById(id);
        button.setText(name);
        button.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            // Only the positive button's id maps to true; the negative button, the only other view
            // wired to this handler, gives false.
            listener.onClick(this, v.getId() == R.id.dialog_positive);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);

        void onClick(String content, boolean confirm);
    }
}
