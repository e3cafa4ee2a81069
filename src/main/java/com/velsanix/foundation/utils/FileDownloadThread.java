/*
 * Runs RequestHelper.postJson off the calling thread and hands its string result to the handler as
 * a MSG_RESULT message, stored in the message data under the key "result".
 */
package com.velsanix.foundation.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Thread that sends a request via RequestHelper and posts the result to the handler.
 */
class FileDownloadThread extends Thread {
    private final Handler handler;
    private final String url;
    /**
     * When started through HttpFileUtils.postAndSave, this holds the query string built by
     * RequestHelper.buildQuery from the request parameters.
     */
    private final String dirPath;
    private final String fileName;

    FileDownloadThread(Handler handler, String url, String dirPath, String fileName) {
        this.handler = handler;
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        String result = RequestHelper.postJson(handler, url, dirPath, fileName);
        Message msg = new Message();
        msg.what = AppConstants.MSG_RESULT;
        Bundle bundle = new Bundle();
        bundle.putString("result", result);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
