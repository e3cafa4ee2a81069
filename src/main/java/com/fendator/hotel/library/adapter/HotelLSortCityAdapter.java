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
 * The full city list. The first city of each sort letter shows the letter above it, and the side
 * bar finds a letter's first row through getPositionForSection.
 */
public class HotelLSortCityAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<BeanCity.DataBean> objects;

    public HotelLSortCityAdapter(Context context, List<BeanCity.DataBean> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    /** Shows another list, e.g. the cities matching the typed text. */
    public void updateListView(List<BeanCity.DataBean> list) {
        this.objects = list;
        notifyDataSetChanged();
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

    /** The first position whose sort letter starts with the section's letter, or -1. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String letters = objects.get(i).getSortLetters();
            if (letters != null && letters.length() > 0 && Character.toUpperCase(letters.charAt(0)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_sort_city, null);
        }
        BeanCity.DataBean bean = getItem(position);
        TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
        String letters = bean.getSortLetters() == null ? "" : bean.getSortLetters();
        if (position == getPositionForSection(letters.length() > 0 ? Character.toUpperCase(letters.charAt(0)) : -1)) {
            catalog.setVisibility(View.VISIBLE);
            catalog.setText(letters);
        } else {
            catalog.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getCityName());
        return convertView;
    }
}
