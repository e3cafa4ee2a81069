/*
 * Runs an Alipay payment for a server-prepared order and reports the result through EventBus.
 * onCreate reads a serialized BeanPay and starts payment at once. payV2 copies the order's fields
 * into a map, turns it into an order string, and calls the blocking PayTask on a worker thread.
 * The result comes back through a Handler on the main thread, which shows a Toast, posts success
 * or failure events and closes the activity.
 */
package com.my.pay.zfb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.my.pay.BeanPay;
import com.my.pay.PayDialog;
import com.my.pay.event.EventMouthCard;
import com.my.pay.event.EventPay;
import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.util.OrderInfoUtil2_0;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayZFBActivity extends Activity {
    /**
     * Read once in onCreate from the "bean" extra. payV2 dereferences it without a check, so the
     * starting intent must carry it.
     */
    private BeanPay bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bean = (BeanPay) getIntent().getSerializableExtra("bean");
        // Payment begins as soon as the activity is created; the View parameter is unused, so null
        // is passed.
        payV2(null);
    }

    /**
     * 支付宝支付业务
     */
    public void payV2(View v) {
        Gson gson = new Gson();
        Map<String, String> keyValues = new HashMap<>();
        Log.i("Payzhifubao",new Gson().toJson(bean.getData()));
        keyValues.put("app_id",bean.getData().getData().getApp_id());
        // biz_content is an object, so it is serialized to a JSON string before being joined with
        // the other plain string fields.
        keyValues.put("biz_content",gson.toJson(bean.getData().getData().getBiz_content()));
        keyValues.put("charset",bean.getData().getData().getCharset());
        keyValues.put("method",bean.getData().getData().getMethod());
        keyValues.put("sign_type",bean.getData().getData().getSign_type());
        // The signature is used exactly as received; nothing is signed on the device.
        keyValues.put("sign",bean.getData().getData().getSign());
        keyValues.put("timestamp",bean.getData().getData().getTimestamp());
        keyValues.put("version",bean.getData().getData().getVersion());
        keyValues.put("notify_url",bean.getData().getData().getNotify_url());
        keyValues.put("format",bean.getData().getData().getFormat());
        final String orderParam = OrderInfoUtil2_0.buildOrderParam(keyValues);

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayZFBActivity.this);
                // Blocks this worker thread until the payment screen returns, then yields the
                // result map that the handler wraps in PayResult.
                Map<String, String> result = alipay.payV2(orderParam, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tags the worker's message so handleMessage can recognise the payment result.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * A Handler built without a Looper binds to the thread that creates it. This field is
     * initialised while the activity is constructed on the main thread, so Toasts and finish in
     * handleMessage run there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayZFBActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // orderId and productCodes are static fields on PayDialog read at this
                        // moment, so they must still hold the current order when the result
                        // arrives.
                        EventBus.getDefault().post(new EventPay(PayDialog.orderId, PayDialog.productCodes));
                        EventBus.getDefault().post(new EventPayPlugin("1"));
                        EventBus.getDefault().post(new EventMouthCard(true));
                    } else {
                        // Every other status, including a null one, takes this branch, since
                        // TextUtils.equals treats null as unequal.
                        Toast.makeText(PayZFBActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        EventBus.getDefault().post(new EventMouthCard(false));
                        EventBus.getDefault().post(new EventPayPlugin("-1"));
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs after any message, so the activity closes once the first result has been
            // handled.
            finish();
        }
    };

    /**
     * 获取支付宝 SDK 版本号并提示。
     */
    public void getSDKVersion() {
        // Constructs a PayTask only to read the SDK version string and show it as a Toast.
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

}
