package com.fendator.base.utils;

import android.content.Context;

import com.fendator.base.SR;
import com.fendator.base.bean.ContactSortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations the station picker last loaded (kept by SR under "srsraic"), or an empty list.
 */
public class CityUtil {

    public static List<ContactSortModel> Citylist(Context con) {
        List<ContactSortModel> list = SR.getCityBean(con, "srsraic");
        return list == null ? new ArrayList<ContactSortModel>() : list;
    }
}
