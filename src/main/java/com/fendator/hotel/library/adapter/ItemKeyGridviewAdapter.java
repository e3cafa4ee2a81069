package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanKey;

import java.util.ArrayList;

/**
 * Grid of the search words of one group: the first 8 until the group is expanded (setMore(true)).
 * History words are marked as such.
 */
public class ItemKeyGridviewAdapter extends BaseAdapter {
    private static final int FOLDED = 8;
    private LayoutInflater layoutInflater;
    private ArrayList<BeanKey> objects;
    private boolean isHistory;
    private boolean more = false;

    public ItemKeyGridviewAdapter(Context context, ArrayList<BeanKey> objects, boolean isHistory) {
        this.objects = objects;
        this.isHistory = isHistory;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    @Override
    public int getCount() {
        return more ? objects.size() : Math.min(objects.size(), FOLDED);
    }

    @Override
    public BeanKey getItem(int position) {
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
        TextView name = (TextView) convertView.findViewById(R.id.name);
        name.setText(getItem(position).getName());
        name.setSelected(isHistory);
        return convertView;
    }
}
