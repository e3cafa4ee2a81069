/*
 * Lists books from AttrBean entries, each row showing a cover, name, intro, author, a
 * serialization status label and a word count. indateAdapter supplies the list and Context and
 * triggers a redraw. It must run before the adapter is attached, because getCount reads the list
 * directly. getView reuses rows via a ViewHolder in the tag and maps the numeric status string and
 * the word-count string to display text.
 */
package com.zennora.reader.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennora.reader.R;
import com.zennora.reader.bean.AttrBean;

import java.util.List;

public class ReadFullListviewItemAdapter extends BaseAdapter {
    /**
     * Null until indateAdapter runs; the caller's list is kept by reference.
     */
    List<AttrBean> attrBeanListTwe;
    Context context;

    public void indateAdapter(Context context, List<AttrBean> attrBeanListTwe) {
        this.attrBeanListTwe = attrBeanListTwe;
        this.context = context;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return attrBeanListTwe.size();
    }

    @Override
    public Object getItem(int position) {
        return attrBeanListTwe.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.full_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.readfind_imageview = (ImageView) convertView.findViewById(R.id.full_imageview_item);
            viewHolder.readfind_title = (TextView) convertView.findViewById(R.id.full_title_item);
            viewHolder.readfind_content = (TextView) convertView.findViewById(R.id.full_content_item);
            viewHolder.readfind_author = (TextView) convertView.findViewById(R.id.full_author_item);
            viewHolder.readfind_classification = (TextView) convertView.findViewById(R.id.full_classification_item);
            viewHolder.readfind_byte = (TextView) convertView.findViewById(R.id.full_byte_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Glide.with(context).load(attrBeanListTwe.get(position).getCoverurl()).into(viewHolder.readfind_imageview);
        viewHolder.readfind_title.setText(attrBeanListTwe.get(position).getNodeName());
        viewHolder.readfind_content.setText(attrBeanListTwe.get(position).getIntro());
        viewHolder.readfind_author.setText("作者 | " +attrBeanListTwe.get(position).getAuthorname());
        // Status is a numeric string. 30 shows serializing, 40 paused, 45 completion requested, 50
        // completed, and any other number gives an empty label, while null is shown as
        // serializing. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (attrBeanListTwe.get(position).getStatus() != null ) {
            if (Integer.valueOf(attrBeanListTwe.get(position).getStatus()) == 30) {
                viewHolder.readfind_classification.setText("连载中");
            } else if (Integer.valueOf(attrBeanListTwe.get(position).getStatus()) == 40) {
                viewHolder.readfind_classification.setText("暂停中");
            } else if (Integer.valueOf(attrBeanListTwe.get(position).getStatus()) == 45) {
                viewHolder.readfind_classification.setText("完结申请");
            } else if (Integer.valueOf(attrBeanListTwe.get(position).getStatus()) == 50) {
                viewHolder.readfind_classification.setText("已完结");
            }else {
                viewHolder.readfind_classification.setText("");
            }
        }else {
            viewHolder.readfind_classification.setText("连载中");
        }
        // The word count must be a numeric string, or Integer.valueOf throws
        // NumberFormatException. Below 10000 it is shown bare with no unit, so 9500 shows as 9500.
        // From 10000 up it is divided by ten thousand with one decimal plus the 万字 unit, so 123456
        // becomes 12.3万字.
        Integer allwords = Integer.valueOf(attrBeanListTwe.get(position).getAllwords());
        if (allwords < 10000) {
            viewHolder.readfind_byte.setText("" + allwords);
        } else {
            viewHolder.readfind_byte.setText(String.format("%.1f", allwords / 10000f) + "万字");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView readfind_imageview;
        TextView readfind_title, readfind_content, readfind_author, readfind_classification, readfind_byte;
    }
}
