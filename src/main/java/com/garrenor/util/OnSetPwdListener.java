/*
 * Callback that receives the chosen Wi-Fi with the typed password and user name.
 */
package com.garrenor.util;

import com.fendator.base.utils.MyWifiManager;

public interface OnSetPwdListener {
    public void onSetPwd(MyWifiManager.Wifi wifi, String pwd, String userName);
}
