/*
 * Shows a payment menu as a dialog, sends the chosen order to the pay endpoint, and opens the
 * WeChat or Alipay payment screen from the reply. The constructor stores the order in static
 * fields and builds the view. A menu tap sets payType and calls wxSubmit, which posts a form
 * request through OkHttp under a ten-second timeout. OkHttp callbacks run off the main thread, so
 * results are posted through hand before wx parses the reply and dismisses the dialog. isTimeOut
 * is shared between the timeout task and the response callback so that a late reply is dropped.
 */
package com.my.pay;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.my.pay.zfb.PayZFBActivity;

import java.io.IOException;

import net.sourceforge.simcpux.PayWXActivity;
import net.sourceforge.simcpux.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends Dialog implements View.OnClickListener {
    /**
     * These are static, so each new PayDialog overwrites the order of any earlier one, and
     * wxSubmit reads orderId from here rather than from a parameter.
     */
    public static String orderId;
    public static String productCodes;
    public static String price;
    public static String token;
    private Activity activity;
    private int height;
    /**
     * "1" selects WeChat and "2" Alipay. onClick sets it before wxSubmit and wx reads it when the
     * reply arrives, so a second tap while a request is pending changes which screen that reply
     * opens.
     */
    private String payType = "1";

    protected ImageView zhifubao;
    protected FrameLayout menu;
    protected ImageView weixin;
    protected ImageView close;
    /**
     * The ten-second task in wxSubmit sets it, and the response callback checks it so that a reply
     * arriving after the timeout opens no payment screen.
     */
    private boolean isTimeOut = false;

    public PayDialog(
            Context context, String orderId,
            String productCodes, String price, String token) {
        // context is cast to Activity, so passing any other kind of Context throws
        // ClassCastException.
        super(context, R.style.pay_transparent);
        this.activity = (Activity) context;
        PayDialog.orderId = orderId;
        PayDialog.productCodes = productCodes;
        PayDialog.price = price;
        PayDialog.token = token;
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zhifubao) {
            payType = "2";
            wxSubmit(productCodes, price, payType, token);
        } else if (v.getId() == R.id.weixin) {
            payType = "1";
            wxSubmit(productCodes, price, payType, token);
        } else if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    private void initView() {

        View view = View.inflate(activity, R.layout.act_pay_menu, null);

        this.setContentView(view);
        zhifubao = (ImageView) view.findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
        weixin = (ImageView) view.findViewById(R.id.weixin);
        weixin.setOnClickListener(this);
        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(this);
        menu = (FrameLayout) view.findViewById(R.id.menu);

        // Slides the menu up from 500 pixels below its resting place to that place over 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menu, "translationY", new float[]{500, 0});
        objectAnimator.setDuration(300);
        objectAnimator.start();
        height = activity.getWindowManager().getDefaultDisplay().getHeight();


    }

    /**
     * 解析下单结果并跳转到对应的支付页面
     */
    public void wx(String beanJson) {
        Log.i("jsonmy", beanJson);
        // Turns string-encoded nested objects into objects and keeps escapes in other strings. For
        // example, "data":"{\"a\":1}" becomes "data":{"a":1}.
        String replace2;
        try {
            replace2 = PayMenuActivity.unwrapJson(new JSONObject(beanJson)).toString();
        } catch (JSONException e) {
            // Text that is not a JSON object goes to Gson unchanged.
            replace2 = beanJson;
        }
        Gson gson = new Gson();
        BeanPay bean = gson.fromJson(replace2, BeanPay.class);
        // Status 0 counts as success, and any other status shows the server message in a toast.
        if (bean.getStatus() == 0) {
            if ("1".equals(payType)) {
                //微信支付
                Intent intent = new Intent(activity, PayWXActivity.class);
                // The WeChat fields all come from the nested data.data object of the reply.
                intent.putExtra("appId", bean.getData().getData().getAppid());//应用ID
                intent.putExtra("partnerId", bean.getData().getData().getMch_id());//商户号
                intent.putExtra("prepayId", bean.getData().getData().getPrepay_id());//预支付交易会话ID
                intent.putExtra("nonceStr", bean.getData().getData().getNonce_str());//随机字符串
                intent.putExtra("timeStamp", bean.getData().getData().getTimestamp());//时间戳
                intent.putExtra("sign", bean.getData().getData().getSign());//签名
                MyLog.i("支付", "小说微信：" + bean.getData().getData().getApp_id());

                activity.startActivity(intent);
            } else if ("2".equals(payType)) {
                //支付宝支付
                Intent intent = new Intent(activity, PayZFBActivity.class);
                // The Alipay screen receives the whole parsed bean, so BeanPay travels as a
                // Serializable or Parcelable extra.
                intent.putExtra("bean", bean);
                activity.startActivity(intent);
                MyLog.i("支付", "小说支付宝：" + bean.getData().getData().getApp_id());

            }

        } else {
            Toast.makeText(activity, "订单提交失败" + bean.getMessage(), Toast.LENGTH_LONG).show();
        }
        // This runs on success and on failure alike, so the dialog closes after every reply that
        // parses.
        dismiss();
    }

    /**
     * It is created when the dialog is built, so it posts to that thread's Looper, and the OkHttp
     * callbacks use it to get back there.
     */
    private Handler hand = new Handler();

    public void wxSubmit(String productCodes, final String price, final String type, final String token) {
        // Reset on each submit so that the flag starts each request cleared.
        isTimeOut = false;
        //创建对话框
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("正在提交订单...");
        dialog.setCancelable(false);
        dialog.show();
        // Fires after 10 * 1000 = 10000 ms. If the progress dialog is still showing, the request
        // counts as timed out, and either way the dialog becomes cancelable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {//10秒后 消失对话框
                    isTimeOut = true;
                    dialog.dismiss();
                    Toast.makeText(activity, "订单提交超时,请重试", Toast.LENGTH_LONG).show();
                }
                dialog.setCancelable(true);
            }
        }, 10 * 1000);

        // A null order id or null product codes become empty strings, because OkHttp's
        // FormBody.Builder.add rejects null values, and orderId here is the static field.
        if (this.orderId == null) {
            this.orderId = "";
        }
        if (productCodes == null) {
            productCodes = "";
        }
        OkHttpClient okHttpClient = new OkHttpClient();

        JSONObject json = new JSONObject();
        try {
            json.put("orderId", this.orderId);
            json.put("productCodes", productCodes);
            json.put("price", price);
            json.put("reqPayType", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = new FormBody.Builder()
                .add("orderId", this.orderId)
                .add("productCodes", productCodes)
                .add("price", price == null ? "" : price)
                .add("reqPayType", type)
                .build();
        // The accessToken header is read from BeanUser for this dialog's context, and the request
        // returned by MyHttp.server is the one actually sent.
        Request request = new Request.Builder()
                .addHeader("accessToken", BeanUser.get(getContext()).getAccessToken())
                .post(body)
                .url("https://pay-api.example/wifiapps/appFrontEnd/v2/ecommerce/pay")
                .build();
        Call call = okHttpClient.newCall(MyHttp.server(request));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(activity, "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on OkHttp's thread, because reading it is blocking I/O,
                // and only the resulting string crosses to the main thread.
                final String result = response.body().string();
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();

                            if (response.isSuccessful()) {
                                Log.i("PayDialog", "isSuccessful:");

                                // A reply after the timeout is dropped without a message, since
                                // the timeout task has already shown its own toast.
                                if (!isTimeOut) {
                                    wx(result);
                                }
                            } else {
                                Log.i("PayDialog", "errer:" + response.message());
                                Toast.makeText(activity, "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any exception from wx, such as from a malformed reply, ends in the
                            // same retry toast instead of a crash.
                            e.printStackTrace();
                            Toast.makeText(activity, "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                        }


                    }
                });
            }
        });


    }

    /**
     * Dismisses the dialog, with the same effect as the close button in onClick.
     */
    public void closeAction(View v) {
        dismiss();

    }

}
