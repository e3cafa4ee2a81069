/*
 * Declares the Retrofit HTTP endpoints used for train and ticket data: ticket queries, station
 * lists, weather, prices, banner images and a train-type list. Each method returns an RxJava 1
 * Observable of a parsed bean. Most methods take their query parameters as a map. GetTrainListView
 * adds four named query parameters to a URL supplied at call time, and GetTrainListViews takes a
 * complete URL.
 */
package com.drasania.trip.library;

import com.fendator.base.bean.TrainNumber;
import com.garrenor.bean.BannerBean;
import com.drasania.trip.library.Bean.FuXinHaoBean;
import com.drasania.trip.library.Bean.Mybean;
import com.drasania.trip.library.Bean.PriceBean;
import com.drasania.trip.library.Bean.TianqiBran;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    String TRIP = "https://kyfw.12306.cn/otn/";
    String TRIP_Query = "leftTicket/query";//查询车票
    String TRIP_QueryA = "leftTicket/queryA";
    String TRIP_Ticket = "https://kyfw.12306.cn/";
    String TRIP_Frontend = "https://wifi.12306.cn/wifiapps/ticket/";//查车站
    String TRIP_CHANGE_ = "https://wifi.12306.cn/wifiapps/";//广告图之类的
    String CsTRIP = "https://wifi.12306.cn/operatemonit/wifiapps/";

    //查询车票
    @GET(TRIP + TRIP_Query)
    Observable<Mybean> leftTicket(@QueryMap Map<String, String> params);

    //查车站
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/station/getStationList")
    Observable<TrainNumber> ticketFrontend(@QueryMap Map<String, String> params);

    //查天气
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/weather/queryWeatherByStationCodeAndDate")
    Observable<TianqiBran> GetTianqiBran(@QueryMap Map<String, String> params);

    //查价钱
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/trainTicketList/queryTrainTicketPriceList")
    Observable<PriceBean> TrainTicketPriceList(@QueryMap Map<String, String> params);

    //广告图
    @GET("https://wifi.12306.cn/wifiapps/appFrontEnd/v2/appCtrl/banner")
    Observable<BannerBean> PoastBannerBean(@QueryMap Map<String, String> params);

    //复兴号
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/trainType/getRevivalTrain")
    Observable<FuXinHaoBean> Revival_Train(@QueryMap Map<String, String> params);

    //查车站
    @GET("https://wifi.12306.cn/wifiapps/ticket/api/station/getStationList")
    Observable<TrainNumber> CheZhanBean(@QueryMap Map<String, String> params);

    //车票列表
    @GET
    Observable<Mybean> GetTrainListView(@Url String url, @Query("leftTicketDTO.train_date") String time, @Query("leftTicketDTO.from_station") String Mstation1, @Query("leftTicketDTO.to_station") String Mstation2, @Query("purpose_codes") String ADULT);

    //按完整地址查车票列表
    @GET
    Observable<Mybean> GetTrainListViews(@Url String url);
}
