/*
 * Shows the user's past and upcoming trips in an expandable list grouped by month, loaded from a
 * server. initData clears the groups, shows a progress dialog and requests the history. It sorts
 * each entry into one of four groups by comparing the yyyyMM prefix of its train date with the
 * current and previous month, then gives the groups to the adapter and expands all of them.
 * Deleting one row or clearing everything sends trip ids to the delete endpoint and posts a
 * HomeEvent. A single delete then reloads through initData, while a clear empties the lists in
 * place. The isLoading flag and the currentTimeMillis timestamp are shared across callbacks to
 * block deletes during a load and to debounce navigation to the detail screen.
 */
package com.fendator.trips.library.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.group.MyAdapterHistory;
import com.fendator.trips.library.adapter.group.Team;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.trips.library.event.HomeEvent;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HistoryJourneyActivity extends MyBaseActivity implements MyTopBar.ActionClickListener, ExpandableListView.OnChildClickListener {

    private ExpandableListView elistview;
    private TextView tvEmpty;
    /**
     * Groups in display order, rebuilt by each initData call; the group and child positions from
     * the adapter callbacks index into this list.
     */
    private List<Team> teams;
    private MyTopBar topBar;
    private MyAdapterHistory myAdapter;
    /**
     * Raw server result from the last successful load; clean sends its ids, and onActionClick
     * checks it to decide whether there is anything to clear.
     */
    private List<JourneyBeanBase.DataBean> beanList;
    /**
     * Bucket lists for the four groups: later than this month, this month, last month, and
     * earlier; initData recreates them before each request.
     */
    private List<JourneyBeanBase.DataBean> beanListTeam1;
    private List<JourneyBeanBase.DataBean> beanListTeam2;
    private List<JourneyBeanBase.DataBean> beanListTeam3;
    private List<JourneyBeanBase.DataBean> beanListTeam4;
    /**
     * Each Team stays null unless its bucket ended up non-empty, so empty groups are never shown.
     */
    private Team team1, team2, team3, team4;
    private CustomProgressDialog dialog;
    private Handler handler;
    private JourneyBeanBase.DataBean dataBean;
    /**
     * Time of the last navigation to the detail screen; both click paths read and update it, and
     * its initial zero lets the first click through.
     */
    private long currentTimeMillis;
    private JourneyBeanBase.DataBean dataBeanNext;
    private String curYearAndMonth;
    private String yearAndMonth;
    private String lastYearAndMonth;
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_journey);
        setUMengPageName("我的行程_历史行程");
        elistview = (ExpandableListView) findViewById(R.id.elistview);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        topBar.setOnActionClickListener(this);
        handler = new Handler();
        // initData runs before the adapter below is created, which is why initData checks
        // myAdapter for null before using it.
        initData();
        elistview.setGroupIndicator(null);
        // Returning true consumes group clicks, so tapping a header never collapses the groups
        // that initData expands.
        elistview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        myAdapter = new MyAdapterHistory(this);
        myAdapter.setmOnItemDeleteClickListener(new MyAdapterHistory.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, int parentPosition, int childPosition) {
                if (!isLoading) {
                    deleteRelease(parentPosition, childPosition);
                } else {
                    MyToast.show(HistoryJourneyActivity.this, "正在请求中,请稍后!");
                }
            }
        });
        myAdapter.setmOnLinClickListener(new MyAdapterHistory.OnLinClickListener() {
            @Override
            public void onLinClickListener(int parentPosition, int childPosition) {
                // Taps within 1000 ms of the previous navigation are ignored: a second tap 400 ms
                // after the first starts nothing. This path passes only the trip id.
                if (System.currentTimeMillis() - currentTimeMillis > 1000) {
                    currentTimeMillis = System.currentTimeMillis();
                    dataBeanNext = teams.get(parentPosition).members.get(childPosition);
                    Intent intent = new Intent(HistoryJourneyActivity.this, JourneyDetailActivity.class);
                    intent.putExtra("detailId", dataBeanNext.getId());
                    startActivity(intent);
                }
            }
        });
        elistview.setAdapter(myAdapter);
        // Child clicks also open the detail screen, passing the full trip fields, and share the
        // same 1000 ms debounce timestamp.
        elistview.setOnChildClickListener(this);
    }

    private void initData() {
        // While this is true, row deletes are refused. It becomes false again when the request
        // returns or errors.
        isLoading = true;
        // Resetting the teams stops groups from a previous load from being added again when a
        // bucket is now empty.
        team1 = null;
        team2 = null;
        team3 = null;
        team4 = null;
        // Handing a fresh empty list to the adapter clears the old rows while the new request
        // runs.
        teams = new ArrayList<>();
        if (myAdapter != null) {
            myAdapter.setdata(teams);
        }
        beanListTeam1 = new ArrayList<>();
        beanListTeam2 = new ArrayList<>();
        beanListTeam3 = new ArrayList<>();
        beanListTeam4 = new ArrayList<>();
        startLoading();
        MyHttp.exe(MyHttp.with(ApiService.class)
                .queryMyTravelHistory(), new MyHttp.OnResult<ArrayList<JourneyBeanBase.DataBean>>() {

            @Override
            public void onSuccess(boolean success, ResultObject<ArrayList<JourneyBeanBase.DataBean>, Object> result) {
                // startLoading has already created the dialog before the request starts, so it is
                // non-null here.
                dialog.dismiss();
                if (success) {
                    isLoading = false;
                    beanList = result.getData();
                    if (beanList != null && beanList.size() != 0) {
                        tvEmpty.setVisibility(View.GONE);
                        // callast is one month back, and Calendar rolls the year as well, so month
                        // 01 of a year gives month 12 of the year before.
                        Calendar cal = Calendar.getInstance();
                        Calendar callast = Calendar.getInstance();
                        callast.add(Calendar.MONTH, -1);
                        Date cur = cal.getTime();
                        Date last = callast.getTime();
                        SimpleDateFormat s = new SimpleDateFormat("yyyyMM");
                        curYearAndMonth = s.format(cur);
                        lastYearAndMonth = s.format(last);
                        for (int i = 0; i < beanList.size(); i++) {
                            dataBean = beanList.get(i);
                            // Assumes every train date begins with six yyyyMM digits; a shorter
                            // string makes substring throw.
                            yearAndMonth = dataBean.getTrainDate().substring(0, 6);
                            if (yearAndMonth.equals(curYearAndMonth)) {
                                beanListTeam2.add(dataBean);
                            } else if (lastYearAndMonth.equals(yearAndMonth)) {
                                beanListTeam3.add(dataBean);
                            } else if (Integer.parseInt(lastYearAndMonth) > Integer.parseInt(yearAndMonth)) {
                                beanListTeam4.add(dataBean);
                            } else {
                                beanListTeam1.add(dataBean);
                            }
                        }
                        if (beanListTeam1.size() != 0) {
                            team1 = new Team("下月及更久", beanListTeam1);
                        }
                        if (beanListTeam2.size() != 0) {
                            team2 = new Team("本月", beanListTeam2);
                        }
                        if (beanListTeam3.size() != 0) {
                            team3 = new Team("上月", beanListTeam3);
                        }
                        if (beanListTeam4.size() != 0) {
                            team4 = new Team("更早行程", beanListTeam4);
                        }
                        // The order of these adds sets the display order: later, this month, last
                        // month, earlier. Skipped groups shift the positions of the ones after
                        // them.
                        if (team1 != null) {
                            teams.add(team1);
                        }
                        if (team2 != null) {
                            teams.add(team2);
                        }
                        if (team3 != null) {
                            teams.add(team3);
                        }
                        if (team4 != null) {
                            teams.add(team4);
                        }
                        myAdapter.setdata(teams);

                        // Every group is expanded right after the data is set, since header clicks
                        // cannot expand them.
                        for (int i = 0; i < teams.size(); i++) {
                            elistview.expandGroup(i);
                        }
                    } else {
                        // With no trips, the empty list is still set so no stale rows remain, and
                        // the top-bar action is disabled.
                        myAdapter.setdata(teams);
                        tvEmpty.setVisibility(View.VISIBLE);
                        topBar.setTextViewUnabel();
                    }
                } else {
                    // On a server-side failure, only a message is shown; the list stays empty from
                    // the reset at the start.
                    isLoading = false;
                    MyToast.show(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                isLoading = false;
                dialog.dismiss();
                MyToast.show(getApplicationContext(), "网络异常...");
            }
        });
    }

    @Override
    public void onActionClick(View v, int position) {
        setUMengEvent("journryhistory_clear");
        // Nothing is sent when no load has succeeded yet or the last load returned no trips;
        // otherwise clearing waits for confirmation.
        if (beanList == null || beanList.size() == 0) {
            return;
        }
        new AlertDialog.Builder(this).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                clean();
            }
        }).setMessage("确认清空历史行程?").setNegativeButton("取消",null).show();
    }

    private void clean() {
        // All ids go in one request as a comma-separated string. On success, teams and beanList
        // are cleared locally instead of being reloaded.
        MyHttp.with(ApiService.class).deleteTravelInfos(
                listToString1(beanList))
                .compose(MyHttp.<ResultObject>progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        // A null result shows nothing, while a non-success code shows the server
                        // message and leaves the list unchanged.
                        if (result != null && result.getCode() == ResultCode.SUCCESS) {
                            teams.clear();
                            beanList.clear();
                            myAdapter.notifyDataSetChanged();
                            MyToast.show(HistoryJourneyActivity.this, "清空成功");
                            EventBus.getDefault().post(new HomeEvent());
                            tvEmpty.setVisibility(View.VISIBLE);
                            topBar.setTextViewUnabel();
                        } else if (result != null) {
                            MyToast.show(HistoryJourneyActivity.this, result.getMsg());
                        }
                    }
                });
    }

    /**
     * Joins ids with commas and adds no trailing comma: ids 5, 8 and 9 give "5,8,9", and a null or
     * empty list gives "".
     */
    public static String listToString1(List<JourneyBeanBase.DataBean> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    sb.append(list.get(i).getId() + ",");
                } else {
                    sb.append(list.get(i).getId());
                }
            }
        }
        return sb.toString();
    }

    /**
     * i is the group position and i1 the child position in teams. Returning false leaves the event
     * unconsumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {

        if (System.currentTimeMillis() - currentTimeMillis > 1000) {
            currentTimeMillis = System.currentTimeMillis();
            dataBeanNext = teams.get(i).members.get(i1);
            Intent intent = new Intent(HistoryJourneyActivity.this, JourneyDetailActivity.class);
            intent.putExtra("date", dataBeanNext.getTrainDate());
            intent.putExtra("train", dataBeanNext.getTrainCode());
            // The weekday is derived from the yyyyMMdd train date through getWeek.
            intent.putExtra("week", getWeek(dataBeanNext.getTrainDate()));
            intent.putExtra("formcode", dataBeanNext.getFromStationCode());
            intent.putExtra("tocode", dataBeanNext.getToStationCode());
            intent.putExtra("deptime", dataBeanNext.getFromDepartTime());
            intent.putExtra("arrivetime", dataBeanNext.getToArriveTime());
            intent.putExtra("id", dataBeanNext.getId());
            intent.putExtra("startStation",dataBeanNext.getFromStationName());
            startActivity(intent);
        }
        return false;
    }

    /**
     * Formats the date as the full weekday name in the device's default locale. sdate must parse
     * as yyyyMMdd, otherwise strToDate yields null and setTime cannot proceed.
     */
    public String getWeek(String sdate) {
        Date date = strToDate(sdate);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat("EEEE");
        String week = format.format(c.getTime());
        return week;
    }

    /**
     * The ParsePosition form of parse returns null instead of throwing when the text does not
     * match. Characters after the first eight are ignored.
     */
    public Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        ParsePosition pos = new ParsePosition(0);
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }

    private void deleteRelease(final int parentPosition, final int childPosition) {

        // Sends the id of the single tapped trip, using the same positions the adapter reported.
        MyHttp.with(ApiService.class).deleteTravelInfos(
                        teams.get(parentPosition).members.get(childPosition).getId())
                .compose(MyHttp.<ResultObject>progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {

                        if (result != null && result.getCode() == ResultCode.SUCCESS) {
                            MyToast.show(HistoryJourneyActivity.this, "删除成功");
                            // After a successful delete, the whole list is reloaded 200 ms later
                            // through initData. That reload regroups everything and sets isLoading
                            // again, which blocks further row deletes until it returns.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    initData();
                                }
                            }, 200);
                            // HomeEvent is posted so subscribers elsewhere can refresh after trips
                            // change.
                            EventBus.getDefault().post(new HomeEvent());
                        } else if (result != null) {
                            MyToast.show(HistoryJourneyActivity.this, result.getMsg());
                        }
                    }
                });
    }

    private void startLoading() {

        // One dialog is created lazily and then reused for every reload, and the request callbacks
        // in initData dismiss it.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(HistoryJourneyActivity.this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        //设置透明遮罩
        dialog.getWindow().setDimAmount(.0f);
        // Touches outside do not close it, so it stays up until the success or error callback
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
