/*
 * Keeps one map's local data in step with the server. It compares the stored version text against
 * the online version, downloads and unpacks the zip when they differ, and then swaps the result
 * into place. The UI learns the outcome only through handler messages: MSG_MAP_READY when usable
 * data exists, MSG_MAP_UNAVAILABLE when none does, and MSG_DOWNLOAD_STARTED before a download
 * begins.
 */
package com.velsanix.foundation.utils;

import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

/**
 * Thread that downloads and updates map data for a given map name and
 * notifies the UI via Handler messages.
 */
class MapDownloadThread extends Thread {

    private final String mapName;
    private final Handler handler;

    MapDownloadThread(String mapName, Handler handler) {
        this.mapName = mapName;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            // Construct local map data directories and version file paths
            String fileDir = Environment.getExternalStorageDirectory().toString()
                    + AppConstants.PATH_SEPARATOR + "indoor_navi" + AppConstants.PATH_SEPARATOR
                    + "map_data" + AppConstants.PATH_SEPARATOR;
            String zipFileName = mapName + ".zip";

            // readFileToString returns an empty string when the info file is missing, which the
            // code below treats as no local map.
            String localVersion = HttpFileUtils.readFileToString(
                    fileDir + mapName + AppConstants.PATH_SEPARATOR + "info");
            // fetchMapInfo stores the zip download URL in this one-element array as a second
            // result.
            String[] onlineVersionArray = new String[1];
            String onlineVersion = HttpFileUtils.fetchMapInfo(
                    handler, mapName, fileDir + mapName + AppConstants.PATH_SEPARATOR, "info", onlineVersionArray);

            // Create .nomedia directory if not exists
            File nomediaDir = new File(fileDir + ".nomedia" + AppConstants.PATH_SEPARATOR);
            if (!nomediaDir.exists()) {
                nomediaDir.mkdirs();
            }

            // If local version empty, presence of online version triggers update
            if (localVersion.equals("")) {
                // Neither a local nor an online version exists, so there is nothing to show.
                if (onlineVersion.equals("")) {
                    handler.sendEmptyMessage(AppConstants.MSG_MAP_UNAVAILABLE);
                    return;
                }
            } else {
                // Local data exists but the server gave no version, so the cached map is kept.
                if (onlineVersion.equals("")) {
                    handler.sendEmptyMessage(AppConstants.MSG_MAP_READY);
                    return;
                }
                // Versions are compared as exact strings, so any difference, such as "3" locally
                // against "4" online, falls through to the download.
                if (onlineVersion.equals(localVersion)) {
                    // No update needed
                    handler.sendEmptyMessage(AppConstants.MSG_MAP_READY);
                    return;
                }
            }

            // Reached only when local data is missing or differs from an online version that
            // exists.
            handler.sendEmptyMessage(AppConstants.MSG_DOWNLOAD_STARTED);
            String downloadUrl = onlineVersionArray[0];
            boolean downloadSuccess = HttpFileUtils.fetchAndSaveFile(
                    handler, downloadUrl, fileDir, zipFileName);

            // After a failed download, existing local data still counts as ready.
            if (!downloadSuccess) {
                // Handle failure message based on version availability
                if (!localVersion.equals("")) {
                    handler.sendEmptyMessage(AppConstants.MSG_MAP_READY);
                } else {
                    handler.sendEmptyMessage(AppConstants.MSG_MAP_UNAVAILABLE);
                }
                return;
            }

            // Unzip to temporary directory
            ZipUtils.unzip(fileDir + zipFileName, fileDir + mapName + "_temp" + AppConstants.PATH_SEPARATOR);

            // Replace existing map data directory with the new one
            File existingMapDir = new File(fileDir + mapName + AppConstants.PATH_SEPARATOR);
            // Deleting the old directory first frees its name for the rename below.
            if (existingMapDir.exists()) {
                HttpFileUtils.deleteRecursive(existingMapDir);
            }
            File tempDir = new File(fileDir + mapName + "_temp" + AppConstants.PATH_SEPARATOR);
            if (tempDir.exists()) {
                tempDir.renameTo(existingMapDir);
            }

            // Write new version info file
            HttpFileUtils.writeTextFile(fileDir + mapName + AppConstants.PATH_SEPARATOR, "info", onlineVersion);

            // Delete the downloaded zip file
            File zipFile = new File(fileDir + zipFileName);
            if (zipFile.exists()) {
                zipFile.delete();
            }

            handler.sendEmptyMessage(AppConstants.MSG_MAP_READY);

        } catch (ZipException e) {
            e.printStackTrace();
            // A ZipException or other IOException, from unzipping or from writing the info file,
            // always ends in MSG_MAP_UNAVAILABLE.
            handler.sendEmptyMessage(AppConstants.MSG_MAP_UNAVAILABLE);
        } catch (IOException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(AppConstants.MSG_MAP_UNAVAILABLE);
        }
    }
}
