/*
 * Fetches a URL's text with HttpFileUtils.fetchText off the calling thread and posts it to the
 * handler as MSG_RESULT under the bundle key "result".
 */
package com.velsanix.foundation.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Thread for fetching string content from URL.
 */
class StringFetchThread extends Thread {
    private final Handler handler;
    private final String url;

    StringFetchThread(Handler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        // Non-200 responses and errors give an empty string, which is still delivered as
        // MSG_RESULT.
        String result = HttpFileUtils.fetchText(handler, url);
        Message msg = new Message();
        msg.what = AppConstants.MSG_RESULT;
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
