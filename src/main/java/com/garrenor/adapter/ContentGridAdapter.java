package com.garrenor.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.activity.MoreActivity;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Content;

/**
 * Base of the grids of one channel's contents (AppAdapter, FilmAdapter, NovelAdapter): a tap on an
 * item opens it (App.gotoDetail, with the channel's id and name). With showMore the grid holds at
 * most LIMIT cells, and when the channel has more contents than it shows (its contentTotal, or its
 * list) the last cell is "more", which opens MoreActivity with the channel.
 */
abstract class ContentGridAdapter extends BaseAdapter {

    static final int LIMIT = 8;

    protected final Channel channel;
    private final boolean showMore;

    ContentGridAdapter(Channel channel, boolean showMore) {
        this.channel = channel;
        this.showMore = showMore;
    }

    /** The cell's layout; it holds a view of id root. */
    abstract int layout();

    /** Fills a cell with an item, or, for the "more" cell, with content null. */
    abstract void bind(View cell, Content content);

    private int size() {
        return channel.getContents() == null ? 0 : channel.getContents().size();
    }

    private boolean hasMore() {
        if (!showMore) {
            return false;
        }
        int total = size();
        try {
            total = Math.max(total, Integer.parseInt(channel.getContentTotal()));
        } catch (NumberFormatException e) {
            // no total given: the list is all there is
        }
        return total > Math.min(size(), LIMIT);
    }

    private int shown() {
        if (!showMore) {
            return size();
        }
        return Math.min(size(), hasMore() ? LIMIT - 1 : LIMIT);
    }

    @Override
    public int getCount() {
        return shown() + (hasMore() ? 1 : 0);
    }

    @Override
    public Content getItem(int position) {
        return position < shown() ? channel.getContents().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layout(), parent, false);
        }
        final Content content = getItem(position);
        bind(convertView, content);
        convertView.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (content != null) {
                    App.get().gotoDetail(content, channel.getId(), channel.getName());
                } else {
                    Intent intent = new Intent(v.getContext(), MoreActivity.class);
                    intent.putExtra("channel", channel);
                    v.getContext().startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /** The item's first picture, or "" when it has none. */
    static String cover(Content content) {
        return content.getImages() != null && content.getImages().size() > 0 ? content.getImages().get(0) : "";
    }
}
