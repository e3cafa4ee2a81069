package com.android.tedcoder.wkvideoplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tedcoder.wkvideoplayer.R;
import com.android.tedcoder.wkvideoplayer.bean.NodeBeanCinemaNodePair;
import com.fendator.base.utils.MyImage;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of shuffled series under a detail: cover (its path on the media host) and name.
 */
public class ItemShuffAdapter extends BaseAdapter {

    private final Context context;
    private List<NodeBeanCinemaNodePair> data = new ArrayList<>();

    public ItemShuffAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<NodeBeanCinemaNodePair> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public NodeBeanCinemaNodePair getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.video_item_shuff, parent, false);
        }
        NodeBeanCinemaNodePair item = data.get(position);
        ((TextView) convertView.findViewById(R.id.video_shuff_name)).setText(item.getNode().getNodeName());
        MyImage.load(context, "http://media.example" + item.getPair().getImg_l().getAttribute().getAttributeValue(),
                (ImageView) convertView.findViewById(R.id.video_shuff_icon));
        return convertView;
    }
}
