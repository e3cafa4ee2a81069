/*
 * Binds the stop list of one train for the detail screen, with a station name, arrival time, stop
 * length and distance in each row. The list starts empty, so the count stays 0 until
 * updateListView supplies data. The first and last positions are treated as origin and terminus,
 * and they show markers in place of the stop length.
 */
package com.garrenor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.bean.BigScreenDetailInfo;

import java.util.ArrayList;
import java.util.List;

public class BigScreenDetailAdapter extends RecyclerView.Adapter<BigScreenDetailAdapter.ViewHolder> {
    private List<BigScreenDetailInfo.Data.StopTime> list = new ArrayList<>();
    private Context mContext;


    public BigScreenDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BigScreenDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bigscreen_detail_list_item, viewGroup, false);
        BigScreenDetailAdapter.ViewHolder myviewholder = new BigScreenDetailAdapter.ViewHolder(view);
        return myviewholder;
    }

    /**
     * Replaces the reference and redraws all rows; the list passed in must not be null because
     * getItemCount calls size on it.
     */
    public void updateListView(List<BigScreenDetailInfo.Data.StopTime> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Each position is its own view type, so holders are not shared across positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        BigScreenDetailInfo.Data.StopTime mContent = list.get(i);
        viewHolder.tvTrainStopStation.setText(mContent.stationName);

        // Gives the stop length in whole minutes as departure minus arrival, so timestamps 150000
        // ms apart give 2 after integer division. It runs for every row, so both timestamps must
        // be set even on the first and last stops.
        long stoptime = (mContent.startTimestamp.getTime()-mContent.arriveTimestamp.getTime())/1000/60;
        // With a single stop, position 0 matches first, so that row shows the origin marker.
        if(i==0){
            viewHolder.tvStopTime.setText("(起)");
            // The origin row shows no distance.
            viewHolder.tvDistance.setText("");
        }else if(i==list.size()-1){
            viewHolder.tvStopTime.setText("(终)");
            viewHolder.tvDistance.setText(mContent.distance+"km");
        }else {
            viewHolder.tvStopTime.setText(stoptime + "分");
            viewHolder.tvDistance.setText(mContent.distance + "km");
        }
        String arriveTime = mContent.arriveTime;
        // Expects a four-character HHmm string, so "0835" becomes "08:35"; null or any other
        // length shows the placeholder text.
        if(arriveTime!=null&&arriveTime.length()==4){
            arriveTime = arriveTime.substring(0, 2) + ":" + arriveTime.substring(2, 4);
        }else{
            arriveTime= "暂无";
        }
        viewHolder.tvTrainArrTime.setText(arriveTime);
        viewHolder.linearLayout.setBackgroundColor(i%2==0?Color.parseColor("#ffffff"):Color.parseColor("#f3f3f3"));
        viewHolder.linearLayout.setTag(i);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView tvTrainStopStation;
        TextView tvTrainArrTime;
        TextView tvStopTime;
        TextView tvDistance;

        public ViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.bigscreen_detail_item_ll);
            tvTrainArrTime = (TextView) view.findViewById(R.id.bigscreen_detail_item_arrtime);
            tvTrainStopStation = (TextView) view.findViewById(R.id.bigscreen_detail_item_stopstation);
            tvStopTime = (TextView) view.findViewById(R.id.bigscreen_detail_item_stoptime);
            tvDistance = (TextView) view.findViewById(R.id.bigscreen_detail_item_distance);
        }
    }
}
