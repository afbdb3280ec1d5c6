/*
 * Runs a countdown on a get-code button: each tick disables it and shows the seconds left, and
 * onFinish re-enables it and resets its text; countDowning reports whether a countdown is running.
 */
package com.base.appapplication.user;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button; the button stays disabled while countDowning.
 */
public class TimeCountUtil extends CountDownTimer {

    public boolean countDowning;
    private final TextView button;

    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        countDowning = true;
        button.setEnabled(false);
        // Rounds up, so 4200 ms left shows (4200 + 999) / 1000 = 5 seconds.
        button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
    }

    @Override
    public void onFinish() {
        countDowning = false;
        button.setEnabled(true);
        button.setText("重新获取验证码");
    }
}
