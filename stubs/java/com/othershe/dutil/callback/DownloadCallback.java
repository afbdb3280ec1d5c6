// Stand-in for DUtil (com.othershe.dutil.callback.DownloadCallback), written from the app's callers:
// the steps of one download, each called on the main thread; progress is in percent.
package com.othershe.dutil.callback;

import java.io.File;

public interface DownloadCallback {
    void onWait();

    void onStart(long finishedSize, long totalSize, float progress);

    void onProgress(long finishedSize, long totalSize, float progress);

    void onPause();

    void onCancel();

    void onFinish(File file);

    void onError(String error);
}
