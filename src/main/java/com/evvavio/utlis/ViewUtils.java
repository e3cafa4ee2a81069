package com.evvavio.utlis;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.velsanix.foundation.utils.AssetBitmapLoader;

/**
 * The map SDK's look, kept in one place: its colours, dp sizes, the drawables and layout params its
 * code-built views use, map icons from the SDK's images, and how distances and times are written.
 */
public class ViewUtils {
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int primaryColor = Color.rgb(0x24, 0x9D, 0xDD);
    public static int themeColor = primaryColor;
    public static int accentColor = primaryColor;
    public static int buttonColor = primaryColor;
    public static int selectedButtonColor = Color.rgb(0x1A, 0x7C, 0xB2);
    public static int buttonFillColor = Color.WHITE;
    public static int buttonStrokeColor = Color.rgb(0xCC, 0xCC, 0xCC);
    public static int lightColor = Color.rgb(0xE8, 0xF5, 0xFC);
    public static int inactiveColor = Color.rgb(0x99, 0x99, 0x99);

    public static int backgroundColor = Color.WHITE;
    public static int panelBackgroundColor = Color.WHITE;
    public static int colorPanelBackground = Color.WHITE;
    public static int colorContentBackground = Color.WHITE;
    public static int colorListBackground = Color.rgb(0xF7, 0xF7, 0xF7);
    public static int itemBackgroundColor = Color.rgb(0xF7, 0xF7, 0xF7);
    public static int cardBackgroundColor = Color.rgb(0xF2, 0xF2, 0xF2);
    public static int colorBoxBackground = Color.rgb(0xF2, 0xF2, 0xF2);
    public static int dividerColor = Color.rgb(0xE6, 0xE6, 0xE6);
    public static int colorDivider = dividerColor;

    public static int textColor = Color.rgb(0x33, 0x33, 0x33);
    public static int colorText = textColor;
    public static int titleTextColor = Color.rgb(0x22, 0x22, 0x22);
    public static int colorTitleText = titleTextColor;
    public static int secondaryTextColor = Color.rgb(0x66, 0x66, 0x66);
    public static int colorSubtitleText = secondaryTextColor;
    public static int detailTextColor = secondaryTextColor;
    public static int messageTextColor = textColor;
    public static int statusTextColor = secondaryTextColor;
    public static int hintTextColor = Color.rgb(0x99, 0x99, 0x99);
    public static int startTextColor = Color.rgb(0x2E, 0x9E, 0x4F);
    public static int colorStartText = startTextColor;
    public static int endTextColor = Color.rgb(0xD9, 0x3A, 0x2B);
    public static int colorEndText = endTextColor;

    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    public static int dp(float dp) {
        return dpToPx(dp);
    }

    /** "850米" below a kilometre, "1.2公里" from one. */
    public static String formatDistance(float metres) {
        if (metres < 1000) {
            return Math.round(metres) + "米";
        }
        return String.format("%.1f公里", metres / 1000f);
    }

    /** "3分钟", or "1小时5分钟" from an hour; under a minute counts as one minute. */
    public static String formatDuration(long seconds) {
        long minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return (minutes / 60) + "小时" + (minutes % 60 == 0 ? "" : (minutes % 60) + "分钟");
    }

    public static String formatTime(long seconds) {
        return formatDuration(seconds);
    }

    public static BitmapDescriptor getBitmapDescriptor(String name) {
        return BitmapDescriptorFactory.fromBitmap(AssetBitmapLoader.getInstance().getBitmap(name));
    }

    /** The image at width x height dp. */
    public static BitmapDescriptor getBitmapDescriptor(String name, int width, int height) {
        Bitmap bitmap = AssetBitmapLoader.getInstance().loadBitmap(name, dpToPx(width), dpToPx(height));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    public static BitmapDescriptor loadIcon(String name, int width, int height) {
        return getBitmapDescriptor(name, width, height);
    }

    public static BitmapDescriptor createIcon(String name, int width, int height) {
        return getBitmapDescriptor(name, width, height);
    }

    public static BitmapDescriptor loadTexture(String name) {
        return getBitmapDescriptor(name);
    }

    public static RelativeLayout.LayoutParams layoutParams(int width, int height) {
        return new RelativeLayout.LayoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height) {
        return layoutParams(width, height);
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height) {
        return layoutParams(width, height);
    }

    public static RelativeLayout createContainer(Context context, int width, int height) {
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return container;
    }

    public static GradientDrawable roundedBackground(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    public static GradientDrawable roundedBackground(int color, int radius, int strokeWidth, int strokeColor) {
        GradientDrawable d = roundedBackground(color, (float) radius);
        d.setStroke(strokeWidth, strokeColor);
        return d;
    }

    public static GradientDrawable createRoundedDrawable(int color, float radius) {
        return roundedBackground(color, radius);
    }

    public static GradientDrawable createRoundDrawable(int color, float radius) {
        return roundedBackground(color, radius);
    }

    public static GradientDrawable createStrokeDrawable(int color, int radius, int strokeWidth, int strokeColor) {
        return roundedBackground(color, radius, strokeWidth, strokeColor);
    }

    public static GradientDrawable roundRectDrawable(int color, int radius, int strokeWidth, int strokeColor) {
        return roundedBackground(color, radius, strokeWidth, strokeColor);
    }

    /** A rounded rectangle with the chosen corners rounded; hollow leaves its middle open. */
    public static RoundRectShape roundRectShape(float rx, float ry, boolean hollow, boolean topLeft,
                                                boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float[] outer = {topLeft ? rx : 0, topLeft ? ry : 0, topRight ? rx : 0, topRight ? ry : 0,
                bottomRight ? rx : 0, bottomRight ? ry : 0, bottomLeft ? rx : 0, bottomLeft ? ry : 0};
        return new RoundRectShape(outer, hollow ? new android.graphics.RectF(dpToPx(1), dpToPx(1), dpToPx(1), dpToPx(1)) : null,
                hollow ? outer : null);
    }
}
