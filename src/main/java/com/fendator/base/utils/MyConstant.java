package com.fendator.base.utils;

import android.os.Environment;

/**
 * The app's folders on external storage: its own folder and the places the H5 pages are kept.
 */
public class MyConstant {

    public static String appdirname = "wifi12306";
    public static String dir_appname = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appdirname;
    /** Where the H5 page packages are unpacked. */
    public static String dir_appcache_h5_inspector = dir_appname + "/appcache/h5_inspector/";
    /** Where the H5 data packages are unpacked. */
    public static String dir_data_h5_inspector = dir_appname + "/data/h5_inspector/";
}
