package com.base.appapplication.now;

import com.base.appapplication.sw.SlidingActivity;

public class NowActivity extends SlidingActivity {
}
