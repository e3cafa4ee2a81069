package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanPriceStar;

import java.util.ArrayList;

/**
 * Grid of price ranges or star levels; chosen ones are marked, and with setShow(true) (the star
 * levels, of which several may be chosen) they also carry a check mark.
 */
public class ItemFilterPriceStarAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanPriceStar> objects;
    private boolean show = false;

    public ItemFilterPriceStarAdapter(Context context, ArrayList<BeanPriceStar> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanPriceStar getItem(int position) {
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
        BeanPriceStar bean = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(bean.getName());
        name.setSelected(bean.isSelect());
        convertView.findViewById(R.id.check).setVisibility(show && bean.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
