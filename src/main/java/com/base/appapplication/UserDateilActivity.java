package com.base.appapplication;

import com.base.appapplication.sw.SlidingActivity;

public class UserDateilActivity extends SlidingActivity {
}
