/*
 * Works like the single-selection add list but inflates item_add_recyclerview_times and writes its
 * selections into the static AddTrainsActivity2.travelInfoBeans list. Each row's checked state is
 * kept in a map keyed by position, which survives view recycling and is not reset by setData. A
 * row click is passed on as its position to an optional onMyClickListenner set through
 * setmOnclickListenner.
 */
package com.fendator.trips.library.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.act.AddTrainsActivity2;
import com.fendator.trips.library.bean.AddTrainQueryBean;
import com.fendator.trips.library.bean.TravelInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加车次列表
 */

public class AddRecyclerviewAdapter2 extends RecyclerView.Adapter<AddRecyclerviewAdapter2.ViewHolder> {
    private Context context;
    private List<AddTrainQueryBean.DataBean> data = new ArrayList<>();
    private onMyClickListenner mOnclickListenner;
    /**
     * Checked state for each adapter position; a position gets its first entry, false, when it is
     * first bound.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    public AddRecyclerviewAdapter2(Context context) {
        this.context = context;
        initMap();
    }

    /**
     * Called from the constructor while data is still empty, so the map starts with no entries.
     */
    private void initMap() {
        for (int i = 0; i < data.size(); i++) {
            map.put(i, true);
        }
    }

    public void setData(List<AddTrainQueryBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_recyclerview_times, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // "1405" becomes "14" + ":" + "05" = "14:05"; a string shorter than four characters throws
        // StringIndexOutOfBoundsException.
        String time1 = data.get(position).getFromStationDepartTime().substring(0, 2);
        String time2 = data.get(position).getFromStationDepartTime().substring(2, 4);
        final String time = time1 + ":" + time2;

        String hour1 = data.get(position).getToStationArriveTime().substring(0, 2);
        String hour2 = data.get(position).getToStationArriveTime().substring(2, 4);
        String hour = hour1 + ":" + hour2;
        holder.tv_starttime.setText(time);
        holder.tv_startstand.setText(data.get(position).getFromStationName());
        holder.tv_trains.setText(data.get(position).getFromTrainCode());

        // Milliseconds to hours and minutes: 5400000 gives 5400000/1000/60/60 = 1 and 90 % 60 =
        // 30, shown as "1时30分".
        int time3 = data.get(position).getTravelTimeSpan();
        int hourall = time3 / 1000 / 60 / 60;
        int minute = time3 / 1000 / 60 % 60;
        String hourmin = hourall + "时" + minute + "分";
        holder.tv_time.setText(hourmin);
        holder.tv_endtime.setText(hour);
        holder.tv_endstand.setText(data.get(position).getToStationName());

        if (data.get(position).isStartStation()) {
            holder.iv_start.setVisibility(View.VISIBLE);
        } else {
            holder.iv_start.setVisibility(View.GONE);
        }

        if (data.get(position).isEndStation()) {
            holder.iv_end.setVisibility(View.VISIBLE);
        } else {
            holder.iv_end.setVisibility(View.GONE);
        }

        // Checking adds a TravelInfoBean to the shared AddTrainsActivity2.travelInfoBeans list,
        // which its screen saves.
        // Unchecking removes entries whose train code equals this row's to-train code, which is
        // the same code the add step stores.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When setChecked below restores the stored state, the states match and nothing is
                // added or removed. Only a real toggle reaches the list.
                if (Boolean.valueOf(isChecked).equals(map.get(position))) {
                    return;
                }
                String trains = data.get(position).getToTrainCode();
                map.put(position, isChecked);
                if (isChecked) {
                    TravelInfoBean travelInfoBean = new TravelInfoBean();
                    travelInfoBean.setTrainDate(data.get(position).getFromStationDate());
                    travelInfoBean.setTrainCode(data.get(position).getToTrainCode());
                    travelInfoBean.setFromStationCode(data.get(position).getFromStationCode());
                    travelInfoBean.setToStationCode(data.get(position).getToStationCode());
                    travelInfoBean.setDepartTime(data.get(position).getFromStationDepartTime());
                    travelInfoBean.setArriveTime(data.get(position).getToStationArriveTime());
                    AddTrainsActivity2.travelInfoBeans.add(travelInfoBean);
                } else {
                    // Walking from the end means a removal only shifts elements that were already
                    // checked, so every match is removed without index adjustment.
                    for (int i = AddTrainsActivity2.travelInfoBeans.size() - 1; i >= 0; i--) {
                        if (AddTrainsActivity2.travelInfoBeans.get(i).getTrainCode().equals(trains)) {
                            AddTrainsActivity2.travelInfoBeans.remove(i);
                        }
                    }
                }


            }
        });

        // Defaults an unseen position to unchecked before setChecked unboxes the value.
        if (map.get(position) == null) {
            map.put(position, false);
        }
        holder.checkbox.setChecked(map.get(position));

        // Reports the position captured at bind time; a click is ignored when no listener has been
        // set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnclickListenner != null) {
                    mOnclickListenner.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An exception from data.size(), such as after setData(null), yields 0 rows.
        int size = 0;
        try {
            size = data.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_starttime, tv_startstand, tv_trains, tv_time, tv_endtime, tv_endstand;
        private ImageView iv_start, iv_end;
        private CheckBox checkbox;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_starttime = itemView.findViewById(R.id.tv_starttime);
            tv_startstand = itemView.findViewById(R.id.tv_startstand);
            tv_trains = itemView.findViewById(R.id.tv_trains);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_endtime = itemView.findViewById(R.id.tv_endtime);
            tv_endstand = itemView.findViewById(R.id.tv_endstand);
            iv_start = itemView.findViewById(R.id.iv_start);
            iv_end = itemView.findViewById(R.id.iv_end);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setmOnclickListenner(onMyClickListenner onclickListenner) {
        mOnclickListenner = onclickListenner;
    }

    /**
     * Callback that receives the position of the clicked row.
     */
    public interface onMyClickListenner {
        public void click(int position);
    }
}
