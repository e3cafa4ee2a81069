/*
 * Declares the seat-change HTTP endpoints as a Retrofit interface: each method's annotation gives
 * the path, and its parameters become query-string or form fields. Every method returns an RxJava
 * Observable, so no request is sent until a caller subscribes, and the parsed response bean
 * arrives through it. The endpoints cover decoding a string, checking and saving the disclaimer,
 * verifying a ticket, and publishing, requesting, updating, confirming, cancelling and deleting
 * seat-change records, plus paged lists of them.
 */
package com.fendator.change.library;

import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.bean.AgreeResult;
import com.fendator.change.library.bean.ChangeDetail;
import com.fendator.change.library.bean.ChangeResult;
import com.fendator.change.library.bean.CheckResult;
import com.fendator.change.library.bean.DecodeResult;
import com.fendator.change.library.bean.MineAcceptDetail;
import com.fendator.change.library.bean.MineReleaseDetail;
import com.fendator.change.library.bean.VerrifyResult;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {

    /**
     * Every path is built by appending to this host, so changing it moves every endpoint at once.
     * Because the result is a full URL, Retrofit requests it as it stands instead of resolving it
     * against its base URL. For example, decode goes to this host plus
     * api/decode/decode?decodedString= followed by the URL-encoded argument.
     */
    String CHANGE_HOST = "https://wifi.service.example/wifiapps/changeseatfrontend/";

    /**
     * 解码接口
     */
    @GET(value = CHANGE_HOST + "api/decode/decode")
    Observable<DecodeResult> decode(
            @Query(value = "decodedString") String decodedString
    );

    /**
     * 验证用户是否阅读免责声明
     */

    @GET(value = CHANGE_HOST + "/api/disclaimer/selectByUserId")
    Observable<CheckResult> selectByUserId();

    /**
     * 保存用户是否阅读免责声明
     */

    @FormUrlEncoded
    @POST(value = CHANGE_HOST + "/api/disclaimer/saveDisclaimer")
    Observable<AgreeResult> saveDisclaimer(
            @FieldMap() Map<String, String> fields
    );

    /**
     * 验证车票接口
     */
    @GET(value = CHANGE_HOST + "api/decode/verifyTicket")
    Observable<VerrifyResult> verifyTicket(
            @Query(value = "departureTime") String departureTime,
            @Query(value = "trainNo") String trainNo,
            @Query(value = "startStationCode") String startStationCode,
            @Query(value = "arriveStationCode") String arriveStationCode,
            @Query(value = "idType") String idType,
            @Query(value = "idNo") String idNo,
            @Query(value = "carriageNo") String carriageNo,
            @Query(value = "seatNo") String seatNo,
            @Query(value = "seatType") String seatType);

    /**
     * 根据座位信息查询发布成功的座位信息
     */
    @GET(value = CHANGE_HOST + "api/publish/findPublishBySeatInfo?")
    Observable<ChangeDetail> findPublishBySeatInfo(
            @Query(value = "departureTime") String departureTime,
            @Query(value = "trainNo") String trainNo,
            @Query(value = "seatType") String seatType,
            @Query(value = "carriageNo") String carriageNo,
            @Query(value = "pageNum") String pageNum,
            @Query(value = "pageSize") String pageSize,
            @Query(value = "isSort") boolean isSort
    );

    /**
     * 发布换座
     */
    @FormUrlEncoded
    @POST(value = CHANGE_HOST + "api/publish/savePublishSeatInfo")
    Observable<ResultObject<ChangeResult, Object>> publishChange(
            @Field(value = "publishContent") String publishContent,
            @Field(value = "seatInfoDTO.departureTime") String seatDepartureTime,
            @Field(value = "seatInfoDTO.arrivedTime") String seatArrivedTime,
            @Field(value = "seatInfoDTO.trainNo") String seatTrainNo,
            @Field(value = "seatInfoDTO.carriageNo") String seatCarriageNo,
            @Field(value = "seatInfoDTO.seatNo") String seatSeatNo,
            @Field(value = "seatInfoDTO.startStation") String seatStartStation,
            @Field(value = "seatInfoDTO.arriveStation") String seatArriveStation,
            @Field(value = "seatInfoDTO.startStationCode") String seatStartStationCode,
            @Field(value = "seatInfoDTO.arriveStationCode") String seatArriveStationCode,
            @Field(value = "seatInfoDTO.seatType") String seatSeatType,
            @Field(value = "seatInfoDTO.idNo") String seatNo,
            @Field(value = "seatInfoDTO.idType") String seatIdType,
            @Field(value = "goalSeat") String goalSeat,
            @Field(value = "tip") String tip,
            @Field(value = "decodedString") String decodedString
    );

    /**
     * 发出换座申请
     */
    @FormUrlEncoded
    @POST(value = CHANGE_HOST + "api/discuss/requestChangeSeat")
    Observable<ResultObject<ChangeResult, Object>> acceptChange(
            @Field(value = "publishId") String publishId,
            @Field(value = "discussContent") String discussContent,
            @Field(value = "departureTime") String departureTime,
            @Field(value = "arrivedTime") String arrivedTime,
            @Field(value = "trainNo") String trainNo,
            @Field(value = "carriageNo") String carriageNo,
            @Field(value = "seatNo") String seatNo,
            @Field(value = "startStation") String startStation,
            @Field(value = "arriveStation") String arriveStation,
            @Field(value = "startStationCode") String startStationCode,
            @Field(value = "arriveStationCode") String arriveStationCode,
            @Field(value = "seatType") String seatType,
            @Field(value = "idNo") String idNo,
            @Field(value = "idType") String idType,
            @Field(value = "decodedString") String decodedString
    );

    /**
     * 修改换座信息
     * updatePublishSeatInfo
     */
    @FormUrlEncoded
    @POST(value = CHANGE_HOST + "api/publish/updatePublishSeatInfo")
    Observable<ResultObject> updatePublishSeatInfo(
            @Field(value = "publishId") String publishId,
            @Field(value = "discussContent") String discussContent,
            @Field(value = "publishStatus") String publishStatus
    );

    /**
     * 抓取换座申请
     */
    @GET(value = CHANGE_HOST + "api/discuss/queryDiscuss?")
    Observable<MineAcceptDetail>queryDiscuss(
            @Query(value = "paging") boolean paging,
            @Query(value = "offSet") String offSet,
            @Query(value = "limit") String limit,
            @Query(value = "isSort") boolean isSort
    );

    /**
     * 根据用户查换座记录
     *  /api/publish/queryByUser
     */
    @GET(value = CHANGE_HOST + "api/publish/queryByUser?")
    Observable<MineReleaseDetail>queryByUser(
            @Query(value = "pageNum") String pageNum,
            @Query(value = "pageSize") String pageSize,
            @Query(value = "isSort") boolean isSort
    );

    /**
     * 删除换座接口
     * deleteDiscuss
     */
    @FormUrlEncoded
    @POST(value = CHANGE_HOST + "api/discuss/deleteDiscuss")
    Observable<ResultObject>deleteDiscuss(
            @Field(value = "publishId") String publishId,
            @Field(value = "discussId") String discussId,
            @Field(value = "discussContent") String discussContent,
            @Field(value = "seatId") String seatId
    );

    /**
     * 取消或拒绝换座接口，具体行为由参数控制
     */
    @FormUrlEncoded
    @POST(value = CHANGE_HOST + "api/discuss/cancelOrRefuseDiscuss")
    Observable<ResultObject>cancelOrRefuseDiscuss(
            @Field(value = "publishId") String publishId,
            @Field(value = "discussContent") String discussContent,
            @Field(value = "parentDiscussId") String parentDiscussId,
            @Field(value = "seatId") String seatId,
            @Field(value = "discussStatus") String discussStatus
    );

    /**
     * 确认换座接口
     */
    @FormUrlEncoded
    @POST(value = CHANGE_HOST + "api/discuss/confirmDiscuss?")
    Observable<ResultObject>confirmDiscuss(
            @Field(value = "publishId") String publishId,
            @Field(value = "discussContent") String discussContent,
            @Field(value = "parentDiscussId") String parentDiscussId,
            @Field(value = "seatId") String seatId,
            @Field(value = "discussStatus") String discussStatus
    );

}
