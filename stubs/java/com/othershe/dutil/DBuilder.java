// Stand-in for DUtil (com.othershe.dutil.DBuilder), written from the app's callers: collects the
// folder, file name and url of a download.
package com.othershe.dutil;

public class DBuilder {
    private String path;
    private String name;
    private String url;

    public DBuilder path(String path) {
        this.path = path;
        return this;
    }

    public DBuilder name(String name) {
        this.name = name;
        return this;
    }

    public DBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Accepted for the caller; the file is fetched as one stream. */
    public DBuilder childTaskCount(int childTaskCount) {
        return this;
    }

    public DownloadManger build() {
        return new DownloadManger(url, path, name);
    }
}
