// Stand-in for Aria 3.0.x's entry point: Aria.download(obj) gives the receiver through which obj
// starts, pauses and cancels downloads (load(url)...) and registers its DownloadSchedulerListener,
// which hears of every download's start, progress (about once a second), stop, cancel, failure and
// completion on the main thread.
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.download.DownloadTask;

public class Aria {

    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }

    /** Told of the downloads' events on the main thread; override the ones wanted. */
    public abstract static class DownloadSchedulerListener {
        public void onTaskStart(DownloadTask task) {
        }

        public void onTaskStop(DownloadTask task) {
        }

        public void onTaskCancel(DownloadTask task) {
        }

        public void onTaskFail(DownloadTask task) {
        }

        public void onTaskComplete(DownloadTask task) {
        }

        public void onTaskRunning(DownloadTask task) {
        }
    }
}
