package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanHotel;

import java.util.ArrayList;

/**
 * The policies on the hotel page: the policy name and its text. The first row leads to the
 * facilities screen.
 */
public class ItemHotelZhengCeAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanHotel.HotelPolicyBean> objects;

    public ItemHotelZhengCeAdapter(Context context, ArrayList<BeanHotel.HotelPolicyBean> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanHotel.HotelPolicyBean getItem(int position) {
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
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getPolicyName());
        ((TextView) convertView.findViewById(R.id.value)).setText(getItem(position).getPolicyValue());
        return convertView;
    }
}
