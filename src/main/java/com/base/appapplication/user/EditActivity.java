package com.base.appapplication.user;

import com.base.appapplication.sw.SlidingActivity;

public class EditActivity extends SlidingActivity {
}
