// Part of the Aria 3.0.x stand-in: one download, named by its URL. start() downloads it to the
// path set with setDownloadPath (resuming where a pause left it); pause() and cancel() act on the
// download of that URL that is running or paused (cancel also deletes the file).
package com.arialyy.aria.core.download;

public class DownloadTarget {

    private final String url;
    private String path;

    DownloadTarget(String url) {
        this.url = url;
    }

    public DownloadTarget setDownloadPath(String path) {
        this.path = path;
        return this;
    }

    public void start() {
        DownloadTask.of(url, path).start();
    }

    public void pause() {
        DownloadTask task = DownloadTask.find(url);
        if (task != null) {
            task.pause();
        }
    }

    public void cancel() {
        DownloadTask task = DownloadTask.find(url);
        if (task != null) {
            task.cancel();
        }
    }
}
