package com.fendator.base.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (the new app version) into the app's download folder, showing the progress in
 * the dialog when there is one, and opens it when done.
 */
public class MyDownload extends AsyncTask<String, Integer, File> {

    private final Context con;
    private final ProgressDialog dialog;

    public MyDownload(Context con, ProgressDialog dialog) {
        this.con = con;
        this.dialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    protected File doInBackground(String... urls) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.connect();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            int length = connection.getContentLength();
            File dir = con.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir == null ? con.getFilesDir() : dir, Uri.parse(urls[0]).getLastPathSegment());
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long total = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                if (isCancelled()) {
                    in.close();
                    out.close();
                    file.delete();
                    return null;
                }
                total += n;
                out.write(buf, 0, n);
                if (length > 0) {
                    publishProgress((int) (total * 100 / length));
                }
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            MyLog.e(this, e.toString());
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (dialog != null) {
            dialog.setIndeterminate(false);
            dialog.setMax(100);
            dialog.setProgress(progress[0]);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (file == null) {
            MyToast.show(con, "下载失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            con.startActivity(intent);
        } catch (Exception e) {
            MyLog.e(this, e.toString());
        }
    }
}
