/*
 * Activity form of the payment menu: it reads the order from intent extras, lets the user pick
 * WeChat or Alipay, submits the order as a form POST through OkHttp and opens the matching payment
 * screen from the reply. Clicks set payType and call wxSubmit. The OkHttp callbacks hand the
 * result to the main thread through hand, where wx parses it and finishes the activity.
 * unwrapJson, which PayDialog also calls, rewrites string-encoded JSON objects in the reply into
 * real objects before Gson parses it. No timeout applies here, so the progress dialog stays until
 * OkHttp reports success or failure.
 */
package com.my.pay;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayMenuActivity extends Activity implements View.OnClickListener {

    protected ImageView zhifubao;
    protected FrameLayout menu;
    protected ImageView weixin;
    protected ImageView close;
    private int height;
    private String payType = "1";
    /**
     * These are static and overwritten in each onCreate, so they hold the order of the most
     * recently created menu, separate from PayDialog's copies.
     */
    public static String orderId;
    public static String productCodes;
    public static String price;
    public static String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        super.setContentView(R.layout.act_pay_menu);

        height = this.getWindowManager().getDefaultDisplay().getHeight();
        // getStringExtra returns null for a missing extra, and wxSubmit later maps a null order
        // id, product codes or price to an empty string.
        orderId = this.getIntent().getStringExtra("orderId");
        productCodes = this.getIntent().getStringExtra("productCodes");
        price = this.getIntent().getStringExtra("price");
        token = this.getIntent().getStringExtra("token");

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
            this.finish();
        }
    }

    private void initView() {
        zhifubao = (ImageView) findViewById(R.id.zhifubao);
        zhifubao.setOnClickListener(this);
        weixin = (ImageView) findViewById(R.id.weixin);
        weixin.setOnClickListener(this);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        menu = (FrameLayout) findViewById(R.id.menu);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(menu, "translationY", new float[] { 500, 0 });
        objectAnimator.setDuration(300);
        objectAnimator.start();

    }


    /**
     * 解析下单结果并跳转到对应的支付页面
     */
    public void wx(String beanJson) {
        // Turns string-encoded nested objects into objects and keeps escapes in other strings. For
        // example, "data":"{\"a\":1}" becomes "data":{"a":1}.
        String replace2;
        try {
            replace2 = unwrapJson(new JSONObject(beanJson)).toString();
        } catch (JSONException e) {
            replace2 = beanJson;
        }
        Gson gson = new Gson();
        Log.i("jsonmy", replace2);
        BeanPay bean = gson.fromJson(replace2, BeanPay.class);
        // Status 0 means the order was accepted, and any other status shows the server message
        // instead.
        if (bean.getStatus() == 0) {
            if ("1".equals(payType)) {
                //微信支付
                Intent intent = new Intent(this, PayWXActivity.class);
                intent.putExtra("appId", bean.getData().getData().getAppid());//应用ID
                intent.putExtra("partnerId", bean.getData().getData().getMch_id());//商户号
                intent.putExtra("prepayId", bean.getData().getData().getPrepay_id());//预支付交易会话ID
                intent.putExtra("nonceStr", bean.getData().getData().getNonce_str());//随机字符串
                intent.putExtra("timeStamp", bean.getData().getData().getTimestamp());//时间戳
                intent.putExtra("sign", bean.getData().getData().getSign());//签名

                startActivity(intent);
            } else if ("2".equals(payType)) {
                //支付宝支付
                Intent intent = new Intent(this, PayZFBActivity.class);
                // The Alipay screen gets the whole parsed bean rather than single fields.
                intent.putExtra("bean", bean);
                startActivity(intent);

            }

        } else {
            Toast.makeText(this, "订单提交失败" + bean.getMessage(), Toast.LENGTH_LONG).show();
        }
        // The menu finishes after every parsed reply, whether or not a payment screen was opened.
        this.finish();
    }

    /**
     * Recursively replaces each string that, once trimmed, starts with "{" and parses as a JSON
     * object with that object, descending into objects and arrays and editing them in place, then
     * returns the same container. For example, a field data holding the text {"a":1} becomes the
     * object {"a":1}, while msg holding the text {oops fails to parse and stays a string. Strings
     * starting with "[" are not parsed, and numbers, booleans and nulls pass through unchanged.
     */
    public static Object unwrapJson(Object value) throws JSONException {
        if (value instanceof String && ((String) value).trim().startsWith("{")) {
            try {
                value = new JSONObject(((String) value).trim());
            } catch (JSONException e) {
                // Text that only looks like an object is kept as it was instead of failing the
                // whole unwrap.
                return value;
            }
        }
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            // names() is null for an empty object, and the loop condition handles that case.
            JSONArray names = obj.names();
            for (int i = 0; names != null && i < names.length(); i++) {
                String name = names.getString(i);
                obj.put(name, unwrapJson(obj.get(name)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray arr = (JSONArray) value;
            for (int i = 0; i < arr.length(); i++) {
                // Each element is replaced at its own index, so the array's length and order stay
                // the same.
                arr.put(i, unwrapJson(arr.get(i)));
            }
        }
        return value;
    }

    /**
     * Android constructs activities on the main thread, so runnables posted here run there.
     */
    private Handler hand = new Handler();

    public void wxSubmit(String productCodes, final String price, String type, String token) {
        //创建对话框
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交订单...");
        dialog.setCancelable(false);
        dialog.show();
        // A null order id or null product codes become empty strings, since FormBody.Builder.add
        // rejects null, and price is handled inline in the form below.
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
        // This URL equals ApiService.HOST followed by the OrderSubmit path, and it differs from
        // the URL that PayDialog posts to.
        Request request = new Request.Builder()
                .addHeader("accessToken", BeanUser.get(getApplicationContext()).getAccessToken())
                .post(body)
                .url("https://pay-api.example/wifiapps/appFrontEnd/v2/appFrontEnd/v1/ecommerce/pay")
                .build();
        Call call = okHttpClient.newCall(MyHttp.server(request));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 回调在子线程执行，界面操作切回主线程
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(getApplicationContext(), "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                    }
                });


            }

            @Override
            public void onResponse(Call call,final Response response) throws IOException {
                // The body is consumed once on OkHttp's worker thread, and only the string is
                // passed to the main thread.
                final String result = response.body().string();
                hand.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();

                            // No timeout flag is checked here, so any successful reply goes
                            // straight to wx.
                            if (response.isSuccessful()){
                                Log.i("PayDialog", "isSuccessful:");
                                wx(result);
                            }else {
                                Log.i("PayDialog", "errer:"+response.message());
                                Toast.makeText(getApplicationContext(), "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Parse or launch errors thrown from wx end in the same retry toast
                            // instead of a crash.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "订单提交失败,请重试", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            }
        });


    }

    /**
     * Finishes the activity, with the same effect as the close button.
     */
    public void closeAction(View v) {
        this.finish();

    }

}
