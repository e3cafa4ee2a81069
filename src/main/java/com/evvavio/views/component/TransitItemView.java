/*
 * Shows a list of shortcut items as one horizontal row inside a rounded, bordered white card. Each
 * item shows an icon loaded from its asset path and its name, and thin vertical dividers separate
 * neighbouring items. Each item view carries its ShortcutItem as a tag and has a
 * TransitItemClickListener. That listener reads the tag and reports the item to whatever listener
 * was set through setListener, so taps are ignored until one is set.
 */
package com.evvavio.views.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.evvavio.utlis.ViewUtils;

import java.util.List;

@SuppressLint("NewApi")
public class TransitItemView extends RelativeLayout {

    private TextView titleView;
    protected int selectedIndex = -1;
    protected int minHeight = 44;
    protected int containerId = 251789313;
    protected int dividerId = 251789314;
    protected int itemContainerId = 251789316;
    /**
     * Read by TransitItemClickListener on each tap; null means taps are ignored.
     */
    protected TransitItemListener listener;
    private List<ShortcutItem> items = null;


    /**
     * The items list must be non-null, because the constructor builds the layout straight away;
     * items added to the list later are not shown.
     */
    public TransitItemView(Context context, List<ShortcutItem> items) {
        super(context);
        this.items = items;
        this.buildLayout();
    }

    /**
     * Every call adds a new card to this view, so calling it again after construction adds a
     * second copy.
     */
    public void buildLayout() {
        Context context = getContext();

        RelativeLayout mainView = new RelativeLayout(context);
        // The card background has 10dp rounded corners, a 1dp grey border and a white fill, and
        // the card keeps a 10dp margin on every side.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ViewUtils.dpToPx(10));
        shape.setStroke(ViewUtils.dpToPx(1), Color.parseColor("#ffc4c4c4"));
        shape.setColor(Color.parseColor("#ffffff"));
        mainView.setBackground(shape);

        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(ViewUtils.dpToPx(10), ViewUtils.dpToPx(10),
                ViewUtils.dpToPx(10), ViewUtils.dpToPx(10));
        mainView.setLayoutParams(mainParams);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        mainView.addView(linearLayout, lp);

        // For n items the row gets n item views and n - 1 dividers; for example, 3 items give 5
        // children.
        for (int i = 0; i < this.items.size(); i++) {
            LinearLayout item = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams itemParams = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every item has the same weight over a wrap-content width, so spare row width is
            // shared equally among the items.
            itemParams.weight = 2;
            item.setLayoutParams(itemParams);
            item.setPadding(0, ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10));

            item.setOrientation(LinearLayout.HORIZONTAL);
            item.setGravity(Gravity.CENTER);

            ShortcutItem shortcut = this.items.get(i);


            ImageView iconView = new ImageView(context);
            iconView.setImageBitmap(AssetBitmapLoader.getInstance().getBitmap(shortcut.iconPath));
            android.widget.LinearLayout.LayoutParams imgParams = new android.widget.LinearLayout.LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));
            imgParams.setMargins(ViewUtils.dpToPx(3), 0, ViewUtils.dpToPx(3), 0);
            iconView.setLayoutParams(imgParams);
            item.addView(iconView);

            TextView tv = new TextView(context);
            tv.setText(shortcut.name);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            item.addView(tv);

            // The tag is how the click listener finds out which shortcut was tapped.
            item.setTag(shortcut);
            item.setOnClickListener(new TransitItemClickListener(this));
            linearLayout.addView(item);

            // Vertical divider between neighbouring items
            if (i < this.items.size() - 1) {
                LinearLayout divider = new LinearLayout(context);
                // Each divider is 1dp wide and as tall as the row, minus 10dp at the top and
                // bottom.
                android.widget.LinearLayout.LayoutParams dividerParam = new android.widget.LinearLayout.LayoutParams(ViewUtils.dpToPx(1), LinearLayout.LayoutParams.MATCH_PARENT);
                dividerParam.setMargins(0, ViewUtils.dpToPx(10), 0, ViewUtils.dpToPx(10));
                divider.setLayoutParams(dividerParam);
                divider.setBackgroundColor(Color.parseColor("#FFc4c4c4"));
                linearLayout.addView(divider);
            }

        }
        this.addView(mainView);
    }

    public void setListener(TransitItemListener listener) {
        this.listener = listener;
    }

}
