/*
 * Binds a train's full stop list to item_preview rows, showing a clock time per stop, the name
 * with origin or terminus marks or the stop length, the distance from the start, and a delay
 * status. onBindViewHolder restyles every field on each bind. For the first and last rows it wires
 * a tap on the name to the listener set through setmOnSmallClickListtener. Whether the status
 * shows depends on the current time compared with the stop's start timestamp, plus the shared
 * index field, which setData copies the list and resets.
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
import com.fendator.trips.library.bean.CompelteListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ViewHolder> {

    //上下文
    private Context context;
    //数据源
    private List<CompelteListBean> data = new ArrayList<>();
    private OnSmallClickListtener mOnSmallClickListtener;

    /**
     * -1 means no row is marked. It is written only during binding: binding position p, while the
     * current time lies between the start timestamps of p and p+1, sets it to p+1. It keeps that
     * value until a later bind changes it or setData resets it.
     */
    private int index = -1;

    public PreviewAdapter(Context context) {
        this.context = context;
    }


    //设置数据
    public void setData(List<CompelteListBean> mlist) {
        // Copies into the adapter's own list, so later changes to mlist do not reach the adapter;
        // a null mlist makes addAll throw NullPointerException.
        data.clear();
        data.addAll(mlist);
        // Reset because positions from the old list no longer apply.
        index = -1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //解析获取Item的布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview, parent,false);

        //创建Holder
        ViewHolder viewHolder = new ViewHolder(view);
        //返回创建的Holder
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        //获取当前数据源中即将要展示的的数据，并赋值到布局文件的控件上
        String tv_starttime = data.get(position).getStartTime().substring(0, 2);
        String tv_startminite = data.get(position).getStartTime().substring(2, 4);
        // startTime is split for every position, not only the first, so every stop needs at least
        // four characters there; "0830" becomes "08:30".
        String tv_startAllTime = tv_starttime + ":" + tv_startminite;

        String tv_arrivetime = null;
        // Arrival is formatted only when it is present and not blank; otherwise tv_arrivetime
        // stays null, and that is what non-first rows are given.
        if (data.get(position).getArriveTime() != null) {
            if (!data.get(position).getArriveTime().equals(" ") && !data.get(position).getArriveTime().equals("")) {
                tv_arrivetime = data.get(position).getArriveTime().substring(0, 2);
                String tv_arriveminite = data.get(position).getArriveTime().substring(2, 4);
                tv_arrivetime = tv_arrivetime + ":" + tv_arriveminite;
            }
        }


        // The origin shows its departure time; every later stop shows its arrival time.
        if (position == 0) {
            holder.tv_starttime.setText(tv_startAllTime);
        }else{
            holder.tv_starttime.setText(tv_arrivetime);
        }

        if (position == 0) {
            holder.iv_tu1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_tu1.setVisibility(View.VISIBLE);
        }
        if (position == data.size() - 1) {
            holder.iv_tu2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_tu2.setVisibility(View.VISIBLE);
        }

        // Middle rows set #333333 back in case the holder was recycled from an end row.
        if (position == 0 || position == data.size() - 1) {
            holder.tv_endtime.setTextColor(Color.parseColor("#F56356"));
        } else {
            holder.tv_endtime.setTextColor(Color.parseColor("#333333"));
        }

        // With a one-stop list the same row is both first and last; the position 0 branch is
        // checked first, so it reads "(起)".
        if (position == 0) {
            holder.tv_endtime.setText(data.get(position).getName() + "  (起)");
        } else if (position == data.size() - 1) {
            holder.tv_endtime.setText(data.get(position).getName() + "  (终)");
        } else {
            //通过出发时间减去到达时间就是停靠的时间
            CompelteListBean compelteListBean = data.get(position);
            // Only middle rows compute this. The string timestamps are treated as milliseconds:
            // start "1000600000" minus arrive "1000000000" gives 10 and "name  10'".
            // Long.parseLong throws on null or non-numeric text.
            int minite = (int) (
                    (Long.parseLong(compelteListBean.getStartTimestamp()) -
                            Long.parseLong(compelteListBean.getArriveTimestamp()))
                            / 60000);

            holder.tv_endtime.setText(data.get(position).getName() + "  " + minite + "'");
        }

        // Uses the same delay-code mapping as the timetable list, except that -1 reads "预计晚点"
        // (expected late).
        String tvtext = (data.get(position).getTicketDelay() == 0 ? "正点"
                : (data.get(position).getTicketDelay() == -1 ? "预计晚点"
                : (data.get(position).getTicketDelay() == -2 ? "停运"
                : ("晚点" + data.get(position).getTicketDelay() + "分")))
        );
        holder.tvStatus.setText(tvtext);

       // On time and suspended share #adadaf here; an on-time row switches to #2BDA43 below only
       // while its arrival is still ahead.
       String color = "";
        if (data.get(position).getTicketDelay() == 0) {
           color = "#adadaf";
        }else if (data.get(position).getTicketDelay() ==-1){
            color = "#fe1c1d";
        }else if (data.get(position).getTicketDelay() == -2){
            color = "#adadaf";
        }else{
            color = "#fe1c1d";
        }

        holder.tvStatus.setTextColor(Color.parseColor(color));


        //处理正点问题
        long currentTime =  System.currentTimeMillis();
        // Reads the label back to find the on-time case. An arrival timestamp later than now turns
        // it into "预计正点" (expected on time), together with the colour change.
        CharSequence str = holder.tvStatus.getText();
        if (str.equals("正点")) {
            if (Long.valueOf(data.get(position).getArriveTimestamp())>currentTime) {
                holder.tvStatus.setText("预计正点");

                holder.tvStatus.setTextColor(Color.parseColor("#2BDA43"));
            }else{
                holder.tvStatus.setText("正点");
            }
        }

        // Distance from the origin in whole km, from two numeric strings: "120" minus "45" gives
        // "75km". If either string is null the row shows "0km"; non-numeric text throws
        // NumberFormatException.
        int distance = 0;
        if (data.get(position).getDistance() != null && data.get(position).getStartDistance() != null) {
            distance = Integer.parseInt(data.get(position).getDistance()) - Integer.parseInt(data.get(position).getStartDistance());
        }
        holder.tv_distance.setText(distance + "km");


        // Cleared first because holders are recycled. Without this, a middle row reusing a first
        // or last row's holder would keep that row's click handler.
        holder.tv_endtime.setOnClickListener(null);
        if (position == 0) {
            holder.tv_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSmallClickListtener != null) {
                        // position is final, so the handler reports the row it was bound for. data
                        // is read at click time, so it uses whichever list is current then.
                        mOnSmallClickListtener.click(data.get(position).getName(),data.get(position).getStationCode());
                    }
                }
            });
        }
        if (position == data.size() - 1) {
            holder.tv_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSmallClickListtener != null) {
                        mOnSmallClickListtener.click(data.get(position).getName(),data.get(position).getStationCode());
                    }
                }
            });
        }

        // The status shows only once the current time is past this stop's start timestamp. Later
        // stops use GONE, so the view takes no layout space.
        if (currentTime > Long.valueOf(data.get(position).getStartTimestamp())) {
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }

        // The guard keeps position + 1 inside the list, so the last row never looks ahead.
        if ((position + 1) <= data.size() - 1) {

            //当当前系统时间大于本站出发时间，且小于下一站出发时间
            if (currentTime > Long.valueOf(data.get(position).getStartTimestamp())
                    && currentTime < Long.valueOf(data.get(position + 1).getStartTimestamp())) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                // Marks the next stop so its status shows even though its own start time is still
                // ahead. This affects that row only if it is bound after this one.
                index = position + 1;
            }

        }

        // Overrides the GONE set above for the marked row.
        if (position == index) {
            holder.tvStatus.setVisibility(View.VISIBLE);
        }

    }


    /**
     * An inner class, not static, so each holder keeps a reference to the adapter. The adapter can
     * read the private fields because it is the enclosing class.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_starttime;
        private TextView tv_endtime;
        private TextView tv_distance;
        private TextView  tvStatus;
        private ImageView iv_tu1, iv_tu2;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_starttime = (TextView) itemView.findViewById(R.id.tv_starttime);
            iv_tu1 = (ImageView) itemView.findViewById(R.id.iv_tu1);
            iv_tu2 = (ImageView) itemView.findViewById(R.id.iv_tu2);
            tv_endtime = (TextView) itemView.findViewById(R.id.tv_endtime);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }


    //返回数据源的大小
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Treats milSecond as seconds, multiplying by 1000 for Date, and returns only the two-digit
     * minute field in the default time zone. For example, 90 gives "01" in a zone with a
     * whole-hour offset.
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond *1000);
        SimpleDateFormat format = new SimpleDateFormat("mm");
        return format.format(date);
    }

    /**
     * Receives the station name and code of the origin or terminus row whose name was tapped.
     */
    public interface OnSmallClickListtener {
        public void click(String stationName,String stationCode);
    }

    /**
     * Can be set or replaced at any time; the handlers check for null, so taps are ignored while
     * no listener is set.
     */
    public void setmOnSmallClickListtener(OnSmallClickListtener mOnSmallClickListtener) {
        this.mOnSmallClickListtener = mOnSmallClickListtener;
    }
}
