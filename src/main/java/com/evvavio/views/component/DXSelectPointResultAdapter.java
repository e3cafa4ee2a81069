/*
 * Backs a list of search results in which each row shows a pin icon, a name over an address, and a
 * rounded action button. getView builds a row only when no recycled view is offered, and stores a
 * ResultViewHolder as that row's tag. On reuse it only refreshes the position tags, then calls the
 * holder's bind to fill in the content. The detail area and the button each carry the row position
 * as their tag and have their own click listener built around this adapter. The listener, button
 * text and selected position are plain state set by the caller.
 */
package com.evvavio.views.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.evvavio.navigation.SearchResult;
import com.evvavio.utlis.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class DXSelectPointResultAdapter extends BaseAdapter {
    /**
     * Held by reference and never copied. getCount and getItem read it directly, so a null list
     * passed to setItems makes them throw.
     */
    List<SearchResult> items;
    SelectPointListener listener;
    private Context context;
    /**
     * Applied only when a row is first built; rows that are recycled later keep the text they were
     * created with.
     */
    private String buttonText = "设为起点";
    /**
     * Only stored and returned here; getView does not read it.
     */
    private int selectedPosition = 0;

    public DXSelectPointResultAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setListener(SelectPointListener listener) {
        this.listener = listener;
    }

    public void setButtonText(String text) {
        buttonText = text;
    }

    public void setItems(List<SearchResult> items) {
        // Swaps the reference only. The list view shows the new items after notifyDataSetChanged
        // is called.
        this.items = items;
    }

    public SelectPointListener getListener() {
        return this.listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View contentView = view;
        ResultViewHolder viewHolder;
        // No view to recycle, so a new row is built. Children are added in the fixed order icon,
        // detail, button, and the recycle branch below depends on that order when it indexes
        // children 1 and 2.
        if (contentView == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(AssetBitmapLoader.getInstance().load("select_poi_3x.png"));
            LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(ViewUtils.dp(16), ViewUtils.dp(16));
            imageViewLayoutParams.setMargins(ViewUtils.dp(10), 0, ViewUtils.dp(5), 0);
            linearLayout.addView(imageView, imageViewLayoutParams);

            LinearLayout detailLinearLayout = new LinearLayout(context);
            detailLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            detailLinearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams detailLinearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A weight of 6 makes the detail column take the spare width next to the fixed icon
            // and the wrap-content button.
            detailLinearLayoutParams.weight = 6.0F;
            int margin = ViewUtils.dp(5);
            detailLinearLayoutParams.setMargins(margin, margin, margin, margin);
            linearLayout.addView(detailLinearLayout, detailLinearLayoutParams);

            TextView displayName = new TextView(context);
            displayName.setSingleLine(true);
            displayName.setEllipsize(TextUtils.TruncateAt.END);
            displayName.setTextSize(16);
            displayName.setTextColor(Color.BLACK);

            LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            nameLayoutParams.setMargins(0, margin, 0, margin);
            nameLayoutParams.gravity = Gravity.LEFT;
            detailLinearLayout.addView(displayName, nameLayoutParams);


            TextView cityName = new TextView(context);
            cityName.setTextSize(12);
            cityName.setSingleLine(true);
            cityName.setEllipsize(TextUtils.TruncateAt.END);
            cityName.setTextColor(Color.GRAY);
            LinearLayout.LayoutParams cityNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cityNameLayoutParams.gravity = Gravity.LEFT;
            detailLinearLayout.addView(cityName, cityNameLayoutParams);

            // The tag holds the position so that a tap can be mapped back to an item.
            detailLinearLayout.setTag(i);
            detailLinearLayout.setOnClickListener(new SelectRowClickListener(this));

            int margin2 = ViewUtils.dp(10);
            //设置为起点按钮
            TextView regionName = new TextView(context);
            regionName.setOnClickListener(new SelectNameClickListener(this));
            regionName.setText(buttonText);
            regionName.setTag(i);
            regionName.setTextColor(Color.WHITE);
            regionName.setPadding(margin2, margin2, margin2, margin2);
            LinearLayout.LayoutParams regionNameLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            regionNameLayoutParams.setMargins(ViewUtils.dp(5), ViewUtils.dp(3), ViewUtils.dp(5), 0);
            regionName.setIncludeFontPadding(false);
            regionName.setTextSize(14);
            RoundRectShape rrs = ViewUtils.roundRectShape(ViewUtils.dp(20), ViewUtils.dp(20), false, true, true, true, true);
            ShapeDrawable sd = new ShapeDrawable(rrs);
            sd.getPaint().setColor(ViewUtils.accentColor);
            sd.getPaint().setStyle(Paint.Style.FILL);

            // Replaces the margins set a few lines above: twice the 5dp margin on the left, three
            // times on the right, and none above or below.
            regionNameLayoutParams.setMargins(margin * 2, 0, margin * 3, 0);

            regionName.setBackgroundDrawable(sd);

            linearLayout.addView(regionName, regionNameLayoutParams);

            viewHolder = new ResultViewHolder(this, contentView);
            viewHolder.nameView = displayName;
            viewHolder.addressView = cityName;
            linearLayout.setClickable(true);
            // The holder is stored on the row itself, so a recycled row hands its holder back
            // without looking up its children again.
            linearLayout.setTag(viewHolder);
            contentView = linearLayout;
        } else {
            // Recycled row: the same views now show position i, so the detail and button tags are
            // rewritten to match. The button text is left as it was.
            viewHolder = (ResultViewHolder) contentView.getTag();
            ((ViewGroup) contentView).getChildAt(1).setTag(i);
            ((ViewGroup) contentView).getChildAt(2).setTag(i);
        }

        // Runs for both new and recycled rows, so the holder fills in the per-item content.
        viewHolder.bind(i);
        return contentView;
    }
}
