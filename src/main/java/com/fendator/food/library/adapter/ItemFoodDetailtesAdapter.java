package com.fendator.food.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.food.library.R;
import com.fendator.food.library.bean.BeanFoodDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The stations where meals can be ordered, one grid cell each; empty until setAdapter hands the
 * list over.
 */
public class ItemFoodDetailtesAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<BeanFoodDetails.DataBean> objects = new ArrayList<>();

    public ItemFoodDetailtesAdapter(Context context) {
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setAdapter(List<BeanFoodDetails.DataBean> data) {
        objects.clear();
        if (data != null) {
            objects.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanFoodDetails.DataBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_details, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(objects.get(position).getStationName());
        return convertView;
    }
}
