package com.base.appapplication.cream.zxing;

import com.base.appapplication.sw.SlidingActivity;

public class AuthorizedLoginActivity extends SlidingActivity {
}
