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
 * The apps (or games) of one channel in a grid, each with its icon and name. Inside the apps
 * channel it shows the first ones and a "more" cell; on the channel's own screen (showMore false)
 * all of them.
 */
public class AppAdapter extends ContentGridAdapter {

    public AppAdapter(Channel channel) {
        this(channel, true);
    }

    public AppAdapter(Channel channel, boolean showMore) {
        super(channel, showMore);
    }

    @Override
    int layout() {
        return R.layout.i_app;
    }

    @Override
    void bind(View cell, Content content) {
        ImageView icon = (ImageView) cell.findViewById(R.id.icon);
        TextView name = (TextView) cell.findViewById(R.id.name);
        if (content == null) {
            name.setText(R.string.portal_more);
            icon.setImageResource(R.drawable.placeholder);
            return;
        }
        name.setText(content.getTitle());
        Glide.with(cell.getContext()).load(cover(content)).apply(App.getRequestOptions()).into(icon);
    }
}
