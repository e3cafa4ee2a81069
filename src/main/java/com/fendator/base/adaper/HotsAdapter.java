package com.fendator.base.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.R;
import com.fendator.base.bean.ContactSortModel;

import java.util.List;

/**
 * The grid of hot stations: each name, with the time its tickets go on sale when the station
 * list (data) knows it.
 */
public class HotsAdapter extends BaseAdapter {
    private String[] hots;
    private Context context;
    private List<ContactSortModel> data;

    public HotsAdapter(String[] hots, Context context, List<ContactSortModel> data) {
        this.hots = hots;
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return hots == null ? 0 : hots.length;
    }

    @Override
    public Object getItem(int position) {
        return hots[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.base_item_hot, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.text1);
        TextView time = (TextView) convertView.findViewById(R.id.text2);
        name.setText(hots[position]);
        time.setText(SortAdapter.presale(data, hots[position]));
        return convertView;
    }
}
