package com.fendator.hotel.library.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import java.util.List;

/**
 * Whether the WeChat or the Alipay app is on the phone, before paying through it.
 */
public class IsInstallWeChatOrAliPay {

    /** True when the WeChat package is installed. */
    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < infos.size(); i++) {
            if ("com.tencent.mm".equals(infos.get(i).packageName)) {
                return true;
            }
        }
        return false;
    }

    /** True when an app answers Alipay's alipays: links. */
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
