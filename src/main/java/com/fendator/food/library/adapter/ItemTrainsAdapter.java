package com.fendator.food.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.food.library.R;
import com.fendator.food.library.bean.BeanStationFood;

import java.util.ArrayList;

/**
 * The stations of the train's route that have merchants, with the train's arrival there; the
 * selected station is drawn highlighted.
 */
public class ItemTrainsAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanStationFood> objects;
    private int selectPosition;

    public ItemTrainsAdapter(Context context, ArrayList<BeanStationFood> objects) {
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanStationFood getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_trains, parent, false);
        }
        BeanStationFood b = objects.get(position);
        TextView station = (TextView) convertView.findViewById(R.id.station);
        TextView time = (TextView) convertView.findViewById(R.id.time);
        station.setText(b.getStationName());
        String t = b.getArriveTime();
        time.setText(t != null && t.length() >= 4 ? t.substring(0, 2) + ":" + t.substring(2, 4) : "");
        convertView.setSelected(position == selectPosition);
        return convertView;
    }
}
