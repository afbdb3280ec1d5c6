// Stand-in for DUtil (com.othershe.dutil.callback.SimpleDownloadCallback), written from the app's
// callers: a DownloadCallback whose steps do nothing unless overridden.
package com.othershe.dutil.callback;

import java.io.File;

public abstract class SimpleDownloadCallback implements DownloadCallback {
    @Override
    public void onWait() {
    }

    @Override
    public void onStart(long finishedSize, long totalSize, float progress) {
    }

    @Override
    public void onProgress(long finishedSize, long totalSize, float progress) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFinish(File file) {
    }

    @Override
    public void onError(String error) {
    }
}
