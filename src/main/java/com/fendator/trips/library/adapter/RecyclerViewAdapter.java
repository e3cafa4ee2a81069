/*
 * Displays a trip list in a RecyclerView that mixes group title rows and journey rows, with the
 * row kind taken from each item's getType(). setData replaces the whole list and triggers a full
 * rebind. onCreateViewHolder inflates one layout per view type. onBindViewHolder fills a journey
 * row with stations, times, duration, date, weekday, a status line and optional seat details. Taps
 * on a row's controls go to optional listeners registered through the setters, each receiving the
 * row position captured at bind time, and each journey row's slide menu is closed on row taps, on
 * deletes and when the row is bound.
 */
package com.fendator.trips.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.Group;
import com.fendator.trips.library.bean.Item;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.trips.library.util.TripTimeUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecyclerViewAdapter extends RecyclerView.Adapter<ItemVH> {

    /**
     * View type values; each Item's getType() must return one of these, because getItemViewType
     * passes it straight to onCreateViewHolder.
     */
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;

    /**
     * Backing list owned by the adapter; setData copies the caller's elements into it, so later
     * changes to the caller's list do not show until setData is called again.
     */
    private ArrayList<Item> mItems = new ArrayList<>();
    /**
     * Every click listener starts as null, and each handler below checks for null before calling,
     * so any of them can be left unset.
     */
    private OnRedClickListtener mOnRedClickListtener;
    private OnChangeClickListtener mOnChangeClickListtener;
    private OnFoodClickListtener mOnFoodClickListtener;
    private OnStationClick mOnStationClick;

    private OnItemDeleteClickListener mOnItemDeleteClickListener = null;


    private OnLinClickListener mOnLinClickListener = null;




    // 设置数据
    public void setData(ArrayList<Item> items) {
        // Clearing and refilling keeps the same list instance; notifyDataSetChanged rebinds every
        // visible row because no finer-grained change is reported.
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ItemVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Any view type other than the two constants leaves the holder null.
        ItemVH ItemVH = null;
        View view;
        switch (viewType) {
            case TYPE_GROUP:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_team_title, viewGroup, false);
                ItemVH = new GroupVH(view);
                break;
            case TYPE_CHILD:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_journey, viewGroup, false);
                ItemVH = new ChildVH(view);
                break;
        }
        return ItemVH;
    }

    @Override
    public void onBindViewHolder(final ItemVH holder, final int position) {
        Item item = mItems.get(position);
        // Group rows only show their title; journey rows use the rest of this method.
        switch (getItemViewType(position)) {
            case TYPE_GROUP:
                final Group g = (Group) item;
                GroupVH groupVH = (GroupVH) holder;
                groupVH.tvParent.setText(g.title);
                break;
            case TYPE_CHILD:
                final JourneyBeanBase.DataBean c = (JourneyBeanBase.DataBean) item;
                final ChildVH childVH = (ChildVH) holder;
                childVH.tvStartStation.setText(c.getFromStationName());
                childVH.tvArriveStation.setText(c.getToStationName());

                childVH.lin_journey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 2: slide menu is open
                        if(childVH.slide.getSlideState()==2){
                            childVH.slide.smoothCloseSlide();
                        }
                    }
                });


                // The duration shown is the absolute gap between the departure and arrival millis,
                // formatted by getDistanceTime, so a 90061000 ms gap gives 1天1小时1分钟.
                JourneyBeanBase.DataBean cb = (JourneyBeanBase.DataBean) mItems.get(position);

                //行程结束时间 - 开始时间
                childVH.tvAllTime.setText("全程"+getDistanceTime(cb.getFromDepartDateTime(), cb.getToArriveDateTime()));


                childVH.tvStartStation.setText(cb.getFromStationName());
                // Times are epoch millis, shown as 24-hour HH:mm in the device's default time
                // zone.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");


                childVH.tvStartTime.setText(sdf.format(new Date(cb.getFromDepartDateTime())));
                childVH.tvArriveTime.setText(sdf.format(new Date(cb.getToArriveDateTime())));
                childVH.tvTrainNo.setText(cb.getTrainCode());
                childVH.tvArriveStation.setText(cb.getToStationName());
                // getTrainDate is read as yyyyMMdd text: characters 4-6 give the month and 6-8 the
                // day, so the string must be at least eight characters long.
                childVH.tvDate.setText(cb.getTrainDate().substring(4, 6)+"月"+cb.getTrainDate().substring(6, 8)+"日");
                childVH.tvWeek.setText(getWeek(cb.getTrainDate()));
                String dateString = cb.getTrainDate();
                SimpleDateFormat serverdf = new SimpleDateFormat("yyyyMMdd");

                long stime =  cb.getFromDepartDateTime();
                long etime = cb.getToArriveDateTime();
                // The status line compares the current time with departure and arrival: before
                // departure it shows a countdown built by TripTimeUtil.formatDuring, between the
                // two it shows in progress, and after arrival it shows ended.
                long nowmillics = System.currentTimeMillis();


                if(nowmillics<stime){
                    long distance_times = stime-nowmillics;
                    childVH.tvJourneyStatus.setText(TripTimeUtil.formatDuring(distance_times)+"后出发");
                }

                if (nowmillics>stime && nowmillics < etime) {
                    childVH.tvJourneyStatus.setText("行程进行中");
                }

                if (nowmillics>etime) {
                    childVH.tvJourneyStatus.setText("行程已结束");
                }



                // Source types M and 1 hide the passenger detail row; any other type shows the
                // name, the seat type, and the coach number followed directly by the seat number.
                if(cb.getSourceType().equals("M") || cb.getSourceType().equals("1")){
                    childVH.ll_detail.setVisibility(View.GONE);
                }else {
                    childVH.ll_detail.setVisibility(View.VISIBLE);
                    childVH.tvName.setText(cb.getLvName());
                    childVH.tvSeatType.setText(cb.getSeatType());
                    childVH.tvSeatDetail.setText(cb.getCoachNo() + cb.getSeatNo());
                }

                childVH.tvTrainType.setText(cb.getTrainsetTypeName());



                // Each handler below captures the bind-time position, and that is the value the
                // listeners receive.
                childVH.tvRedHat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnRedClickListtener!=null){
                            mOnRedClickListtener.OnClick(v, position);
                        }
                    }
                });


                childVH.tvChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnChangeClickListtener!=null){
                            mOnChangeClickListtener.OnClick(v, position);
                        }
                    }
                });

                childVH.tvStartStation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnStationClick !=null){
                            // The boolean tells the listener which station was tapped: true for
                            // departure, false for arrival.
                            mOnStationClick.OnClick(v, position, true);
                        }
                    }
                });

                childVH.tvArriveStation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnStationClick !=null){
                            mOnStationClick.OnClick(v, position, false);
                        }
                    }
                });

                childVH.tvFood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnFoodClickListtener!=null){
                            mOnFoodClickListtener.OnClick(v, position);
                        }
                    }
                });

                childVH.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnItemDeleteClickListener!=null){
                            // The listener receives the slide layout rather than the tapped view,
                            // and the slide is closed afterwards only when a listener is set.
                            mOnItemDeleteClickListener.onItemDeleteClick(childVH.slide,position);
                            childVH.slide.smoothCloseSlide();
                        }
                    }
                });



                // A row tap first closes an open slide menu and then reports the position to the
                // row listener.
                childVH.lin_journey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 2: slide menu is open
                        if(childVH.slide.getSlideState()==2){
                            childVH.slide.smoothCloseSlide();
                        }
                        if(mOnLinClickListener!=null){
                            mOnLinClickListener.onLinClickListener(position);
                        }
                    }
                });


                // Holders are recycled, so a menu that was left open for an earlier row is closed
                // when this row is bound.
                if(childVH.slide.getSlideState()==2){
                    childVH.slide.smoothCloseSlide();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item itself, so the order of the list decides where the group
        // headers appear.
        return mItems.get(position).getType();
    }

    //计算时间差
    public static String getDistanceTime(long date1, long date2) {
        // Returns the absolute gap between two epoch-millisecond times in days, hours and minutes,
        // dropping seconds and leading zero units; 3660000 ms gives 1小时1分钟, and anything under a
        // minute gives 0分钟.
        long diff;
        if (date1 < date2) {
            diff = date2 - date1;
        } else {
            diff = date1 - date2;
        }
        // Each unit is the total count in that unit minus what the larger units already hold,
        // which keeps hours in 0-23 and minutes in 0-59.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff / (1000 * 60 * 60) - (days * 24));
        long minutes = ((diff / (1000 * 60)) - (days * 24 * 60) - (hours * 60));
        if (days != 0) {
            return days + "天" + hours + "小时" + minutes + "分钟";
        } else if (hours != 0) {
            return hours + "小时" + minutes + "分钟";
        } else if (minutes != 0) {
            return minutes + "分钟";
        }
        return 0 + "分钟";
    }


    /**
     * Callbacks for the red-hat, change and food text taps; position is the adapter position
     * captured at bind time.
     */
    public interface OnRedClickListtener{
        void OnClick(View view,int position);
    }

    public interface OnChangeClickListtener{
        void OnClick(View view,int position);
    }

    public interface OnFoodClickListtener{
        void OnClick(View view,int position);
    }

    public interface OnStationClick{
        void OnClick(View view,int position, boolean isStartStation);
    }

    public void setmOnRedClickListtener(OnRedClickListtener mOnRedClickListtener) {
        this.mOnRedClickListtener = mOnRedClickListtener;
    }

    public void setmOnChangeClickListtener(OnChangeClickListtener mOnChangeClickListtener) {
        this.mOnChangeClickListtener = mOnChangeClickListtener;
    }

    public void setmOnFoodClickListtener(OnFoodClickListtener mOnFoodClickListtener) {
        this.mOnFoodClickListtener = mOnFoodClickListtener;
    }
    public void setmOnStationClick(OnStationClick mOnStationClick) {
        this.mOnStationClick = mOnStationClick;
    }


    // 输入时期，输出星期
    public String getWeek(String sdate) {
        // Parses a yyyyMMdd string and returns the full weekday name in the default locale.
        Date date = strToDate(sdate);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        SimpleDateFormat formatter2 = new SimpleDateFormat("EEEE");
        String week = formatter2.format(c.getTime());
        return week;
    }

    /**
     * Parsing with a ParsePosition means a bad string yields null instead of throwing
     * ParseException.
     */
    public Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * Delete callbacks receive the row's slide layout as the view, while row callbacks receive
     * only the position.
     */
    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View view, int position);
    }

    public interface OnLinClickListener{
        void onLinClickListener(int position);
    }

    public void setmOnItemDeleteClickListener(OnItemDeleteClickListener onItemDeleteClickListener) {
        mOnItemDeleteClickListener = onItemDeleteClickListener;
    }

    public void setmOnLinClickListener(OnLinClickListener onLinClickListener) {
        mOnLinClickListener = onLinClickListener;
    }
}
