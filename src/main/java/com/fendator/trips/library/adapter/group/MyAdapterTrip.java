/*
 * Feeds an expandable list of journeys with a live status: each Team becomes a group row showing
 * its title, and each journey item becomes a child row with stations, train code and type, clock
 * times, total duration, month-day date, weekday, and a status found by comparing the current time
 * with departure and arrival. The item's source type decides whether a passenger and seat block is
 * shown. Taps on the red-hat, change, food and station views, on the slide menu's delete button
 * and on the row body each go to an optional listener with the row's group and child positions.
 * setdata swaps in the list and refreshes, and rows inflate from the Context given to the
 * one-argument constructor, so that constructor must be used before rows are drawn.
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
import com.fendator.trips.library.util.TripTimeUtil;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyAdapterTrip extends BaseExpandableListAdapter {
    /**
     * Starts empty rather than null, so the list shows no groups until setdata runs.
     */
    private List<Team> list = new ArrayList<>();
    /**
     * Both view methods inflate from this; it is null under the no-argument constructor.
     */
    private Context context;
    private OnItemDeleteClickListener mOnItemDeleteClickListener = null;
    private OnLinClickListener mOnLinClickListener = null;
    /**
     * Each callback is optional and null until its setter runs; while null, the matching tap is
     * ignored.
     */
    private OnRedClickListtener mOnRedClickListtener;
    private OnChangeClickListtener mOnChangeClickListtener;
    private OnFoodClickListtener mOnFoodClickListtener;
    private OnStationClick mOnStationClick;

    public MyAdapterTrip() {
    }

    public MyAdapterTrip(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list object and asks the list view to re-read counts and rows.
     */
    public void setdata(List<Team> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return list.size();
    }

    /**
     * Throws if the index is out of range or that group's members list is null.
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
     * Ids are plain positions; a child id is only its index inside its group, so the same index in
     * two groups gives the same id.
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
        // Inflates and caches the title view once per row view; recycled views return their holder
        // from the tag.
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
        // Set on every bind, so the title is visible whatever visibility the inflated layout gives
        // it.
        holder.title.setVisibility(View.VISIBLE);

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
        TextView tvSeatType;
        TextView tvSeatDetail;

        TextView tvArriveStation;
        TextView tvStartTime;
        TextView tvArriveTime;
        TextView tvName;
        TextView tvRedHat;
        TextView tvChange;
        TextView tvFood;
        TextView tvDate;
        TextView tvWeek;
        View delete;
        View lin_journey;
        View ll_detail;
        MiniSlideRightLayout slide;

    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder = null;
        // Same holder caching as the group row, covering every child field including the detail
        // block and the slide menu.
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_journey, null);
            holder.tvStartStation = (TextView) convertView.findViewById(R.id.tv_start_station);
            holder.tvArriveStation = (TextView) convertView.findViewById(R.id.tv_arrive_station);
            holder.tvAllTime = (TextView) convertView.findViewById(R.id.tv_all_time);
            holder.tvJourneyStatus = (TextView) convertView.findViewById(R.id.tv_journey_status);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_start_time);
            holder.tvTrainNo = (TextView) convertView.findViewById(R.id.tv_train_no);
            holder.tvTrainType = (TextView) convertView.findViewById(R.id.tv_train_type);
            holder.tvArriveTime = (TextView) convertView.findViewById(R.id.tv_arrive_time);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvSeatType = (TextView) convertView.findViewById(R.id.tv_seat_type);
            holder.tvSeatDetail = (TextView) convertView.findViewById(R.id.tv_seat_detail);
            holder.tvRedHat = (TextView) convertView.findViewById(R.id.tv_red_hat);
            holder.tvChange = (TextView) convertView.findViewById(R.id.tv_change);
            holder.tvFood = (TextView) convertView.findViewById(R.id.tv_food);
            holder.ll_detail = (View) convertView.findViewById(R.id.ll_detail);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
            holder.slide = (MiniSlideRightLayout) convertView.findViewById(R.id.slide);
            holder.delete = (View) convertView.findViewById(R.id.delete);
            holder.lin_journey = (View) convertView.findViewById(R.id.lin_journey);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }

        // A final copy so the anonymous listeners below can reach this row's views.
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

        // This is the item the positions point to; every bound value below comes from it.
        JourneyBeanBase.DataBean cb = list.get(groupPosition).members.get(childPosition);
        // Duration between departure and arrival; for example, 22:10 to 06:40 the next day shows
        // 全程8小时30分钟.
        holder.tvAllTime.setText("全程" + getDistanceTime(cb.getFromDepartDateTime(), cb.getToArriveDateTime()));
        holder.tvStartStation.setText(cb.getFromStationName());
        // Clock times use the device's default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        holder.tvStartTime.setText(sf.format(new Date(cb.getFromDepartDateTime())));
        holder.tvArriveTime.setText(sf.format(new Date(cb.getToArriveDateTime())));
        holder.tvTrainNo.setText(cb.getTrainCode());
        holder.tvArriveStation.setText(cb.getToStationName());
        // Needs a yyyyMMdd train date of at least eight characters: characters 5–6 become the
        // month and 7–8 the day, so a value ending 0315 shows 03月15日.
        holder.tvDate.setText(cb.getTrainDate().substring(4, 6) + "月" + cb.getTrainDate().substring(6, 8) + "日");
        holder.tvWeek.setText(getWeek(cb.getTrainDate()));
        String str = cb.getTrainDate();
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMdd");
        // Status compares the current time with departure and arrival. For example, 90 minutes
        // before departure the text is TripTimeUtil.formatDuring(5,400,000) followed by 后出发;
        // between departure and arrival it reads 行程进行中, and after arrival 行程已结束.
        long interval = cb.getFromDepartDateTime();
        long arriveInterval = cb.getToArriveDateTime();
        long nowInterval = System.currentTimeMillis();
        if(nowInterval< interval){
            long d = interval -nowInterval;
            holder.tvJourneyStatus.setText(TripTimeUtil.formatDuring(d) + "后出发");
        }
        if(nowInterval>interval && nowInterval < arriveInterval){
            holder.tvJourneyStatus.setText("行程进行中");
        }
        if(nowInterval >arriveInterval){
            holder.tvJourneyStatus.setText("行程已结束");
        }

        // Source type M or 1 hides the passenger and seat block; any other value shows the
        // passenger name, the seat type, and the coach number followed directly by the seat
        // number.
        if (cb.getSourceType().equals("M") || cb.getSourceType().equals("1")) {
            holder.ll_detail.setVisibility(View.GONE);
        } else {
            holder.ll_detail.setVisibility(View.VISIBLE);
            holder.tvName.setText(cb.getLvName());
            holder.tvSeatType.setText(cb.getSeatType());
            holder.tvSeatDetail.setText(cb.getCoachNo() + cb.getSeatNo());
        }
        holder.tvTrainType.setText(cb.getTrainsetTypeName());
        // Listeners are reset on each bind, so the positions they capture match the item this row
        // now shows rather than one it showed before recycling.
        holder.tvRedHat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnRedClickListtener != null) {
                    mOnRedClickListtener.OnClick(view, groupPosition, childPosition);
                }
            }
        });
        holder.tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnChangeClickListtener != null) {
                    mOnChangeClickListtener.OnClick(view, groupPosition, childPosition);
                }
            }
        });
        // Both station views report to one callback, with isDeparture true here and false for the
        // arrival station below.
        holder.tvStartStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnStationClick != null) {
                    mOnStationClick.OnClick(view, groupPosition, childPosition, true);
                }
            }
        });
        holder.tvArriveStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnStationClick != null) {
                    mOnStationClick.OnClick(view, groupPosition, childPosition, false);
                }
            }
        });
        holder.tvFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFoodClickListtener != null) {
                    mOnFoodClickListtener.OnClick(view, groupPosition, childPosition);
                }
            }
        });
        // Passes the slide layout and positions to the delete listener and then closes the menu;
        // with no listener set, the tap has no effect and the menu stays open.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemDeleteClickListener != null) {
                    mOnItemDeleteClickListener.onItemDeleteClick(finalHolder.slide, groupPosition, childPosition);
                    finalHolder.slide.smoothCloseSlide();
                }
            }
        });
        // Replaces the listener set above, since a view holds one click listener: it closes an
        // open menu first, then reports the positions if a row listener is set.
        holder.lin_journey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2 表示侧滑菜单已展开
                if (finalHolder.slide.getSlideState() == 2) {
                    finalHolder.slide.smoothCloseSlide();
                }
                if (mOnLinClickListener != null) {
                    mOnLinClickListener.onLinClickListener(groupPosition, childPosition);

                }
            }
        });

        // A recycled row may keep a menu opened for its previous item; closing it here means a
        // freshly bound item never starts with its delete button showing.
        if (holder.slide.getSlideState() == 2) {
            holder.slide.smoothCloseSlide();
        }

        // The tag is both positions written as digits with no separator; for example, group 0 and
        // child 7 give "07".
        holder.delete.setTag(groupPosition + "" + childPosition);
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Splits the absolute gap between two epoch-millisecond times into whole days, leftover hours
     * and leftover minutes, dropping seconds; for example, 90,060,000 ms is 1 day, 1 hour and 1
     * minute.
     */
    public static String getDistanceTime(long time1, long time2) {
        long diff;
        long day;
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


        // Starts from the largest nonzero unit and keeps every smaller unit even at zero, so
        // 1天0小时5分钟 is possible; anything under a minute returns 0分钟.
        if (day != 0) {
            return day + "天" + hour + "小时" + min + "分钟";
        } else if (hour != 0) {
            return hour + "小时" + min + "分钟";
        } else if (min != 0) {
            return min + "分钟";
        }
        return "0分钟";
    }


    /**
     * Red-hat callback; like the change and food callbacks below, it receives the tapped view and
     * the item's positions.
     */
    public interface OnRedClickListtener {
        void OnClick(View view, int groupPosition, int childPosition);
    }

    public void setmOnRedClickListtener(OnRedClickListtener mOnRedClickListtener) {
        this.mOnRedClickListtener = mOnRedClickListtener;
    }

    public interface OnChangeClickListtener {
        void OnClick(View view, int groupPosition, int childPosition);
    }

    public void setmOnChangeClickListtener(OnChangeClickListtener mOnChangeClickListtener) {
        this.mOnChangeClickListtener = mOnChangeClickListtener;
    }

    public interface OnFoodClickListtener {
        void OnClick(View view, int groupPosition, int childPosition);
    }

    public void setmOnFoodClickListtener(OnFoodClickListtener mOnFoodClickListtener) {
        this.mOnFoodClickListtener = mOnFoodClickListtener;
    }

    /**
     * Station callback; isDeparture tells the departure view apart from the arrival view.
     */
    public interface OnStationClick {
        void OnClick(View view, int groupPosition, int childPosition, boolean isDeparture);
    }

    public void setmOnStationClick(OnStationClick onStationClick) {
        this.mOnStationClick = onStationClick;
    }

    /**
     * Weekday name in the default locale for a yyyyMMdd string; if parsing fails, strToDate
     * returns null and Calendar.setTime throws a NullPointerException.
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
        // The ParsePosition form of parse returns null on failure rather than throwing
        // ParseException.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    /**
     * Delete callback; it receives the row's slide layout along with the item's positions.
     */
    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View slide, int groupPosition, int childPosition);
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
}
