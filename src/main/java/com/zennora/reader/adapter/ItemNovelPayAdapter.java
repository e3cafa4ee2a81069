package com.zennora.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennora.reader.R;
import com.zennora.reader.bean.BeanNovelProduct;

import java.util.ArrayList;

/**
 * 购买选项: a tap on an option selects it (the one buy() pays for).
 */
public class ItemNovelPayAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<BeanNovelProduct> datas;
    private BeanNovelProduct selected;

    public ItemNovelPayAdapter(Context context, ArrayList<BeanNovelProduct> datas) {
        this.context = context;
        this.datas = datas;
    }

    /** The option picked, or null before one is picked or when it is no longer listed. */
    public BeanNovelProduct getSelected() {
        return datas.contains(selected) ? selected : null;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BeanNovelProduct getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_novel_pay, parent, false);
        }
        final BeanNovelProduct bean = getItem(i);
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getName());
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
