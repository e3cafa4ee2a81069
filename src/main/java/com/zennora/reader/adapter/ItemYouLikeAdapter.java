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
import com.zennora.reader.bean.BeanNovelLike;

import java.util.ArrayList;

/**
 * 猜你喜欢: cover and name of each book.
 */
public class ItemYouLikeAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<BeanNovelLike> likes;

    public ItemYouLikeAdapter(Context context, ArrayList<BeanNovelLike> likes) {
        this.context = context;
        this.likes = likes;
    }

    @Override
    public int getCount() {
        return likes.size();
    }

    @Override
    public BeanNovelLike getItem(int i) {
        return likes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.change_gridview_item, parent, false);
        }
        BeanNovelLike like = getItem(i);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(like.getName());
        Glide.with(context).load(like.getIcon()).into((ImageView) convertView.findViewById(R.id.item_imageviwe));
        return convertView;
    }
}
