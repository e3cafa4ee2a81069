/*
 * Fills a grid with one cell per WeatherBean.DataBean, showing the day text, an icon chosen from
 * that text by TianQiViewBean.SetTianQiTU, and the day's wind direction and power. Cells are
 * inflated once and reused, but their child views are looked up again on every getView call.
 */
package com.garrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.bean.WeatherBean;
import com.garrenor.view.TianQiViewBean;

import java.util.List;

public class WeatherGridViewitemAdapter extends BaseAdapter {
    List<WeatherBean.DataBean> data;
    Context context;

    public WeatherGridViewitemAdapter(List<WeatherBean.DataBean> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        // One cell per entry; data must be non-null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values, so callers cannot get a bean or a distinct id
        // through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.weather_item_tianqi, null);
        }

        // The lookups run on each call because no holder is stored in the tag.
        ImageView info = (ImageView) convertView.findViewById(R.id.weather_item_image);
        TextView title = (TextView) convertView.findViewById(R.id.weather_item_text);
        TextView weather_item_feng = (TextView)convertView.findViewById(R.id.weather_item_feng);
        TextView weather_item_jifeng = (TextView)convertView.findViewById(R.id.weather_item_jifeng);
        // The icon is set only when day has text. Otherwise the image view is cleared.
        if (data.get(position).getDay() != null && !data.get(position).getDay().equals("")) {
            TianQiViewBean.SetTianQiTU(data.get(position).getDay(), info);
        } else {
            info.setImageDrawable(null);
        }
        // All three texts are set on every call, so a reused cell never keeps the previous entry's
        // text.
        title.setText(data.get(position).getDay());
        weather_item_feng.setText(data.get(position).getDayWindDirect());
        weather_item_jifeng.setText(data.get(position).getDayWindPower());

        return convertView;
    }
}
