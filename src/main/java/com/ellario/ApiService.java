/*
 * Declares the carpool backend's Retrofit endpoints, each returning an RxJava Observable of its
 * response bean. The POST calls send form-encoded fields and receive their target through @Url at
 * call time; CAR_RELEASE and the path constants are available to build it. The GET calls carry
 * fixed absolute URLs and pass their parameters as a query map.
 */
package com.ellario;

import com.ellario.Bean.CarMatchingBean;
import com.ellario.Bean.CarPFBean;
import com.ellario.Bean.CarPoolinGBean;
import com.ellario.Bean.CarReleaseBean;
import com.ellario.Bean.ReleaseDetailsBean;
import com.ellario.Bean.SignOutBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

//访问的各种接口
public interface ApiService {

    /**
     * The GET annotations spell out full URLs instead of referring to this constant.
     */
    String CAR_RELEASE = "https://wifi.12306.cn/operatemonit/carpoolingfrontend/";


    //拼车发布
    String PINCHE = "api/carpoolPublish/saveCarpoolPublishInfo";
    @POST
    @FormUrlEncoded
    Observable<CarReleaseBean>POSTRelease(@Url String url, @FieldMap Map<String,String> map);

    //拼车申请
    String CARPOOLING = "api/CarpoolParticipant/joinCarpool";
    @POST
    @FormUrlEncoded
    Observable<CarPoolinGBean>POSTCarPool(@Url String url, @FieldMap Map<String,String> map);

    //查找拼车
    String MATCH = "api/CarpoolParticipant/findCarpoolInfoByPage";
    /**
     * An absolute URL in the annotation overrides any base URL the Retrofit instance was built
     * with.
     */
    @GET("https://wifi.12306.cn/operatemonit/carpoolingfrontend/api/CarpoolParticipant/findCarpoolInfoByPage")
    Observable<CarMatchingBean> GetMatch(@QueryMap Map<String,String> map);

    //获取个人中跟发布相关
    @GET("https://wifi.12306.cn/operatemonit/carpoolingfrontend/api/CarpoolPublisher/queryCarPoolingInfoByUserid")
    Observable<CarPFBean> GetPFMatch(@QueryMap Map<String,Boolean>map);



    //退出拼车
    String CARPOOLEXIT = "api/CarpoolPublisher/exitCarPool";
    @POST
    @FormUrlEncoded
    Observable<SignOutBean>POSTSignOut(@Url String url,@FieldMap Map<String,String>map);

    //根据拼车编号查询乘客信息(获取我的订单详情)
    @GET("https://wifi.12306.cn/operatemonit/carpoolingfrontend/api/CarpoolPublisher/queryDetailPoolingInfoByCollageNo")
    Observable<ReleaseDetailsBean>GetDetails(@QueryMap Map<String,String>map);

}
