/*
 * Polls the registration endpoint with the given query until it returns non-empty text or ten
 * attempts pass, keeping the text in the shared AppConstants.deviceKey.
 */
package com.velsanix.foundation.utils;

import android.os.Handler;

/**
 * Thread that registers the device and stores the returned key,
 * retrying up to ten times.
 */
class DeviceRegisterThread extends Thread {
    private final Handler handler;
    private final String url;

    DeviceRegisterThread(Handler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        int retryCount = 0;
        // A deviceKey that is already non-empty skips every request.
        while (AppConstants.deviceKey.length() <= 0 && retryCount < 10) {
            retryCount++;
            AppConstants.deviceKey = HttpFileUtils.fetchTrimmedText(handler, url);
        }
        AppConstants.deviceKey = AppConstants.deviceKey.trim();
        if (AppConstants.deviceKey.length() <= 0) {
            // Sent only when all ten attempts came back empty.
            handler.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
        }
    }
}
