package com.garrenor.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garrenor.bean.ExplorationAppsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one H5 bundle zip (ExplorationAppsBean.htmlFile) into outDir/fileName on a background
 * thread and reports to the handler, with obj = the bean and arg2 = the batch flag:
 * what 100, arg1 100 = downloaded (the bean's isDownOrUnzip is then true); what 400 = the download
 * failed. (DownZipUtils itself sends what 100 with arg1 101 for a zip already on disk, 500 for an
 * unsupported ctype and 501 without Wi-Fi; ZipExtractorTask sends 200 and 401.)
 * Like the app's other HTTP clients, it goes to the server of the setting app.server when set.
 */
public class DownLoaderTask extends AsyncTask<Void, Integer, Boolean> {

    private final String url;
    private final String outDir;
    private final String fileName;
    private final Context context;
    private final Handler handler;
    private final ExplorationAppsBean mbean;
    private final int isBatchDown;

    public DownLoaderTask(String url, String outDir, String fileName, Context context, Handler handler,
                          ExplorationAppsBean mbean, int isBatchDown) {
        this.url = url;
        this.outDir = outDir;
        this.fileName = fileName;
        this.context = context;
        this.handler = handler;
        this.mbean = mbean;
        this.isBatchDown = isBatchDown;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File dir = new File(outDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File out = new File(dir, fileName);
        File part = new File(dir, fileName + ".part");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) server(new URL(url)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (!url.equals(conn.getURL().toString())) {
                conn.setRequestProperty("X-Original-Host", new URL(url).getHost());
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream os = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                long done = 0;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                os.close();
                in.close();
            }
            // The zip appears under its name only once complete, so a broken download never
            // passes for a bundle.
            out.delete();
            return part.renameTo(out);
        } catch (Exception e) {
            Log.e("DownLoaderTask", "download " + url + ": " + e);
            part.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (ok) {
            mbean.isDownOrUnzip = true;
        }
        if (handler != null) {
            Message msg = new Message();
            msg.obj = mbean;
            msg.what = ok ? 100 : 400;
            msg.arg1 = 100;
            msg.arg2 = isBatchDown;
            handler.sendMessage(msg);
        }
    }

    /** The url itself, or the same path on the server the setting app.server names. */
    static URL server(URL url) throws java.net.MalformedURLException {
        String to = System.getProperty("app.server", "");
        if (to.isEmpty()) {
            return url;
        }
        URL base = new URL(to);
        return new URL(base.getProtocol(), base.getHost(), base.getPort(), url.getFile());
    }
}
