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
 * The films of one channel in a grid: poster and name, those of the train's server tagged.
 */
public class FilmAdapter extends ContentGridAdapter {

    public FilmAdapter(Channel channel, boolean showMore) {
        super(channel, showMore);
    }

    @Override
    int layout() {
        return R.layout.i_film;
    }

    @Override
    void bind(View cell, Content content) {
        ImageView cover = (ImageView) cell.findViewById(R.id.cover);
        TextView name = (TextView) cell.findViewById(R.id.name);
        View category = cell.findViewById(R.id.category);
        if (content == null) {
            name.setText(R.string.portal_more);
            cover.setImageResource(R.drawable.placeholder);
            category.setVisibility(View.GONE);
            return;
        }
        name.setText(content.getTitle());
        category.setVisibility(content.getFrom() == 1 ? View.VISIBLE : View.GONE);
        Glide.with(cell.getContext()).load(cover(content)).apply(App.getRequestOptions()).into(cover);
    }
}
