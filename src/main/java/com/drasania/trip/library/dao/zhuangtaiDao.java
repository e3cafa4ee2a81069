package com.drasania.trip.library.dao;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasania.trip.library.R;

/**
 * Puts the result screen's four sort headers (departure, duration, arrival, fare) back to their
 * plain look before the tapped one is marked; each header keeps its own sort direction flag.
 */
public class zhuangtaiDao {

    public static void getZhuangtai(TextView fache, ImageView facheImage, TextView haoshi, ImageView haoshiImage,
                                    TextView daoda, ImageView daodaImage, TextView price, ImageView priceImage,
                                    Context context, boolean facheflas, boolean haoshiflas, boolean daodaflas, boolean priceflas) {
        int plain = context.getResources().getColor(R.color.light_black);
        TextView[] texts = {fache, haoshi, daoda, price};
        ImageView[] images = {facheImage, haoshiImage, daodaImage, priceImage};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextColor(plain);
            images[i].setImageResource(R.drawable.ticket_sort_none);
        }
    }
}
