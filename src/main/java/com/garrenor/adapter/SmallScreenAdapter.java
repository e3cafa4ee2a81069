/*
 * Fills train rows for a small station screen from BigScreenInfo.Infos, in one of two modes read
 * from the activity's inOutState at each bind. In mode 0 a row shows waiting room and wicket, the
 * departure time, and a status label and colour chosen by a status code from 1 to 7. Otherwise it
 * shows exit and platform, the arrival time, and a label and colour derived from the delay value.
 * Times go through the three formatters built in the constructor, and updateListView swaps the
 * list and redraws every row.
 */
package com.garrenor.adapter;

import android.annotation.SuppressLint;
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
import com.garrenor.activity.SmallScreenActivity;
import com.garrenor.bean.BigScreenInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 小屏列表适配器
 */
public class SmallScreenAdapter extends RecyclerView.Adapter<SmallScreenAdapter.ViewHolder> {

    /**
     * Typed as the activity, not a plain context, because binding reads its inOutState field.
     */
    private SmallScreenActivity mContext;
    /**
     * Must be non-null before the first layout, since getItemCount calls size on it.
     */
    private List<BigScreenInfo.Infos> list = null;
    private SimpleDateFormat sdf, sdfHour, sdfMin;
    /**
     * status and colors are parallel arrays indexed by status code minus one: code 1 gives "正在候车"
     * in grey, code 2 gives "开始检票" in green. A code outside 1 to 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] status = new String[]{"正在候车", "开始检票", "停止检票", "正点", "晚点", "预计晚点", "停运"};
    private int[] colors = new int[]{Color.parseColor("#adadaf"), Color.parseColor("#2BDA43"), Color.parseColor("#cfaa40"), Color.parseColor("#adadaf"), Color.parseColor("#fe1c1d"),
            Color.parseColor("#fe1c1d"), Color.parseColor("#adadaf")};

    public SmallScreenAdapter(SmallScreenActivity context, List<BigScreenInfo.Infos> list) {
        this.mContext = context;
        this.list = list;
        // The clock time uses the default time zone; the delay formats use UTC.
        sdf = new SimpleDateFormat("HH:mm");
        sdfHour = new SimpleDateFormat("H时m分");
        sdfHour.setTimeZone(TimeZone.getTimeZone("UTC"));
        sdfMin = new SimpleDateFormat("mm");
        sdfMin.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * 创建新View，被LayoutManager所调用
     *
     * @param viewGroup
     * @param i
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.small_screen_list_item, viewGroup, false);
        ViewHolder myviewholder = new ViewHolder(view);
        return myviewholder;
    }

    /**
     * 数据更新
     */
    public void updateListView(List<BigScreenInfo.Infos> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BigScreenInfo.Infos mContent = list.get(position);

        viewHolder.tvTransName.setText(mContent.getDispTrainCode());
        viewHolder.tvTerminal.setText(mContent.getEndStationName());

        // 出站口/候车室
        if (mContext.inOutState == 0) { //出站
            viewHolder.tvWicket.setText(mContent.getWaitingRoom() + "/" + mContent.getWicket());
            viewHolder.tvStartTime.setText(getTime(mContent.getDepartTime()));//出发时间

            // Only status 5, "晚点", appends the formatted delay; the others show the bare label.
            if (mContent.getStatus() == 5) {
                viewHolder.tvState.setText(status[mContent.getStatus() - 1] + " " + getDelayTime(mContent.getDelay()));//晚点时间
            } else {
                viewHolder.tvState.setText(status[mContent.getStatus() - 1]);//列车状态
            }
            viewHolder.tvState.setTextColor(colors[mContent.getStatus() - 1]);//列车状态颜色
        } else {
            viewHolder.tvStartTime.setText(getTime(mContent.getArriveTime()));//到达时间
            viewHolder.tvWicket.setText(mContent.getExit() + "/" + mContent.getPlatform());
            // A delay of 0 shows "正点", -1 "预计晚点" and -2 "停运"; any other value, such as 12, shows
            // "晚点12分", with the number appended as is.
            viewHolder.tvState.setText((mContent.getDelay() == 0) ? "正点" : mContent.getDelay() == -1 ? "预计晚点" : mContent.getDelay() == -2 ? "停运" : "晚点" + mContent.getDelay() + "分");

            // Green for on time, red for late or expected late, and grey for suspended.
            String delayColor = (mContent.getDelay() == 0) ? "#2BDA43" : mContent.getDelay() == -1 ? "#fe1c1d" : mContent.getDelay() == -2 ? "#adadaf" : "#fe1c1d";
            viewHolder.tvState.setTextColor(Color.parseColor(delayColor));//到站状态颜色
        }
    }

    /**
     * A time of 0 means no time and shows empty; otherwise it gives hours and minutes in the
     * default time zone.
     */
    public String getTime(long time) {
        if (time == 0) return "";
        return sdf.format(new Date(time));
    }

    /**
     * Zero gives an empty string. Above one hour, 5,400,000 ms gives "1时30分", and because H is
     * hour of day, 90,000,000 ms gives "1时0分".
     */
    public String getDelayTime(long delay) {
        if (delay == 0) return "";
        // Delay is read as milliseconds and formatted as a Date in UTC, so it reads as a duration.
        // At or below 3,600,000 only the minute field is shown, e.g. 1,500,000 ms gives "25".
        return delay > 3600000 ? sdfHour.format(new Date(delay)) : sdfMin.format(new Date(delay));
    }
    /**
     * 自定义 ViewHolder 类
     */
    static final class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout;
        TextView tvTransName;
        TextView tvTerminal;
        TextView tvStartTime;
        TextView tvWicket;
        TextView tvState;

        public ViewHolder(View view) {
            super(view);
            // 定义的组件
            linearLayout = (LinearLayout) view.findViewById(R.id.bigscreen_item_ll);
            tvTransName = (TextView) view.findViewById(R.id.bigscreen_item_transname);
            tvTerminal = (TextView) view.findViewById(R.id.bigscreen_item_terminal);
            tvStartTime = (TextView) view.findViewById(R.id.bigscreen_item_starttime);
            tvWicket = (TextView) view.findViewById(R.id.bigscreen_item_wicket);
            tvState = (TextView) view.findViewById(R.id.bigscreen_item_state);

        }
    }
}
