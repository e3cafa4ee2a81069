package com.zennora.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennora.reader.R;
import com.zennora.reader.bean.BeanMouthCardProduct;

import java.util.ArrayList;

/**
 * 包月产品: a tap on a card selects it (the one buy() pays for).
 */
public class ItemNovelMouthCardPayAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<BeanMouthCardProduct> datas;
    private BeanMouthCardProduct selected;

    public ItemNovelMouthCardPayAdapter(Context context, ArrayList<BeanMouthCardProduct> datas) {
        this.context = context;
        this.datas = datas;
    }

    /** The card picked, or null before one is picked or when it is no longer listed. */
    public BeanMouthCardProduct getSelected() {
        return datas.contains(selected) ? selected : null;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BeanMouthCardProduct getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_novel_mouth_card_pay, parent, false);
        }
        final BeanMouthCardProduct bean = getItem(i);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getProductName());
        ((TextView) convertView.findViewById(R.id.order_price)).setText("¥" + bean.getPrice());
        convertView.setBackgroundColor(bean == getSelected() ? Color.parseColor("#FFE0DD") : Color.WHITE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = bean;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
