/*
 * Answers WebView download requests by asking the user first: onDownloadStart passes only the URL
 * to a yes/no dialog, and the yes button hands it to the system DownloadManager. The request saves
 * to public external storage and shows a notification, so the download goes on outside this
 * object, which keeps only the context.
 */
package com.fendator.base.view.webview;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.webkit.URLUtil;

import com.tencent.smtt.sdk.DownloadListener;

/**
 * WebView 下载回调
 */

public class MyDownloadListener implements DownloadListener {
    Context con;
    public MyDownloadListener(Context con) {
        this.con = con;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long
            contentLength) {
        // User agent, content disposition, MIME type and length go unused, and the file name is
        // later guessed from the URL alone.
        dialog(url);
    }

    private void dialog(final String url) {
        new AlertDialog.Builder(con).setTitle("下载提醒").setMessage("是否下载当前文件?").setPositiveButton("是", new
                DialogInterface.OnClickListener
                () {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                download(url);
            }

        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            // Both 否 and a back-key cancel just close the dialog without downloading.
            @Override
            public void onClick(final DialogInterface dialog, final int which) {

            }

        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {

            }

        }).show();
        Log.i("MyDownloadListener", "下载提示框");
    }

    private void download(String url) {
        // The name is taken from the URL path without the query. "…/files/a.apk?v=2" gives
        // "a.apk", and a default name is used when the path gives none.
        String filename = URLUtil.guessFileName(url, null, null);
        DownloadManager downloadManager = (DownloadManager) con.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Saves to the AdsLibrary directory at the root of shared external storage, under
        // download; for a.apk the target is AdsLibrary/download/a.apk.
        request.setDestinationInExternalPublicDir("AdsLibrary", "/download/" + filename);
        request.setTitle(filename);
        // The notification stays visible while downloading and after the download completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The download ID that enqueue returns is not kept, so this class cannot query or cancel
        // the download later.
        downloadManager.enqueue(request);
        Log.i("MyDownloadListener", "开始下载：" + url);
    }
}
