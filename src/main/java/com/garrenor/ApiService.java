/*
 * Declares the Retrofit endpoint contract: each method maps one HTTP call to a typed RxJava
 * Observable, and the request runs only once that Observable is subscribed. Methods with an
 * absolute URL in their annotation ignore the base URL. Relative paths resolve against whatever
 * base URL the Retrofit builder was given, and @Url methods take the whole address from the
 * caller. GET calls send their arguments as query parameters, form POSTs send @Field arguments as
 * url-encoded body fields, and multipart calls upload a single file part. Bodies are deserialized
 * by the converter the Retrofit instance registers, into a bean type or the generic ResultObject
 * envelope.
 */
package com.garrenor;

import com.fendator.base.bean.MovieBean;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.food.library.response.ResGetTicketDecode;
import com.garrenor.bean.AddInfoBean;
import com.garrenor.bean.BannerBean;
import com.garrenor.bean.BeanAppInitParam;
import com.garrenor.bean.BeanHotelOrder;
import com.garrenor.bean.BigScreenDetailInfo;
import com.garrenor.bean.BigScreenInfo;
import com.garrenor.bean.BigScreenTrain;
import com.garrenor.bean.ChannelWrap;
import com.garrenor.bean.CheCiBean;
import com.garrenor.bean.CheDiBean;
import com.garrenor.bean.CiXunBean;
import com.garrenor.bean.ContentWrap;
import com.garrenor.bean.ExplorationAppsBean;
import com.garrenor.bean.FlowInfoBean;
import com.garrenor.bean.IconBean;
import com.garrenor.bean.ListWrap;
import com.garrenor.bean.LoginWrap;
import com.garrenor.bean.MenuParam;
import com.garrenor.bean.MetroCityBean;
import com.garrenor.bean.MetroPictrueBean;
import com.garrenor.bean.NewsBean;
import com.garrenor.bean.OpenWifiPer;
import com.garrenor.bean.PassWordBean;
import com.garrenor.bean.ProblemBean;
import com.garrenor.bean.ResMouthCard;
import com.garrenor.bean.StationDetailBean;
import com.garrenor.bean.TianQiBean;
import com.garrenor.bean.TicketCityBean;
import com.garrenor.bean.TicketOutletsInfoBean;
import com.garrenor.bean.TimeQiCityBean;
import com.garrenor.bean.TrainInfoBean;
import com.garrenor.bean.TrainsetTypeBean;
import com.garrenor.bean.User;
import com.garrenor.bean.Version;
import com.garrenor.bean.WeatherBean;
import com.garrenor.util.TokenUtils;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * Holds no state: the String fields are implicitly public static final, and the abstract methods
 * get an implementation only through a Retrofit instance's create().
 */
public interface ApiService {

    /**
     * Base address for most front-end endpoints; the URL_* constants below are built on it by
     * concatenation, so it must keep its trailing slash.
     */
    String HOST ="https://wifi.12306.cn/wifiapps/";
    /**
     * Variant base address with an extra leading path segment; the ticket-outlet methods below
     * spell out this prefix literally instead of referring to the constant.
     */
    String HOST1 = "https://wifi.12306.cn/operatemonit/wifiapps/";
    /**
     * Equals HOST followed by the v2 front-end segment.
     */
    String HOST_PAY = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/";
    /**
     * Same string as HOST under another name.
     */
    String PASSWORD = "https://wifi.12306.cn/wifiapps/";
    String URL_VERIFY_LOGIN = HOST + "authApi/login";
    /**
     * Each concatenation of two constants is itself a compile-time constant, so these addresses
     * can also appear inside annotations.
     */
    String URL_PWD_REGISTERED = HOST + "appFrontEnd/v2/user/register";
    String URL_VERIFY_SMS = HOST + "appFrontEnd/v2/user/verifySms";
    String URL_LOGOUT = HOST + "authApi/logout";
    String URL_POST_COMMENT = HOST + "appFrontEnd/v2/user/postComment";
    String URL_UPDATE_USER = HOST + "appFrontEnd/v2/user/updateUser";
    /**
     * Host of the on-train portal endpoints; the portal methods below write this host directly in
     * their annotations rather than using the constant.
     */
    String CAR_HOST = "http://portal.12306wifi.cn/";

    //说明：
    //1.Query 和 Field 都可以作为参数传递，其中如果你用get请求，那么就用Query，如果是POST 表单提交，就用Field
    //2.  @FormUrlEncoded 注解：表单请求方式，表单是HTTP交互中极其常用的功能，当发送任务请求体携带少量数据时，
    // 可以在方法上加上@FormUrlEncoded 注解； 表示该请求为Form表单请求
    //被@FormUrlEncoded修饰的方法，有些地方也称该请求为Post直接提交请求，本质是KEY-VALUE类型的请求

    @GET("https://wifi.12306.cn/wifiapps//appFrontEnd/v2/appCtrl/initParam")
    Observable<BeanAppInitParam> getAppInitParam(@Query("devOs") String devOs, @Query("appVer") String appVer);

    @GET("https://wifi.12306.cn/wifiapps//appFrontEnd/v2/appCtrl/menuControl")
    Observable<MenuParam> menuControl(@Query("devOs") String devOs, @Query("appVer") String appVer);
    /**
     * Icon style lookup, keyed by the same device OS and app version query pair.
     */
    @GET("https://wifi.12306.cn/wifiapps//appFrontEnd/v2/appCtrl/iconPattern")
    Observable<IconBean> iconPattern(@Query("devOs") String devOs, @Query("appVer") String appVer);

    /**
     * Asks for the initParam resource through a path whose empty segment sits after v2 instead of
     * after the base path; Retrofit sends each path exactly as written.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2//appCtrl/initParam")
    Observable<BeanAppInitParam> getAppInitParams(@Query("devOs") String devOs, @Query("appVer") String appVer);




    /**
     * The Java parameter pageindex is sent under the query name length, not as a page index.
     */
    @GET("https://wifi.12306.cn/wifiapps//appFrontEnd/v2/info/indexNews")
    Observable<NewsBean> indexNews(@Query("devOs") String devOs, @Query("appVer") String appVer, @Query("length") String pageindex);


    //通过手机号码查询 网络
    @GET("http://portal.12306wifi.cn/cms/app/requestInternet")
    Observable<OpenWifiPer> QueryWifiOpen(@Query("phone") String phone, @Query("mac") String mac, @Query("ip") String ip);

    /**
     * Reads access and flow information for one phone number from the portal host; only the phone
     * is sent.
     */
    @GET("http://portal.12306wifi.cn/cms/app/getAccessInfo")
    Observable<FlowInfoBean> QueryFlowInfo(@Query("phone") String phone);


    /**
     * Train information from the portal, parsed directly as a TrainInfoBean.
     */
    @GET("http://portal.12306wifi.cn/cms/app/trainInfo")
    Observable<TrainInfoBean> QueryTrainInfo();

    /**
     * Same endpoint as QueryTrainInfo, but the body is parsed as a ResultObject whose first type
     * argument is TrainInfoBean, so the caller picks whichever envelope the response fits.
     */
    @GET("http://portal.12306wifi.cn/cms/app/trainInfo")
    Observable<ResultObject<TrainInfoBean, Object>> getCarsStatus();

    /**
     * Takes no parameters; the result identifies trains for the full big-screen board.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/kpBigScreen/getFullBigScreenTrainId")
    Observable<BigScreenTrain> QueryBigScreenTrainID();

    /**
     * Big-screen board for one station and train date; all three values, including the type
     * selector, go in the query string.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/kpBigScreen/getBigScreenByStationCodeAndTrainDate")
    Observable<BigScreenInfo> QueryBigScreenInfo(@Query("stationCode") String stationCode, @Query("trainDate") String trainDate, @Query("type") String type);

    /**
     * Detail for one train on a station board, named by both the station train code and the full
     * train code, plus the date.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/kpBigScreen/getBigScreenTrainDetail")
    Observable<BigScreenDetailInfo> QueryBigScreenDetailInfo(@Query("stationCode") String stationCode, @Query("stationTrainCode") String stationTrainCode, @Query("trainDate") String trainDate, @Query("fullTrainCode") String fullTrainCode);


    /**
     * Form POST: phone, mac and ip travel in the url-encoded body, and the raw ResultObject leaves
     * the payload untyped.
     */
    @POST("http://portal.12306wifi.cn/cms/app/offInterNet")
    @FormUrlEncoded
    Observable<ResultObject> offInterNet(@Field("phone") String phone, @Field("mac") String mac, @Field("ip") String ip);

    //查询流量办理状态
    @POST("http://portal.12306wifi.cn/cms/api/queryExtraCount")
    @FormUrlEncoded
    Observable<ResultObject<Object, Object>> queryAddExraFlowCount(@Field("phone") String phone);

    //增加额外流量的接口
    @POST("http://portal.12306wifi.cn/cms/api/addExtraFlow")
    Observable<AddInfoBean> AndWifiFlow(@Query("phone") String phone,
                                        @Query("mac") String mac,
                                        @Query("ip") String ip,
                                        @Query("ensureArchived") String num);


    //发送短信 和直接登陆
    @POST
    Observable<ResultObject<Map<String, Long>, Object>> getCode(@Url String url, @Query("mobile") String mobile);

    @FormUrlEncoded
    @POST
    Observable<ResultObject<LoginWrap, Object>> login(@Url String url, @Query("loginName") String loginName, @Query("verifyCode") String verifyCode
            , @Field("password") String password, @Query("regChannel") String regChannel
            , @Query("type") String type, @Query("returnUser") boolean returnUser, @Query("logType") String logType
            , @Query("logAddress") String logAddress, @Query("devIp") String devIp, @Query("devMac") String devMac
            , @Query("devType") String devType);

    /**
     * Shorter login variant: verifyCode and password both go in the form body, and the address and
     * device fields of login are not sent.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObject<LoginWrap, Object>> newlogin(@Url String url, @Query("loginName") String loginName, @Field("verifyCode") String verifyCode
            , @Field("password") String password, @Query("regChannel") String regChannel
            , @Query("type") String type, @Query("returnUser") boolean returnUser, @Query("logType") String logType);

    /**
     * Registration at a caller-supplied URL, with loginName and verifyCode in the query string and
     * password in the form body; the Object type arguments leave the payload untyped.
     */
    @FormUrlEncoded
    @POST
    Observable<ResultObject<Object, Object>> register(@Url String url, @Query("loginName") String loginName, @Query("verifyCode") String verifyCode
            , @Field("password") String password);

    /**
     * Relative path with no arguments, resolved against the Retrofit instance's base URL.
     */
    @GET("appFrontEnd/v2/user/getUserInfo")
    Observable<ResultObject<User, Object>> getUser();

    /**
     * Absolute address on a different service path; the payload is a list of ExplorationAppsBean
     * entries.
     */
    @GET("https://wifi.12306.cn/timertask/m_v2/file/list.do")
    Observable<ResultObject<List<ExplorationAppsBean>, Object>> getConfig();

    /**
     * 退出登录的接口
     */
    @POST("authApi/logout")
    Observable<ResultObject> logout(@Query("token") String token);

    /**
     * 刷新登录令牌
     */
    @POST("authApi/refreshToken")
    Observable<TokenUtils.TokenRes> refreshToken(@Query("token") String token);

    //中铁项目需要的接口 ----------------------------------------------------------------

    //查询车次信息接口
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/trainInformation/getTrainInformation")
    Observable<CiXunBean> PoastCiXunBean(@QueryMap Map<String, String> map);

    //查询车次车底信息
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/trainNumber/getTrainNumber")
    Observable<CheDiBean> PoastCheDiBean(@QueryMap Map<String, String> map);

    //查询车次信息接口
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/trainNo/getTrainNo")
    Observable<CheCiBean> PoastCheCiBean(@QueryMap Map<String, String> map);

    //地铁城市返回
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/subway/getSubWayCity")
    Observable<MetroCityBean>getMetroCity();

    //地铁图片
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/subway/check")
    Observable<MetroPictrueBean>getMetroPicture(@Query("lat")String lat,@Query("lng")String lng);

    /**
     * Station introduction looked up by station code.
     */
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/stationIntroduction/getStationIntroductionByStationCode")
    Observable<StationDetailBean>getStationIntroductionByStationCode(@Query("stationCode")String stationCode);

    /**
     * The Java parameter is named stationCode but is sent as stationTrainCode, so callers pass a
     * train code here.
     */
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/trainType/getTrainsetType")
    Observable<TrainsetTypeBean>getTrainsetType(@Query("stationTrainCode")String stationCode);


    //根据经纬度 获取天气
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/weather/queryWeatherByLocation")
    Observable<TianQiBean> PoastTianQiBean(@QueryMap Map<String, Double> map);

    //天气查询返回的接口 查所有城市列表
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/weatherByCityName/getAllCity")
    Observable<TimeQiCityBean> PoastTiemKeCity(@QueryMap Map<String, String> map);

    //修改密码界面需要的接口
    @FormUrlEncoded
    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/resetPassword")
    Observable<PassWordBean> PostConfirmPassWord(@Field("loginName") String mobile, @Field("verifyCode") String code, @Field("password") String password);

    //修改密码的接口，校验验证码
    @FormUrlEncoded
    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/user/resultVerifySms")
    Observable<PassWordBean> PostPassWord(@Field("loginName") String mobile, @Field("verifyCode") String code);

    //天气接口  -获取当前位置的天气
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/weather/queryWeatherByLocation")
    Observable<WeatherBean> PoastWeatherByNameAndDate(@QueryMap Map<String, String> map);

    //按城市名和日期查询天气
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/weatherByCityName/queryWeatherByCityNameAndDate")
    Observable<TianQiBean> TripPoastTianQiBean(@QueryMap Map<String, String> map);


    //获取市内出行的banner条
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/appCtrl/banner")
    Observable<BannerBean> PoastBannerBean(@QueryMap Map<String, String> map);

    //获取问题和台头的滚动条
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/appCtrl/getHelpScrollbar")
    Observable<ProblemBean> GetProblemBean(@QueryMap Map<String, String> map);

    //售票点：所有城市
    @GET("https://wifi.12306.cn/operatemonit/wifiapps/ticket/api/salePlace/getRelation")
    Observable<TicketCityBean> QueryTicketOutLetsAllCityInfo();

    //售票点：按地区和名称查找
    @GET("https://wifi.12306.cn/operatemonit/wifiapps/ticket/api/salePlace/findPlace")
    Observable<TicketOutletsInfoBean> TicketOutLetsFindPlace(@Query("province") String province, @Query("city") String city,
                                                             @Query("county") String county, @Query("agencyName") String agencyName,
                                                             @Query("lon") String lon, @Query("lat") String lat);

    //售票点：按距离查找附近
    @GET("https://wifi.12306.cn/operatemonit/wifiapps/ticket/api/salePlace/getNearDistance")
    Observable<TicketOutletsInfoBean> TicketOutLetsgetNearDistance(@Query("dis") int dis, @Query("lon") String lon,
                                                                   @Query("lat") String lat);

    //中铁项目结束
    @GET("wifihotel/hotel/ysfw/queryHotelOrder")
    Observable<BeanHotelOrder> getHotelList(@Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize, @Query("Token") String Token);

    /**
     * Generic GET to a caller-supplied URL with a query map, and the two static headers are added
     * to every request. Retrofit rejects a null key or value in the map with
     * IllegalArgumentException.
     */
    @GET
    @Headers({"Content-Type: application/json;charset=UTF-8", "User-Agent: Retrofit-your-App"})
    Observable<ResultObject> getGetHotel(@Url String url, @QueryMap Map<String, String> map);

    /**
     * Generic form POST to a caller-supplied URL; each map entry becomes one url-encoded body
     * field.
     */
    @POST
    @FormUrlEncoded
    Observable<ResultObject> getPostHotel(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Same annotations and parameters as getPostHotel, so both build the same request from the
     * same arguments.
     */
    @POST
    @FormUrlEncoded
    Observable<ResultObject> getPostHotel2(@Url String url, @FieldMap Map<String, String> map);

    /**
     * Exchanges an app id and an access token for a session code, parsed into MovieBean.
     */
    @GET("https://wifi.12306.cn/wifiapps/oauth2/getSessionCode")
    Observable<MovieBean> getSessionCode(@Query("appid") String appid, @Query("AccessToken") String AccessToken);


    /**
     * Proxy call through the portal: the target url, its param string and the HTTP method name are
     * posted as form fields, and the reply is parsed as a login result.
     */
    @FormUrlEncoded
    @POST("http://portal.12306wifi.cn/cms/app/wifi2AppProxy")
    Observable<ResultObject<LoginWrap, Object>> loginAgent(@Field("url") String url, @Field("param") String param, @Field("method") String method);

    /**
     * Same proxy endpoint as loginAgent, but with an untyped payload for proxied calls that return
     * no login data.
     */
    @FormUrlEncoded
    @POST("http://portal.12306wifi.cn/cms/app/wifi2AppProxy")
    Observable<ResultObject<Object, Object>> fromAgent(@Field("url") String url, @Field("param") String param, @Field("method") String method);

    /**
     * Multipart upload of one part. The escaped quotes inside the part name add filename=log.txt
     * to its Content-Disposition header, so the server receives the body as a file field named
     * actionLog.
     */
    @Multipart
    @POST("https://wifi.12306.cn/wifiapps/logApi/appActionBatchLog")
    Observable<ResultObject<String, Object>> uploadlogfile(@Part("actionLog\"; filename=\"log.txt") RequestBody file);

    /**
     * Same single-file log upload as uploadlogfile, sent to the v2 front-end logApi path.
     */
    @Multipart
    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/logApi/batchLog")
    Observable<ResultObject<String, Object>> uploadlogfile2(@Part("actionLog\"; filename=\"log.txt") RequestBody file);

    /**
     * 到站信息获取频道广告栏详情
     */
    @GET("appFrontEnd/v2/info/getBannerRecommendInfo")
    Observable<ResultObject<ListWrap<ContentWrap>, Object>> webBannerList(@Query("nodeId") String nodeId, @Query("advert_position_id") String advert_position_id, @Query("trainNo") String trainNo, @Query("getAttr") boolean getAttr);

    /**
     * 获取节点列表
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/node/getNodeList")
    Observable<ResultObject<ListWrap<ChannelWrap>, Object>> webChannelList(
            @Query("nodeId") String nodeId, @Query("templetClass") String templetClass, @Query("trainNo") String trainNo,
            @Query("pageIndex") int pageIndex, @Query("pageLength") int pageLength, @Query("getAttr") boolean getAttr,
            @Query("appVer") String version,@Query("devOs") String system);

    /**
     * 到站获取频道列表
     */
    @GET("http://portal.12306wifi.cn/cms/app/rootNodes")
    Observable<ResultObject<Object, List<ChannelWrap>>> trainChannelList();

    /**
     * 到站获取子频道及内容列表
     */
    @GET("http://portal.12306wifi.cn/cms/api/listNodesAndInfosPage")
    Observable<ResultObject<Object, Object>> trainChannelOrContentList(@Query("nodeId") String nodeId, @Query("pageIndex") int index, @Query("pageLength") int length);

    /**
     * 到站获取子节点
     */
    @GET("http://portal.12306wifi.cn/cms/api/listSubNodesPage")
    Observable<ResultObject<Object, Object>> trainSubChannelList(@Query("nodeId") String nodeId, @Query("getAttr") boolean getAttr, @Query("pageIndex") int index, @Query("pageLength") int length);

    /**
     * 到站获取内容列表
     */
    @GET("http://portal.12306wifi.cn/cms/api/listInfosPage")
    Observable<ResultObject<Object, Object>> trainContentList(@Query("nodeId") String nodeId, @Query("getAttr") boolean getAttr, @Query("pageIndex") int index, @Query("pageLength") int length);

    /**
     * 到站获取内容列表
     */
    @GET("appFrontEnd/v2/info/getContentList")
    Observable<ResultObject<ListWrap<ContentWrap>, Object>> webContentList(@Query("nodeId") String nodeId, @Query("trainNo") String trainNo, @Query("getAttr") boolean getAttr, @Query("pageIndex") int index, @Query("pageLength") int length, @Query("appVer")String version);

    /**
     * 到站获取猜你喜欢
     */
    @GET("/appFrontEnd/v2/info/getGuessLikeInfo")
    Observable<ResultObject<ListWrap<ContentWrap>, Object>> webLikeList(@Query("nodeId") String nodeId, @Query("trainNo") String trainNo, @Query("getAttr") boolean getAttr, @Query("pageIndex") int index, @Query("pageLength") int length);

    /**
     * 到站获取内容详情
     */
    @GET("appFrontEnd/v2/info/getContentDetailInfo")
    Observable<ResultObject<ListWrap<ContentWrap>, Object>> webContentDetail(@Query("infoId") String infoId, @Query("trainNo") String trainNo);

    /**
     * Remaining month-card balance, returned as an untyped ResultObject.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2//ecommerce/MonthCardRemain")
    Observable<ResultObject> MonthCardRemain();

    /**
     * Same endpoint as MonthCardRemain, parsed into ResMouthCard instead.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2//ecommerce/MonthCardRemain")
    Observable<ResMouthCard> QueryNovelVip();


    /**
     * Sends a scanned ticket string as ticketInfo and expects the decoded ticket as the payload.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2//kp/ticketDecode")
    Observable<ResultObject<ResGetTicketDecode, Object>> foodGetScanUserInfo(@Query("ticketInfo") String ticketInfo);

    //检测版本更新的接口
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/cms/api/checkNewVersion")
    Observable<ResultObject<Object, Object>> checkNewVersion(@Query("version") String version);


    /**
     * Version check on a separate service path: device is an integer code, and the third argument
     * travels under the query name version.
     */
    @GET("https://wifi.12306.cn/timertask/m_v2/appversion/getVersion.do")
    Observable<ResultObject<Version, Object>> checkVersion(@Query("device") int device, @Query("appname") String appname
            , @Query("version") String programmerDefineVersion);

    //获取包月
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2//ecommerce/getPayMonthCardList")
    Observable<ResultObject> getPayMonthCardList(@Query("pageIndex") int pageIndex,
                                                 @Query("pageLength") int pageLength);

    //取消订单
    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2//ecommerce/cancelOrder")
    Observable<ResultObject> cancelOrder(@Query("orderId") String orderId);

    /**
     * 上传文件接口
     */
    @Multipart
    @POST("appFrontEnd/v2/user/uploadHeaderImg")
    Observable<ResultObject<String, Object>> upload(@Part("imgFile\"; filename=\"1.png") RequestBody file);

    /**
     * 更新用户数据
     */
    @FormUrlEncoded
    @POST("appFrontEnd/v2/user/updateUser")
    Observable<ResultObject<User, Object>> updateUser(@Field("userName") String userName,
                                                      @Field("realName") String realName,
                                                      @Field("age") int age,
                                                      @Field("gender") String gender,
                                                      @Field("birthDate") String birthDate,
                                                      @Field("country") String country,
                                                      @Field("constellation") String constellation,
                                                      @Field("mobile") String mobile,
                                                      @Field("email") String email);

    /**
     * 意见反馈
     *
     * @param comment   反馈内容
     * @param regChannel 反馈方式
     */
    @FormUrlEncoded
    @POST("appFrontEnd/v2/user/postComment")
    Observable<ResultObject> submitComment(@Field("comment") String comment, @Field("regChannel") String regChannel);


    /**
     * 获取训车记录
     */
    @GET("http://portal.12306wifi.cn/app/viewTraceRecord")
    Observable<ResultObject> trainRecord(@Query("nodeId") String nodeId, @Query("infold") String infold);

}
