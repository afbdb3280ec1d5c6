package com.cavity.uvdialog.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.appapplication.R;

/**
 * A waiting dialog: an icon and a text that setextload changes (e.g. the download progress).
 */
public class LoadingDialog extends Dialog {

    private final TextView text;

    public LoadingDialog(Context context, String text, int iconResId) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        ((ImageView) findViewById(R.id.loading_icon)).setImageResource(iconResId);
        this.text = findViewById(R.id.loading_text);
        this.text.setText(text);
    }

    public void setextload(String text) {
        this.text.setText(text);
    }
}
