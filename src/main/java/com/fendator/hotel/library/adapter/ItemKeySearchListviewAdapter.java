package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanSearch;

import java.util.ArrayList;

/**
 * The suggestions for the typed word: the name with the word marked in it, then the info and the
 * mark (HTML text, see BeanSearch).
 */
public class ItemKeySearchListviewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanSearch> objects;
    private String key = "";

    public ItemKeySearchListviewAdapter(Context context, ArrayList<BeanSearch> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setKey(String key) {
        this.key = key == null ? "" : key.trim();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanSearch getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_key_search, null);
        }
        BeanSearch bean = getItem(position);
        String name = Html.escapeHtml(bean.getName());
        if (key.length() > 0) {
            name = name.replace(Html.escapeHtml(key), "<font color='#F56358'>" + Html.escapeHtml(key) + "</font>");
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(Html.fromHtml(name));
        ((TextView) convertView.findViewById(R.id.info)).setText(Html.fromHtml(bean.getInfo()));
        ((TextView) convertView.findViewById(R.id.mark)).setText(Html.fromHtml(bean.getMark()));
        return convertView;
    }
}
