/*
 * Lays out a train's stops as rows with station name, arrival time, a distance or end label and
 * connector images, and can draw a train icon between two stops. setData replaces the stops.
 * setRunInfo stores runIndex and per and rebinds every row, and onBindViewHolder then decides
 * which row shows the icon and with what margin. Rows runIndex−1 and runIndex bound the current
 * segment, and per is compared with 0.5 to choose the nearer of the two.
 */
package com.fendator.trips.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.CompelteListBean;
import com.fendator.trips.library.util.TripTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车次详情
 */
public class MapRecylerviewAdapter extends RecyclerView.Adapter<MapRecylerviewAdapter.ViewHolder> {

    private Context context;
    private List<CompelteListBean> data = new ArrayList<>();


    /**
     * -1 means no icon is drawn. Otherwise it indexes the stop the train is heading to, and
     * runIndex−1 is the stop it left.
     */
    private int runIndex = -1;
    private float per = 0;


    public MapRecylerviewAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<CompelteListBean> mlist) {
        data.clear();
        data.addAll(mlist);
        notifyDataSetChanged();
    }

    /**
     * Both values are read only during binding, so the whole list is rebound to move the icon.
     */
    public void setRunInfo(int runIndex, float per) {
        this.runIndex = runIndex;
        this.per = per;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_map_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The first and last rows get fixed labels. Middle rows show distance − startDistance,
        // with 0 if either value is null.
        if (position == 0) {
            holder.tv_startdistence.setText("始发站");
        } else if (position == data.size() - 1) {
            holder.tv_startdistence.setText("终点站");
        } else {
            int distence = 0;
            if (data.get(position).getDistance() != null && data.get(position).getStartDistance() != null) {
                distence = Integer.parseInt(data.get(position).getDistance()) - Integer.parseInt(data.get(position).getStartDistance());
            }
            holder.tv_startdistence.setText(distence + "km");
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
        // Hidden first on every bind, so a recycled holder never keeps an icon from another row.
        holder.iv_train.setVisibility(View.GONE);
        if (runIndex > -1) {
            // On the first segment in its first half, the icon sits on row 0, anchored left with a
            // 35 + per·42 dp margin: per 0.2 gives 43.4dp.
            if (runIndex == 1 && per < 0.5 && position == 0) {
                holder.iv_train.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(dp2px(context, 15), dp2px(context, 15), Gravity.LEFT | Gravity.CENTER_VERTICAL);
                fl.setMargins(dp2px(context, 35 + per * 42), 0, 0, 0);
                holder.iv_train.setLayoutParams(fl);
            } else if (runIndex == data.size() && per > 0.5 && position == data.size() - 1) {
                holder.iv_train.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(dp2px(context, 15), dp2px(context, 15), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                fl.setMargins(0, 0, dp2px(context, 35 + per * 42), 0);
                holder.iv_train.setLayoutParams(fl);
            } else {

                boolean isNeedShowOther = false;
                int len = dp2px(context, 42);
                int margin = dp2px(context, per > 0.5 ? (1 - per) * 42 : per * 42);
                int dotSize = dp2px(context, 15);
                if (margin + dotSize > len) {
                    isNeedShowOther = true;
                }

                // Below 0.5 the icon is drawn on the row left behind, pushed per·42 dp from the
                // left. At 0.5 or above it is drawn on row runIndex with a (1 − per)·42 dp right
                // margin, so per 0.75 gives 10.5dp.
                if ((per < 0.5 || isNeedShowOther) && runIndex - 1 == position) {
                    holder.iv_train.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(dp2px(context, 15), dp2px(context, 15), Gravity.CENTER);
                    fl.setMargins(dp2px(context, per * 42), 0, 0, 0);
                    holder.iv_train.setLayoutParams(fl);
                }
                if ((per >= 0.5 || isNeedShowOther) && runIndex == position) {
                    holder.iv_train.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(dp2px(context, 15), dp2px(context, 15), Gravity.CENTER);
                    fl.setMargins(0, 0, dp2px(context, (1 - per) * 42), 0);
                    holder.iv_train.setLayoutParams(fl);
                }

            }
        }

        holder.tv_stationname.setText(data.get(position).getName());
        // The arrival timestamp string is parsed as a long before formatting, so a null or
        // non-numeric value throws here.
        String nTime = TripTimeUtil.formatMils(Long.parseLong(data.get(position).getArriveTimestamp()), "HH:mm");
        holder.tv_arrtime.setText(nTime);
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_startdistence;
        private ImageView iv_tu1;
        private ImageView iv_tu2;
        private ImageView iv_train;
        private TextView tv_stationname;
        private TextView tv_arrtime;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_startdistence = (TextView) itemView.findViewById(R.id.tv_startdistence);
            iv_tu1 = (ImageView) itemView.findViewById(R.id.iv_tu1);
            iv_tu2 = (ImageView) itemView.findViewById(R.id.iv_tu2);
            iv_train = (ImageView) itemView.findViewById(R.id.iv_tranimg);
            tv_stationname = (TextView) itemView.findViewById(R.id.tv_station_name);
            tv_arrtime = (TextView) itemView.findViewById(R.id.tv_station_arrtime);
        }

    }


    /**
     * Rounds half up for positive values: at density 2.0, 15dp → 30 + 0.5 → 30px, and at density
     * 3.0, 42dp → 126px.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dp2px with the same rounding: 126px at density 3.0 gives 42dp.
     */
    private int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
