package com.velsanix.foundation.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Utility class for performing HTTP content fetch operations and storing data
 * to files with directory creation.
 */
@TargetApi(9)
public class HttpFileUtils {
    
    /**
     * Downloads content from a URL and stores it in a file.
     * @param handler Handler to send messages
     * @param urlStr  URL string
     * @param fileDir Directory path to store the file
     * @param fileName Name of the file to be stored
     * @return True on success, false on failure
     * @throws IOException if the connection cannot be opened
     */
    protected static Boolean downloadFile(Handler handler, String urlStr, String fileDir, String fileName) throws IOException {
        boolean success = false;
        HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
        try {
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Encoding", "identity");

            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream input = connection.getInputStream();
                try {
                    byte[] buffer = new byte[1024];
                    int len;
                    FileOutputStream out = new FileOutputStream(fileDir + fileName);
                    try {
                        while ((len = input.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    input.close();
                }
                connection.disconnect();
                success = true;
            } else {
                connection.disconnect();
                success = false;
            }
        } catch (Throwable t) {
            connection.disconnect();
            handler.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
        }
        return success;
    }

    /**
     * Returns the directory path used to store map data
     */
    public static String getMapDataDir() {
        return Environment.getExternalStorageDirectory().toString() + AppConstants.PATH_SEPARATOR + "indoor_navi" + AppConstants.PATH_SEPARATOR + "map_data" + AppConstants.PATH_SEPARATOR;
    }

    /**
     * Fetches map info content for a given bdid, generating signed URL.
     * The download URL for the map data is stored in outUrl[0].
     */
    public static String fetchMapInfo(Handler handler, String bdid, String mapDir, String fileName, String[] outUrl) {
        String result = "";
        try {
            String signedUrl = UrlSigner.sign(ConfigManager.getInstance().getMapInfoUrl() + "bdid=" + bdid, "get", "");
            result = fetchText(handler, signedUrl);
            outUrl[0] = ConfigManager.getInstance().getMapDownloadUrl() + "bdid=" + bdid;
        } catch (Throwable t) {
            result = "";
        }
        return result;
    }

    /**
     * Reads file content as string from given file path.
     * @param filePath full path to file
     * @return content string or empty if file does not exist
     * @throws IOException on read errors
     */
    public static String readFileToString(String filePath) throws IOException {
        File file = new File(filePath);
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[512];
            int bytesRead;
            try {
                while ((bytesRead = fis.read(buffer)) > 0) {
                    baos.write(buffer, 0, bytesRead);
                }
            } finally {
                fis.close();
            }
            String content = new String(baos.toByteArray(), "UTF-8");
            baos.close();
            return content;
        }
        return "";
    }
    
    

    /**
     * Utility method to read the HTTP response into String.
     */
    static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream input = connection.getInputStream();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[512];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) > 0) {
            baos.write(buffer, 0, bytesRead);
        }
        String content = new String(baos.toByteArray(), "UTF-8");
        baos.close();
        input.close();
        return content;
    }

    /**
     * Starts a thread that checks and updates the map data for the given building.
     */
    public static void startTextFetch(Handler handler, String mapName) {
        new MapDownloadThread(mapName, handler).start();
    }

    /**
     * Starts a thread that sends a request with the given parameters and posts the result.
     */
    public static void startPostAsync(Handler handler, String url, Map<String, String> params, String fileName) {
        new PostRequestThread(handler, url, params, fileName).start();
    }

    /**
     * Recursively deletes a directory and its contents.
     */
    public static void deleteRecursive(File fileOrDir) {
        File[] children = fileOrDir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            if (children[i].isFile()) {
                children[i].delete();
            } else if (children[i].isDirectory()) {
                deleteRecursive(children[i]);
            }
        }
        fileOrDir.getAbsoluteFile().delete();
    }

    /**
     * Starts thread to fetch content from a provided URL.
     */
    public static void startTextFetchByUrl(String url, Handler handler) {
        new StringFetchThread(handler, url).start();
    }

    /**
     * Ensures a file and directories exist under parent path.
     */
    static boolean createFileIfAbsent(String baseDir, String fileName) {
        boolean success = false;
        try {
            File dir = new File(baseDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(baseDir + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Writes a string to a file overwriting existing content.
     * @return always false
     */
    public static boolean writeTextFile(String dirPath, String fileName, String content) throws IOException {
        createFileIfAbsent(dirPath, fileName);
        FileOutputStream fos = new FileOutputStream(dirPath + fileName);
        fos.write(content.getBytes());
        fos.close();
        return false;
    }

    /**
     * Signs the URL, downloads its content and saves it to the specified directory.
     */
    public static Boolean fetchAndSaveFile(Handler handler, String url, String dirPath, String fileName) {
        boolean result = false;
        try {
            createFileIfAbsent(dirPath, fileName);
            String signedUrl = UrlSigner.sign(url, "get", "");
            result = downloadFile(handler, signedUrl, dirPath, fileName);
        } catch (Throwable t) {
            // ignore
        }
        return result;
    }

    /**
     * Performs an HTTP GET and returns the raw response body as string.
     */
    protected static String fetchContent(Handler handler, String urlStr) {
        HttpURLConnection connection = null;
        String content = "";
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(10000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Encoding", "identity");

            connection.connect();

            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                int contentLength = connection.getContentLength();
                byte[] rawData = new byte[Math.max(contentLength, 0)];
                InputStream inputStream = connection.getInputStream();
                byte[] buffer = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    baos.write(buffer, 0, bytesRead);
                }
                content = new String(baos.toByteArray());
                baos.close();
                inputStream.close();
                connection.disconnect();
            } else {
                connection.disconnect();
            }
        } catch (Throwable t) {
            if (connection != null) {
                connection.disconnect();
            }
            handler.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
        }
        return content;
    }

    /**
     * Formats the current date/time with the given pattern.
     */
    public static String formatCurrentDate(String pattern) {
        Date now = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(now);
    }

    /**
     * Builds the request body from the parameters and starts a request thread.
     */
    public static void postAndSave(Handler handler, String url, Map<String, String> params, String fileName) {
        String requestUrl = RequestHelper.buildQuery(params, fileName).toString();
        startFileDownload(handler, url, requestUrl, fileName);
    }

    /**
     * Starts thread to fetch text content from URL.
     */
    public static void startContentFetch(String url, Handler handler) {
        new ContentFetchThread(handler, url).start();
    }

    /**
     * Appends text to a file if log enabled.
     */
    public static boolean appendTextFile(String dirPath, String fileName, String content) {
        try {
            if (AppConstants.LOG_ENABLED) {
                createFileIfAbsent(dirPath, fileName);
                FileOutputStream fos = new FileOutputStream(dirPath + fileName, true);
                fos.write(content.getBytes());
                fos.close();
            }
        } catch (IOException e) {
            // ignore
        }
        return false;
    }

    /**
     * Starts device registration thread.
     */
    public static void startDeviceRegistration(Handler handler, String mapName) {
        long timestamp = System.currentTimeMillis();
        String deviceInfo = Build.FINGERPRINT + "/" + Build.SERIAL;
        String hashedDeviceInfo = HashUtils.hash(deviceInfo);
        String token = ConfigManager.getInstance().getToken();
        String serialToken = (token != null && !"".equals(token))
                ? hashedDeviceInfo + "|" + token
                : hashedDeviceInfo;
        String payload = "os=" + "Android" + "&" + "serial=" + serialToken + "&" + "device=" + deviceInfo +
                "&" + "bdid=" + mapName + "&" + "type=" + 0 + "&" + "t=" + timestamp;
        new DeviceRegisterThread(handler, payload).start();
    }

    /**
     * Starts a thread that sends a request and posts the result.
     */
    public static void startFileDownload(Handler handler, String url, String filePath, String fileName) {
        new FileDownloadThread(handler, url, filePath, fileName).start();
    }

    /**
     * Requests the registration endpoint with the given query and returns the trimmed response.
     */
    public static String fetchTrimmedText(Handler handler, String path) {
        HttpURLConnection connection = null;
        String content = "";
        String urlStr = ConfigManager.getInstance().getRegisterUrl() + path;
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(1000);
            connection.setConnectTimeout(1000);
            connection.setRequestMethod("GET");
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Accept-Encoding", "identity");

            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                content = readResponse(connection);
                content = content.trim();
                connection.disconnect();
            } else {
                connection.disconnect();
                content = "";
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (connection != null) {
                connection.disconnect();
            }
            handler.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
        }
        return content;
    }

    public byte[] truncate(byte[] b, int len) {
        return copyRange(b, 0, len);
    }

    public byte[] copyRange(byte[] original, int start, int end) {
        byte[] ans = new byte[end - start];
        System.arraycopy(original, start, ans, 0, Math.min(end, original.length) - start);
        return ans;
    }

    /**
     * Fetches text from a given URL.
     */
    public static String fetchText(Handler handler, String urlStr) {
        HttpURLConnection connection = null;
        String content = "";
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection.setRequestProperty("Accept-Language", "zh-CN");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    content = readResponse(connection);
                    connection.disconnect();
                } else {
                    content = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                connection.disconnect();
                handler.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            handler.sendEmptyMessage(AppConstants.MSG_NETWORK_ERROR);
        }
        return content;
    }
}
