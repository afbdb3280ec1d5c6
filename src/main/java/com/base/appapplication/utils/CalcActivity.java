package com.base.appapplication.utils;

import com.base.appapplication.sw.SlidingActivity;

public class CalcActivity extends SlidingActivity {
}
