/*
 * Fetches a URL's raw body on a background thread via HttpFileUtils.fetchContent and posts it to
 * the handler as a MSG_RESULT message with the text under the bundle key "result".
 */
package com.velsanix.foundation.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Thread for fetching raw content from URL.
 */
class ContentFetchThread extends Thread {
    private final Handler handler;
    private final String url;

    ContentFetchThread(Handler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void run() {
        // A failed request still yields a MSG_RESULT carrying an empty string.
        String content = HttpFileUtils.fetchContent(handler, url);
        Message msg = new Message();
        msg.what = AppConstants.MSG_RESULT;
        Bundle bundle = new Bundle();
        bundle.putString("result", content);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
