/*
 * Lists filter categories, each drawn as a title with a point view and an optional checkbox, and
 * paints the row whose position equals index white while the others stay transparent. The point's
 * visibility, the title colour and the checkbox all come from the BeanFilter's isOk, isSelect and
 * isMore flags and whether its filters list is empty.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanFilter;

import java.util.ArrayList;

public class ItemFilterListviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<BeanFilter> objects = new ArrayList<BeanFilter>();

    public ItemFilterListviewAdapter(Context context, ArrayList<BeanFilter> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    /**
     * Starts at -1, which matches no position, so no row is highlighted until setIndex is called;
     * setIndex does not redraw by itself.
     */
    private int index = -1;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanFilter getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_filter_listview, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        // Both branches set a colour, so a recycled row never keeps the highlight of the row it
        // showed before.
        if (position == index) convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        else convertView.setBackgroundColor(Color.parseColor("#00000000"));
        return convertView;
    }

    protected class ViewHolder {
        private TextView title, point;
        private CheckBox checkbox;

        public ViewHolder(View view) {
            point = (TextView) view.findViewById(R.id.point);
            title = (TextView) view.findViewById(R.id.title);
            checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        }
    }

    private void initializeViews(BeanFilter object, ViewHolder holder) {
        // The point is shown only for an entry that is ok and has at least one sub-filter.
        holder.point.setVisibility(View.INVISIBLE);
        holder.title.setText(object.getTitle());
        if (object.isOk()) {
            if (object.getFilters().size() > 0) holder.point.setVisibility(View.VISIBLE);
        } else {
            holder.point.setVisibility(View.INVISIBLE);
        }

        // Red is used when the entry is selected or ok, except a selected, not-ok entry with no
        // sub-filters, which stays dark; e.g. select true, ok false and empty filters give
        // #333333.
        if (!object.isSelect() && !object.isOk())
            holder.title.setTextColor(Color.parseColor("#333333"));
        else {
            holder.title.setTextColor(Color.parseColor("#FF0000"));
            if (object.getFilters().isEmpty() && !object.isOk())
                holder.title.setTextColor(Color.parseColor("#333333"));
        }

        // A checkbox appears only for an isMore entry with no sub-filters, and its tick mirrors
        // isOk.
        if (object.isMore()) {
            if (object.getFilters().isEmpty()) {
                holder.checkbox.setVisibility(View.VISIBLE);
                holder.checkbox.setChecked(object.isOk());
            } else {
                holder.checkbox.setVisibility(View.GONE);
            }
        } else {
            holder.checkbox.setVisibility(View.GONE);
        }

    }
}
