/*
 * Retrofit interface whose calls return RxJava Observables: a GET that sends the map's entries as
 * query parameters and parses a TimeTranslateBean, and a multipart POST that uploads a request
 * body as a log file.
 */
package com.fendator.base.log.old;

import com.fendator.base.bean.TimeTranslateBean;
import com.fendator.base.utils.json.ResultObject;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    @GET("https://wifi.example/wifiapps/ticket/api/station/getStationList")
    Observable<TimeTranslateBean> GetTiemTranslatBean(@QueryMap Map<String, String> params);

    @Multipart
    @POST("https://wifi.example/wifiapps/logApi/appActionBatchLog")
    Observable<ResultObject<String, Object>> uploadlogfile(
            @Part("actionLog\"; filename=\"log.txt") RequestBody file
    );


}
