package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.fendator.hotel.library.R;

import java.util.ArrayList;

/**
 * One guest name field per room. What is typed is kept in the list, so the names stay when the
 * list is shown again for another room count.
 */
public class ItemRoomUserAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<String> objects;

    public ItemRoomUserAdapter(Context context, ArrayList<String> objects) {
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.hotel_item_room_user, null);
        EditText username = (EditText) view.findViewById(R.id.username);
        username.setText(getItem(position));
        username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (position < objects.size()) {
                    objects.set(position, s.toString());
                }
            }
        });
        return view;
    }
}
