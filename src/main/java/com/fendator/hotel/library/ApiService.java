/*
 * Declares the Retrofit endpoints the hotel module calls: city lists, pictures, filters and
 * keyword suggestions; hotel search, rooms and details; and order actions from listing through
 * cancel, check, save, pay, invoice and evaluate. Every method returns an RxJava 1 Observable, so
 * no request goes out until a caller subscribes, and each emitted value has the bean or response
 * type named in the signature. GET calls carry their data as query parameters. Check, save, pay,
 * invoice and evaluate post form-encoded bodies built from a caller-supplied map, while cancel
 * posts with its values in the query string. The order endpoints write the full address in the
 * annotation, and Retrofit uses such an address as given.
 */
package com.fendator.hotel.library;

import com.fendator.hotel.library.bean.BeanCancelOrder;
import com.fendator.hotel.library.bean.BeanCheckHoteOrder;
import com.fendator.hotel.library.bean.BeanCity;
import com.fendator.hotel.library.bean.BeanHotcity;
import com.fendator.hotel.library.bean.BeanHotelOrder;
import com.fendator.hotel.library.bean.BeanImage;
import com.fendator.hotel.library.bean.BeanInvoice;
import com.fendator.hotel.library.bean.BeanOrderDetails;
import com.fendator.hotel.library.bean.BeanSaveHotelOrder;
import com.fendator.hotel.library.bean.BeanZhiFu;
import com.fendator.hotel.library.bean.TrailBean;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.response.ResHotelInfo;
import com.fendator.hotel.library.response.ResHotelList;
import com.fendator.hotel.library.response.ResHotelListIds;
import com.fendator.hotel.library.response.ResHotelRooms;
import com.fendator.hotel.library.response.ResLocationFilter;
import com.fendator.hotel.library.response.ResPriceStar;
import com.fendator.hotel.library.response.ResSearchKey;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Implemented at runtime by Retrofit from these annotations; DataConfig obtains an instance
 * through MyHttp.with(ApiService.class) and subscribes to the returned Observable.
 */
public interface ApiService {
    /**
     * Must stay a compile-time constant, because annotation values may only be built from
     * constants; the GET paths below are formed by concatenating onto it.
     */
    String HOST = "https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend/";


    //获取城市信息
    @GET(HOST + "api/query/city/listAll")
    Observable<BeanCity> getCity(@QueryMap Map<String, String> params);

    //获取热门城市信息
    @GET(HOST + "api/query/city/listHotcity")
    Observable<BeanHotcity> getHotCity(@QueryMap Map<String, String> params);

    //轮播图
    @GET(HOST + "api/query/hotel/listPicture")
    Observable<BeanImage> GethotelImage(@QueryMap Map<String, String> params);

    /**
     * Each entry of the map becomes one query parameter, so the keys and values sent are wholly up
     * to the caller; an empty map sends none.
     */
    @GET(HOST + "api/order/trail")
    Observable<TrailBean> gettrail(@QueryMap Map<String, String> params);

    //附近定位
    @GET(HOST + "/api/query/filter/getListFilter")
    Observable<ResLocationFilter> getLocationFilter(@Query("cityCode") int cityCode);

    //关键字联想
    @GET(HOST + "/api/query/suggest/getKeyWordSuggest")
    Observable<ResSearchKey> getKeyWord(@Query("cityCode") int cityCode, @Query("keyword") String keyword);

    //热搜
    @GET(HOST + "/api/query/filter/getHomeFilter")
    Observable<ResHotKey> getHotKey(@Query("cityCode") int cityCode);

    /**
     * Takes no city or other argument, so one stored copy of the price and star filters serves
     * every city.
     */
    @GET(HOST + "/api/query/filter/getPriceFilter")
    Observable<ResPriceStar> getPriceStar();

    /**
     * queryHotelList and facilityList are marked encoded, so their text goes into the query string
     * exactly as passed and the caller must percent-encode it first; the other values are encoded
     * by Retrofit. A null String parameter is left out of the request, while every int parameter
     * is always sent, so zero still appears as a value. The result type holds ids, and
     * getHotelsByIds below takes a hotelIds string.
     */
    @GET(HOST + "/api/query/hotel/getHotelList")
    Observable<ResHotelListIds> getHotelList(@Query("cityCode") String cityCode,
                                             @Query("cistrictId") int cistrictId,
                                             @Query("checkInDate") String checkInDate,
                                             @Query("checkOutDate") String checkOutDate,
                                             @Query("hotelType") int hotelType,
                                             @Query("keyValue") String keyValue,
                                             @Query("keywordType") String keywordType,
                                             @Query(value = "queryHotelList", encoded = true) String queryHotelList,
                                             @Query("facility") int facility,
                                             @Query(value = "facilityList", encoded = true) String facilityList,
                                             @Query("payType") int payType,
                                             @Query("contrl") int contrl,
                                             @Query("contrlExt") int contrlExt,
                                             @Query("queryBitMap") int queryBitMap,
                                             @Query("desc") int desc,
                                             @Query("orderBy") int orderBy,
                                             @Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize
    );

    /**
     * queryHotel is likewise inserted without encoding. longitude and latitude are primitive
     * doubles, so they are always sent, even when they are zero.
     */
    @GET(HOST + "/api/query/hotel/listByHotelIds")
    Observable<ResHotelList> getHotelsByIds(@Query("hotelIds") String hotelIds,
                                            @Query(value = "queryHotel", encoded = true) String queryHotel,
                                            @Query("cityCode") String cityCode,
                                            @Query("checkInDate") String checkInDate,
                                            @Query("checkOutDate") String checkOutDate,
                                            @Query("flag") String flag,
                                            @Query("landmarkName") String landmarkName,
                                            @Query("longitude") double longitude,
                                            @Query("latitude") double latitude,
                                            @Query("orderBy") int orderBy,
                                            @Query("desc") int desc

    );

    /**
     * The Java parameter name keyValue has no effect on the request; the value goes out under the
     * query name hotelId.
     */
    @GET(HOST + "api/query/hotel/listRoomtypes")
    Observable<ResHotelRooms> getHotelRooms(
            @Query("cityCode") String cityCode,
            @Query("hotelId") String keyValue,
            @Query("checkInDate") String checkInDate,
            @Query("checkOutDate") String checkOutDate
    );

    /**
     * Same hotelId binding as getHotelRooms: the keyValue argument is sent as hotelId alongside
     * the city code.
     */
    @GET(HOST + "api/query/hotel/getBasedata")
    Observable<ResHotelInfo> getHotelInfo(@Query("cityCode") String cityCode, @Query("hotelId") String keyValue);

    /* 获取orderList*/
    @GET("https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend//api/order/list")
    Observable<BeanHotelOrder> getHotelsOrder(
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );

    /* 获取order订单详情*/
    @GET("https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend//api/order/detail")
    Observable<BeanOrderDetails> getHotelsOrderDetail(@Query("orderCode") String orderCode);

    /* 取消order*/
    @POST("https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend//api/order/hotelTransmit/cancelleOrder")
    Observable<BeanCancelOrder> getcancelHotelsOrder(
            @Query("orderCode") String orderCode,
            @Query("cancelReason") String cancelReason);

    /* 校验订单*/
    @POST("https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend//api/order/hotelTransmit/checkHotelOrder")
    @FormUrlEncoded
    Observable<BeanCheckHoteOrder> getcheckHotelOrder(@FieldMap Map<String, String> params);

    /* 预下单*/
    @POST("https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend//api/order/hotelTransmit/saveHotelOrder")
    @FormUrlEncoded
    Observable<BeanSaveHotelOrder> getsaveHotelOrder(@FieldMap Map<String, String> params);

    /* 订单支付*/
    @POST("https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend/api/order/doPay")
    @FormUrlEncoded
    Observable<BeanZhiFu> getdoPay(@FieldMap Map<String, String> params);

    /* 申请发票*/
    @POST("https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend/api/order/renewInvoice")
    @FormUrlEncoded
    Observable<BeanInvoice> getrenewInvoice(@FieldMap Map<String, String> params);

    /* 评价订单*/
    @POST("https://wifi.12306.cn/operatemonit/wifiapps/hotelfrontend/api/order/evaluate")
    @FormUrlEncoded
    Observable<BeanInvoice> getevaluate(@FieldMap Map<String, String> params);


}
