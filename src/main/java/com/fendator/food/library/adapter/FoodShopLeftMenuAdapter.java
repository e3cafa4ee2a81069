package com.fendator.food.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.food.library.R;

import java.util.ArrayList;

/**
 * The shop's menu columns beside the product list; the selected column is drawn highlighted.
 */
public class FoodShopLeftMenuAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<String> objects;
    private int selectPosition;

    public FoodShopLeftMenuAdapter(Context context, ArrayList<String> objects) {
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public String getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_left_menu, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(objects.get(position));
        name.setSelected(position == selectPosition);
        convertView.setSelected(position == selectPosition);
        return convertView;
    }
}
