/*
 * Receives WeChat payment results. onCreate and onNewIntent pass the delivered intent to the
 * WeChat API, which calls onResp back. For payment responses, success posts EventPay with
 * PayDialog's static order data plus EventPayPlugin("1"). Failure and cancellation post
 * EventPayPlugin("-1") and show a toast. When MyPayPlugin.type is "2", EventMouthCard(true) or
 * EventMouthCard(false) is posted as well. The activity finishes after every response.
 */
package com.garrenor.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.my.pay.PayDialog;
import com.my.pay.event.EventMouthCard;
import com.my.pay.event.EventPay;
import com.my.pay.event.EventPayPlugin;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garrenor.plugins.MyPayPlugin;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent. handleIntent then
        // dispatches its result to onResp.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override

    public void onResp(BaseResp resp) {
        // Responses of other types post nothing and go straight to finish.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0://支付成功
                    // orderId and productCodes are read from PayDialog's static fields, so they
                    // must still describe the paid order when this result arrives.
                    EventBus.getDefault().post(new EventPay(PayDialog.orderId, PayDialog.productCodes));
                    EventBus.getDefault().post(new EventPayPlugin("1"));
                    if ("2".equals(MyPayPlugin.type)) {
                        EventBus.getDefault().post(new EventMouthCard(true));
                    }
                    break;
                case -1://支付失败
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    EventBus.getDefault().post(new EventPayPlugin("-1"));
                    if ("2".equals(MyPayPlugin.type)) {
                        EventBus.getDefault().post(new EventMouthCard(false));
                    }
                    break;
                case -2://用户取消
                    EventBus.getDefault().post(new EventPayPlugin("-1"));
                    if ("2".equals(MyPayPlugin.type)) {
                        EventBus.getDefault().post(new EventMouthCard(false));
                    }
                    Toast.makeText(this, "取消支付", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        // Runs for every response, including error codes the switch does not list, so this screen
        // never stays open.
        finish();
    }
}
