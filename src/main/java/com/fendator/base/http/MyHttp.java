package com.fendator.base.http;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.webview.CustomProgressDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The modules' HTTP client: Retrofit services over one OkHttp client that adds the common headers
 * (addHeader), answers on the main thread (progress, exe) with an optional progress dialog on the
 * screen in front, and wraps answers in ResultObject callbacks.
 */
public class MyHttp {

    private static final MyHttp INSTANCE = new MyHttp();
    private static Context context;
    private static Activity current;
    private static String baseUrl = "https://wifi.12306.cn/wifiapps/";
    private static final Map<String, String> headers = new LinkedHashMap<>();
    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Retrofit retrofit;

    private CustomProgressDialog dialog;

    public static MyHttp get() {
        return INSTANCE;
    }

    /** Keeps the application context and follows which screen is in front, for the progress dialog. */
    public static void init(Context con) {
        if (context == con.getApplicationContext()) {
            return;
        }
        context = con.getApplicationContext();
        current = null;
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity a, Bundle b) { current = a; }
                public void onActivityStarted(Activity a) { }
                public void onActivityResumed(Activity a) { current = a; }
                public void onActivityPaused(Activity a) { }
                public void onActivityStopped(Activity a) { }
                public void onActivitySaveInstanceState(Activity a, Bundle b) { }
                public void onActivityDestroyed(Activity a) { if (current == a) current = null; }
            });
        }
    }

    public static Context getContext() {
        return context;
    }

    public static synchronized void setBaseUrl(String url) {
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = null;
            services.clear();
        }
    }

    /** A header sent with every request from now on. */
    public static synchronized void addHeader(String name, String value) {
        headers.put(name, value == null ? "" : value);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T with(Class<T> service) {
        Object s = services.get(service);
        if (s == null) {
            if (retrofit == null) {
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(client())
                        .addConverterFactory(GsonConverterFactory.create(MyGson.get()))
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build();
            }
            s = retrofit.create(service);
            services.put(service, s);
        }
        return (T) s;
    }

    private static OkHttpClient client() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request.Builder request = chain.request().newBuilder();
                        synchronized (MyHttp.class) {
                            for (Map.Entry<String, String> h : headers.entrySet()) {
                                request.header(h.getKey(), h.getValue());
                            }
                        }
                        return chain.proceed(server(request.build()));
                    }
                })
                .build();
    }

    /**
     * The setting app.server (a system property, e.g. http://127.0.0.1:8089) sends every request to
     * that server instead of the host the code names; unset, the code's own hosts stay.
     */
    public static Request server(Request request) {
        HttpUrl to = HttpUrl.parse(System.getProperty("app.server", ""));
        if (to == null) {
            return request;
        }
        HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        return request.newBuilder().url(url).header("X-Original-Host", request.url().host()).build();
    }

    /**
     * Requests run on an I/O thread and answer on the main thread, with a progress dialog if asked.
     * The transformer is raw: callers hand its observable on to callbacks of their answer type.
     */
    public static <T> Observable.Transformer progress(boolean show) {
        return progress(show, "数据加载中...");
    }

    public static <T> Observable.Transformer progress(final boolean show, final String msg) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                if (show) {
                                    get().showDialog(true, msg);
                                }
                            }
                        });
            }
        };
    }

    public void showDialog(boolean show, String msg) {
        Activity a = current;
        if (!show || a == null || a.isFinishing()) {
            return;
        }
        closeDialog();
        dialog = CustomProgressDialog.createDialog(a);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    MyLog.e(this, e.toString());
                }
            }
            dialog = null;
        }
    }

    /** The answer of a ResultObject call; success is code SUCCESS. */
    public static abstract class OnResult<T> {
        public abstract void onSuccess(boolean success, ResultObject<T, Object> result);

        public void onError(Throwable e) {
            if (context != null) {
                MyToast.show(context, ResultObject.getDefaultResponse(e).getMsg());
            }
        }
    }

    public static <T> void exe(Observable<ResultObject<T, Object>> observable, OnResult<T> result) {
        exe(observable, result, null);
    }

    /** Runs the call; with a message, a progress dialog shows until the answer. */
    public static <T> void exe(Observable<ResultObject<T, Object>> observable, final OnResult<T> result, String msg) {
        observable.compose(MyHttp.<ResultObject<T, Object>>progress(msg != null, msg))
                .subscribe(new Subscriber<ResultObject<T, Object>>() {
                    @Override
                    public void onCompleted() {
                        get().closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        get().closeDialog();
                        result.onError(e);
                    }

                    @Override
                    public void onNext(ResultObject<T, Object> r) {
                        result.onSuccess(r != null && r.getCode() == ResultCode.SUCCESS, r);
                    }
                });
    }

    /** A subscriber that closes the progress dialog when the call ends and hands on its answer. */
    public abstract class Callback<T> extends Subscriber<T> {
        public abstract void onSuccess(T t);

        @Override
        public void onCompleted() {
            closeDialog();
            onFinish();
        }

        @Override
        public void onError(Throwable e) {
            closeDialog();
            MyLog.e(this, String.valueOf(e));
            if (context != null) {
                MyToast.show(context, ResultObject.getDefaultResponse(e).getMsg());
            }
            onFinish();
        }

        /** Called once the call has ended, with an answer or an error. */
        public void onFinish() {
        }

        @Override
        public void onNext(T t) {
            onSuccess(t);
        }
    }
}
