/*
 * Binds a list of per-station timetable entries to item_times rows, one row per station, showing
 * the station name, arrival and departure clock times, stop length and a delay status.
 * onCreateViewHolder inflates a row and VH looks up its views once. onBindViewHolder then restyles
 * every field on each bind, because recycled holders keep the colours and visibilities of whatever
 * position they showed before. Data comes from the list constructor or setData, and both keep the
 * caller's list by reference. The Context constructor starts with an empty list.
 */
package com.fendator.trips.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.TimesDelayBean;

import java.util.ArrayList;
import java.util.List;

public class NormalAdapter extends RecyclerView.Adapter<NormalAdapter.VH> {

    /**
     * Held by reference, not copied, so changing the caller's list without calling setData leaves
     * the RecyclerView out of step with it.
     */
    private List<TimesDelayBean.DataBean> mDatas = new ArrayList<>();
    private Context context;

    public NormalAdapter(Context context) {
        this.context = context;
    }


    public NormalAdapter(List<TimesDelayBean.DataBean> list) {
        super();
        mDatas = list;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // position must be within mDatas; RecyclerView only binds positions below getItemCount.
        TimesDelayBean.DataBean object = mDatas.get(position);
        //第一个站点文字设为绿色，隐藏上方连线，坐标为绿色圆点
        if (position == 0) {
            holder.tvStationName.setTextColor(Color.parseColor("#FF0CB856"));

            holder.tvArriveTime.setTextColor(Color.parseColor("#FF0CB856"));
            holder.tvStopTime.setTextColor(Color.parseColor("#FF0CB856"));
            holder.tvStartTime.setTextColor(Color.parseColor("#FF0CB856"));
            holder.tvDelayState.setTextColor(Color.parseColor("#FF0CB856"));
            holder.iv_tu1.setVisibility(View.INVISIBLE);
            holder.iv_dot.setImageResource(R.drawable.dot_green);

        } else {

            // Every later row must reset the colours, the upper connector and the dot, since a
            // recycled holder may still carry the first row's styling.
            holder.tvStationName.setTextColor(Color.parseColor("#FF333333"));
            holder.tvArriveTime.setTextColor(Color.parseColor("#FF333333"));
            holder.tvStopTime.setTextColor(Color.parseColor("#FF333333"));
            holder.tvStartTime.setTextColor(Color.parseColor("#FF333333"));
            holder.tvDelayState.setTextColor(Color.parseColor("#FF333333"));
            holder.iv_tu1.setVisibility(View.VISIBLE);
            holder.iv_dot.setImageResource(R.drawable.dot_empty);

        }

        // Maps the delay code to a label: 0 is on time, -1 is delay not yet known, -2 is
        // suspended, and any other value is read as minutes late, so 12 gives "晚点12分".
        holder.tvDelayState.setText(
                 (object.getTicketDelay()) == 0 ? "正点"
                        : (object.getTicketDelay() == -1 ? "晚点未定"
                        : (object.getTicketDelay() == -2 ? "停运" : "晚点" + object.getTicketDelay() + "分")
                )

        );

        // The colour comes from the same delay code and overrides the position colour set above
        // for tvDelayState, so the status colour depends only on the delay.
        String color = "";
        if (object.getTicketDelay() == 0){
            color = "#2BDA43";
        }else if(object.getTicketDelay()== -1){
            color = "#fe1c1d";
        }else if (object.getTicketDelay() == -2){
            color ="#adadaf";
        }else{
            color = "#fe1c1d";
        }

        holder.tvDelayState.setTextColor(Color.parseColor(color));


        //处理正点问题
        long currentTime = System.currentTimeMillis();
        // Reads the label back to pick out the on-time case. If the arrival timestamp is still
        // later than now, the label becomes "预计正点" (expected on time); otherwise it stays "正点".
        CharSequence str = holder.tvDelayState.getText();
        if (str.equals("正点")) {
            if (object.getArriveTimestamp()>currentTime) {
                holder.tvDelayState.setText("预计正点");
            }else{
                holder.tvDelayState.setText("正点");
            }
        }

        // Hides the lower connector on the last row so the line ends at the final station. Other
        // rows set it visible again for recycled holders.
        if (position == mDatas.size() - 1) {
            holder.iv_tu2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_tu2.setVisibility(View.VISIBLE);
        }

        holder.tvStationName.setText(object.getStationName());

        // Takes the first two characters, a colon, then the next two, so "0830" becomes "08:30". A
        // string shorter than four characters throws StringIndexOutOfBoundsException.
        String beginTime = object.getStartTime().substring(0, 2) + ":" + object.getStartTime().substring(2, 4);
        String shouldTime = object.getArriveTime().substring(0, 2) + ":" + object.getArriveTime().substring(2, 4);

        holder.tvStartTime.setText(beginTime);
        holder.tvArriveTime.setText(shouldTime);

        // Stop length in whole minutes, with timestamps treated as milliseconds as in the
        // comparison with System.currentTimeMillis above. A gap of 600000 gives 10 and "10分钟";
        // integer division drops partial minutes.
        int stopTime = (int) ((object.getStartTimestamp() - object.getArriveTimestamp()) / 60000);

        holder.tvStopTime.setText(stopTime + "分钟");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_times, parent, false);
        VH vh = new VH(v);
        return vh;
    }

    /**
     * Swaps in the given list itself and redraws every row.
     */
    public void setData(List<TimesDelayBean.DataBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Looks each child view up once per inflated row, so binding only sets values.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView tvStationName;
        public final TextView tvArriveTime;
        public final TextView tvStopTime;
        public final TextView tvStartTime;
        public final TextView tvDelayState;
        public final ImageView iv_tu1;
        public final ImageView iv_dot;
        public final ImageView iv_tu2;

        public VH(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            tvStationName = (TextView) view.findViewById(R.id.tv_station_name);
            tvArriveTime = (TextView) view.findViewById(R.id.tv_arrive_time);
            tvStopTime = (TextView) view.findViewById(R.id.tv_stop_time);
            tvStartTime = (TextView) view.findViewById(R.id.tv_start_time);
            tvDelayState = (TextView) view.findViewById(R.id.tv_delay_state);

            iv_tu1 = (ImageView) view.findViewById(R.id.iv_tu1);
            iv_dot = (ImageView) view.findViewById(R.id.iv_dot);
            iv_tu2 = (ImageView) view.findViewById(R.id.iv_tu2);
        }
    }
}
