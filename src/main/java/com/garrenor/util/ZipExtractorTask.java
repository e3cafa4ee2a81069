package com.garrenor.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garrenor.bean.ExplorationAppsBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded H5 bundle zip into outDir on a background thread (entries keep their paths
 * inside the zip) and reports to the handler, with obj = the bean and arg2 = the batch flag:
 * what 200 = unpacked (the bean's isDownOrUnzip is then true), what 401 = the zip could not be
 * read. With replaceAll false, files already present are kept.
 */
public class ZipExtractorTask extends AsyncTask<Void, Integer, Boolean> {

    private final ExplorationAppsBean mbean;
    private final String zipPath;
    private final String outDir;
    private final Context context;
    private final boolean replaceAll;
    private final Handler handler;
    private final int isBatchDown;

    public ZipExtractorTask(ExplorationAppsBean mbean, String zipPath, String outDir, Context context,
                            boolean replaceAll, Handler handler, int isBatchDown) {
        this.mbean = mbean;
        this.zipPath = zipPath;
        this.outDir = outDir;
        this.context = context;
        this.replaceAll = replaceAll;
        this.handler = handler;
        this.isBatchDown = isBatchDown;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        File dir = new File(outDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        ZipInputStream zip = null;
        try {
            zip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            String canonicalDir = dir.getCanonicalPath();
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                String canonicalFile = file.getCanonicalPath();
                if (!canonicalFile.equals(canonicalDir)
                        && !canonicalFile.startsWith(canonicalDir + File.separator)) {
                    throw new IOException("entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                if (file.exists() && !replaceAll) {
                    continue;
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new FileOutputStream(file);
                try {
                    int read;
                    while ((read = zip.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                } finally {
                    os.close();
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("ZipExtractorTask", "unzip " + zipPath + ": " + e);
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignored) {
                }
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
            msg.what = ok ? 200 : 401;
            msg.arg2 = isBatchDown;
            handler.sendMessage(msg);
        }
    }
}
