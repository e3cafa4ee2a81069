package com.zennora.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennora.reader.R;
import com.zennora.reader.bean.BeanNovel;

import java.util.ArrayList;

/**
 * 书架: each book's cover and name, with a check mark on the books marked select.
 */
public class ItemShuJiaAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<BeanNovel> novels;

    public ItemShuJiaAdapter(Context context, ArrayList<BeanNovel> novels) {
        this.context = context;
        this.novels = novels;
    }

    @Override
    public int getCount() {
        return novels.size();
    }

    @Override
    public BeanNovel getItem(int i) {
        return novels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shujia, parent, false);
        }
        BeanNovel novel = getItem(i);
        ((TextView) convertView.findViewById(R.id.title)).setText(novel.getNodeName());
        Glide.with(context).load(novel.getImage()).into((ImageView) convertView.findViewById(R.id.icon));
        convertView.findViewById(R.id.state_icon).setVisibility(novel.isSelect() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
