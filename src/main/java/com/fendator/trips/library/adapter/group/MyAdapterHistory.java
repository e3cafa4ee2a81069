/*
 * Feeds an expandable list of past journeys: each Team becomes a group row showing its title, and
 * each of its journey items becomes a child row with stations, train code and type, departure and
 * arrival clock times, total duration, month-day date and weekday. Rows follow the view-holder
 * pattern, inflating a layout once and caching its views in the view's tag for reuse. Child rows
 * sit in a slide layout, and taps on its revealed delete button and on the row body go to optional
 * listeners as group and child positions. setdata swaps in the whole list and refreshes, and rows
 * inflate from the Context given to the one-argument constructor, so that constructor must be used
 * before any rows are drawn.
 */
package com.fendator.trips.library.adapter.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fendator.base.view.MiniSlideRightLayout;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.JourneyBeanBase;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyAdapterHistory extends BaseExpandableListAdapter {
    /**
     * Starts empty rather than null, so the counts below read zero until setdata supplies groups.
     */
    private List<Team> list = new ArrayList<>();
    /**
     * LayoutInflater reads this in both view methods; it stays null under the no-argument
     * constructor.
     */
    private Context context;
    /**
     * Both callbacks are optional; while one is null, the tap it would receive is not forwarded.
     */
    private OnItemDeleteClickListener mOnItemDeleteClickListener = null;
    private OnLinClickListener mOnLinClickListener = null;

    public MyAdapterHistory() {
    }

    public MyAdapterHistory(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so later changes to it appear on the next refresh;
     * notifyDataSetChanged makes the list ask for its counts and rows again.
     */
    public void setdata(List<Team> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return list.size();
    }

    /**
     * The group index must be in range and that group's members list non-null, or this throws.
     */
    public int getChildrenCount(int groupposition) {
        return list.get(groupposition).members.size();
    }

    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).members.get(childPosition);
    }

    /**
     * Ids are positions: a group's id is its index, and a child's id is its index within its
     * group, so children at the same index in different groups share an id.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * title
     */
    class GroupHolder {
        TextView title;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupHolder holder = null;
        // The first use inflates the layout and caches the title view in a holder stored as the
        // tag; a recycled convertView hands back its holder instead of searching its views again.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_team_title, null);
            holder.title = (TextView) convertView.findViewById(R.id.parend);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(list.get(groupPosition).title);

        return convertView;
    }

    /**
     * 操作项
     */
    class ChildHolder {

        TextView tvAllTime;
        TextView tvStartStation;
        TextView tvJourneyStatus;
        TextView tvTrainNo;
        TextView tvTrainType;
        TextView tvArriveStation;
        TextView tvStartTime;
        TextView tvArriveTime;
        TextView tvDate;
        TextView tvWeek;
        MiniSlideRightLayout slide;
        View delete;
        View  lin_journey;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        // Same holder caching as the group row, here for every field the child row binds.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_history_journey, null);
            holder.tvStartStation = (TextView) convertView.findViewById(R.id.tv_start_station);
            holder.tvArriveStation = (TextView) convertView.findViewById(R.id.tv_arrive_station);
            holder.tvAllTime = (TextView) convertView.findViewById(R.id.tv_all_time);
            holder.tvJourneyStatus = (TextView) convertView.findViewById(R.id.tv_journey_status);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.tvTrainNo = (TextView) convertView.findViewById(R.id.tv_train_no);
            holder.tvTrainType = (TextView) convertView.findViewById(R.id.tv_train_type);
            holder.tvArriveTime = (TextView) convertView.findViewById(R.id.tv_arrive_time);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
            holder.slide = (MiniSlideRightLayout) convertView.findViewById(R.id.slide);
            holder.delete = (View) convertView.findViewById(R.id.delete);
            holder.lin_journey = (View) convertView.findViewById(R.id.lin_journey);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // A final copy lets the anonymous click listeners below reach this row's holder.
        final ChildHolder finalHolder = holder;
        holder.lin_journey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // 2 表示侧滑菜单已展开
                if (finalHolder.slide.getSlideState() == 2) {
                    finalHolder.slide.smoothCloseSlide();
                }
            }
        });

        // This is the item the positions point to; every text bound below comes from it.
        final JourneyBeanBase.DataBean cb = list.get(groupPosition).members.get(childPosition);
        // Duration between the departure and arrival epoch milliseconds; for example, 08:00 to
        // 12:30 shows 全程4小时30分钟.
        holder.tvAllTime.setText( "全程" +  getDistanceTime(cb.getFromDepartDateTime(), cb.getToArriveDateTime()));
        holder.tvStartStation.setText(cb.getFromStationName());
        // HH:mm formats the epoch milliseconds in the device's default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        holder.tvStartTime.setText(sf.format(new Date(cb.getFromDepartDateTime())));
        holder.tvArriveTime.setText(sf.format(new Date(cb.getToArriveDateTime())));
        holder.tvTrainNo.setText(cb.getTrainCode());
        holder.tvArriveStation.setText(cb.getToStationName());
        holder.tvArriveStation.setText(cb.getToStationName());
        // The train date must be a yyyyMMdd string of at least eight characters: characters 5–6
        // give the month and 7–8 the day, so a value ending 0315 shows 03月15日, and a shorter
        // string throws StringIndexOutOfBoundsException.
        holder.tvDate.setText(cb.getTrainDate().substring(4,6) + "月" + cb.getTrainDate().substring(6,8) + "日" );
        holder.tvWeek.setText(getWeek(cb.getTrainDate()));
        String str = cb.getTrainDate();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");


        holder.tvTrainType.setText(cb.getTrainsetTypeName());
        // Passes the row's slide layout and positions to the listener, then closes the menu; with
        // no listener set, the tap does nothing and the menu stays open.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemDeleteClickListener != null) {
                    mOnItemDeleteClickListener.onItemDeleteClick(finalHolder.slide,groupPosition, childPosition);
                    finalHolder.slide.smoothCloseSlide();
                }
            }
        });
        // A view keeps one click listener, so this replaces the one set above: it closes an open
        // menu first, then sends the positions to the row listener if one is set.
        holder.lin_journey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (finalHolder.slide.getSlideState() == 2) {
                    finalHolder.slide.smoothCloseSlide();
                }
                if (mOnLinClickListener != null) {
                    mOnLinClickListener.onLinClickListener(groupPosition,childPosition);

                }
            }
        });

        // A recycled row may still have its menu open from the item it showed before; closing it
        // here keeps the new item from appearing with its delete button exposed.
        if(holder.slide.getSlideState() == 2){
            holder.slide.smoothCloseSlide();
        }

        // The tag is the two positions written as digits back to back; for example, group 1 and
        // child 2 give "12".
        holder.delete.setTag( "" +groupPosition + childPosition);
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Takes the absolute gap between two epoch-millisecond times and splits it into whole days,
     * leftover hours and leftover minutes, dropping seconds; for example, 93,780,000 ms is 1 day,
     * 2 hours and 3 minutes.
     */
    public static String getDistanceTime(long time1, long time2) {
        long diff;
        long day ;
        long hour;
        long min;
        if (time1 < time2) {
            diff = time2 - time1;
        } else {
            diff = time1 - time2;
        }
         day = diff / (24 * 60
                    * 60 * 1000);
        hour = (diff / (60 * 60
                    * 1000) - day * 24);
        min = ((diff / (60 * 1000)
                    - day * 24 * 60) - hour * 60);


        // Leads with the largest nonzero unit and keeps every smaller one even when zero, giving
        // 1天2小时3分钟 for the example and 1天0小时5分钟 when hours are zero; any gap under a minute falls
        // through to 0分钟.
        if(day != 0 ){
            return day + "天" + hour + "小时" + min + "分钟";
        }else if(hour != 0){
            return hour + "小时" + min + "分钟";
        }else if(min != 0){
            return min + "分钟";
        }
        return "0分钟";
    }

    /**
     * 计算两个日期所差的天数
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param format    时间的格式
     * @return 所差的天数
     */
    public static String dateDiff(String startTime, String endTime, String format) {
        // 按照传入的格式生成一个simpledateformate对象
        SimpleDateFormat sd = new SimpleDateFormat(format);
        long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        long nh = 1000 * 60 * 60;// 一小时的毫秒数
        long nm = 1000 * 60;// 一分钟的毫秒数
        long ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        String strTime = "";
        // 获得两个时间的毫秒时间差异
        try {
            // Only whole days reach the result: an end 50 hours after the start gives 2天. A gap
            // under one day, or an end before the start, gives an empty string, as does a parse
            // failure, which is only logged.
            diff = sd.parse(endTime).getTime() - sd.parse(startTime).getTime();
            day = diff / nd;// 计算差多少天
            hour = diff % nd / nh + day * 24;// 计算差多少小时
            min = diff % nd % nh / nm + day * 24 * 60;// 计算差多少分钟
            sec = diff % nd % nh % nm / ns;// 计算差多少秒
            // 输出结果
            if (day >= 1)
                strTime = day + "天";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTime;
    }

    /**
     * Delete callback; it receives the row's slide layout with the group and child positions of
     * the item.
     */
    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View slide, int groupPosition, int childPosition);
    }

    public OnItemDeleteClickListener getmOnItemDeleteClickListener() {
        return mOnItemDeleteClickListener;

    }

    public void setmOnItemDeleteClickListener(OnItemDeleteClickListener mOnItemDeleteClickListener) {
        this.mOnItemDeleteClickListener = mOnItemDeleteClickListener;
    }

    /**
     * Tap on the row body, reported as group and child positions.
     */
    public interface OnLinClickListener {

        void onLinClickListener(int groupPosition, int childPosition);
    }

    public void setmOnLinClickListener(OnLinClickListener mOnLinClickListener) {
        this.mOnLinClickListener = mOnLinClickListener;
    }

    /**
     * Returns the full weekday name, in the default locale, for a yyyyMMdd string; unparseable
     * text makes strToDate return null, which Calendar.setTime rejects with a
     * NullPointerException.
     */
    public String getWeek(String sdate) {
        // 再转换为时间
        Date date = strToDate(sdate);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return new SimpleDateFormat("EEEE").format(c.getTime());
    }

    // 将短时间格式字符串转换为时间 yyyyMMdd

    public Date strToDate(String strDate) {
        // Parsing with a ParsePosition returns null on failure instead of throwing ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

}
