/*
 * Fills ListView-style rows of a stop timetable from TimesBean items: station name, arrival and
 * departure as HH:mm, and dwell minutes. getView reuses convertView and the ViewHolder tagged on
 * it, then initializeViews restores the default colors and connector visibility before applying
 * first-row or last-row styling. setData swaps in the caller's list and refreshes.
 */
package com.fendator.trips.library.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.TimesBean;

import java.util.ArrayList;
import java.util.List;

public class ItemTimesAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;

    /**
     * After setData this is the caller's own list, not a copy, so the caller's later changes show
     * up on the next refresh.
     */
    private List<TimesBean> objects = new ArrayList<>();

    public ItemTimesAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public TimesBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and tags a holder only for fresh views. Recycled views give back their holder
        // through getTag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_times, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        initializeViews(getItem(position), holder, position);
        return convertView;
    }

    /**
     * This method will DataBind the views in the layout to the data in the {@link TimesBean} object
     */
    private void initializeViews(TimesBean object, ViewHolder holder, int position) {

        // Restores the colors captured when the holder was created, so a recycled view that last
        // showed the first row loses its special color.
        holder.tvStationName.setTextColor(holder.defaultColors[0]);
        holder.tvArriveTime.setTextColor(holder.defaultColors[1]);
        holder.tvStopTime.setTextColor(holder.defaultColors[2]);
        holder.tvStartTime.setTextColor(holder.defaultColors[3]);
        holder.tvDelayState.setTextColor(holder.defaultColors[4]);
        holder.iv_tu1.setVisibility(View.VISIBLE);
        holder.iv_tu2.setVisibility(View.VISIBLE);
        // Row 0 gets the first-row color and hides its upper connector. The last row hides its
        // lower connector. In a one-item list only the row 0 branch runs, so the lower connector
        // stays visible.
        if (position == 0) {
            holder.tvStationName.setTextColor(Color.parseColor("#FF0CB856"));
            holder.tvArriveTime.setTextColor(Color.parseColor("#FF0CB856"));
            holder.tvStopTime.setTextColor(Color.parseColor("#FF0CB856"));
            holder.tvStartTime.setTextColor(Color.parseColor("#FF0CB856"));
            holder.tvDelayState.setTextColor(Color.parseColor("#FF0CB856"));

            holder.iv_tu1.setVisibility(View.INVISIBLE);
            holder.iv_tu2.setVisibility(View.VISIBLE);
        } else if (position == objects.size() - 1) {
            holder.iv_tu1.setVisibility(View.VISIBLE);
            holder.iv_tu2.setVisibility(View.INVISIBLE);
        }

        holder.tvStationName.setText(object.getStationName());//站名

        // Start and arrival strings must hold at least four characters, read as HHmm, e.g. "1405"
        // becomes "14:05". Shorter strings throw.
        String startTime = object.getStartTime().substring(0, 2) + ":" + object.getStartTime().substring(2, 4);
        String arriveTime = object.getArriveTime().substring(0, 2) + ":" + object.getArriveTime().substring(2, 4);

        holder.tvStartTime.setText(startTime); //出发时间
        holder.tvArriveTime.setText(arriveTime);

        // Dwell time comes from the millisecond values: 120,000 ms gives "2分钟". The division
        // truncates toward zero.
        long ms = (object.getStartTimelong() - object.getArriveTimelong());
        int munite = (int) (ms / (60 * 1000));

        holder.tvStopTime.setText(munite + "分钟");

    }


    /**
     * Stores the reference as given. A null list makes the next getCount throw.
     */
    public void setData(List<TimesBean> data) {

        objects = data;
        notifyDataSetChanged();
    }


    /**
     * Wrapper for all the views to be used in the layout file
     */
    protected class ViewHolder {

        private TextView tvStationName, tvArriveTime, tvStopTime, tvStartTime, tvDelayState;
        private ImageView iv_tu1, iv_dot, iv_tu2;
        /**
         * Colors are in this order: name, arrive, stop, start, delay. They are read from the
         * freshly inflated layout before any bind changes them.
         */
        private ColorStateList[] defaultColors;

        public ViewHolder(View view) {
            tvStationName = (TextView) view.findViewById(R.id.tv_station_name);
            tvArriveTime = (TextView) view.findViewById(R.id.tv_arrive_time);
            tvStopTime = (TextView) view.findViewById(R.id.tv_stop_time);
            tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            tvDelayState = (TextView) view.findViewById(R.id.tv_delay_state);
            defaultColors = new ColorStateList[]{tvStationName.getTextColors(), tvArriveTime.getTextColors(),
                    tvStopTime.getTextColors(), tvStartTime.getTextColors(), tvDelayState.getTextColors()};

            iv_tu1 = (ImageView) view.findViewById(R.id.iv_tu1);
            iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            iv_tu2 = (ImageView) view.findViewById(R.id.iv_tu2);

        }
    }
}
