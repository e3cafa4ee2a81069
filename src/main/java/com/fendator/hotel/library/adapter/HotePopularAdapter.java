package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanCity;

import java.util.List;

/**
 * Grid of the recently used cities, one name per cell.
 */
public class HotePopularAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<BeanCity.DataBean> objects;

    public HotePopularAdapter(List<BeanCity.DataBean> objects, Context context) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanCity.DataBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_city_grid, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getCityName());
        return convertView;
    }
}
