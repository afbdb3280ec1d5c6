/*
 * Shows the installed version name read from the package manager, then runs the shared update
 * check in "show" mode; the close button only finishes the screen.
 */
package com.base.appapplication.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.appapplication.R;
import com.base.appapplication.sw.SlidingActivity;
import com.base.appapplication.utils.CheckUpdate;

/**
 * 版本更新: the installed version, and the update check's answer.
 */
public class UpdatesActivity extends SlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updates);
        cust();
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The lookup of the app's own package must still catch the checked exception; if it is
        // thrown, the version label keeps its layout text.
        try {
            ((TextView) findViewById(R.id.version)).setText("当前版本 "
                    + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        CheckUpdate.checkupdate(this, "show");
    }
}
