/*
 * Shows a train's coaches as a four-column grid of square cells for CoachDetailActivity, swapping
 * in a dining-car layout when the seat type names one. The constructor fixes the cell edge once
 * from the screen width, and each new holder applies that size to its main layout. Tapping a cell
 * passes its bound position to the activity's gridClick.
 */
package com.garrenor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.trips.library.bean.DetailBean;
import com.garrenor.R;
import com.garrenor.activity.CoachDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CoachDetailAdapter extends RecyclerView.Adapter<CoachDetailAdapter.ListHolder> {
    /**
     * Starts empty, and setData appends to it, so rows from earlier calls stay in front of new
     * ones.
     */
    private ArrayList<DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean> list = new ArrayList<>();
    private CoachDetailActivity mContext;
    private int size = 0;
    public CoachDetailAdapter(CoachDetailActivity context) {
        mContext = context;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The cell edge is the width minus 60dp, split four ways, minus 6dp; on a 1080 px screen
        // at density 3 that is (1080 - 180) / 4 - 18 = 207 px.
        int width = wm.getDefaultDisplay().getWidth()-dip2px(context,60);
        size = width/4-dip2px(context,6);
    }
    public void setData(List<DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item root gets no layout params from the RecyclerView
        // at this point.
        View view = View.inflate(parent.getContext(), R.layout.item_coach,null);
        return new ListHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListHolder holder, int position) {
        holder.setData(position);

    }
    /**
     * A single instance is shared by all cells, and the tag it reads is the position set in
     * setData.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          int tag = (int) v.getTag();
          mContext.gridClick(tag);
      }
  };
    @Override
    public int getItemCount() {
        return list.size();
    }
    class ListHolder   extends RecyclerView.ViewHolder{

        TextView coachNumTv;
        TextView personNumTv;
        TextView typeTv;
        LinearLayout foodCoachLL;
        LinearLayout mainLL;
        public ListHolder(View itemView) {
            super(itemView);
            // The listener is attached once per holder, and the position it reports comes from the
            // tag refreshed on each bind.
            itemView.setOnClickListener(onClickListener);
            coachNumTv = (TextView) itemView.findViewById(R.id.item_coach_coachnum_tv);
            personNumTv = (TextView) itemView.findViewById(R.id.item_coach_personnum_tv);
            typeTv = (TextView) itemView.findViewById(R.id.item_coach_type_tv);
            foodCoachLL = (LinearLayout) itemView.findViewById(R.id.item_foodcoach_ll);
            mainLL = (LinearLayout) itemView.findViewById(R.id.item_main_ll);
            // Forces the inner layout to the square size computed in the constructor.
            ViewGroup.LayoutParams lp = mainLL.getLayoutParams();
            lp.width = size;
            lp.height = size;
            mainLL.setLayoutParams(lp);
        }
        public void setData(int position){
            itemView.setTag(position);
            DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean bean = list.get(position);
            coachNumTv.setText(bean.getCoachNo()+"车");
            personNumTv.setText(bean.getCapacity());
            // A '/' in the seat type becomes a line break, so "A/B" prints on two lines.
            typeTv.setText(bean.getSeatType().replace('/','\n'));
            // Both branches set all three visibilities, so a reused holder does not keep the other
            // layout.
            if(bean.getSeatType().contains("餐车")){
                //餐车
                typeTv.setVisibility(View.GONE);
                personNumTv.setVisibility(View.GONE);
                foodCoachLL.setVisibility(View.VISIBLE);
            }else{
                personNumTv.setVisibility(View.VISIBLE);
                typeTv.setVisibility(View.VISIBLE);
                foodCoachLL.setVisibility(View.GONE);
            }
        }
    }
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, so 6dp at density 2.75 is
        // 16.5, which becomes 17.
        return (int) (dpValue * scale + 0.5f);
    }

}
