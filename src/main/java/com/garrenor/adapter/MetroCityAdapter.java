package com.garrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.bean.MetroCityBean;

import java.util.List;

/**
 * The subway cities of the subway city picker (MetroLineCityActivity) under their index letters: a city
 * that starts a letter shows the letter above it.
 */
public class MetroCityAdapter extends BaseAdapter {
    private Context context;
    private List<MetroCityBean.DataBean> list;

    public MetroCityAdapter(Context context, List<MetroCityBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    /** Shows another list, e.g. the cities the search box filtered. */
    public void updateListView(List<MetroCityBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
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

    /** The letter (as a char value) the city at the position sorts under. */
    public int getSectionForPosition(int position) {
        String letters = list.get(position).first;
        return letters == null || letters.isEmpty() ? -1 : letters.toUpperCase().charAt(0);
    }

    /** The first position of a letter, or -1 when no city sorts under it. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.base_item_sort, null);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.base_sort_letter);
        MetroCityBean.DataBean city = list.get(position);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(city.first);
        } else {
            letter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.base_sort_name)).setText(city.name);
        ((TextView) convertView.findViewById(R.id.base_sort_time)).setText("");
        return convertView;
    }
}
