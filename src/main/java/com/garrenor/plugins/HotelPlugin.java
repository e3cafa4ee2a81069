/*
 * Handles the hotel screens' Cordova actions: showing or hiding the navigation bar, going back,
 * opening login when no access token is stored, opening a hotel page, and paying an order. Each
 * execute call refreshes the activity and callback, then matches the action against PluginUntil's
 * list; actions it does not handle go to BasePlugin.execute. payOrder parses the payment data into
 * a bean, starts the Weixin or Alipay payment activity and registers the plugin on EventBus. The
 * resulting EventPayPlugin becomes a success or error reply on the stored pay callback, after
 * which the plugin unregisters.
 */
package com.garrenor.plugins;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.my.pay.BeanPay;
import com.my.pay.PayMenuActivity;
import com.my.pay.event.EventPayPlugin;
import com.my.pay.zfb.PayZFBActivity;
import com.garrenor.App;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.bean.CordovaResCode;
import com.garrenor.bean.Template;
import com.garrenor.bean.WebConfig;
import com.garrenor.util.ChannelUtil;
import com.garrenor.util.CordovaContest;

import net.sourceforge.simcpux.PayWXActivity;

import org.apache.commons.lang3.StringUtils;
import org.apache.cordova.CallbackContext;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelPlugin extends BasePlugin {

    private Activity activity;
    private CordovaContest cordovaContest;
    private CallbackContext callbackContext;
    /**
     * Set only by payOrder and read only by callback.
     */
    private CallbackContext payCallbackContext;
    private CordovaResCode cordovaResCode;

    @Override
    public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Every call replaces the callback and activity; a pending payment result goes to the
        // payOrder caller.
        this.callbackContext = callbackContext;
        activity = cordova.getActivity();
        cordovaContest = new CordovaContest();
        cordovaResCode = new CordovaResCode();

        // Debug logging of each action and its arguments happens only while App.TagON is set.
        if (App.TagON) {
            Log.d("SONG", "action:" + action + "  args " + args.toString());
        }

        //判断每个action是否调用有效

        if (PluginUntil.getList().contains(action)) {
            // Acts only when hosted in CordovaWebViewActivity; no reply is sent in either case,
            // and the call still returns true.
            if (action.equals(PluginUntil.showHideNavigationBar)) {
                if (activity instanceof CordovaWebViewActivity) {
                    //此模块在app安卓主线程
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String status = "";
                                // A missing or empty first argument leaves status empty, so
                                // neither branch runs; matching ignores case, so "HIDE" also hides
                                // the bar.
                                if (args != null && args.length() > 0 && !TextUtils.isEmpty(args.getString(0))) {
                                    status = args.getString(0);
                                }
                                if ("hide".equalsIgnoreCase(status)) {
                                    ((CordovaWebViewActivity) activity).hideNavigationBar();
                                } else if ("show".equalsIgnoreCase(status)) {
                                    ((CordovaWebViewActivity) activity).showNavigationBar();
                                }

                            } catch (Exception e) {

                            }
                        }
                    });
                }
                return true;
            }


            // Calls goBack on the UI thread when the host is CordovaWebViewActivity; other hosts
            // are ignored, and no reply is sent.
            if (action.equals(PluginUntil.dismissHotel)) {
                if (activity instanceof CordovaWebViewActivity) {
                    //此模块在app安卓主线程
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CordovaWebViewActivity) activity).goBack();

                        }
                    });
                }
                return true;
            }

            if (action.equals(PluginUntil.showLogin)) {
                    //判断是否登录
                    String token = BeanUser.get(activity).getAccessToken();
                    // Negated isNotBlank: a null, empty or whitespace-only token opens
                    // LoginActivity, and a present token does nothing. No reply is sent.
                    if (!StringUtils.isNotBlank(token)) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }

                return true;
            }
            if (action.equals(PluginUntil.showHotel)) {

                //携带参数跳转到详情页面
                WebConfig webConfig = new WebConfig();
                // Gson parses args[0] into WebConfig; if that throws, the default WebConfig
                // created above is kept.
                if (args != null && args.length() > 0) {
                    try {
                        webConfig = new Gson().fromJson(args.getJSONObject(0).toString(), WebConfig.class);
                        // A parsed config without a url gets the hotel index page plus appendPath,
                        // e.g. appendPath "?id=5" gives "hotel/index.html?id=5".
                        if (webConfig != null && TextUtils.isEmpty(webConfig.url)) {
                            webConfig.url = "hotel/index.html" + webConfig.appendPath;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.d("SONG", "config.url " + webConfig.url + " config.appendPath " + webConfig.appendPath);

                // A non-empty url opens CordovaWebViewActivity with that url and the
                // showNavigationBar flag; otherwise the native detail page opens with the HOTEL
                // template's channel and the config.
                if ((webConfig != null && !TextUtils.isEmpty(webConfig.url))) {
                    Intent intent = new Intent(activity.getApplicationContext(), CordovaWebViewActivity.class);
                    intent.putExtra("showNavigationBar", webConfig.showNavigationBar);
                    intent.putExtra("url", webConfig.url);
                    activity.startActivity(intent);
                } else {
                    //跳转到原生详情页面
                    App.get().gotoDetail(ChannelUtil.getChannel(activity, Template.HOTEL.getValue()), "", "", webConfig);
                }


                return true;
            }
            if (action.equals(PluginUntil.payOrder)) {
                //进行支付
                if (args != null && args.length() > 0) {
                    // args[0] must hold both payType and data; a missing key throws JSONException
                    // out of execute. Empty args return true with no reply.
                    String payType = args.getJSONObject(0).getString("payType");
                    String data = args.getJSONObject(0).getString("data");
                    payCallbackContext = callbackContext;
                    toPay(payType, data);
                }
                return true;
            }
        }
        // Actions outside the list, or in it but not matched above, are left to BasePlugin.
        return super.execute(action, args, callbackContext);
    }

    private void toPay(String payType, String data) {
        // EventBus rejects a second registration of the same subscriber, so a repeated payment
        // checks first; callback unregisters after each result.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        String jsonData = data;
        // Flattens a string-encoded JSON object, e.g. "{\"k\":1}" becomes {"k":1}; escapes in other
        // strings are kept.
        try {
            jsonData = PayMenuActivity.unwrapJson(new JSONObject(jsonData)).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();

        // 支付数据含签名，仅在调试开关打开时输出
        if (App.TagON) {
            Log.i("jsonmy", jsonData);
        }

        // Gson fills the payment fields, and both branches below read from this bean.
        BeanPay.DataBeanX.DataBean dataBean = gson.fromJson(jsonData, BeanPay.DataBeanX.DataBean.class);

        // Weixin gets the individual signed fields as extras, and Alipay gets the whole bean
        // wrapped in BeanPay. Any other payType starts no activity, but the EventBus registration
        // stays.
        if ("Weixin".equals(payType)) {
            Intent intent = new Intent(activity, PayWXActivity.class);
            intent.putExtra("appId", dataBean.getAppid());
            intent.putExtra("partnerId", dataBean.getMch_id());
            intent.putExtra("prepayId", dataBean.getPrepay_id());
            intent.putExtra("nonceStr", dataBean.getNonce_str());
            intent.putExtra("timeStamp", dataBean.getTimestamp());
            intent.putExtra("sign", dataBean.getSign());
            activity.startActivity(intent);
        } else if ("Alipay".equals(payType)) {
            Intent intent = new Intent(activity, PayZFBActivity.class);

            BeanPay beanPay = new BeanPay();
            // DataBeanX is an inner class, so it has to be created through the BeanPay instance.
            BeanPay.DataBeanX dataBeanX = beanPay.new DataBeanX();
            dataBeanX.setData(dataBean);
            beanPay.setData(dataBeanX);

            intent.putExtra("bean", beanPay);
            activity.startActivity(intent);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callback(EventPayPlugin eventPayPlugin) {
        // Status "1" is success and any other status becomes an error, both with an empty message;
        // unregistering below means only the first event after toPay is handled.
        if ("1".equals(eventPayPlugin.status)) {
            sendPluginSucces(activity, payCallbackContext, "");
        } else {
            sendPluginError(activity, payCallbackContext, "");
        }
        EventBus.getDefault().unregister(this);
        Log.i("HotelPlugin", "callback......" + eventPayPlugin.status);
    }
}
