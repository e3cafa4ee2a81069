package com.fendator.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File helpers: emptying a folder, copying an asset into the app's files folder.
 */
public class MyFile {

    /** Deletes what the folder holds, and the folder (or file) itself when deleteThisPath is true. */
    public static void deleteFolderFile(String path, boolean deleteThisPath) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFolderFile(child.getAbsolutePath(), true);
                }
            }
        }
        if (deleteThisPath && file.exists()) {
            file.delete();
        }
    }

    /** Copies the asset of that name to the app's files folder under the same name. */
    public static void copyAssetFileToFiles(Context con, String fileName) throws IOException {
        InputStream in = con.getAssets().open(fileName);
        FileOutputStream out;
        try {
            out = new FileOutputStream(new File(con.getFilesDir(), fileName));
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
