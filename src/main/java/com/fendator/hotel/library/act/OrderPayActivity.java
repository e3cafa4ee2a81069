/*
 * Shows a hotel order awaiting payment and starts its payment through Alipay or WeChat. The order
 * arrives in the intent extras either as a newly saved order or as existing order details, and
 * initView fills the title, description, price and a countdown from whichever is present. Tapping
 * a pay button sets payType and calls getHttp, which asks the server for payment parameters and
 * passes them to the WeChat screen or to zhifubaoPay. Alipay results come back through mHandler
 * and EventPayPlugin events reach paySucess. Every branch of those two, success or not, opens
 * OrderDetailsActivity with the order code and finishes this screen.
 */
package com.fendator.hotel.library.act;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanData;
import com.fendator.hotel.library.bean.BeanOrderDetails;
import com.fendator.hotel.library.bean.BeanSaveHotelOrder;
import com.fendator.hotel.library.bean.BeanZhiFu;
import com.fendator.hotel.library.utils.IsInstallWeChatOrAliPay;
import com.fendator.hotel.library.utils.TimeCount;
import com.my.pay.ZFB;
import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.PayResult;
import com.my.pay.zfb.util.OrderInfoUtil2_0;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import net.sourceforge.simcpux.PayWXActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrderPayActivity extends MyBaseActivity {
    private TextView time;
    private TextView title;
    private TextView message;
    private TextView price;
    /**
     * Set when the screen is opened for a newly saved order; when it or its data is null,
     * orderCode supplies the display values and the order code instead.
     */
    private BeanSaveHotelOrder mBeanSaveHotelOrder = null;
    private BeanSaveHotelOrder.DataBean.OrderInfoBean orderInfo = null;
    private String waitTime;
    private int recLen = 11;
    Timer timer = new Timer();
    private String dateToString=null;
    /**
     * Countdown returned by TimeCount for the time view, kept so onDestroy can cancel it.
     */
    private CountDownTimer timeCount=null;
    /**
     * The what code of the Message the Alipay thread posts to mHandler; handleMessage ignores any
     * other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    private BeanData bean1;
    private Map<String, String> mDoPay;
    /**
     * Existing-order details, used as the fallback source for display and order code whenever
     * mBeanSaveHotelOrder or its data is null.
     */
    private BeanOrderDetails orderCode=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        StatusBarUtil.setTransparent(this);
        super.setContentView(R.layout.activity_hotel_order_pay);
        // Either extra may be absent; initView and every order-code lookup prefer
        // mBeanSaveHotelOrder and fall back to orderCode.
        mBeanSaveHotelOrder = (BeanSaveHotelOrder) getIntent().getSerializableExtra("mBeanSaveHotelOrder");
        orderCode = (BeanOrderDetails) getIntent().getSerializableExtra("orderCode");
        initView();
    }

    private void initView() {
        time = findViewById(R.id.time);
        title = findViewById(R.id.title);
        message = findViewById(R.id.message);
        price = findViewById(R.id.price);
        // New-order path: waitTime is a numeric string, and Integer.valueOf throws
        // NumberFormatException if it is not; the same number formats the first text and seeds the
        // countdown.
        if (mBeanSaveHotelOrder != null && mBeanSaveHotelOrder.getData() != null) {
            orderInfo = mBeanSaveHotelOrder.getData().getOrderInfo();
            title.setText("" + orderInfo.getTitle());
            message.setText("" + orderInfo.getDescription());
            price.setText("" + orderInfo.getOrderTotalAmount());
            waitTime = mBeanSaveHotelOrder.getData().getWaitTime();
             dateToString = MyDate.ceshi(Integer.valueOf(waitTime));
            time.setText(""+dateToString);
            /**
             * 调用时间的工具
             */
             timeCount = TimeCount.getTimeCount(Integer.valueOf(waitTime), time, this, false);
        }else {

                // Existing-order path, taken also when mBeanSaveHotelOrder is present but its data
                // is null.
                title.setText(""+orderCode.getData().getHotelName());
                message.setText(orderCode.getData().getCheckInDate()+"入住"+orderCode.getData().getCheckOutDate()+"离店,预定"+orderCode.getData().getRooms()+"间房");
                // Pay method "0" shows the total fee and "2" the guarantee fee; any other value
                // leaves price with its layout text.
                if (orderCode.getData().getPayMethod().equals("0")){
                    price.setText(""+orderCode.getData().getFeeDetail().getTotalFee());
                }else if (orderCode.getData().getPayMethod().equals("2")){
                    price.setText("" + orderCode.getData().getFeeDetail().getGuaranteeFee());
                }
                String ceshi = MyDate.ceshi(Integer.valueOf(orderCode.getData().getLatestCancelTime()));
                time.setText(""+ceshi);

                // Here the countdown is seeded from latestCancelTime, the same number shown above,
                // and is built through getTimeCount1 rather than getTimeCount.
                timeCount = TimeCount.getTimeCount1(Integer.valueOf(orderCode.getData().getLatestCancelTime()), time, this, false);

        }

    }

    /**
     * payChannel value sent by getHttp, "1" for WeChat and "2" for Alipay; onNext also reads it to
     * choose which payment to start.
     */
    String payType=null;
    String type=null;
    /**
     * Click handler for the Alipay button; the payment itself starts only after the getHttp
     * response arrives.
     */
    public void zhifubao(View v) {
        payType="2";
        getHttp();

    }

    /**
     * Click handler for the WeChat button; like the Alipay one it only sets payType and requests
     * the parameters.
     */
    public void weixin(View v) {
        payType="1";
        getHttp();


    }

    /**
     * 支付宝支付
     */

    public void zhifubaoPay(BeanData bean) {
        final Gson gson = new Gson();
        // Copies the ten fields of the server response into a map, which buildOrderParam turns
        // into the order string passed to payV2.
        Map<String,String> m=new HashMap<>();
        m.put("app_id",bean.getApp_id());
        m.put("biz_content",bean.getBiz_content());
        m.put("charset",bean.getCharset());
        m.put("method",bean.getMethod());
        m.put("sign_type",bean.getSign_type());
        m.put("sign",bean.getSign());
        m.put("timestamp",bean.getTimestamp());
        m.put("version",bean.getVersion());
        m.put("notify_url",bean.getNotify_url());
        m.put("format",bean.getFormat());

        final String orderParam = OrderInfoUtil2_0.buildOrderParam(m);
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                ZFB alipay = new ZFB(OrderPayActivity.this);
                // The call runs on payThread, and its result map is posted to mHandler so the
                // result is handled on the main thread, where the handler was created.
                Map<String, String> result = alipay.payV2(orderParam);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

// 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {

                    // The installed check comes first: if Alipay is missing, the result is not
                    // parsed and the user goes straight to order details.
                    boolean b = IsInstallWeChatOrAliPay.checkAliPayInstalled(OrderPayActivity.this);
                    if (b) {
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        // Only status 9000 shows the success toast; every other status still opens
                        // OrderDetailsActivity with the same order code.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            MyToast.show(getApplicationContext(), "支付成功");
                            // 判断resultStatus 为9000则代表支付成功
                            Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
                            // Same fallback as getHttp: the saved order's code when its data
                            // exists, otherwise the code inside orderCode's order info.
                            if (mBeanSaveHotelOrder==null || mBeanSaveHotelOrder.getData()==null) {
                                intent.putExtra("order", orderCode.getData().getOrderInfo().getOrderCode());
                            }else {
                                intent.putExtra("order", mBeanSaveHotelOrder.getData().getOrderCode());
                            }
                            startActivity(intent);
                            finish();

                        } else {
                            Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
                            if (mBeanSaveHotelOrder==null || mBeanSaveHotelOrder.getData()==null) {
                                intent.putExtra("order", orderCode.getData().getOrderInfo().getOrderCode());
                            }else {
                                intent.putExtra("order", mBeanSaveHotelOrder.getData().getOrderCode());
                            }
                            startActivity(intent);
                            finish();

                        }
                    }else {
                        Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
                        if (mBeanSaveHotelOrder==null || mBeanSaveHotelOrder.getData()==null) {
                            intent.putExtra("order", orderCode.getData().getOrderInfo().getOrderCode());
                        }else {
                            intent.putExtra("order", mBeanSaveHotelOrder.getData().getOrderCode());
                        }
                        startActivity(intent);
                        finish();
                    }
                    break;
                }

                default:
                    break;
            }
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Timer field and the countdown; timeCount is set to null so a second cancel
        // is skipped.
        timer.cancel();
        // 取消倒计时
        if (timeCount!=null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * Delivered on the main thread by EventBus; status "1" counts as success and only adds a
     * toast, since both branches open order details and finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucess(EventPayPlugin event) {
        if ("1".equals(event.status)) {
            // 支付成功
            MyToast.show(getApplicationContext(), "支付成功");
            Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
            if (mBeanSaveHotelOrder==null || mBeanSaveHotelOrder.getData()==null) {
                intent.putExtra("order", orderCode.getData().getOrderInfo().getOrderCode());
            }else {
                intent.putExtra("order", mBeanSaveHotelOrder.getData().getOrderCode());
            }
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
            if (mBeanSaveHotelOrder==null || mBeanSaveHotelOrder.getData()==null) {
                intent.putExtra("order", orderCode.getData().getOrderInfo().getOrderCode());
            }else {
                intent.putExtra("order", mBeanSaveHotelOrder.getData().getOrderCode());
            }
            startActivity(intent);
            finish();
        }
    }
    /**
     * 支付接口
     */
    public void getHttp() {


        Map<String, String> mDoPay = new HashMap<>();
        // Request body: fromChannel is always "4", orderCode comes from whichever order source is
        // present, and payChannel is payType, for example "2" after an Alipay tap.
        mDoPay.put("fromChannel", "4");
        if (mBeanSaveHotelOrder==null || mBeanSaveHotelOrder.getData()==null) {
            mDoPay.put("orderCode", orderCode.getData().getOrderInfo().getOrderCode());
        }else {
            mDoPay.put("orderCode", mBeanSaveHotelOrder.getData().getOrderCode());
        }
        mDoPay.put("payChannel", ""+payType);

        // The request runs on the io scheduler and results come back on the main thread, so onNext
        // may start activities and show toasts directly.
        MyHttp.with(ApiService.class)
                .getdoPay(mDoPay)
                .subscribeOn(Schedulers.io()) // 在子线程进行 Http 访问
                .observeOn(AndroidSchedulers.mainThread()) // UI 线程处理返回接口
                .subscribe(
                        new Observer<BeanZhiFu>() {
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged; the screen stays open and the user can
                                // tap a pay button again.
                                Log.e(TAG, "onError: "+e.toString() );
                            }
                            @Override
                            public void onNext(BeanZhiFu bean) {
                                Log.e(TAG, "onNext: "+bean.getData().getData() );
                                Gson gson = new Gson();
                                 // The payload is a JSON string nested in data.data; it is parsed
                                 // into one BeanData whose WeChat or Alipay fields are read
                                 // according to payType.
                                 bean1 = gson.fromJson(bean.getData().getData(), BeanData.class);
                                if ("1".equals(payType)) {
                                    boolean weixinAvilible = IsInstallWeChatOrAliPay.isWeixinAvilible(OrderPayActivity.this);
                                    // Without WeChat installed, the user is told to download it
                                    // and sent to order details instead of staying here.
                                    if (weixinAvilible) {
                                        type="微信";
                                        Intent it=new Intent(OrderPayActivity.this,PayWXActivity.class);
                                        it.putExtra("appId",bean1.getAppid());
                                        it.putExtra("partnerId",bean1.getMch_id());
                                        it.putExtra("prepayId",bean1.getPrepay_id());
                                        it.putExtra("nonceStr",bean1.getNonce_str());
                                        it.putExtra("timeStamp",bean1.getTimestamp());
                                        it.putExtra("sign",bean1.getSign());
                                        // Unlike the other branches, this screen is not finished
                                        // here and stays behind the WeChat screen.
                                        startActivity(it);
                                    } else {
                                        MyToast.show(OrderPayActivity.this,"请下载微信");
                                        Intent intent = new Intent(OrderPayActivity.this, OrderDetailsActivity.class);
                                        if (mBeanSaveHotelOrder==null || mBeanSaveHotelOrder.getData()==null) {
                                            intent.putExtra("order", orderCode.getData().getOrderInfo().getOrderCode());
                                        }else {
                                            intent.putExtra("order",  mBeanSaveHotelOrder.getData().getOrderCode());
                                        }
                                        startActivity(intent);
                                        finish();

                                    }}else if ("2".equals(payType)) {
                                    type="支付宝";

                                    // zhifubaoPay starts the Alipay thread; its outcome arrives
                                    // later in mHandler.
                                    zhifubaoPay(bean1);
                                }
                            }
                        });
    }
}
