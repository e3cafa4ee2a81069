package com.garrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.bean.CloseBean;

import java.util.List;

/**
 * The grid of hot cities in the weather city picker (DingWeiCityActivity): one name per cell.
 */
public class LocationPopularCityAdapter extends BaseAdapter {
    private Context context;
    private List<CloseBean> list;

    public LocationPopularCityAdapter(Context context, List<CloseBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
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
        ((TextView) convertView.findViewById(R.id.text1)).setText(list.get(position).getCityHanyuName());
        ((TextView) convertView.findViewById(R.id.text2)).setText("");
        return convertView;
    }
}
