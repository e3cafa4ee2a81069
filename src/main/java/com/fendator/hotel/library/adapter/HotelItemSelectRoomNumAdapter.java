package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanRoomNum;

import java.util.ArrayList;

/**
 * Grid of the choices of a selection dialog; the chosen one is marked.
 */
public class HotelItemSelectRoomNumAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanRoomNum> objects;

    public HotelItemSelectRoomNumAdapter(Context context, ArrayList<BeanRoomNum> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanRoomNum getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_choice, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(getItem(position).getTitle());
        name.setSelected(getItem(position).isSelect());
        return convertView;
    }
}
