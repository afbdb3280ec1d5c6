// Stand-in for DUtil (com.othershe.dutil.DownloadManger), written from the app's callers: fetches
// the url with the app's OkHttpClient on a background thread into path/name (making the folder),
// and reports wait, start, progress in percent, finish or error on the main thread.
package com.othershe.dutil;

import android.os.Handler;
import android.os.Looper;

import com.othershe.dutil.callback.DownloadCallback;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadManger {
    private final String url;
    private final String path;
    private final String name;

    DownloadManger(String url, String path, String name) {
        this.url = url;
        this.path = path;
        this.name = name;
    }

    /**
     * This stub reads the file as one stream on one thread and never calls onPause or onCancel,
     * unlike DUtil, which splits a download among child tasks and offers pause, resume and cancel
     * on DownloadManger.
     */
    public DownloadManger start(final DownloadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onWait();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(main, callback);
            }
        }, "DUtil-download").start();
        return this;
    }

    private void download(Handler main, final DownloadCallback callback) {
        try {
            Request request = new Request.Builder().url(url).build();
            try (Response response = OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new Exception("HTTP " + response.code());
                }
                File dir = new File(path);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new Exception("cannot create " + dir);
                }
                final File file = new File(dir, name);
                final long total = response.body().contentLength();
                post(main, callback, true, 0, total);
                long done = 0;
                int lastPercent = 0;
                byte[] buffer = new byte[8192];
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            post(main, callback, false, done, total);
                        }
                    }
                }
                if (total <= 0) {
                    post(main, callback, false, done, done);
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(file);
                    }
                });
            }
        } catch (final Exception e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(String.valueOf(e.getMessage()));
                }
            });
        }
    }

    /** Reports onStart (start true) or onProgress on the main thread, progress in percent. */
    private static void post(Handler main, final DownloadCallback callback, final boolean start,
                             final long done, final long total) {
        final float progress = total > 0 ? Math.round(done * 10000.0 / total) / 100f : 0f;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    callback.onStart(done, total, progress);
                } else {
                    callback.onProgress(done, total, progress);
                }
            }
        });
    }
}
