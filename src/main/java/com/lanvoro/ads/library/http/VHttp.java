/*
 * Builds and sends a single Volley request per call: put collects form parameters,
 * setOnResultListener sets the callback, and startPost or startGet stores the URL and calls
 * request. request creates a MyStringRequest on the shared queue from VolleyManager, whose
 * getParams returns this object's params map. A response goes to onSuccess, with null turned into
 * an empty string, and an error's message goes to onFailure, so the listener must be set before
 * starting. Logging happens only when the app is debuggable, with response bodies indented by
 * format.
 */
package com.lanvoro.ads.library.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class VHttp {
    private final String TAG = "VHttp";

    private final int CONNECTION_TIME_OUT = 15 * 1000;// 超时时间

    public Context act;

    private HashMap<String,String> params = new HashMap<String, String>();

    /**
     * Static, so every MyStringRequest reads the current value in getHeaders; it must be set
     * before requests are sent.
     */
    public static String accessToken = "";
    public static String versionName = "";
    private String host;

    /**
     * 回调监听
     */
    public onResultListener onResultListener;

    public interface onResultListener{

        void onSuccess(String result);

        void onFailure(String result);
    }

    private Class<?> modelClass;

    public VHttp(Context act){
        this.act = act;
    }

    public void put(String key,String value){
        // Null keys or values are rejected at once; a repeated key replaces the earlier value.
        if(key ==null || value == null){
            throw new NullPointerException("参数key或者value不能为null");
        }
        params.put(key, value);
    }

    public void startPost(String host){
        this.host = host;
        request(Request.Method.POST);
    }
    public void startPost(String host,Class<?> modelClass){
        this.host = host;
        this.modelClass = modelClass;
        request(Request.Method.POST);
    }

    public void startGet(String host){
        this.host = host;
        request(Request.Method.GET);
    }

    public void startGet(String host,Class<?> modelClass){
        this.host = host;
        this.modelClass = modelClass;
        request(Request.Method.GET);
    }

    private void request(int method){
        log(host + "");
        // The application context is used, so the queue is not tied to the activity held in act.
        RequestQueue mQueue = VolleyManager.getInstance(act.getApplicationContext()).getRequestQueue();

        MyStringRequest stringRequest = new MyStringRequest(method, host, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if(s == null)s = "";
                logParamsAndResult(s);
                if(modelClass != null){
                    onResultListener.onSuccess(s);
                } else {
                    onResultListener.onSuccess(s);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                log(volleyError.getMessage());
                onResultListener.onFailure(volleyError.getMessage());
            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley uses this map as the form body for POST; it holds whatever put stored
                // before the request was sent.
                return params;
            }
        };

        // 15000 ms timeout with up to 3 retries; a multiplier of 1.0 doubles the timeout on each
        // retry, giving attempts of 15, 30, 60 and 120 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIME_OUT, 3, 1.0f));

        // Clears the whole shared cache, affecting every request on this queue, before adding this
        // one.
        mQueue.getCache().clear();
        mQueue.add(stringRequest);
    }

    public void setOnResultListener(onResultListener r){
        onResultListener = r;
    }

    /**
     * 判断当前app是否为debug模式
     *
     * @return
     */
    public boolean isApkDebugable() {
        try {
            ApplicationInfo info = act.getApplicationInfo();
            // Tests the FLAG_DEBUGGABLE bit; any exception leaves the result false.
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
        return false;
    }

    // 格式化json数据
    private String format(String jsonStr) {
        int level = 0;
        StringBuffer jsonForMatStr = new StringBuffer();
        for (int i = 0; i < jsonStr.length(); i++) {
            char c = jsonStr.charAt(i);
            // level is above zero only after an opening bracket was written, so the buffer is
            // never empty when its last character is read.
            if (level > 0
                    && '\n' == jsonForMatStr.charAt(jsonForMatStr.length() - 1)) {
                jsonForMatStr.append(getLevelStr(level));
            }
            switch (c) {
                case '{':
                case '[':
                    jsonForMatStr.append(c + "\n");
                    level++;
                    break;
                case ',':
                    jsonForMatStr.append(c + "\n");
                    break;
                case '}':
                case ']':
                    jsonForMatStr.append("\n");
                    level--;
                    jsonForMatStr.append(getLevelStr(level));
                    jsonForMatStr.append(c);
                    break;
                default:
                    jsonForMatStr.append(c);
                    break;
            }
        }
        return jsonForMatStr.toString();
    }

    // 获取行首空白部位
    private String getLevelStr(int level) {
        StringBuffer levelStr = new StringBuffer();
        for (int levelI = 0; levelI < level; levelI++) {
            levelStr.append("   ");
        }
        return levelStr.toString();
    }

    // 打印数据
    private void logParamsAndResult(String result){
        log("请求地址：\n" + host);
        log("返回数据：\n" + format(result));
    }

    // 打印数据
    private void log(String message) {
        // The debuggable flag is checked again on every log call.
        if (isApkDebugable())
            Log.i(TAG, "" + message);
    }

    private boolean hasNetWork() {
        ConnectivityManager connetivity = (ConnectivityManager) act
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connetivity != null) {
            // True as soon as any listed network reports CONNECTED; a null service or list gives
            // false.
            NetworkInfo[] info = connetivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
