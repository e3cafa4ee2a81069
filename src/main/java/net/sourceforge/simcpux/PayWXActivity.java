package net.sourceforge.simcpux;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.my.pay.event.EventPayPlugin;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands one WeChat payment to the WeChat app: the signed order comes in the extras appId,
 * partnerId, prepayId, nonceStr, timeStamp and sign. WeChat answers through
 * com.garrenor.wxapi.WXPayEntryActivity; where WeChat takes no request (not installed), the
 * payment ends unpaid here, as a failed payment does there.
 */
public class PayWXActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = getIntent().getStringExtra("appId");
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = getIntent().getStringExtra("partnerId");
        req.prepayId = getIntent().getStringExtra("prepayId");
        req.nonceStr = getIntent().getStringExtra("nonceStr");
        req.timeStamp = getIntent().getStringExtra("timeStamp");
        req.packageValue = "Sign=WXPay";
        req.sign = getIntent().getStringExtra("sign");
        if (!api.sendReq(req)) {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            EventBus.getDefault().post(new EventPayPlugin("-1"));
        }
        finish();
    }
}
