/*
 * Shows a list of candidate trains, and on a row click opens SnakeActivity with that train's stop
 * list. setData supplies both the row list and a map from key to stop records. On each bind the
 * map's keys are copied into a list, and row p is matched to the p-th key in the map's iteration
 * order, so the rows and the map entries must line up in count and order.
 */
package com.fendator.trips.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.act.SnakeActivity;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.ChooseTrainQueryBean;
import com.fendator.trips.library.bean.ChooseTrainsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择车次列表
 */

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class ChooseRecyclerviewAdapter extends RecyclerView.Adapter<ChooseRecyclerviewAdapter.ViewHolder> {
    /**
     * Stop records for each train key; it stays null until setData, which is safe because data is
     * empty until then and no row binds.
     */
    Map<String, List<ChooseTrainQueryBean.DataBean>> result;
    ChooseStandBean chooseStandBean;
    private List<ChooseTrainsBean> data = new ArrayList<>();
    /**
     * Map keys in iteration order, rebuilt on every bind so that index p names the key for row p.
     */
    private List<String> l = new ArrayList<>();
    /**
     * Reused for every click and cleared first, so it holds only the stops of the last clicked
     * row.
     */
    private List<ChooseStandBean> chooseStandBeanList = new ArrayList<>();
    private Context context;
    private boolean isTimes;
    private Activity activity;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public ChooseRecyclerviewAdapter(Context context, boolean isTimes) {
        this.context = context;
        this.isTimes = isTimes;
        activity = (Activity) context;
    }

    public void setData(List<ChooseTrainsBean> data, Map<String, List<ChooseTrainQueryBean.DataBean>> result) {
        this.data = data;
        this.result = result;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_recyclerview, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // rebuild the position -> key list from the current result
        l.clear();
        // Iterates over the whole map on every bind, so binding cost grows with the number of
        // entries.
        Iterator iterator = result.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<ChooseTrainQueryBean.DataBean>> entry = (Map.Entry<String, List<ChooseTrainQueryBean.DataBean>>) iterator.next();
            l.add(entry.getKey());
        }

        holder.tv_starttime.setText(data.get(position).getStarttime());
        holder.tv_startstand.setText(data.get(position).getStartstand());
        holder.tv_trains.setText(data.get(position).getTrains());
        holder.tv_time.setText(data.get(position).getTime());
        holder.tv_endtime.setText(data.get(position).getEndtime());
        holder.tv_endstand.setText(data.get(position).getEndstand());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseStandBeanList.clear();
                // Each stop record becomes one ChooseStandBean: its start time, train code,
                // station name and telecode, and its start and arrive timestamps. For example, a
                // key with 5 stops sends 5 beans.
                for (int i = 0; i < result.get(l.get(position)).size(); i++) {
                    chooseStandBean = new ChooseStandBean();
                    chooseStandBean.setTime(result.get(l.get(position)).get(i).getStartTime());
                    chooseStandBean.setStation(result.get(l.get(position)).get(i).getStationTrainCode());
                    chooseStandBean.setStationname(result.get(l.get(position)).get(i).getStationName());
                    chooseStandBean.setStationcode(result.get(l.get(position)).get(i).getStationTelecode());
                    chooseStandBean.setStarttime(result.get(l.get(position)).get(i).getStartTimestamp());
                    chooseStandBean.setEndtime(result.get(l.get(position)).get(i).getArriveTimestamp());
                    chooseStandBeanList.add(chooseStandBean);
                }
                Intent intent = new Intent(context, SnakeActivity.class);
                intent.putExtra("date", data.get(position).getDate());
                intent.putExtra("train", data.get(position).getTrains());
                intent.putExtra("week", data.get(position).getWeek());
                // The list is passed as a Serializable extra together with the row's date, train
                // and week, and the isTimes flag given to the constructor.
                intent.putExtra("choose", (Serializable) chooseStandBeanList);
                intent.putExtra("isTimes", isTimes);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes from data alone; result is not checked, so a map with fewer keys than
        // rows throws IndexOutOfBoundsException from l.get when a later row is clicked.
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_starttime, tv_startstand, tv_trains, tv_time, tv_endtime, tv_endstand;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_starttime = itemView.findViewById(R.id.tv_starttime);
            tv_startstand = itemView.findViewById(R.id.tv_startstand);
            tv_trains = itemView.findViewById(R.id.tv_trains);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_endtime = itemView.findViewById(R.id.tv_endtime);
            tv_endstand = itemView.findViewById(R.id.tv_endstand);
        }
    }
}
