/*
 * Wraps an Alipay PayTask bound to one activity, and payV2 passes an order string through,
 * returning the SDK's result map.
 */
package com.my.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class ZFB {

    PayTask payTask;
    public ZFB(Activity act) {

        payTask = new PayTask(act);
    }

    public Map<String, String> payV2(String mOrderInfo) {
        Map<String, String> result = payTask.payV2(mOrderInfo, true);
        return result;
    }

}
