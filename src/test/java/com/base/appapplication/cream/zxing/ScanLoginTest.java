/*
 * Drives scan-to-login end to end. The URL in the first paragraph of the test server's /admin page
 * is fed to the capture screen as a QR camera frame. The confirm screen opened from that result
 * must accept the URL's code once only.
 */
package com.base.appapplication.cream.zxing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.SurfaceView;

import com.base.appapplication.AppTestCase;
import com.base.appapplication.MainActivity;
import com.base.appapplication.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home → sacodes → permissions → CaptureActivity reads the back office's QR code → AuthorizedLoginActivity. */
public class ScanLoginTest extends AppTestCase {

    static String get(String url) throws Exception {
        // The "\\A" delimiter matches only at the start of input, so next() returns the whole
        // response body as one token.
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void scanAuthorisesBackOfficeLogin() throws Exception {
        // Splitting on either tag leaves the first paragraph's text at index 1; for example,
        // "a<p>x</p>b" gives ["a", "x", "b"].
        String url = get("http://127.0.0.1:" + server.port() + "/admin").split("<p>|</p>")[1];
        String code = Uri.parse(url).getQueryParameter("code"), failed = "授权失败,二维码无效或已使用";
        MainActivity main = login(SALES);
        main.findViewById(R.id.sacodes).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        shadowOf(main.getApplication()).grantPermissions(asked.requestedPermissions);
        // Every entry of a new int array is 0, which equals PERMISSION_GRANTED, so both answers
        // read as granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[2]);
        Intent scan = nextStarted(main);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview)).getHolder());
        BitMatrix qr = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 640, 480);
        // A 640×480 frame in 4:2:0 layout holds 307200 luminance bytes plus 153600 chroma bytes,
        // and only the luminance part is filled below.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        for (int i = 0; i < 640 * 480; i++) {
            frame[i] = (byte) (qr.get(i % 640, i / 640) ? 0 : 255);
        }
        shadowOf(capture.camera).invokePreviewCallback(frame);
        assertTrue(capture.isFinishing());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

        Intent confirm = nextStarted(main);
        assertEquals(code, confirm.getStringExtra("info"));
        for (String[] t : new String[][]{{code, "授权成功"}, {code, failed}, {"null", failed}}) {
            ShadowToast.reset();
            AuthorizedLoginActivity auth = Robolectric.buildActivity(AuthorizedLoginActivity.class,
                    new Intent(confirm).putExtra("info", t[0])).setup().get();
            auth.findViewById(R.id.confirm).performClick();
            waitForToast(t[1]);
            // This compares references, and both failing rows hold the same string object as
            // failed, so only the success row expects a finished screen.
            assertEquals(t[1] != failed, auth.isFinishing());
        }
        assertTrue(get(url).contains("李娜"));
    }
}
