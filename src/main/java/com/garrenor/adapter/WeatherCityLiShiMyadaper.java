/*
 * Shows up to six city names, each row holding a text and a location icon. Row 0 shows the icon
 * with the first city of tempList2, and each later row n shows entry n-1 of tempList with the icon
 * hidden. Rows are reused through a ViewHolder stored in the view's tag.
 */
package com.garrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.bean.CloseBean;

import java.util.List;

public class WeatherCityLiShiMyadaper extends BaseAdapter {
    Context context;
    List<CloseBean> tempList;
    List<CloseBean> tempList2;

    public WeatherCityLiShiMyadaper(List<CloseBean> tempList, List<CloseBean> tempList2, Context context) {
        this.tempList = tempList;
        this.tempList2 = tempList2;
        this.context = context;

    }

    @Override
    public int getCount() {
        // Capped at six rows; for example, 9 cities give 6 rows and 4 give 4.
        return tempList.size() <= 6 ? tempList.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        // Null when tempList is empty; otherwise the tempList entry at that index.
        return tempList.size() == 0 ? null : tempList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row is inflated and its views looked up once, then stored in the tag; recycled
        // rows read them back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.lishi_item, null);
            viewHolder.recordTv = (TextView) convertView.findViewById(R.id.text1);
            viewHolder.dingwei = (ImageView) convertView.findViewById(R.id.dingwei);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The icon's visibility is set in both branches, so recycled rows are reset; later rows
        // shift back by one, so position 3 shows tempList.get(2).
        if (position == 0) {
            viewHolder.dingwei.setVisibility(View.VISIBLE);
            viewHolder.recordTv.setText(tempList2.get(position).getCityHanyuName());
        } else {
            viewHolder.dingwei.setVisibility(View.GONE);
            String content = tempList.get(position - 1).getCityHanyuName();
            viewHolder.recordTv.setText(content);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView recordTv;
        ImageView dingwei;
    }
}
