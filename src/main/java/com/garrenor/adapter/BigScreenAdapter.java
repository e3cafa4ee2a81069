/*
 * Binds the station big-screen train list for BigScreenActivity, where each row shows a train
 * code, a terminal, a time, a gate or exit text and a colored status. The activity's inOutState
 * decides what fills a row: 0 uses departure data (end station, waiting room and wicket, depart
 * time, status code), and any other value uses arrival data (start station, exit and platform,
 * arrive time, signed delay). Rows alternate background by position and carry that position as a
 * tag. The shared click listener reads the tag to open BigScreenDetailActivity with the station
 * code and that row's train codes.
 */
package com.garrenor.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.activity.BigScreenActivity;
import com.garrenor.activity.BigScreenDetailActivity;
import com.garrenor.bean.BigScreenInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BigScreenAdapter extends RecyclerView.Adapter<BigScreenAdapter.ViewHolder> {
    /**
     * Must be non-null whenever RecyclerView asks for the count; updateListView replaces this
     * reference with the caller's list.
     */
    private List<BigScreenInfo.Infos> list = null;
    /**
     * Typed as BigScreenActivity rather than a plain Context because binding reads its inOutState
     * and the click listener reads its stationCode.
     */
    private BigScreenActivity mContext;

    /**
     * Indexed by status code minus one, so code 1 maps to index 0 and code 9 to index 8; colors
     * holds the matching text color at the same index.
     */
    private String[] status = {
            "正在候车", "开始检票", "停止检票",
            "正点", "晚点", "预计晚点",
            "早点", "停运", "到达"};
    private int[] colors = {Color.parseColor("#adadaf"), Color.parseColor("#2BDA43"),Color.parseColor("#cfaa40"),
    Color.parseColor("#adadaf"), Color.parseColor("#fe1c1d"),Color.parseColor("#fe1c1d"),
    Color.parseColor("#adadaf"), Color.parseColor("#adadaf"),Color.parseColor("#adadaf")};

    /**
     * sdf formats clock times in the device's default zone, while sdfHour and sdfMin are set to
     * UTC in the constructor so that a millisecond delay formats as a duration rather than a time
     * of day.
     */
    private SimpleDateFormat sdf;
    private SimpleDateFormat sdfHour;
    private SimpleDateFormat sdfMin;
    public BigScreenAdapter(BigScreenActivity context, List<BigScreenInfo.Infos> list) {
        this.mContext = context;
        this.list = list;
        sdf = new SimpleDateFormat("HH:mm");
        sdfHour = new SimpleDateFormat("H时m分");
        sdfHour.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdfMin = new SimpleDateFormat("mm");
        sdfMin.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public BigScreenAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bigscreen_list_item, viewGroup, false);
        BigScreenAdapter.ViewHolder myviewholder = new BigScreenAdapter.ViewHolder(view);
        return myviewholder;
    }


    /**
     * Swaps in the new list reference and redraws every row.
     */
    public void updateListView(List<BigScreenInfo.Infos> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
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
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        BigScreenInfo.Infos mContent = list.get(i);
        viewHolder.tvTransName.setText(mContent.getDispTrainCode());
        if(mContext.inOutState == 0) {
            viewHolder.tvTerminal.setText(mContent.getEndStationName());
            viewHolder.tvWicket.setText(mContent.getWaitingRoom()+"/"+mContent.getWicket());
            viewHolder.tvStartTime.setText(getTime(mContent.getDepartTime()));
            // Status 5 uses index 4 and appends the delay formatted by getDelayTime; a delay of
            // 5400000 gives "1时30分" through the UTC hour format.
            if (mContent.getStatus() == 5) {//晚点
                viewHolder.tvState.setText(status[mContent.getStatus() - 1] + " " + getDelayTime(mContent.getDelay()));
                viewHolder.tvState.setTextColor(colors[mContent.getStatus() - 1]);
            } else if (mContent.getStatus() == -1) {//预计晚点
                viewHolder.tvState.setText("预计晚点");
                viewHolder.tvState.setTextColor(colors[5]);
            } else {//其他状态
                // Any other code must lie between 1 and 9, since it indexes both arrays at code
                // minus one.
                viewHolder.tvState.setText(status[mContent.getStatus() - 1]);
                viewHolder.tvState.setTextColor(colors[mContent.getStatus() - 1]);
            }
        } else {
            viewHolder.tvTerminal.setText(mContent.getStartStationName());
            viewHolder.tvStartTime.setText(getTime(mContent.getArriveTime()));
            viewHolder.tvWicket.setText(mContent.getExit()+"/"+mContent.getPlatform());
            // In this branch the delay is printed as a plain number of minutes: 0 gives the
            // on-time text, 12 gives the late text with 12, and -3 gives the early text with 3
            // through Math.abs.
            int delay = mContent.getDelay();
            viewHolder.tvState.setText(delay == 0 ? "正点" : (delay > 0 ? "晚点" + delay + "分" : "早点" + Math.abs(delay) + "分"));
            String color = delay == 0 ? "#2BDA43" : (delay > 0 ? "#fe1c1d" : "#adadaf");
            viewHolder.tvState.setTextColor(Color.parseColor(color));
        }
        // Even and odd positions get different backgrounds, which stripes the list.
        viewHolder.linearLayout.setBackgroundColor(i%2==0?Color.parseColor("#ffffff"):Color.parseColor("#f3f3f3"));
        // clickListener reads this position back, and it is rewritten on every bind so a reused
        // view reports its current row.
        viewHolder.linearLayout.setTag(i);
        viewHolder.linearLayout.setOnClickListener(clickListener);

    }
    /**
     * A single instance is shared by all rows, and it looks up the row in the current list by the
     * tag set during binding.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int i = (int) view.getTag();
            BigScreenInfo.Infos mContent = list.get(i);
            Intent intent = new Intent(mContext, BigScreenDetailActivity.class);
            intent.putExtra("name",mContent.getDispTrainCode());
            intent.putExtra("stationCode",mContext.stationCode);
            intent.putExtra("stationTrainCode",mContent.getStationTrainCode());
            intent.putExtra("fullTrainCode",mContent.getFullTrainCode());
            mContext.startActivity(intent);
        }
    };

    static final class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView tvTransName;
        TextView tvTerminal;
        TextView tvStartTime;
        TextView tvState;
        TextView tvWicket;

        public ViewHolder(View view) {
            super(view);
            linearLayout = (LinearLayout) view.findViewById(R.id.bigscreen_item_ll);
            tvTransName = (TextView) view.findViewById(R.id.bigscreen_item_transname);
            tvTerminal = (TextView) view.findViewById(R.id.bigscreen_item_terminal);
            tvStartTime = (TextView) view.findViewById(R.id.bigscreen_item_starttime);
            tvWicket = (TextView) view.findViewById(R.id.bigscreen_item_wicket);
            tvState = (TextView) view.findViewById(R.id.bigscreen_item_state);
        }
    }

    public String getTime(long timestamp){
        // A zero timestamp means no time and yields an empty string; otherwise the time is
        // formatted as HH:mm in the default zone.
        return timestamp==0 ? "":sdf.format(new Date(timestamp));
    }
    /**
     * The value goes through Date; both delay formats use UTC so it reads as a duration. Above
     * 3600000 ms it shows hours and minutes; at 3600000 or below it shows only the padded minute
     * field, so 900000 gives "15".
     */
    public String getDelayTime(long timestamp){
        if(timestamp==0) return "";
        return timestamp>3600000l ? sdfHour.format(new Date(timestamp)) : sdfMin.format(new Date(timestamp));
    }
}
