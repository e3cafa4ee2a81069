package com.velsanix.foundation.utils;

/**
 * Message codes and settings shared by the map SDK. The map-data codes of the download thread and the
 * ones the SDK reports to its listener are one set: a ready map is MAP_DATA_READY for both. Replies of
 * the fetch threads all arrive as MSG_RESULT.
 */
public class AppConstants {
    public static final String PATH_SEPARATOR = "/";
    public static final boolean DEBUG = false;
    public static final boolean LOG_ENABLED = false;

    public static final int MAP_DATA_ERROR = -1;
    public static final int MAP_DATA_READY = 0;
    public static final int MAP_DATA_UPDATED = 1;
    public static final int MAP_DATA_UPDATING = 2;
    public static final int MAP_DATA_DOWNLOADED = 3;

    public static final int MSG_MAP_UNAVAILABLE = MAP_DATA_ERROR;
    public static final int MSG_MAP_READY = MAP_DATA_READY;
    public static final int MSG_DOWNLOAD_STARTED = MAP_DATA_UPDATING;

    public static final int MSG_NETWORK_ERROR = 0x100;
    public static final int MSG_RESULT = 0x101;
    public static final int MSG_REQUEST_SUCCESS = MSG_RESULT;
    public static final int MSG_TEXT_FETCH = MSG_RESULT;

    public static int logLevel = 0;
    public static String deviceKey = "";
}
