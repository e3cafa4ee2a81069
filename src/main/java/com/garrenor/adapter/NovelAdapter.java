package com.garrenor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Content;

/**
 * The books of one channel in a grid: cover and name.
 */
public class NovelAdapter extends ContentGridAdapter {

    public NovelAdapter(Channel channel, boolean showMore) {
        super(channel, showMore);
    }

    @Override
    int layout() {
        return R.layout.i_novel;
    }

    @Override
    void bind(View cell, Content content) {
        ImageView cover = (ImageView) cell.findViewById(R.id.cover);
        TextView name = (TextView) cell.findViewById(R.id.name);
        if (content == null) {
            name.setText(R.string.portal_more);
            cover.setImageResource(R.drawable.placeholder);
            return;
        }
        name.setText(content.getTitle());
        Glide.with(cell.getContext()).load(cover(content)).apply(App.getRequestOptions()).into(cover);
    }
}
