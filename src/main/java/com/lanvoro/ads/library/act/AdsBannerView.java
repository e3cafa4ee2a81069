package com.lanvoro.ads.library.act;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lanvoro.ads.library.act.webview.BrowserActivity;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.lanvoro.ads.library.request.AdsClickRequest;
import com.lanvoro.ads.library.request.AdsShowRequest;
import com.lanvoro.ads.library.utils.BitmapUtils;
import com.lanvoro.ads.library.utils.Database;

import java.util.ArrayList;

/**
 * A single-picture ad: the first ad of a slot, reported as shown; a tap opens its page in
 * BrowserActivity and is reported. Hidden while the slot has no ad.
 */
public class AdsBannerView extends ImageView {

    public AdsBannerView(Context context) {
        super(context);
    }

    public AdsBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initAdsBanner(String type) {
        ArrayList<AdsBeanBanner> ads = Database.getBanners(getContext(), type).getList();
        if (ads.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        final AdsBeanBanner ad = ads.get(0);
        setVisibility(VISIBLE);
        BitmapUtils.show(getContext(), ad.getImageUrl(), this);
        new AdsShowRequest(getContext(), ad.getClickUrl(), "");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad.isClickEnable()) {
                    Intent intent = new Intent(getContext(), BrowserActivity.class);
                    intent.putExtra("linkUrl", ad.getLink());
                    intent.putExtra("title", ad.getTitle());
                    getContext().startActivity(intent);
                }
                new AdsClickRequest(getContext(), ad.getClickUrl(), "");
            }
        });
    }
}
