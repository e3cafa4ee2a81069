/*
 * Holds the views of one journey row, including stations, times, train number and type, seat
 * details, date and week, plus a MiniSlideRightLayout with a delete view. It looks each view up
 * once in the constructor so binding code can set them directly, and reports type 2 through
 * getType.
 */
package com.fendator.trips.library.adapter;

import android.view.View;
import android.widget.TextView;

import com.fendator.base.view.MiniSlideRightLayout;
import com.fendator.trips.library.R;

class ChildVH extends ItemVH {
    TextView tvStartStation;
    TextView tvArriveStation;
    TextView tvAllTime;
    TextView tvJourneyStatus;
    TextView tvStartTime;
    TextView tvTrainNo;
    TextView tvTrainType;
    TextView tvArriveTime;
    TextView tvName;
    TextView tvSeatType;
    TextView tvSeatDetail;
    TextView tvRedHat;
    TextView tvChange;
    TextView tvFood;
    View ll_detail;
    TextView tvDate;
    TextView tvWeek;
    MiniSlideRightLayout slide;
    View delete,lin_journey;

    /**
     * Each lookup is cast to its view type; an id missing from the inflated layout leaves the
     * field null, and an id on a different view class throws ClassCastException.
     */
    public ChildVH(View itemView) {
        super(itemView);
        tvStartStation = (TextView) itemView.findViewById(R.id.tv_start_station);
        tvArriveStation = (TextView) itemView.findViewById(R.id.tv_arrive_station);
        tvAllTime = (TextView) itemView.findViewById(R.id.tv_all_time);
        tvJourneyStatus = (TextView) itemView.findViewById(R.id.tv_journey_status);
        tvStartTime = (TextView) itemView.findViewById(R.id.tv_start_time);
        tvTrainNo = (TextView) itemView.findViewById(R.id.tv_train_no);
        tvTrainType = (TextView) itemView.findViewById(R.id.tv_train_type);
        tvArriveTime = (TextView) itemView.findViewById(R.id.tv_arrive_time);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvSeatType = (TextView) itemView.findViewById(R.id.tv_seat_type);
        tvSeatDetail = (TextView) itemView.findViewById(R.id.tv_seat_detail);
        tvRedHat = (TextView) itemView.findViewById(R.id.tv_red_hat);
        tvChange = (TextView) itemView.findViewById(R.id.tv_change);
        tvFood = (TextView) itemView.findViewById(R.id.tv_food);
        ll_detail = itemView.findViewById(R.id.ll_detail);
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        tvWeek = (TextView) itemView.findViewById(R.id.tv_week);
        slide = (MiniSlideRightLayout) itemView.findViewById(R.id.slide);
        delete = itemView.findViewById(R.id.delete);
        lin_journey = itemView.findViewById(R.id.lin_journey);
    }

    /**
     * Always returns 2 for this holder.
     */
    @Override
    public int getType() {
        return 2;
    }
}
