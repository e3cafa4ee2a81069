// Part of the Aria 3.0.x stand-in: what Aria.download(obj) returns. load(url) names a download;
// addSchedulerListener sets obj's listener (one per obj; a later one replaces it).
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.Aria;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DownloadReceiver {

    private static final Map<Object, Aria.DownloadSchedulerListener> LISTENERS = new WeakHashMap<>();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }

    public void addSchedulerListener(Aria.DownloadSchedulerListener listener) {
        synchronized (LISTENERS) {
            LISTENERS.put(obj, listener);
        }
    }

    static List<Aria.DownloadSchedulerListener> listeners() {
        synchronized (LISTENERS) {
            return new ArrayList<>(LISTENERS.values());
        }
    }
}
