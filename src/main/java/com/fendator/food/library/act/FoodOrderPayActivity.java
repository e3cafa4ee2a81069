/*
 * Shows a food order's payment page and carries it through to a checked payment result. The order
 * from the launching intent fills in the shop icon, name and total price. It also drives a
 * minutes-and-seconds countdown to the pay deadline, redrawn every second by a handler that
 * schedules itself again. A payment button asks the server for a signed payload through foodDoPay,
 * then either starts the WeChat payment activity (type "1") or runs the Alipay SDK on a worker
 * thread (type "2"), whose result comes back to the main thread through mHandler. An
 * EventPayPlugin with status "1" makes paySucess show a TimeDialog and then ask the server for the
 * order's real payment status before the success screen opens.
 */
package com.fendator.food.library.act;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.event.EventOrderActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.bean.BeanOrderPay;
import com.fendator.food.library.response.ResCreateFoodOrder;
import com.fendator.food.library.response.ResFoodPaySubmit;
import com.fendator.food.library.view.TimeDialog;
import com.my.pay.PayDialog;
import com.my.pay.ZFB;
import com.my.pay.event.EventMouthCard;
import com.my.pay.event.EventPay;
import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.PayResult;
import com.my.pay.zfb.util.OrderInfoUtil2_0;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.simcpux.PayWXActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodOrderPayActivity extends MyBaseActivity {
    /**
     * Order read from the "bean" intent extra; its id, total price, pay deadline and shop details
     * are used by every later step, so the extra must be present before initView runs.
     */
    private ResCreateFoodOrder bean;
    /**
     * Display name of the chosen payment method, set only by pay for types "1" and "2" and passed
     * as "paytype" to the success screen; it stays null until pay runs.
     */
    String type;
    protected TextView price;

    protected TextView shopName;
    protected TextView time01;
    protected TextView time02;
    protected TextView time03;
    protected TextView time04;
    protected ImageView shopIcon;
    /**
     * Message what value that routes the SDK result from the worker thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_food_order_pay);
        bean = (ResCreateFoodOrder) getIntent().getSerializableExtra("bean");
        initView();
    }
    private void initView() {
        time01 = (TextView) findViewById(R.id.time01);
        time02 = (TextView) findViewById(R.id.time02);
        time03 = (TextView) findViewById(R.id.time03);
        time04 = (TextView) findViewById(R.id.time04);
        shopIcon=(ImageView)findViewById(R.id.shop_icon);
        price = (TextView) findViewById(R.id.price);
        shopName = (TextView) findViewById(R.id.shop_name);
        MyImage.load(this,bean.getCompanyIcon(),shopIcon);
        shopName. setText(bean.getCompanyAbbreviation() + bean.getDes());
        // The cast happens before the division, which keeps the fraction: a total of 1250 shows as
        // ¥12.5 rather than ¥12.
        price.setText("¥" +(float) bean.getOrderTotalPrice() / 100);
        // Starts the countdown; the first redraw comes one second later and each redraw schedules
        // the next.
        handler.sendEmptyMessageDelayed(0, 1000);

    }

    /**
     * Every message, whatever its what, triggers one countdown redraw; onDestroy sets this field
     * to null so refreshTime stops scheduling more.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshTime();
        }
    };

    private void refreshTime() {
        long time = bean.getPayOutTime();
        long cutTime = System.currentTimeMillis();
        // The deadline is compared with System.currentTimeMillis, so it is read as epoch
        // milliseconds; the difference becomes whole seconds left, for example 125.
        long datrTime = (time - cutTime) / 1000;
        if (datrTime > 0) {
            long mm = datrTime / 60;
            long ss = datrTime % 60;
            String smm;
            // Both parts are padded to two characters so the two single-character substrings below
            // can be taken; 125 seconds gives mm 2 and ss 5, which become "02" and "05" and show
            // as 0, 2, 0, 5.
            if (mm >= 10) {
                smm = mm + "";
            } else {
                smm = "0" + mm;
            }
            String sss;
            if (ss >= 10) {
                sss = ss + "";
            } else {
                sss = "0" + ss;
            }
            time01.setText(smm.substring(0, 1));
            time02.setText(smm.substring(1, 2));
            time03.setText(sss.substring(0, 1));
            time04.setText(sss.substring(1, 2));
        } else {
            time01.setText("0");
            time02.setText("0");
            time03.setText("0");
            time04.setText("0");
        }
        // The loop keeps running after the deadline passes and rewrites the zeros each second;
        // only the null check after onDestroy ends it.
        if (handler != null)
            handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Click handler whose View parameter fits a layout onClick attribute; type "2" makes pay use
     * the Alipay SDK.
     */
    public void zhifubao(View view) {
        toPay("2");
    }

    /**
     * Type "1" makes pay launch the WeChat payment activity.
     */
    public void weixin(View view) {
        toPay("1");
    }

    /**
     * Asks the server to start paying this order with the given type code and dismisses the
     * progress dialog in both callbacks. On success, the nested payload string is parsed by pay;
     * otherwise the server message or a network-error toast is shown.
     */
    private void toPay(final String type) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("提交支付...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodDoPay(bean.getOrderId(), type), new MyHttp.OnResult<ResFoodPaySubmit>() {
            @Override
            public void onSuccess(boolean isSuccess, ResultObject<ResFoodPaySubmit, Object> result) {
                dialog.dismiss();
                if (isSuccess)
                    pay(type, result.getData().getData());
                else
                    MyToast.show(FoodOrderPayActivity.this.getApplicationContext(), result.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(FoodOrderPayActivity.this.getApplicationContext(), "网络异常...");
            }
        });
    }

    @Override
    protected void onDestroy() {
        handler = null;
        super.onDestroy();
    }

    /**
     * Parses the server's JSON payload and opens the matching payment path; a type other than "1"
     * or "2" does nothing. The local bean hides the order field within this method.
     */
    public void pay(String type, String result) {
        Gson g = new Gson();
        BeanOrderPay bean = g.fromJson(result, BeanOrderPay.class);
        if ("1".equals(type)) {//微信
            this.type = "微信";
            Intent intent = new Intent(this, PayWXActivity.class);
            intent.putExtra("appId", bean.getAppid());
            intent.putExtra("partnerId", bean.getMch_id());
            intent.putExtra("prepayId", bean.getPrepay_id());
            intent.putExtra("nonceStr", bean.getNonce_str());
            intent.putExtra("timeStamp", bean.getTimestamp());
            intent.putExtra("sign", bean.getSign());
            startActivity(intent);
            MyLog.i("支付", "订餐微信：" + bean.getAppid());
        } else if ("2".equals(type)) {//支付宝
            this.type = "支付宝";
            zhifubaoPay(bean);
        }
    }

    /**
     * Runs on the main thread for every posted EventPayPlugin, including the one mHandler posts.
     * Only status "1" goes on: a TimeDialog is shown, and its finish callback starts the server
     * status check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucess(EventPayPlugin event) {
        if ("1".equals(event.status)) {
            TimeDialog time = new TimeDialog(this);
            time.show();
            time.setOnFinishListener(new TimeDialog.FinishListener() {
                @Override
                public void finish() {
                    getOrderStatus();
                }
            });
        }
    }

    /**
     * Asks whether the server considers the order paid. True opens the success screen and finishes
     * this page. False shows a failure toast and calls EventOrderActivity.start(2), and a failed
     * request shows the server message.
     */
    private void getOrderStatus() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("查询支付状态");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodEpayStatus(bean.getOrderId()), new MyHttp.OnResult<Boolean>() {
            @Override
            public void onSuccess(boolean isSuccess, ResultObject<Boolean, Object> result) {
                dialog.dismiss();
                if (isSuccess)
                    if (result.getData()) {
                        Intent intent = new Intent(FoodOrderPayActivity.this, FoodOrderPaySuccessActivity.class);
                        intent.putExtra("index", 2);
                        // Passed already formatted without the currency sign, e.g. 1250 becomes
                        // "12.5", which the success screen prefixes with ¥.
                        intent.putExtra("price", "" + (float) bean.getOrderTotalPrice() / 100);
                        intent.putExtra("orderId", bean.getOrderId());
                        intent.putExtra("orderCode", bean.getOrderCode());
                        intent.putExtra("paytype", type);
                        startActivity(intent);
                        finish();
                    } else {
                        MyToast.show(FoodOrderPayActivity.this.getApplicationContext(), "支付失败");
                        EventOrderActivity.start(2);
                    }
                else
                    MyToast.show(FoodOrderPayActivity.this.getApplicationContext(), result.getMsg());
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(FoodOrderPayActivity.this.getApplicationContext(), "网络异常...");
            }
        });
    }

    /**
     * Copies the server-supplied request fields, including the signature, into a map and turns it
     * into the order parameter string. payV2 is then called on a new thread, and its result map is
     * sent to mHandler.
     */
    public void zhifubaoPay(BeanOrderPay oPay) {
        Gson g = new Gson();
        Map<String, String> keyValues = new HashMap<String, String>();
        MyLog.i("支付", "订餐支付宝：" + oPay.getApp_id());
        keyValues.put("app_id", oPay.getApp_id());
        keyValues.put("biz_content", oPay.getBiz_content());
        keyValues.put("charset", oPay.getCharset());
        keyValues.put("method", oPay.getMethod());
        keyValues.put("sign_type", oPay.getSign_type());
        keyValues.put("sign", oPay.getSign());
        keyValues.put("timestamp", oPay.getTimestamp());
        keyValues.put("version", oPay.getVersion());
        keyValues.put("notify_url", oPay.getNotify_url());
        keyValues.put("format", oPay.getFormat());

        MyLog.i(this, new Gson().toJson(keyValues));
        final String orderParam = OrderInfoUtil2_0.buildOrderParam(keyValues);

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                ZFB alipay = new ZFB(FoodOrderPayActivity.this);
                Map<String, String> result = alipay.payV2(orderParam);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * Created during activity construction on the main thread, so the result handling below, with
     * its toasts and event posts, runs there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // The status is compared with TextUtils.equals, so a null status falls into
                    // the failure branch like any value other than "9000".
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        MyToast.show(FoodOrderPayActivity.this.getApplicationContext(), "支付成功");
                        // The order id and product codes in this event come from static fields of
                        // PayDialog, not from this activity's order.
                        EventBus.getDefault().post(new EventPay(PayDialog.orderId, PayDialog.productCodes));//发出支付宝支付成功通知
                        //订餐成功
                        EventBus.getDefault().post(new EventPayPlugin("1"));
                        // This is the post that paySucess reacts to, leading to the TimeDialog and
                        // the server status check.
                        EventBus.getDefault().post(new EventMouthCard(true));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        MyToast.show(FoodOrderPayActivity.this.getApplicationContext(), "支付失败");
                        // The failure path posts failure events and calls
                        // EventOrderActivity.start(2), as getOrderStatus does when the server
                        // reports the order unpaid.
                        EventBus.getDefault().post(new EventMouthCard(false));
                        EventBus.getDefault().post(new EventPayPlugin("-1"));
                        EventOrderActivity.start(2);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
