/*
 * Fills a grid of category nodes, each cell showing the node's name and a cover image found among
 * its attributes. classMyAdapter must be called first to supply the Context and list, since data
 * stays null until then and getCount reads it. getView reuses cells through a ViewHold kept in the
 * view tag. It scans each node's attribute list for entries whose field code is coverurl and
 * passes their values to Glide.
 */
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
import com.zennora.reader.bean.ReadLeiRongBean;

import java.util.List;

public class ClassGridMyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until classMyAdapter runs; the adapter keeps the caller's list itself, so later changes
     * to it show after notifyDataSetChanged.
     */
    List<ReadLeiRongBean.DataBeanX.DataBean> data;

    public void classMyAdapter(Context context, List<ReadLeiRongBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
            viewHold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.class_gridview_item, null);
            viewHold.item_imageviwe = convertView.findViewById(R.id.item_imageviwe);
            viewHold.item_title = convertView.findViewById(R.id.item_title);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        String name = data.get(position).getNodeName();
        List<ReadLeiRongBean.DataBeanX.DataBean.NodeAttrBean> nodeAttr = data.get(position).getNodeAttr();

        // The title is always set; when nodeAttr is null, the image is cleared.
        viewHold.item_title.setText(name);
        // A recycled cell would otherwise keep the cover drawn for the item it showed before.
        if (nodeAttr == null) {
            Glide.with(context).load((String) null).into(viewHold.item_imageviwe);
        }
        if (nodeAttr != null) {
            // Every attribute whose field code is coverurl starts a load into the same ImageView,
            // so with two such entries the later one is the image that stays.
            for (int i = 0; i < nodeAttr.size(); i++) {
                // getFieldCode() is called on every entry, so each attribute in the list needs a
                // non-null field code here.
                if (nodeAttr.get(i).getFieldCode().equals("coverurl")) {
                    String coverurl = nodeAttr.get(i).getAttributeValue();
                    Glide.with(context).load(coverurl).into(viewHold.item_imageviwe);
                }
            }
        }


        return convertView;
    }

    class ViewHold {
        ImageView item_imageviwe;
        TextView item_title;
    }
}
