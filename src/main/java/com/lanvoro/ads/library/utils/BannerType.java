package com.lanvoro.ads.library.utils;

import com.lanvoro.ads.library.bean.AdsBeanBanner;

import java.util.ArrayList;

/**
 * An ad slot (type, e.g. "0034") and its ads. Posted on the EventBus when a slot's ads were
 * fetched anew, so the banners showing that slot reload.
 */
public class BannerType {

    public String type;
    private ArrayList<AdsBeanBanner> list;

    public BannerType(String type, ArrayList<AdsBeanBanner> list) {
        this.type = type;
        this.list = list;
    }

    public ArrayList<AdsBeanBanner> getList() {
        return list;
    }
}
