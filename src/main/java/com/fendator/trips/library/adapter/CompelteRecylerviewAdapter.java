/*
 * Renders a train's stops as a vertical timeline. Each row shows a time (departure for the first
 * stop, arrival for the others), connector images hidden at the two ends, the station name with a
 * start or end marker or the stop's dwell minutes, the distance, and a delay status. Whether the
 * status is visible depends on the current clock compared with each stop's start timestamp. The
 * index field carries state from one bind to the next, so the row after the train's current
 * segment also shows its status. Only the first and last station names are clickable, and they
 * forward the name and code to the listener set through setmOnSmallClickListtener.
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

/**
 * 车次详情
 */
public class CompelteRecylerviewAdapter extends RecyclerView.Adapter<CompelteRecylerviewAdapter.ViewHolder> {

    private Context context;
    private List<CompelteListBean> data = new ArrayList<>();
    private CompelteRecylerviewAdapter.OnSmallClickListtener mOnSmallClickListtener;

    /**
     * Position of the stop just after the segment the train is currently in, written while the row
     * before it binds. It is -1 when no such stop is known.
     */
    private int index = -1;


    public CompelteRecylerviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the contents and resets index, because a position taken from the old list means
     * nothing in the new one.
     */
    public void setData(List<CompelteListBean> mlist) {
        index = -1;
        data.clear();
        data.addAll(mlist);
        notifyDataSetChanged();
    }

    @Override
    public CompelteRecylerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_compelte_recyclerview, parent, false);
        return new CompelteRecylerviewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CompelteRecylerviewAdapter.ViewHolder holder, final int position) {
        // Times are strings whose first four characters are HHmm, so "0835" becomes "08:35". A
        // string shorter than four characters throws StringIndexOutOfBoundsException.
        String time3;
        String time1 = data.get(position).getStartTime().substring(0, 2);
        String time2 = data.get(position).getStartTime().substring(2, 4);
        time3 = time1 + ":" + time2;

        // A null, empty or single-space arrival leaves time6 null. Only row 0 ignores time6, so
        // any later row with such an arrival gets a null time text.
        String time6 = null;
        if (data.get(position).getArriveTime() != null && !data.get(position).getArriveTime().equals(" ") && !data.get(position).getArriveTime().equals("")) {
            String time4 = data.get(position).getArriveTime().substring(0, 2);
            String time5 = data.get(position).getArriveTime().substring(2, 4);
            time6 = time4 + ":" + time5;
        }

        if (position == 0) {
            holder.tv_starttime.setText(time3);
        } else {
            holder.tv_starttime.setText(time6);
        }

        if (position == 0) {
            holder.iv_tu1.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_tu1.setVisibility(View.VISIBLE);
        }

        // With a single stop, both the upper and the lower connector are hidden.
        if (position == data.size() - 1) {
            holder.iv_tu2.setVisibility(View.INVISIBLE);
        } else {
            holder.iv_tu2.setVisibility(View.VISIBLE);
        }

        // The first and last names get the highlight color. All other rows get the default color
        // back explicitly, because holders are recycled.
        if (position == 0 || position == data.size() - 1) {
            holder.tv_endtime.setTextColor(Color.parseColor("#F56356"));
        } else {
            holder.tv_endtime.setTextColor(Color.parseColor("#333333"));
        }
        //获取车次停车时间逻辑处理
        if (position == 0) {
            holder.tv_endtime.setText(data.get(position).getName() + "  (起)");
        } else if (position == data.size() - 1) {
            holder.tv_endtime.setText(data.get(position).getName() + "  (终)");
        } else {
            // Dwell minutes come from millisecond timestamps: arrival 1,000,000 and start
            // 1,180,000 give 180,000 ms, which is 3 minutes. The division truncates, and a null or
            // non-numeric timestamp throws from parseLong.
            CompelteListBean compelteListBean = data.get(position);
            long startTimestamp = Long.parseLong(compelteListBean.getStartTimestamp());
            long arrriveTimestamp = Long.parseLong(compelteListBean.getArriveTimestamp());
            long ms = (startTimestamp - arrriveTimestamp);
            int minite = (int) (ms / (60 * 1000));
            holder.tv_endtime.setText(data.get(position).getName() + "  " + minite + "'");
        }


        //该站晚点状态
        holder.tvStatus.setText(data.get(position).getTicketDelay() == 0 ? "正点" : (data.get(position).getTicketDelay() == -1 ? "预计晚点" : (data.get(position).getTicketDelay() == -2 ? "停运" : "晚点" + data.get(position).getTicketDelay() + "分")));
        // Delay codes: 0 means on time, -1 expected late, -2 suspended, and any other value is
        // shown as minutes late, e.g. 12 becomes "晚点12分". The color is chosen with the same
        // branches.
        String status;
        status = data.get(position).getTicketDelay() == 0 ? "#adadaf" : (data.get(position).getTicketDelay() == -1 ? "#fe1c1d" : (data.get(position).getTicketDelay() == -2 ? "#adadaf" : "#fe1c1d"));
        holder.tvStatus.setTextColor(Color.parseColor(status));
        // One clock reading is used for every time check in this bind, so all of them agree.
        long currentTimeMillis = System.currentTimeMillis();
        // An on-time stop whose arrival is still in the future is relabelled "预计正点" and given its
        // own color.
        if (holder.tvStatus.getText().equals("正点")) {
            if (Long.valueOf(data.get(position).getArriveTimestamp()) > currentTimeMillis) {
                holder.tvStatus.setText("预计正点");
                holder.tvStatus.setTextColor(Color.parseColor("#2BDA43"));
            } else {
                holder.tvStatus.setText("正点");
            }
        }

        // Shown distance = distance − startDistance, e.g. "350" and "0" give 350km. It falls back
        // to 0 when either is null, but non-numeric text throws.
        int distence = 0;
        if (data.get(position).getDistance() != null && data.get(position).getStartDistance() != null) {
            distence = Integer.parseInt(data.get(position).getDistance()) - Integer.parseInt(data.get(position).getStartDistance());
        }
        holder.tv_distance.setText(distence + "km");
        // Clears any listener left on a recycled holder, so only the two end rows stay clickable.
        holder.tv_endtime.setOnClickListener(null);
        if (position == 0) {
            // Looks up the name and code at click time, using the position captured when the row
            // was bound.
            holder.tv_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSmallClickListtener != null) {
                        mOnSmallClickListtener.click(data.get(position).getName(), data.get(position).getStationCode());
                    }
                }
            });
        }
        if (position == data.size() - 1) {
            holder.tv_endtime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnSmallClickListtener != null) {
                        mOnSmallClickListtener.click(data.get(position).getName(), data.get(position).getStationCode());
                    }
                }
            });
        }

        // The status appears only once the current time has passed this stop's start timestamp.
        if (currentTimeMillis > Long.valueOf(data.get(position).getStartTimestamp())) {
            holder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            holder.tvStatus.setVisibility(View.GONE);
        }

        // If now lies between this stop's start and the next stop's start, the train is on that
        // segment and the next position is stored in index. That row then shows its status when it
        // binds, which works only if it is bound after this row. If the segment no longer matches,
        // a stale index pointing at the next row is cleared.
        if (position + 1 <= data.size() - 1 && currentTimeMillis > Long.valueOf(data.get(position).getStartTimestamp())
                && currentTimeMillis < Long.valueOf(data.get(position + 1).getStartTimestamp())) {
            holder.tvStatus.setVisibility(View.VISIBLE);
            index = position + 1;
        } else if (position + 1 == index) {
            index = -1;
        }
        if (position == index) {
            holder.tvStatus.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Treats the argument as seconds (it is multiplied by 1000) and formats only the
     * minute-of-hour field, so 90 gives "01".
     */
    public static String getDateToString(long milSecond) {
        Date date = new Date(milSecond * 1000);
        SimpleDateFormat format = new SimpleDateFormat("mm");
        return format.format(date);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_starttime;
        private ImageView iv_tu1;
        private ImageView iv_tu2;
        private TextView tv_endtime;
        private TextView tv_distance;
        private TextView tvStatus;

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


    public void setmOnSmallClickListtener(OnSmallClickListtener mOnSmallClickListtener) {
        this.mOnSmallClickListtener = mOnSmallClickListtener;
    }


    /**
     * Receives the station name and code of whichever end row was tapped.
     */
    public interface OnSmallClickListtener {
        void click(String stationName, String stationCode);
    }


}
