/*
 * Runs RequestHelper.get on a background thread with the stored url, parameter map and file name,
 * then posts the returned text to the handler as MSG_RESULT under the bundle key "result".
 */
package com.velsanix.foundation.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * Thread that sends a request with parameters and posts the result to the handler.
 */
class PostRequestThread extends Thread {
    private final Handler handler;
    private final String url;
    /**
     * Holds the Map<String, String> passed by startPostAsync, kept here as a raw type.
     */
    private final Map params;
    private final String fileName;

    PostRequestThread(Handler handler, String url, Map params, String fileName) {
        this.handler = handler;
        this.url = url;
        this.params = params;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        String result = RequestHelper.get(handler, url, params, fileName);
        Message msg = new Message();
        msg.what = AppConstants.MSG_RESULT;
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
