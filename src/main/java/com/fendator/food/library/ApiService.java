/*
 * Declares the Retrofit endpoints of the food ordering feature, each returning an RxJava
 * Observable that callers get through MyHttp.with and then subscribe to or hand to MyHttp.exe.
 * Most calls wrap their payload in ResultObject as its first type argument, while foodDetails and
 * getIndexBanner return their bean directly. Every annotation holds a complete URL, built from a
 * host constant or written out in full. Several order steps share the secret and secretMd5 pair,
 * sent either as query parameters or as form fields.
 */
package com.fendator.food.library;

import com.fendator.base.utils.json.ResultObject;
import com.garrenor.bean.BannerBean;
import com.fendator.food.library.bean.BeanFoodDetails;
import com.fendator.food.library.bean.BeanFoodShop;
import com.fendator.food.library.bean.BeanFoodStatus;
import com.fendator.food.library.response.ResComments;
import com.fendator.food.library.response.ResCreateFoodOrder;
import com.fendator.food.library.response.ResDefault;
import com.fendator.food.library.response.ResFoodComment;
import com.fendator.food.library.response.ResFoodOrderInfo;
import com.fendator.food.library.response.ResFoodPaySubmit;
import com.fendator.food.library.response.ResFoodShiJing;
import com.fendator.food.library.response.ResFoodSubmitParams;
import com.fendator.food.library.response.ResFoodZiZhi;
import com.fendator.food.library.response.ResGetFoodOrders;
import com.fendator.food.library.response.ResGetStationsForFood;
import com.fendator.food.library.response.ResGetTicketDecode;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiService {
    /**
     * Base for most meal endpoints. It is joined to each path by compile-time string
     * concatenation, which is what lets it appear inside the annotations, since annotation values
     * must be constants.
     */
    String HOST = "https://wifi.12306.cn/wifiapps/meal/";

    /**********************
     * food 功能
     * *********************/

    String HOST_PAY = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/";
    /**
     * HOST_PAY, declared just above, serves only foodGetScanUserInfo, and this host serves only
     * foodDetails.
     */
    String HOSTDETAILS = "https://wifi.12306.cn/operatemonit/wifiapps/";

    @FormUrlEncoded
    @POST(HOST + "/api/order/createOrder")
    Observable<ResultObject<ResCreateFoodOrder, Object>> foodCreateOrder(@Field("secret") String secret,
                                                                         @Field("secretMd5") String secretMd5,
                                                                         @Field("coachNo") String coachNo,
                                                                         @Field("seatNo") String seatNo,
                                                                         @Field("passengerName") String passengerName,
                                                                         @Field("passengerPhone") String passengerPhone,
                                                                         @Field("companyId") String companyId,
                                                                         @Field("pdetailList") String pdetailList,
                                                                         @Field("orderTotalPrice") int orderTotalPrice,
                                                                         @Field("commentsInfo") String commentsInfo,
                                                                         @Field("destinationType") String destinationType,
                                                                         @Field("deliverMode") String deliverMode,
                                                                         @Field("serviceTime") String serviceTime,
                                                                         @Field("serviceTimeEnd") String serviceTimeEnd,
                                                                         @Field("invoiceFlag") String invoiceFlag,
                                                                         @Field("draweeName") String draweeName,
                                                                         @Field("invoiceEmail") String invoiceEmail,
                                                                         @Field("fiscalCode") String fiscalCode);

    /**
     * All three values go into the URL query string. The payload is a ResGetStationsForFood.
     */
    @GET(HOST + "/api/query/getRoutingStationsAndMerchantList")
    Observable<ResultObject<ResGetStationsForFood, Object>> foodGetStations(@Query("trainDate") String trainDate, @Query("channel") String channel, @Query("boardTrainCode") String boardTrainCode);

    /**
     * Keyed only by the secret pair, with no companyId. The payload is a list of shops rather than
     * a single one.
     */
    @GET(HOST + "/api/query/getMerchantOneStation")
    Observable<ResultObject<ArrayList<BeanFoodShop>, Object>> foodGetShops(@Query("secret") String secret,
                                                                           @Query("secretMd5") String secretMd5);

    /**
     * Takes no parameters and returns BeanFoodDetails without the ResultObject wrapper, so
     * subscribers read the bean's own getData list.
     */
    @GET(HOSTDETAILS + "appFrontEnd/v2/appCtrl/getOrderMealStationId")
    Observable<BeanFoodDetails> foodDetails();

    /**
     * This and the next two queries take only companyId, and each returns a different payload:
     * base shop data, pictures, and qualifications.
     */
    @GET(HOST + "/api/query/getMerchantBase")
    Observable<ResultObject<BeanFoodShop, Object>> foodGetMerchantBase(@Query("companyId") String companyId);

    @GET(HOST + "/api/query/getMerchantPic")
    Observable<ResultObject<ResFoodShiJing, Object>> foodGetMerchantPic(@Query("companyId") String companyId);

    @GET(HOST + "/api/query/getMerchantQualification")
    Observable<ResultObject<ResFoodZiZhi, Object>> foodGetMerchantQualification(@Query("companyId") String companyId);

    /**
     * Paging values are strings here, unlike foodGetOrders, which takes int pageSize and pageNum.
     * Retrofit turns either into query text.
     */
    @GET(HOST + "/api/query/getMerchantEvaluate")
    Observable<ResultObject<ResFoodComment, Object>> foodGetMerchantEvaluate(@Query("companyId") String companyId,
                                                                             @Query("pageSize") String pageSize,
                                                                             @Query("page") String page);

    /**
     * This and foodGetMerchantProduct12306 share their parameters and return type but call
     * different paths.
     */
    @GET(HOST + "/api/query/getMerchantProduct")
    Observable<ResultObject<BeanFoodShop, Object>> foodGetMerchantProduct(@Query("companyId") String companyId,
                                                                          @Query("secret") String secret,
                                                                          @Query("secretMd5") String secretMd5);

    @GET(HOST + "/api/query/getMerchantProductTrain")
    Observable<ResultObject<BeanFoodShop, Object>> foodGetMerchantProduct12306(@Query("companyId") String companyId,
                                                                               @Query("secret") String secret,
                                                                               @Query("secretMd5") String secretMd5);

    /**
     * Same path as foodGetMerchantProduct12306, but sent as POST with the values still in the
     * query string. There is no form body, and the payload is a ResDefault.
     */
    @POST(HOST + "/api/query/getMerchantProductTrain")
    Observable<ResultObject<ResDefault, Object>> foodGetMerchantProductTrain(@Query("companyId") String companyId, @Query("secret") String secret, @Query("secretMd5") String secretMd5);

    @GET(HOST + "/api/order/getOrderPageParam")
    Observable<ResultObject<ResFoodSubmitParams, Object>> foodGetOrderPageParam(@Query("secret") String secret,
                                                                                @Query("secretMd5") String secretMd5);

    /**
     * Takes no parameters. FoodCommentActivity reads the merchant and delivery good and bad option
     * lists from this payload.
     */
    @GET(HOST + "/api/order/getCommentPageParam")
    Observable<ResultObject<ResComments, Object>> foodGetCommentsParams();

    @GET(HOST + "/api/order/queryOrderBase")
    Observable<ResultObject<ResGetFoodOrders, Object>> foodGetOrders(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    @GET(HOST + "/api/order/queryOrderDetail")
    Observable<ResultObject<ResFoodOrderInfo, Object>> foodGetOrdersDetail(@Query("orderId") String orderId);

    @GET(HOST + "/api/order/queryOrderLog")
    Observable<ResultObject<ArrayList<BeanFoodStatus>, Object>> foodGetOrderLog(@Query("orderId") String orderId);

    /**
     * Goes to the pay host and sends ticketInfo as a query parameter, getting a ResGetTicketDecode
     * back.
     */
    @GET(HOST_PAY + "kp/ticketDecode")
    Observable<ResultObject<ResGetTicketDecode, Object>> foodGetScanUserInfo(@Query("ticketInfo") String ticketInfo);

    /**
     * The two check calls send the same four form fields and differ only in path. Their payload
     * type is Object, so only the ResultObject wrapper carries typed data.
     */
    @FormUrlEncoded
    @POST(HOST + "/api/order/checkNewTrainOrder")
    Observable<ResultObject<Object, Object>> foodCheckSubmit12306(@Field("secret") String secret,
                                                                  @Field("secretMd5") String secretMd5,
                                                                  @Field("companyId") String companyId,
                                                                  @Field("pdetailList") String pdetailList);

    @FormUrlEncoded
    @POST(HOST + "/api/order/checkNewStationOrder")
    Observable<ResultObject<Object, Object>> foodCheckSubmit(@Field("secret") String secret,
                                                             @Field("secretMd5") String secretMd5,
                                                             @Field("companyId") String companyId,
                                                             @Field("pdetailList") String pdetailList);

    /**
     * Sends orderId and payChannel as form fields. foodEpayStatus below queries by the same
     * orderId and gets a Boolean payload.
     */
    @FormUrlEncoded
    @POST(HOST + "/api/pay/doPay")
    Observable<ResultObject<ResFoodPaySubmit, Object>> foodDoPay(@Field("orderId") String orderId, @Field("payChannel") String payChannel);

    @GET(HOST + "/api/pay/queryEpayStatus")
    Observable<ResultObject<Boolean, Object>> foodEpayStatus(@Query("orderId") String orderId);

    /**
     * This and the next two order actions are form POSTs. Cancel and return carry only orderId.
     */
    @FormUrlEncoded
    @POST(HOST + "/api/order/cancelOrder")
    Observable<ResultObject<Object, Object>> foodCancelOrder(@Field("orderId") String orderId);

    /**
     * evaluateList is one string, which FoodCommentActivity builds as a bracketed pair of its two
     * ratings.
     */
    @FormUrlEncoded
    @POST(HOST + "/api/order/evaluateOrder")
    Observable<ResultObject<Object, Object>> foodEvaluateOrder(@Field("userName") String userName,
                                                               @Field("orderId") String orderId,
                                                               @Field("evaluateList") String evaluateList);

    @FormUrlEncoded
    @POST(HOST + "/api/order/returnOrder")
    Observable<ResultObject<Object, Object>> foodReturnOrder(@Field("orderId") String orderId);

    /**
     * Posts orderId as a query parameter to a cancel path on the meal host and gets a ResDefault
     * payload.
     */
    @POST(HOST + "ecommerce/cancelOrder")
    Observable<ResultObject<ResDefault, Object>> getFoodShopInfo(@Query("orderId") String orderId);

    /**
     * The only call with a QueryMap, so each map entry becomes a query parameter. It uses a
     * literal URL instead of a host constant and returns BannerBean unwrapped.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/appCtrl/banner")
    Observable<BannerBean> getIndexBanner(@QueryMap Map<String, String> map);


}
