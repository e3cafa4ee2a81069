package com.fendator.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Pictures into image views through Glide (an address or a drawable), and bitmap scaling.
 */
public class MyImage {

    public static void load(Context con, String url, ImageView view) {
        Glide.with(con).load(url).into(view);
    }

    public static void load(Context con, int resId, ImageView view) {
        Glide.with(con).load(resId).into(view);
    }

    /** The bitmap scaled to the given width and height. */
    public static Bitmap getZoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
