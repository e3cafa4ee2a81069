package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanReview;

import java.util.List;

/**
 * Grid of review tags, each with how often guests gave it.
 */
public class HotelItemReviewGradviewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<BeanReview> objects;

    public HotelItemReviewGradviewAdapter(Context context, List<BeanReview> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanReview getItem(int position) {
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
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName() + "(" + getItem(position).getNum() + ")");
        return convertView;
    }
}
