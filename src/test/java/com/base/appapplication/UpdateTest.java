/*
 * Covers the update that runs when main starts: the storage permission request, the version check,
 * the download with its progress and the install permission check. grantStorage must run before
 * login for the download to go ahead, and with the permission denied only a toast follows. When
 * the server's version equals the installed one, the loading dialog is never created.
 */
package com.base.appapplication;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.base.appapplication.user.UpdatesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Update at start — storage permission, check, download with progress, install check. */
public class UpdateTest extends AppTestCase {

    /**
     * Grants write access to external storage for the whole application before main starts.
     */
    static void grantStorage() {
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void downloadsTheUpdateAndRefusesItsPackage() {
        grantStorage();
        MainActivity main = login(SALES);
        // After the download finishes, main asks for the unknown-sources setting because installs
        // are not yet allowed.
        Intent settings = nextStarted(main);
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        assertTrue(ShadowToast.showedToast("下载完成"));
        assertEquals("100.0%", ((TextView) main.loading.findViewById(R.id.loading_text)).getText().toString());
        // The saved file must have the same length as the package the server sent.
        assertEquals(new File("stubs/data/files/update-7.0.2.apk").length(),
                new File(Environment.getExternalStorageDirectory(), "DUtil/正在下载更新").length());
        // After installs are allowed and the settings screen returns OK, the downloaded package is
        // checked and refused.
        shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        waitForToast("安装包校验失败");
    }

    @Test
    public void deniedPermission() {
        MainActivity main = login(SALES);
        // Without the grant, the first permission main requests is storage; denying it leads to
        // the manual-permission toast.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        waitForToast("无法自动更新,请手动开启权限");
    }

    @Test
    public void noNewerVersion() {
        synchronized (server) {
            // Setting the server's version to the installed 7.0.1 means there is nothing newer, so
            // no download and no loading dialog.
            server.data().getJSONObject("update").put("version", "7.0.1");
        }
        grantStorage();
        MainActivity main = login(SALES);
        Robolectric.buildActivity(UpdatesActivity.class).setup();
        waitForToast("已是最新版本");
        assertNull(main.loading);
    }
}
