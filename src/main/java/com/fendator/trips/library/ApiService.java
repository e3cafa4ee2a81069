/*
 * Declares the Retrofit endpoints that the trip screens call on a remote travel service. Each
 * method returns an RxJava Observable that performs its HTTP request only when subscribed and
 * emits the parsed response. Every annotation carries an absolute URL, so Retrofit ignores
 * whatever base URL the client was built with. All parameters are sent as @Query values, so even
 * the @POST calls put their data in the URL query string rather than in a body. Responses arrive
 * either as dedicated beans or as ResultObject wrappers typed by their data payload.
 */
package com.fendator.trips.library;

import com.fendator.base.utils.json.ResultObject;
import com.fendator.trips.library.bean.Add12306Bean;
import com.fendator.trips.library.bean.AddCompelteBean;
import com.fendator.trips.library.bean.AddTrainQueryBean;
import com.fendator.trips.library.bean.AllTravel;
import com.fendator.trips.library.bean.ChooseTrainQueryBean;
import com.fendator.trips.library.bean.CompleteAddBean;
import com.fendator.trips.library.bean.DetailBean;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.trips.library.bean.QianXuBean;
import com.fendator.trips.library.bean.Query12306Bean;
import com.fendator.trips.library.bean.Query12306ListBean;
import com.fendator.trips.library.bean.Sync12306Bean;
import com.fendator.trips.library.bean.TimesDelayBean;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    /**
     * Holds the path prefix shared by every endpoint except queryByTrainCode and queryQianXu. As
     * an interface field it is implicitly public static final, yet the annotations spell out full
     * URLs instead of building on it.
     */
    final String HOST = "https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/";

    /**
     * Query parameters, not a form body, carry the trip fields on this POST. Retrofit sends notify
     * as the text true or false.
     */
    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/saveTravelInfo")
    Observable<CompleteAddBean> getAddComplete (@Query("trainDate") String trainDate,
                                                    @Query("trainCode") String trainCode,
                                                    @Query("fromStationCode") String fromStationCode,
                                                    @Query("toStationCode") String toStationCode,
                                                    @Query("departTime") String departTime,
                                                    @Query("arriveTime") String arriveTime,
                                                    @Query("notify") boolean notify);

    /**
     * Searches by station names, whereas the save and detail calls take station codes.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/queryTrainList")
    Observable<AddTrainQueryBean> getAddTrainQuery (@Query("trainDate") String trainDate,
                                                    @Query("fromStationName") String fromStationName,
                                                    @Query("toStationName") String toStationName);

    /**
     * Same path as queryStopTime but without the getBigScreen flag, so that parameter is absent
     * from the request.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/queryStopTime")
    Observable<ChooseTrainQueryBean> getChooseTrainQuery (@Query("trainDate") String trainDate,
                                                    @Query("trainCode") String trainCode);

    /**
     * getTrainQuery2 and getTrainQuery hit the same endpoint with identical parameters. They
     * differ only in the bean the response is converted into, so the caller picks the shape it
     * needs.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/preSaveQueryDetail")
    Observable<DetailBean> getTrainQuery2 (@Query("trainDate") String trainDate,
                                          @Query("trainCode") String trainCode,
                                          @Query("fromStationCode") String fromStationCode,
                                          @Query("toStationCode") String toStationCode,
                                          @Query("departTime") String departTime,
                                          @Query("arriveTime") String arriveTime);

    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/preSaveQueryDetail")
    Observable<AddCompelteBean> getTrainQuery (@Query("trainDate") String trainDate,
                                                    @Query("trainCode") String trainCode,
                                                    @Query("fromStationCode") String fromStationCode,
                                                    @Query("toStationCode") String toStationCode,
                                                    @Query("departTime") String departTime,
                                                    @Query("arriveTime") String arriveTime);

    /**
     * Fetches one stored trip by its id and yields the same DetailBean type as getTrainQuery2.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/getTravelDetail")
    Observable<DetailBean> getTravelDetail (@Query("id") String id);

    /**
     * The year goes over as text. The statistics screen sends "*" for all trips, or a four-digit
     * year string chosen in its picker.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/myTravelStatistics")
    Observable<AllTravel> myTravelStatistics (@Query("year") String year);

    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/preAddByScanQR")
    Observable<AddCompelteBean> preAddByScanQR (@Query("ticketInfo") String ticketInfo);

    /**
     * Unlike the myTravel calls, this endpoint and queryQianXu sit under a separate ticket API
     * path.
     */
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/stoptime/queryByTrainCode")
    Observable<TimesDelayBean> queryByTrainCode (@Query("trainDate") String trainDate,
                                                 @Query("trainCode") String trainCode,
                                                 @Query("getBigScreen") boolean getBigScreen);

    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/queryMyTravel")
    Observable<JourneyBeanBase> queryMyTravel (@Query("startDate") String startDate,
                                               @Query("compareType") String compareType);

    /**
     * Takes no parameters. The response wraps a list of the same DataBean type that
     * JourneyBeanBase from queryMyTravel uses.
     */
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/queryMyTravelHistory")
    Observable<ResultObject<ArrayList<JourneyBeanBase.DataBean>, Object>> queryMyTravelHistory ();

    /**
     * The parameters come in the order trainCode then trainDate, the reverse of the other train
     * calls. Retrofit names each one by its annotation, so the order matters only to Java callers.
     */
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/preSequenceTrain/getPreSequenceTrainInfo")
    Observable<QianXuBean> queryQianXu (@Query("trainCode") String trainCode,
                                        @Query("trainDate") String trainDate);

    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/queryStopTime")
    Observable<ChooseTrainQueryBean> queryStopTime (@Query("trainDate") String trainDate,
                                                    @Query("trainCode") String trainCode,
                                                    @Query("getBigScreen") boolean getBigScreen);

    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/querySyncBindingAccount")
    Observable<ResultObject<ArrayList<Query12306ListBean.DataBean>, Object>> querySyncBindingAccount ();

    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/querySyncSetting")
    Observable<ResultObject<Query12306Bean.DataBean, Object>> querySyncSetting ();

    /**
     * Returns a raw ResultObject, so callers get no typed data payload from this call.
     */
    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/addByScanQR")
    Observable<ResultObject> addByScanQR (@Query("ticketInfo") String ticketInfo,
                                          @Query("notify") boolean notify);

    /**
     * The bind screen calls this with the typed account and password and a bindingType of "1". The
     * wrapped DataBean carries the server's reply.
     */
    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/addSyncBindingAccount")
    Observable<ResultObject<Add12306Bean.DataBean, Object>> addSyncBindingAccount (@Query("bindingLoginName") String bindingLoginName,
                                                                                  @Query("bindingPassword") String bindingPassword,
                                                                                  @Query("bindingType") String bindingType);

    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/deleteSyncBindingAccount")
    Observable<ResultObject<Object, Object>> deleteSyncBindingAccount (@Query("id") String id);

    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/deleteTravelInfos")
    Observable<ResultObject> deleteTravelInfos (@Query("ids") String ids);

    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/saveSyncSetting")
    Observable<ResultObject<Sync12306Bean.DataBean, Object>> saveSyncSetting (
            @Query("acceptPush") boolean acceptPush,
            @Query("sourceBindingAccountId") String sourceBindingAccountId);

    /**
     * Unlike addSyncBindingAccount, which returns a ResultObject wrapper, this returns the whole
     * Add12306Bean and needs the id of an existing binding.
     */
    @POST("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/myTravel/updateBindingAccount")
    Observable<Add12306Bean> updateBindingAccount (@Query("id") String id,
                                                   @Query("bindingLoginName") String bindingLoginName,
                                                   @Query("bindingPassword") String bindingPassword,
                                                   @Query("bindingType") String bindingType);

}
