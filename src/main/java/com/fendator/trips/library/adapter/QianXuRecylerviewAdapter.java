/*
 * Shows a list of train legs as a vertical timeline and lets the user open one of them to add it
 * as a trip. setData replaces the rows and sets the train code to highlight, and onBindViewHolder
 * draws each row from them. The bound position is stored as the tag of fl_info so that the click
 * listener in ViewHolder can find its item. Tapping a row other than the highlighted one calls
 * trainquery, which fetches that train's stops by date and code through MyHttp. On a single-train
 * answer it fills the adapter's list fields and starts TrainsAddCompleteActivity with the first
 * and last stop, the date, the train and the weekday from getWeek.
 */
package com.fendator.trips.library.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.act.TrainsAddCompleteActivity;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.ChooseTrainQueryBean;
import com.fendator.trips.library.bean.ChooseTrainsBean;
import com.fendator.trips.library.bean.QianXuBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class QianXuRecylerviewAdapter extends RecyclerView.Adapter<QianXuRecylerviewAdapter.ViewHolder> {
    /**
     * Rows currently shown, replaced as a whole by setData. Row positions index into this list,
     * both in binding and in the click listener.
     */
    private List<QianXuBean.Data> data = new ArrayList<>();
    /**
     * Summaries rebuilt on each successful single-train query, one per key of result; only the
     * first entry is read when the activity is started.
     */
    private List<ChooseTrainsBean> trainlist = new ArrayList<>();
    private Context context;
    /**
     * Response map from train number to its stop list. The code reads get(0) as the origin and the
     * element at size()-1 as the terminus, so each list must be ordered along the route and be
     * non-empty.
     */
    private Map<String, List<ChooseTrainQueryBean.DataBean>> result;
    private List<String> trainNumbers = new ArrayList<>();
    /**
     * train is the code of the highlighted row, compared with each row's trainCode in binding and
     * in the click listener.
     */
    private String train, strtrain;
    /**
     * Scratch reference, reassigned to a new object on each loop pass, so every list entry is a
     * distinct bean.
     */
    ChooseTrainsBean chooseTrainsBean;

    /**
     * Scratch reference, reassigned to a new object on each loop pass, so every list entry is a
     * distinct bean.
     */
    ChooseStandBean chooseStandBean;
    private List<ChooseStandBean> chooseStandBeanList = new ArrayList<>();

    public QianXuRecylerviewAdapter(Context context) {
        this.context = context;
    }

    /**
     * The entries are copied into the adapter's own list, so later adds or removes on mlist do not
     * change what is shown. Every row is redrawn because a new train code can move the highlight
     * to another row.
     */
    public void setData(List<QianXuBean.Data> mlist, String train) {
        data.clear();
        data.addAll(mlist);
        this.train = train;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_qianxu_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QianXuRecylerviewAdapter.ViewHolder holder, int position) {
        QianXuBean.Data d = data.get(position);

        holder.tv_date.setText(d.trainDate);
        holder.tv_start_time.setText(d.startTime);
        holder.tv_start_time_top.setText(d.startTime);
        holder.tv_end_time.setText(d.endTime);
        holder.tv_start_station.setText(d.startStation);
        holder.tv_end_station.setText(d.endStation);
        holder.tv_end_station_info.setText(d.trainStopTime);
        holder.tv_train.setText(d.trainCode);
        holder.tv_info.setText(d.trainDescripe);
        holder.fl_info.setTag(position);
        // trainStatus is read as a progress fraction, with 0 and 1 handled as special cases below;
        // a value that is not a number makes parseDouble throw a NumberFormatException and fails
        // the bind.
        double press = Double.parseDouble(d.trainStatus);
        holder.fl_info.setBackgroundColor(d.trainCode.equals(train) ? Color.parseColor("#f56358") : Color.parseColor("#f8f8f8"));
        holder.iv_qx_right.setVisibility(d.trainCode.equals(train) ? View.INVISIBLE : View.VISIBLE);
        holder.tv_train.setTextColor(d.trainCode.equals(train) ? Color.WHITE : Color.BLACK);
        holder.tv_info.setTextColor(d.trainCode.equals(train) ? Color.WHITE : Color.BLACK);

        // There are three states: 0 shows both dots white with the white dashed line; 1 shows both
        // dots as amp_dot with the red dashed line; any other value shows the start dot as amp_dot
        // and the end dot white.
        if (press == 0) {
            holder.iv_startdot.setImageResource(R.drawable.amp_dot_white);
            holder.iv_enddot.setImageResource(R.drawable.amp_dot_white);
            holder.iv_dashed_white.setVisibility(View.VISIBLE);
            holder.iv_dashed_red.setVisibility(View.INVISIBLE);
        } else if (press == 1) {
            holder.iv_startdot.setImageResource(R.drawable.amp_dot);
            holder.iv_enddot.setImageResource(R.drawable.amp_dot);
            holder.iv_dashed_white.setVisibility(View.INVISIBLE);
            holder.iv_dashed_red.setVisibility(View.VISIBLE);
        } else {
            holder.iv_startdot.setImageResource(R.drawable.amp_dot);
            holder.iv_enddot.setImageResource(R.drawable.amp_dot_white);
            holder.iv_dashed_white.setVisibility(View.VISIBLE);
            holder.iv_dashed_red.setVisibility(View.INVISIBLE);
        }

        // The white bar is 4dp wide and 80*(1-press) dp high, anchored with gravity 80
        // (Gravity.BOTTOM), so it covers the part of the leg not yet travelled. For example, press
        // 0.25 gives 60dp, which is 90px at density 1.5.
        holder.iv_white.setLayoutParams(new FrameLayout.LayoutParams(dp2px(context, 4), dp2px(context, 80 * (1 - (float) press)), 80));

        // Views are recycled, so each branch sets visibility explicitly. The first row shows the
        // date and the lower start time, and other rows show the top start time. A list with one
        // row hides both dashed connectors, and the last row of a longer list makes them
        // invisible.
        if (position == 0) {
            holder.tv_date.setVisibility(View.VISIBLE);
            holder.tv_start_time_top.setVisibility(View.INVISIBLE);
            holder.tv_start_time.setVisibility(View.VISIBLE);
            holder.tv_date.setText(d.trainDate);
            if (data.size() == 1) {
                holder.iv_dashed_red.setVisibility(View.GONE);
                holder.iv_dashed_white.setVisibility(View.GONE);
            }
        } else {
            holder.tv_start_time_top.setVisibility(View.VISIBLE);
            holder.tv_start_time.setVisibility(View.INVISIBLE);
            holder.tv_date.setVisibility(View.INVISIBLE);
            if (position == data.size() - 1) {
                holder.iv_dashed_red.setVisibility(View.INVISIBLE);
                holder.iv_dashed_white.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 80dp at density 1.5 gives
     * 120.5, which becomes 120.
     */
    private int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Inverse of dp2px with the same rounding: 90px at density 1.5 gives 60.5, which becomes 60.
     */
    private int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Looks each child view up once per holder. The single click listener relies on the position
     * tag that onBindViewHolder writes on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date, tv_start_time, tv_start_time_top, tv_end_time, tv_start_station, tv_end_station, tv_end_station_info, tv_train, tv_info;
        private ImageView iv_startdot, iv_enddot, iv_dashed_red, iv_dashed_white, iv_line, iv_white, iv_qx_right;
        private FrameLayout fl_info;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_qx_date);
            tv_start_time = itemView.findViewById(R.id.tv_qx_start_time);
            tv_start_time_top = itemView.findViewById(R.id.tv_qx_start_time_top);
            tv_end_time = itemView.findViewById(R.id.tv_qx_end_time);
            tv_start_station = itemView.findViewById(R.id.tv_qx_start_station_name);
            tv_end_station = itemView.findViewById(R.id.tv_qx_end_station_name);
            tv_end_station_info = itemView.findViewById(R.id.tv_qx_end_station_info);
            tv_train = itemView.findViewById(R.id.tv_qx_train);
            tv_info = itemView.findViewById(R.id.tv_qx_info);
            iv_startdot = itemView.findViewById(R.id.img_qx_dot_top);
            iv_enddot = itemView.findViewById(R.id.img_qx_dot_bottom);
            iv_dashed_red = itemView.findViewById(R.id.img_qx_line_dashed_red);
            iv_dashed_white = itemView.findViewById(R.id.img_qx_line_dashed_white);
            iv_line = itemView.findViewById(R.id.img_qx_line_red);
            iv_white = itemView.findViewById(R.id.img_qx_line_white);
            iv_qx_right = itemView.findViewById(R.id.iv_qx_right);
            fl_info = itemView.findViewById(R.id.fl_qx_info);
            fl_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position from the most recent bind of this holder, so it
                    // points at the row the user sees.
                    int pos = (int) v.getTag();
                    QianXuBean.Data d = data.get(pos);
                    // A tap on the highlighted row does nothing; only other trains are queried.
                    if (!d.trainCode.equals(train)) {
                        trainquery(d.trainDate, d.trainCode);
                    }
                }
            });
        }
    }

    /**
     * Looks up the stops of one train on one date. The date is final so that the callback can
     * store it in each summary and pass it to getWeek.
     */
    private void
    trainquery(final String date, String train) {
        MyHttp.with(ApiService.class).getChooseTrainQuery(date, train)
                .compose(MyHttp.<ChooseTrainQueryBean>progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ChooseTrainQueryBean>() {
                    @Override
                    public void onError(Throwable e) {
                        // Error and completion handling are left to the MyHttp Callback base
                        // class.
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(ChooseTrainQueryBean resCinemaInfo) {
                        // A null data map shows a short toast saying that no train was found. A
                        // map with more than one train, or an empty one, falls through with no
                        // action and no message.
                        if (resCinemaInfo.getData() == null) {
                            Toast.makeText(context, "未查询到车次", Toast.LENGTH_SHORT).show();
                        } else {
                            if (resCinemaInfo.getData().size() == 1) {
                                // The shared lists are cleared first so that entries from an
                                // earlier tap do not pile up.
                                trainNumbers.clear();
                                result = new HashMap<>();
                                result = resCinemaInfo.getData();
                                trainlist.clear();
                                // With a single-entry map this gives exactly one train number,
                                // which the loops below read.
                                for (Map.Entry<String, List<ChooseTrainQueryBean.DataBean>> entry : result.entrySet()) {
                                    String skey = entry.getKey();
                                    trainNumbers.add(skey);
                                }
                                for (int i = 0; i < trainNumbers.size(); i++) {
                                    String startatime, endtime;
                                    int inttimespan, endltimeint;
                                    String start, endofstart, endoftime, resultstart, resultend, starts, ends;
                                    chooseTrainsBean = new ChooseTrainsBean();
                                    // Times come as four-character HHmm strings, turned into
                                    // "HH:mm" below, for example "0835" becomes "08:35". A shorter
                                    // string makes substring throw a
                                    // StringIndexOutOfBoundsException.
                                    starts = result.get(trainNumbers.get(i)).get(0).getStartTime();//获取出发时间数字
                                    start = result.get(trainNumbers.get(i)).get(0).getStationName();//获取始发站名称
                                    inttimespan = result.get(trainNumbers.get(i)).get(0).getTimeSpan();//获取始发站时间(int)
                                    ends = result.get(trainNumbers.get(i)).get(result.get(trainNumbers.get(i)).size() - 1).getArriveTime();//获取到达时间数字
                                    endofstart = result.get(trainNumbers.get(i)).get(result.get(trainNumbers.get(i)).size() - 1).getStationName();//获取终点站名称
                                    endltimeint = result.get(trainNumbers.get(i)).get(result.get(trainNumbers.get(i)).size() - 1).getTimeSpan();//获取终点站时间(int)
                                    inttimespan = endltimeint - inttimespan;

                                    startatime = starts.substring(0, 2);
                                    endtime = starts.substring(2, 4);
                                    resultstart = startatime + ":" + endtime;

                                    resultend = ends.substring(0, 2);
                                    endoftime = ends.substring(2, 4);
                                    resultend = resultend + ":" + endoftime;

                                    chooseTrainsBean.setStarttime(resultstart);
                                    chooseTrainsBean.setStartstand(start);
                                    chooseTrainsBean.setTrains(trainNumbers.get(i));
                                    chooseTrainsBean.setEndtime(resultend);
                                    chooseTrainsBean.setEndstand(endofstart);
                                    chooseTrainsBean.setDate(date);
                                    chooseTrainsBean.setWeek(getWeek(date));
                                    trainlist.add(chooseTrainsBean);
                                }

                                // Each stop of the first train becomes a ChooseStandBean in route
                                // order, keeping its time, codes, name and start and arrival
                                // timestamps.
                                chooseStandBeanList.clear();
                                for (int j = 0; j < result.get(trainNumbers.get(0)).size(); j++) {
                                    chooseStandBean = new ChooseStandBean();
                                    chooseStandBean.setTime(result.get(trainNumbers.get(0)).get(j).getStartTime());
                                    chooseStandBean.setStation(result.get(trainNumbers.get(0)).get(j).getStationTrainCode());
                                    chooseStandBean.setStationname(result.get(trainNumbers.get(0)).get(j).getStationName());
                                    chooseStandBean.setStationcode(result.get(trainNumbers.get(0)).get(j).getStationTelecode());
                                    chooseStandBean.setStarttime(result.get(trainNumbers.get(0)).get(j).getStartTimestamp());
                                    chooseStandBean.setEndtime(result.get(trainNumbers.get(0)).get(j).getArriveTimestamp());
                                    chooseStandBeanList.add(chooseStandBean);
                                }
                                // The casts need ChooseStandBean to be Serializable, otherwise
                                // they throw a ClassCastException. get(0) and the element at
                                // size()-1 need at least one stop, and with a single stop both
                                // extras carry the same bean.
                                Intent intent = new Intent(context, TrainsAddCompleteActivity.class);
                                intent.putExtra("startchoose", (Serializable) chooseStandBeanList.get(0));
                                intent.putExtra("endchoose", (Serializable) chooseStandBeanList.get(chooseStandBeanList.size() - 1));
                                intent.putExtra("date", trainlist.get(0).getDate());
                                intent.putExtra("train", trainlist.get(0).getTrains());
                                intent.putExtra("week", trainlist.get(0).getWeek());
                                context.startActivity(intent);
                            }
                        }
                    }
                });
    }

    /**
     * The weekday of a date written yyyyMMdd. Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so every value hits a case and
     * the empty default is never returned.
     */
    public String getWeek(String date) {
        int mWay;
        final Calendar c = Calendar.getInstance();
        // The date must match yyyyMMdd, because MyDate.getStringToDate converts it to epoch
        // milliseconds with that pattern before the weekday is read.
        c.setTimeInMillis(MyDate.getStringToDate(date, "yyyyMMdd"));
        mWay = c.get(Calendar.DAY_OF_WEEK);
        String weeks = "";
        // Cases 1 to 7 map to the Chinese weekday names from Sunday to Saturday, and the result is
        // passed on as the "week" extra.
        switch (mWay) {
            case 1:
                weeks = "星期日";
                break;
            case 2:

                weeks = "星期一";
                break;
            case 3:

                weeks = "星期二";
                break;
            case 4:

                weeks = "星期三";
                break;
            case 5:

                weeks = "星期四";
                break;

            case 6:
                weeks = "星期五";
                break;

            case 7:
                weeks = "星期六";
                break;
        }
        return weeks;
    }
}
