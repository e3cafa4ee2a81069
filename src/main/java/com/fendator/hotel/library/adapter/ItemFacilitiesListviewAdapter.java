package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanFacilities;

import java.util.ArrayList;

/**
 * The hotel's facility groups, each with its values, one below the other.
 */
public class ItemFacilitiesListviewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanFacilities> objects;

    public ItemFacilitiesListviewAdapter(Context context, ArrayList<BeanFacilities> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanFacilities getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_name_value, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
        ((TextView) convertView.findViewById(R.id.value)).setText(TextUtils.join("\n", getItem(position).getList()));
        return convertView;
    }
}
