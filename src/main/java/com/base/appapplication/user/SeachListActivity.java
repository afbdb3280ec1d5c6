package com.base.appapplication.user;

import com.base.appapplication.SeachActivity;

/**
 * The client tab's search box opens the search screen under this name.
 */
public class SeachListActivity extends SeachActivity {
}
