package com.base.appapplication.sw;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.base.appapplication.R;
import com.base.appapplication.StatusBarUtil;

/**
 * Base screen of the app's sub-screens.
 */
public class SlidingActivity extends AppCompatActivity {

    /**
     * White status bar with dark icons, as the screens are laid out below it.
     */
    public void cust() {
        StatusBarUtil.setDrawable(this, R.drawable.write_bg);
        StatusBarUtil.setLightMode(this);
    }

    public void showToastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
