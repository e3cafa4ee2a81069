package com.lanvoro.ads.library.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanvoro.ads.library.R;

/**
 * Loads a picture from its URL into an ImageView, with the ads' default picture while loading and
 * on failure.
 */
public class BitmapUtils {

    public static void show(Context context, String url, ImageView view) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ads_banner_default)
                .error(R.drawable.ads_banner_default).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(url).apply(options).into(view);
    }
}
