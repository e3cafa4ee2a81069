// Part of the Aria 3.0.x stand-in: a download of one URL to a file over OkHttp 3, on a background
// thread, its events posted to the listeners on the main thread. The setting app.server (a system
// property such as http://127.0.0.1:8089) sends the request there instead, with the host the URL
// named in the header X-Original-Host; unset, the URL's host stays. A paused download resumes with
// a Range request. getConvertFileSize() is "" while the size is unknown.
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.Aria;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {

    private static final Map<String, DownloadTask> TASKS = new HashMap<>();
    private static final ExecutorService THREADS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int START = 0, RUNNING = 1, STOP = 2, CANCEL = 3, FAIL = 4, COMPLETE = 5;
    private static final int GO = 0, PAUSE = 1, ABORT = 2;
    private static OkHttpClient client;

    private final String url;
    private String path;
    private volatile long fileSize = -1, current, speed;
    private volatile boolean running;
    private volatile int request = GO;

    private DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    static synchronized DownloadTask of(String url, String path) {
        DownloadTask task = TASKS.get(url);
        if (task == null || (path != null && !path.equals(task.path) && !task.running)) {
            task = new DownloadTask(url, path);
            TASKS.put(url, task);
        }
        return task;
    }

    static synchronized DownloadTask find(String url) {
        return TASKS.get(url);
    }

    public String getConvertFileSize() {
        return fileSize < 0 ? "" : format(fileSize);
    }

    public String getConvertSpeed() {
        return format(speed) + "/s";
    }

    public int getPercent() {
        return fileSize > 0 ? (int) (current * 100 / fileSize) : 0;
    }

    private static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + "b";
        }
        String[] units = {"kb", "mb", "gb", "tb"};
        double v = bytes;
        int i = -1;
        while (v >= 1024 && i < units.length - 1) {
            v /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", v, units[i]);
    }

    synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        request = GO;
        THREADS.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
    }

    synchronized void pause() {
        if (running) {
            request = PAUSE;
        }
    }

    synchronized void cancel() {
        if (running) {
            request = ABORT;
            return;
        }
        removeFile();
        post(CANCEL);
    }

    private void removeFile() {
        synchronized (DownloadTask.class) {
            TASKS.remove(url);
        }
        if (path != null) {
            new File(path).delete();
        }
        current = 0;
    }

    private void download() {
        File file = new File(path);
        long have = current > 0 && file.length() == current ? current : 0;
        Request.Builder rb = new Request.Builder().url(url);
        if (have > 0) {
            rb.header("Range", "bytes=" + have + "-");
        }
        int end;
        try (Response response = client().newCall(rb.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            boolean append = have > 0 && response.code() == 206;
            current = append ? have : 0;
            long length = response.body().contentLength();
            fileSize = length < 0 ? -1 : current + length;
            post(START);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long lastTime = System.currentTimeMillis(), lastBytes = current;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buf = new byte[8192];
                int n;
                while (request == GO && (n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= 1000) {
                        speed = (current - lastBytes) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastBytes = current;
                        post(RUNNING);
                    }
                }
            }
            if (request == GO) {
                fileSize = current;
                synchronized (DownloadTask.class) {
                    TASKS.remove(url);
                }
            }
            end = request == PAUSE ? STOP : request == ABORT ? CANCEL : COMPLETE;
        } catch (IOException | IllegalArgumentException e) {
            end = FAIL;
        }
        speed = 0;
        synchronized (this) {
            running = false;
            if (end == CANCEL) {
                removeFile();
            }
        }
        post(end);
    }

    private void post(final int event) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                for (Aria.DownloadSchedulerListener l : DownloadReceiver.listeners()) {
                    switch (event) {
                        case START:
                            l.onTaskStart(DownloadTask.this);
                            break;
                        case RUNNING:
                            l.onTaskRunning(DownloadTask.this);
                            break;
                        case STOP:
                            l.onTaskStop(DownloadTask.this);
                            break;
                        case CANCEL:
                            l.onTaskCancel(DownloadTask.this);
                            break;
                        case FAIL:
                            l.onTaskFail(DownloadTask.this);
                            break;
                        default:
                            l.onTaskComplete(DownloadTask.this);
                            break;
                    }
                }
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    HttpUrl to = HttpUrl.parse(System.getProperty("app.server", ""));
                    if (to == null) {
                        return chain.proceed(request);
                    }
                    HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
                    return chain.proceed(request.newBuilder().url(url)
                            .header("X-Original-Host", request.url().host()).build());
                }
            }).build();
        }
        return client;
    }
}
