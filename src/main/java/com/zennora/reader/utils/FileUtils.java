package com.zennora.reader.utils;

import android.os.Environment;

import java.io.File;

/**
 * Files the reader keeps on external storage (downloaded epub books).
 */
public class FileUtils {

    /** Whether dir/fileName (dir under external storage, e.g. "/epub/") is there. */
    public static Boolean isExist(String dir, String fileName) {
        return new File(Environment.getExternalStorageDirectory() + dir, fileName).isFile();
    }
}
