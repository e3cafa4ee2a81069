package com.fendator.food.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fendator.base.utils.MyImage;
import com.fendator.food.library.R;

import java.util.ArrayList;

/**
 * One grid cell per image URL.
 */
public class ItemFoodImageShowAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<String> objects;

    public ItemFoodImageShowAdapter(Context context, ArrayList<String> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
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
            convertView = layoutInflater.inflate(R.layout.item_food_image_show, parent, false);
        }
        MyImage.load(context, objects.get(position), (ImageView) convertView.findViewById(R.id.icon));
        return convertView;
    }
}
