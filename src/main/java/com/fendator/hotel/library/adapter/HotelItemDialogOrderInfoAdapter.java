package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanOrderItem;

import java.util.ArrayList;

/**
 * The nights of a price breakdown: date, breakfast, and rooms times the price of one room.
 */
public class HotelItemDialogOrderInfoAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanOrderItem> objects;

    public HotelItemDialogOrderInfoAdapter(Context context, ArrayList<BeanOrderItem> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanOrderItem getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_dialog_order_info, null);
        }
        BeanOrderItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.date)).setText(item.getDate());
        ((TextView) convertView.findViewById(R.id.breakfast)).setText(item.getBreakfast());
        ((TextView) convertView.findViewById(R.id.price)).setText(item.getNum() + "x¥" + item.getPrice());
        return convertView;
    }
}
