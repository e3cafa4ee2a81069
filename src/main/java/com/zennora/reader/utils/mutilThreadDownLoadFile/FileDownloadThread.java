package com.zennora.reader.utils.mutilThreadDownLoadFile;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the bytes start..end (inclusive) of the url into the same place of the file, so that
 * several threads fill one file together. The setting app.server sends the request to that server.
 */
public class FileDownloadThread extends Thread {

    private final URL url;
    private final File file;
    private final int start;
    private final int end;
    private volatile int downloadSize;
    private volatile boolean finished;

    public FileDownloadThread(URL url, File file, int start, int end) {
        this.url = url;
        this.file = file;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        try {
            URL from = url;
            String server = System.getProperty("app.server", "");
            if (!server.isEmpty()) {
                URL to = new URL(server);
                from = new URL(to.getProtocol(), to.getHost(), to.getPort(), url.getFile());
            }
            HttpURLConnection conn = (HttpURLConnection) from.openConnection();
            conn.setRequestProperty("Range", "bytes=" + start + "-" + end);
            conn.setRequestProperty("X-Original-Host", url.getHost());
            try (InputStream in = conn.getInputStream(); RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.seek(start);
                byte[] buffer = new byte[8192];
                for (int n; downloadSize <= end - start && (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    downloadSize += n;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finished = true;
        }
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public boolean isFinished() {
        return finished;
    }
}
