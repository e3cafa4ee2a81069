/*
 * Declares the HTTP endpoints the reader app calls as a Retrofit interface, where each method
 * returns an RxJava 1 Observable of a bean that Gson fills from the JSON body. A caller gets an
 * implementation, as the chapter activity does through MyHttp.with(ApiService.class), and calls a
 * method to get a cold Observable. The request runs only when that Observable is subscribed.
 * Several methods share one path and differ only in the type the body is decoded into, so the
 * server's reply for that path must map onto every type bound to it. Paging values such as
 * pageIndex and pageLength are declared as String, so callers pass them already formatted.
 */
package com.zennora.reader;

import com.fendator.base.utils.json.ResultObject;
import com.zennora.reader.bean.AdvertisementBannerBean;
import com.zennora.reader.bean.BeanBookHome;
import com.zennora.reader.bean.BeanHotSearch;
import com.zennora.reader.bean.BeanMouthCardProduct;
import com.zennora.reader.bean.BeanNovel;
import com.zennora.reader.bean.BeanNovel2;
import com.zennora.reader.bean.BeanXiaoshuoOrderInfo;
import com.zennora.reader.bean.ReadBannerBean;
import com.zennora.reader.bean.ReadLeiRongBean;
import com.zennora.reader.bean.ReadTitleBean;
import com.zennora.reader.bean.SouSuoBean;
import com.zennora.reader.response.ResNovelChapter;
import com.zennora.reader.response.ResNovelChapterNoLogin;
import com.zennora.reader.response.ResNovelJuan;
import com.zennora.reader.response.ResNovelLike;
import com.zennora.reader.response.ResNovelPay;
import com.zennora.reader.response.ResOrders;
import com.zennora.reader.response.ResXiaoshuoOrderCancel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Fields of an interface are implicitly public static final, which is what allows HOST to be
 * concatenated into the annotation values below at compile time; a change to HOST moves every path
 * built from it.
 */
public interface ApiService {
    /**
     * The relative paths appended to this base have no leading slash, so the base must keep its
     * trailing slash for the joined string to stay a valid URL.
     */
    String HOST = "https://portal.example/wifiapps/";
    /**
     * Holds the same string as HOST but is a separate constant, so editing HOST alone leaves this
     * one unchanged.
     */
    String HOST_OPERATEMONIT= "https://portal.example/wifiapps/";
    /**
     * Unlike HOST, this base already ends in the appFrontEnd/v2/ segment, so a path appended to it
     * must start after that segment.
     */
    String HOSTOPERATEMONIT = "https://portal.example/operatemonit/wifiapps/appFrontEnd/v2/";

    /**
     * GETReadAdvertisement below writes this same prefix as a literal instead of using the
     * constant, so the two have to be edited together.
     */
    String HOST_AppInfo = "https://ads.example/sdk/webservice/rest/";

    /**
     * An absolute URL in the annotation makes Retrofit ignore the base URL the service was built
     * with, so this call reaches the ad host whatever base the Retrofit instance uses; Retrofit
     * leaves out any query parameter whose argument is null.
     */
    @GET("https://ads.example/sdk/webservice/rest/appService/getAdAppInfo.json")
    Observable<AdvertisementBannerBean> GETReadAdvertisement(@Query("placementNo") String placementNo,
                                                             @Query("clientType") String clientType);

    //根据书名，作者查询
    @GET(HOST+"appFrontEnd/v2/node/queryByBookNameOrAuthor")
    Observable<SouSuoBean> GETqueryByBook(@Query("searchName") String searchName,
                                          @Query("getAttr") Boolean getAttr);
    /**
     * Sends the bare path with no query. In the methods that follow, a Boolean getAttr is written
     * as true or false, and a null argument drops its parameter. The name of the Java parameter
     * does not matter: in GETBookHomePage and GETRead, the argument called searchName is sent as
     * nodeId.
     */
    @GET(HOST+"appFrontEnd/v2/node/hotSearchList")
    Observable<BeanHotSearch> GEThotSearchList();
    //首页所有数据接口
    @GET(HOST+"appFrontEnd/v2/node/getBookHomePage")
    Observable<BeanBookHome> GETBookHomePage(@Query("nodeId") String searchName,
                                             @Query("getAttr") Boolean getAttr,
                                             @Query("trainNo") String trainNo,
                                             @Query("pageIndex") String pageIndex,
                                             @Query("pageLength") String pageLength,
                                             @Query("appVer") String appVer);
    //书城小说
    @GET(HOST+"appFrontEnd/v2/node/getNodeList")
    Observable<ReadLeiRongBean> GETRead(@Query("nodeId") String searchName,
                                        @Query("getAttr") Boolean getAttr,
                                        @Query("trainNo") String trainNo,
                                        @Query("pageIndex") String pageIndex,
                                        @Query("pageLength") String pageLength,
                                        @Query("appVer") String appVer);

    //获取阅读页面标题
    @GET(HOST+"appFrontEnd/v2/node/getNodeList")
    Observable<ReadTitleBean> GETReadNodeList(@Query("nodeId") String searchName,
                                              @Query("getAttr") Boolean getAttr,
                                              @Query("trainNo") String trainNo,
                                              @Query("pageIndex") String pageIndex,
                                              @Query("pageLength") String pageLength,
                                              @Query("appVer") String appVer);
    //小说Banner

    @GET(HOST+"appFrontEnd/v2/info/getBannerRecommendInfo")
    Observable<ReadBannerBean> GETReadBanner(@Query("advert_position_id") String advert,
                                             @Query("nodeId") String nodeId,
                                             @Query("getAttr") Boolean getAttr,
                                             @Query("trainNo") String trainNo,
                                             @Query("pageIndex") String pageIndex,
                                             @Query("pageLength") String pageLength);
    //小说详情

    @GET(HOST + "appFrontEnd/v2/node/getNodeDetailInfo")
    Observable<ResultObject<BeanNovel,Object>> QueryNovelInfo(@Query("nodeId") String nodeId
    );

    /**
     * Requests the same path as QueryNovelInfo but decodes the body straight into BeanNovel2
     * rather than into ResultObject<BeanNovel,Object>. In the same way, getNodeList is bound by
     * four methods (GETRead, GETReadNodeList, QueryNovelLike and QueryNovelJuan), each sending its
     * own query set and decoding into its own type. OrderCancel further down is a POST that
     * carries orderId in the query string and sends no request body.
     */
    @GET(HOST + "appFrontEnd/v2/node/getNodeDetailInfo")
    Observable<BeanNovel2> QueryNovelInfo2(@Query("nodeId") String nodeId
    );

    //小说推荐
    @GET(HOST + "appFrontEnd/v2/node/getNodeList")
    Observable<ResNovelLike> QueryNovelLike(@Query("nodeId") String nodeId,
                                            @Query("random") String random,
                                            @Query("getAttr") String getAttr,
                                            @Query("pageIndex") String pageIndex,
                                            @Query("pageLength") String pageLength,
                                            @Query("guessLike") boolean guessLike
    );


    //小说卷
    @GET(HOST + "appFrontEnd/v2/node/getNodeList")
    Observable<ResultObject<ResNovelJuan.DataBeanX,Object>> QueryNovelJuan(@Query("nodeId") String nodeId,
                                                                      @Query("isSort") String isSort,
                                                                      @Query("getAttr") String getAttr,
                                                                      @Query("templetClass") String templetClass,
                                                                      @Query("pageLength") String pageLength,
                                                                      @Query("pageIndex") String pageIndex
    );
    //小说章节
    @GET(HOST + "appFrontEnd/v2/ecommerce/getBookChapter")
    Observable<ResultObject<ResNovelChapter.DataBeanX,Object>> QueryNovelChapter
    (@Query("nodeId") String nodeId,
     @Query("trainNo") String trainNo,
     @Query("pageLength") String pageLength,
     @Query("pageIndex") String pageIndex,
     @Query("appVer") String appVer
    );
    //小说章节（未登录）
    @GET(HOST + "appFrontEnd/v2/info/getContentList")
    Observable<ResultObject<ResNovelChapterNoLogin.DataBeanX,Object>> QueryNovelChapterNoLogin
    (@Query("nodeId") String nodeId,
     @Query("trainNo") String trainNo,
     @Query("pageLength") String pageLength,
     @Query("pageIndex") String pageIndex,
     @Query("getAttr") String getAttr,
     @Query("isSort") String isSort
    );

    //产品列表获取
    @GET(HOST + "appFrontEnd/v2/ecommerce/getBookProductList")
    Observable<ResultObject<List<ResNovelPay.DataBean>,Object>> QueryNovelPay(
            @Query("nodeId") String nodeId,
            @Query("infoId") String infoId
    );
    //小说包月产品列表
    @GET(HOST + "appFrontEnd/v2/ecommerce/getMonthCardInfo")
    Observable<ResultObject<ArrayList<BeanMouthCardProduct>,Object>> QueryMonthCardPay(
            @Query("nodeId") String nodeId,
            @Query("infoId") String infoId
    );
    //小说订购记录
    @GET(HOST + "appFrontEnd/v2/ecommerce/getPayBookList")
    Observable<ResOrders> QueryXiaoshuoOrder(@Query("pageIndex") String pageIndex,
                                             @Query("pageLength") String pageLength
    );
    /* 小说订单详情查询  */
    @GET(HOST + "appFrontEnd/v2/ecommerce/getOrderList")
    Observable<ResultObject<List<BeanXiaoshuoOrderInfo>,Object>> QueryXiaoshuoOrderInfo
            (@Query("nodeId") String nodeId,
             @Query("pageIndex") String pageIndex,
             @Query("pageLength") String pageLength
            );
    //小说订单取消接口
    @POST(HOST + "appFrontEnd/v2/ecommerce/cancelOrder")
    Observable<ResultObject<ResXiaoshuoOrderCancel.DataBean,Object>> OrderCancel
            ( @Query("orderId") String orderId
            );


}
