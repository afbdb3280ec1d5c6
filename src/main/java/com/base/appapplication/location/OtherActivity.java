package com.base.appapplication.location;

import com.base.appapplication.sw.SlidingActivity;

public class OtherActivity extends SlidingActivity {
}
