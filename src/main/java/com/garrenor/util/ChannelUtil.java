/*
 * Finds the route channel whose template matches a given type, reading the channel list cached for
 * the current network, or the bundled web.json asset when that cache holds only its "[]" default.
 * Each call also sets the trainNo header on MyHttp, which later requests then carry.
 */
package com.garrenor.util;

import android.content.Context;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.garrenor.bean.Channel;
import com.garrenor.service.WifiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ChannelUtil {

    /**
     * 获取指定模板路由
     */
    public static Channel getChannel(Context con, String type) {
        ArrayList<Channel> channels = Lists.newArrayList();
        Channel channel = null;
        String cacheJson = null;
        // On the train WiFi the car cache is read and the header carries the user's train number;
        // otherwise the plain cache is used and the header is set to an empty string.
        if (WifiService.wifiState.CRNeT_WiFi) {
            cacheJson = FinalKit.fetchString(con, "key_cache_menu_car", "[]");
            MyHttp.addHeader("trainNo", "" + BeanUser.get(con).getTrainNo());
        } else {
            cacheJson = FinalKit.fetchString(con, "key_cache_menu", "[]");
            MyHttp.addHeader("trainNo", "");
        }
        if (!cacheJson.equals("[]")) {
            channels = MyGson.get().fromJson(cacheJson, new TypeToken<List<Channel>>() {
            }.getType());
        } else {
            if (channels.size() == 0) {
                try {
                    String s = FinalKit.inputStream2String(con.getAssets().open("web.json"));
                    channels = MyGson.get().fromJson(s, new TypeToken<List<Channel>>() {
                    }.getType());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the first channel whose template equals the type, ignoring case, or null when
        // none does.
        for (Channel ele : channels) {
            if (type.equalsIgnoreCase(ele.getTemplate())) {
                channel = ele;
                break;
            }
        }
        return channel;
    }
}
