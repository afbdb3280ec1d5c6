package com.base.appapplication.group;

import com.base.appapplication.sw.SlidingActivity;

public class MapModeActivity extends SlidingActivity {
}
