/*
 * Feeds a list of category titles in which the items flagged by isChick are drawn as selected.
 * classMyAdapter supplies the Context and list and triggers a redraw. It must run before the list
 * is shown, as getCount reads data directly. Each row's name goes into one TextView, and the
 * selection flag picks the colors of the row background and of a separate indicator view.
 */
package com.zennora.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennora.reader.R;
import com.zennora.reader.bean.ReadTitleBean;

import java.util.List;

public class ClassListMyAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until classMyAdapter runs; the selection flag lives on these items, so the highlight
     * changes by updating isChick and then calling notifyDataSetChanged or classMyAdapter again.
     */
    List<ReadTitleBean.DataBeanX.DataBean> data;

public void classMyAdapter(Context context, List<ReadTitleBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    notifyDataSetChanged();
        }
// 获取listView条目总数
@Override
public int getCount() {
        return data.size();
        }
// 获取listView当前条目
@Override
public Object getItem(int position) {
        return data.get(position);
        }

// 当前条目的位置
@Override
public long getItemId(int position) {
        return position;
        }

// 获取listView当前条目的视图
@Override
public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (convertView == null) {
        viewHold = new ViewHold();
        // 加载布局并返回
        convertView = LayoutInflater.from(context).inflate(R.layout.class_fragment_item, null);
        viewHold.tv = convertView.findViewById(R.id.tv);
        viewHold.tv_view = convertView.findViewById(R.id.tv_view);
        viewHold.tv_linear = convertView.findViewById(R.id.tv_linear);
            // 设置标签
            convertView.setTag(viewHold);
            } else {
           viewHold = (ViewHold) convertView.getTag();
        }
         // 获取当前位置的数据源中的数据
         String name = data.get(position).getNodeName();
        //赋值
        viewHold.tv.setText(name);
        //判断
        if(data.get(position).isChick()){
            viewHold.tv_linear.setBackgroundColor(convertView.getResources().getColor(R.color.white));
            viewHold.tv_view.setBackgroundColor(convertView.getResources().getColor(R.color.base_theme));
        }else {
            viewHold.tv_linear.setBackgroundColor(convertView.getResources().getColor(R.color.base_hui));
            viewHold.tv_view.setBackgroundColor(convertView.getResources().getColor(R.color.base_hui));
        }
        return convertView;
        }
class ViewHold {
    TextView tv;
    LinearLayout tv_linear;
    View tv_view;
        }

}
