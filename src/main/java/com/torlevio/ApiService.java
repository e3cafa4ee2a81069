/*
 * A Retrofit service whose methods each return an RxJava Observable of a bean parsed from one
 * endpoint under HOSTDETAILS. Methods with @Query send named parameters, while @QueryMap methods
 * send every map entry as a query parameter. getsave posts its map as a form-encoded body. A call
 * happens only when its Observable is subscribed.
 */
package com.torlevio;

import com.torlevio.bean.BeanCollection;
import com.torlevio.bean.BeanParking;
import com.torlevio.bean.BeanParkingDetail;
import com.torlevio.bean.Beanglory;
import com.torlevio.bean.FindpcBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {

    /**
     * Must stay a compile-time constant because it is joined with each path inside the
     * annotations.
     */
    String HOSTDETAILS = "https://api.parking.example/operatemonit/wifiapps/";

    @GET(HOSTDETAILS + "pfparking/api/open/findpc")
    Observable<FindpcBean> getfindp(
            @Query("isSort") Boolean isSort, @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize, @Query("lal") String lal);

    //        集合
    @GET(HOSTDETAILS + "pfparking/api/open/findplist")
    Observable<BeanParking> getBeanParking(
            @Query("lal") String lal);

    //        详情接口
    @GET(HOSTDETAILS + "pfparking/api/open/findpinfo")
    Observable<BeanParkingDetail> getParkingDetail(
            @QueryMap Map<String, String> stringObjectMap);

    //        收藏
    @GET(HOSTDETAILS + "pfparking/api/collection/save")
    Observable<BeanCollection> getCollection(
            @QueryMap Map<String, String> stringObjectMap);

    //        取消收藏
    @GET(HOSTDETAILS + "pfparking/api/collection/del")
    Observable<BeanCollection> getCancelCollection(
            @QueryMap Map<String, String> stringObjectMap);

    //    表单请求
    @POST(HOSTDETAILS + "pfparking/api/parkinfo/save")
    @FormUrlEncoded
    Observable<FindpcBean> getsave(@FieldMap Map<String, String> stringObjectMap);

    /**
     * Plain GET with no parameters.
     */
    @GET(HOSTDETAILS + "pfparking/api/open/findthr")
    Observable<Beanglory> getfindthr();
}
