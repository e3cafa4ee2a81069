// Stand-in for okhttputils' StringCallback: receives a request's body as a string, or its failure;
// called on the main thread, with the request's id (0).
package com.zhy.http.okhttp.callback;

import okhttp3.Call;

public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
