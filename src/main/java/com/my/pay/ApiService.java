/*
 * Retrofit contract that submits an order to the payment backend and emits the server reply as an
 * Observable of ResPay.
 */
package com.my.pay;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiService {
    /**
     * 服务端
     */
    String HOST ="https://pay-api.example/wifiapps/appFrontEnd/v2/";

    /**
     * 订单提交
     */
    @POST(HOST +"appFrontEnd/v1/ecommerce/pay")
    Observable<ResPay> OrderSubmit(@Query("orderId") String orderId,
                                   @Query("productCodes") String productCodes, @Query("price") String price,
                                   @Query("reqPayType") String reqPayType);


}
