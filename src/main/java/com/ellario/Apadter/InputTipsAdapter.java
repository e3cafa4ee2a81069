package com.ellario.Apadter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.ellario.R;

import java.util.List;

/**
 * Rows of a place search: each place's name and its address. The list is kept by reference, so a
 * caller that empties it and notifies sees the rows go. Also the parking search's list.
 */
public class InputTipsAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoiItem> list;

    public InputTipsAdapter(Context context, List<PoiItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.inputtips_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.poi_field_id);
            holder.address = (TextView) convertView.findViewById(R.id.poi_value_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiItem item = list.get(position);
        holder.name.setText(item.getTitle());
        holder.address.setText(item.getSnippet());
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView address;
    }
}
