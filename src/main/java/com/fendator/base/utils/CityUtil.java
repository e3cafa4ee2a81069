package com.fendator.base.utils;

import android.content.Context;

import com.fendator.base.SR;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.bean.TrainNumber;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations the station picker last loaded (kept by SR under "srsraic"); before the picker has
 * loaded any, the station list the app bundles (assets/station.json).
 */
public class CityUtil {

    public static List<ContactSortModel> Citylist(Context con) {
        List<ContactSortModel> list = SR.getCityBean(con, "srsraic");
        if (list == null || list.isEmpty()) {
            list = new ArrayList<>();
            try {
                TrainNumber bundled = new Gson().fromJson(
                        FinalKit.inputStream2String(con.getAssets().open("station.json")), TrainNumber.class);
                if (bundled != null && bundled.getData() != null) {
                    list.addAll(bundled.getData());
                }
            } catch (Exception e) {
                MyLog.e(CityUtil.class, e.toString());
            }
        }
        return list;
    }
}
