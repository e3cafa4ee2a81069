/*
 * Shows a train's coaches in a RecyclerView, one row per coach with its number, capacity and seat
 * type. Rows whose seat type contains "餐车" hide the capacity and type texts and show a separate
 * layout instead. setData appends beans to the adapter's own list and refreshes every row.
 * onBindViewHolder passes only the position to ListHolder.setData, which reads the bean straight
 * from that outer list.
 */
package com.fendator.trips.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.DetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车次详情
 */
public class CoachDetailAdapter extends RecyclerView.Adapter<CoachDetailAdapter.ListHolder> {



    /**
     * Only ever grows: setData appends and nothing clears it, so calling setData twice shows both
     * batches one after the other.
     */
    private ArrayList<DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean> list = new ArrayList<>();




    private Context mContext;


    public CoachDetailAdapter(Context context) {
        super();
        this.mContext = context;

    }

    /**
     * Appends rather than replaces. A null list throws from addAll before any refresh happens.
     */
    public void setData(List<DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout_* attributes of item_coach are not applied
        // against the RecyclerView.
        View view = View.inflate(parent.getContext(), R.layout.item_coach, null);
        ListHolder holder = new ListHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(ListHolder holder, int position) {

        holder.setData(position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ListHolder extends RecyclerView.ViewHolder {
        TextView coachNumTv, personNumTv, typeTv;
        LinearLayout foodCoachLL;

        public ListHolder(View itemView) {
            super(itemView);
            // Every holder gets the same listener instance, the onClickListener field declared at
            // the end of the adapter.
            itemView.setOnClickListener(onClickListener);
            coachNumTv = (TextView) itemView.findViewById(R.id.item_coach_coachnum_tv);
            personNumTv = (TextView) itemView.findViewById(R.id.item_coach_personnum_tv);
            typeTv = (TextView) itemView.findViewById(R.id.item_coach_type_tv);
            foodCoachLL = (LinearLayout) itemView.findViewById(R.id.item_foodcoach_ll);
        }


        public void setData(final int position) {

            // Tags the row view with its position, and the listener receives that same view.
            itemView.setTag(position);
            DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean bean = list.get(position);
            coachNumTv.setText(bean.getCoachNo());
            personNumTv.setText(bean.getCapacity());
            typeTv.setText(bean.getSeatType());

            // Both branches set all three visibilities because holders are recycled: a holder last
            // bound to a dining car would otherwise keep its texts hidden. A null seat type throws
            // here.
            if(bean.getSeatType().contains("餐车")){
                typeTv.setVisibility(View.GONE);
                personNumTv.setVisibility(View.GONE);
                foodCoachLL.setVisibility(View.VISIBLE);

            }else {
                personNumTv.setVisibility(View.VISIBLE);
                typeTv.setVisibility(View.VISIBLE);
                foodCoachLL.setVisibility(View.GONE);
            }


        }
    }






    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };


}
