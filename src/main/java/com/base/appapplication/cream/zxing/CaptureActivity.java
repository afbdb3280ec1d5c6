/*
 * Opens the back camera on a preview surface and tries to read a QR code from each preview frame.
 * The first frame that decodes sets RESULT_OK with the text under SCAN_RESULT and closes the
 * screen. The surface callbacks own the camera's lifetime: surfaceCreated opens and starts it, and
 * surfaceDestroyed detaches the frame callback, stops and releases it. If the camera cannot be
 * opened, a toast shows and the screen closes without setting a result.
 */
package com.base.appapplication.cream.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.base.appapplication.R;
import com.base.appapplication.sw.SlidingActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * QR scanner: decodes the camera's preview frames; the first code read is returned as SCAN_RESULT.
 */
public class CaptureActivity extends SlidingActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Non-null only between a successful surfaceCreated and the next surfaceDestroyed.
     */
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        cust();
        findViewById(R.id.close).setOnClickListener(v -> finish());
        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Camera.open() returns the first back-facing camera, or null on a device without one.
            // A null fails on the next call and lands in the catch below.
            camera = Camera.open();
            // Rotates only the on-screen preview by 90 degrees for a portrait screen. The frame
            // bytes given to onPreviewFrame keep the sensor's orientation.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            showToastMessage("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The frame callback is detached first so that no frame arrives while the camera is
            // being stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Setting the field to null makes a second surfaceDestroyed call do nothing.
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        // The preview size is read for every frame so the luminance source matches the buffer's
        // width and height.
        Camera.Size size = c.getParameters().getPreviewSize();
        try {
            // PlanarYUVLuminanceSource reads the first width*height bytes of the default NV21
            // buffer as a grey image; a 640x480 preview, for example, gives 307200 bytes. The crop
            // is the whole frame, and false means no mirroring.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        }
    }
}
