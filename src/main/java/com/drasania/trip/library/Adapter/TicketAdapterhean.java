/*
 * Binds train search results into RecyclerView rows. Each row shows the train code, departure and
 * arrival station names looked up in the station.json asset, the times, a formatted duration with
 * a cross-day marker, several badges, and a grid of seat-class price and availability strings.
 * GetTickAdaoterHean must run first, because binding reads the rows, travel date and station table
 * it stores. Tapping a row's stop-list view calls onSubmit to show the shared progress dialog.
 * getTiemKe then fetches that train's stops over HTTP, and setDialog groups them and shows them in
 * a bottom-aligned dialog. Other taps open station or train screens, or launch the ticketing app
 * after a confirmation.
 */
package com.drasania.trip.library.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fendator.base.bean.ContactSortModel;
import com.fendator.base.event.EventScreenActivity;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.GsonUtil;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.drasania.trip.library.Bean.SpareTicketBean;
import com.drasania.trip.library.Bean.TimeKeBean;
import com.fendator.base.bean.TrainNumber;
import com.drasania.trip.library.R;
import com.drasania.trip.library.View.PinnedHeaderListView;
import com.fendator.base.dialog.CommomDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Every position gets its own view type (see getItemViewType), so onBindViewHolder does the full
 * layout work for each row rather than patching reused holders.
 */
public class TicketAdapterhean extends RecyclerView.Adapter<TicketAdapterhean.MyViewHolder> {
    /**
     * Set only by GetTickAdaoterHean and read by getItemCount, every bind and the stop-list click.
     * The reference is stored as given, not copied.
     */
    List<SpareTicketBean> spareTicketBeans;
    /**
     * Used for inflating rows and dialogs, opening the station asset, starting activities and
     * showing the toast, so it must be able to start activities and show dialogs.
     */
    Context context;
    ContactSortModel contactSortModel;
    ContactSortModel contactSortModel2;
    /**
     * Travel date. It is sent as the depart_date query parameter in getTiemKe and handed to
     * TestSectionedAdapter when the stop dialog is built.
     */
    String timedate;
    /**
     * Passed unchanged into each row's TicketGridAdapter.
     */
    String wifi_renisCheckbox;
    private long lastClickTime = 0;
    /**
     * Raw text of the station.json asset as read by GetTickAdaoterHean. Only trainNumber, parsed
     * from it, is read later.
     */
    String defaultMenu = null;
    /**
     * Station table parsed from station.json. Rows after position 0 map station codes to names
     * through this field, so it must be non-null before those rows bind.
     */
    TrainNumber trainNumber;
    private static final int FAST_CLICK_DELAY_TIME = 2000; // 快速点击间隔
    /**
     * Shared progress dialog. onSubmit creates it on first use and reuses it afterwards, and the
     * getTiemKe callbacks and setDialog cancel it. One instance serves every row's stop-list
     * request.
     */
    private CustomProgressDialog dialog = null;

    /**
     * Replaces the adapter's inputs and redraws. It must be called before the RecyclerView first
     * asks for getItemCount, because that method dereferences spareTicketBeans without a null
     * check.
     */
    public void GetTickAdaoterHean(List<SpareTicketBean> spareTicketBeans, Context context,
                                   ContactSortModel contactSortModel,
                                   ContactSortModel contactSortModel2, String timedate, String wifi_renisCheckbox) {
        this.spareTicketBeans = spareTicketBeans;
        this.context = context;
        this.contactSortModel = contactSortModel;
        this.contactSortModel2 = contactSortModel2;
        this.timedate = timedate;
        this.wifi_renisCheckbox = wifi_renisCheckbox;
        lastClickTime = lastClickTime;
        defaultMenu = defaultMenu;
        trainNumber = trainNumber;
        try {
            // The asset is read and parsed once per call. On IOException only the stack trace is
            // printed, and trainNumber keeps whatever it held before (null on a first call), which
            // rows after position 0 then dereference.
            defaultMenu = FinalKit.inputStream2String(context.getAssets().open("station.json"));
            trainNumber = GsonUtil.get().fromJson(defaultMenu, TrainNumber.class);
        } catch (IOException e) {
            e.printStackTrace();

        }
        // The whole list may have changed, so every row is rebound rather than only a changed
        // range.
        notifyDataSetChanged();
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not consulted: every position uses the same layout, even though
        // each position has its own view type. The view is inflated without a parent, so the
        // layout manager assigns its layout params when the view is attached.
        View inflate = LayoutInflater.from(context).inflate(R.layout.traintick_item_head, null);
        MyViewHolder myviewholder = new MyViewHolder(inflate);
        return myviewholder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Log.e("TAG", "onBindViewHolder: " + spareTicketBeans.get(position).toString());
        String mZyNum;
        String mZeNum;
        String mGrNum;
        String mSwzButton;
        String mRwNum;
        String mYzNum;
        String mYwNum;
        String mRzNum;
        String mWzNum;
        // Collects one display string per seat class that passes its checks. The grid shows them
        // in the order they are appended: business, first, second, high-grade soft berth,
        // motor-car berth, first berth or soft berth, second berth or hard berth, soft seat, hard
        // seat, no seat.
        List<String> mZuowei = new ArrayList<String>();
        // getItemViewType returns the position itself, so intType == position holds for every row
        // and both inner branches always run.
        int intType = getItemViewType(position);
        Log.e("TAG", "onBindViewHolder: " + spareTicketBeans.get(position).toString());
        // Position 0 and later rows fill the same fields. They differ in the icon, in the source
        // of the station table (row 0 re-reads the asset, others use the trainNumber field), and
        // in a few seat fallbacks noted below.
        if (position == 0) {
            if (intType == position) {
                holder.item_hean_checi.setText(spareTicketBeans.get(position).getStationTrainCode() + "");
                holder.item_head_chufatiem.setText(spareTicketBeans.get(position).getStartTime() + "");
                holder.item_hean_image.setImageResource(R.drawable.icon_haoshi);
                //历时
                String lishi = spareTicketBeans.get(position).getLishi();
                // The duration is expected as "HH:mm". A string without a colon leaves split with
                // one element, and split[1] then throws ArrayIndexOutOfBoundsException.
                String[] split = lishi.split(":");
                // A zero hour part shows minutes only: "00:45" becomes "45分钟".
                if (split[0].equals("00")) {
                    holder.item_head_lishitiem.setText(split[1] + "分钟");
                } else {
                    Integer animale;
                    // Parsing drops leading zeros from the hour but the minutes are used as
                    // written: "03:05" becomes "3小时05分钟".
                    animale = Integer.parseInt(split[0]);
                    holder.item_head_lishitiem.setText(animale + "小时" + split[1] + "分钟");
                }
                //是否跨天
                String startTime = spareTicketBeans.get(position).getStartTime();
                // Cross-day marker. The start time and the duration are both counted in minutes
                // and divided by the minutes in a day. For example, a start of 22:30 with a
                // duration of 01:40 gives 1450 / 1440 = 1, which shows "+1". A start of 08:00 with
                // 05:00 gives 780 / 1440 = 0, so no marker.
                String[] startsplit = startTime.split(":");
                Integer lishiTime = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);
                Integer startTimeTime = Integer.parseInt(startsplit[0]) * 60 + Integer.parseInt(startsplit[1]);
                Integer counttime = (lishiTime + startTimeTime) / (24 * 60);

                // The arrival time is set in both branches; only the "+N" day marker is shown or
                // hidden.
                if (counttime >= 1) {
                    holder.item_1.setVisibility(View.VISIBLE);
                    holder.item_1.setText("+" + counttime + "");
                    holder.item_head_zhongdiaotiem.setText(spareTicketBeans.get(position).getArriveTime() + "");

                } else {
                    holder.item_1.setVisibility(View.GONE);
                    holder.item_head_zhongdiaotiem.setText(spareTicketBeans.get(position).getArriveTime() + "");
                }
                Log.e("TAG", "onBindViewHolder: " + spareTicketBeans.get(position).toString());
                try {
                    // Row 0 loads and parses the asset again on every bind, so it does not depend
                    // on the trainNumber field. On IOException the station names are simply not
                    // set for this bind.
                    String defaultMenu = FinalKit.inputStream2String(context.getAssets().open("station.json"));
                    TrainNumber trainNumber = GsonUtil.get().fromJson(defaultMenu, TrainNumber.class);
                    // Every entry is checked against both codes and a later match overwrites an
                    // earlier one. If no code matches, the TextView keeps whatever text it already
                    // had.
                    for (int i = 0; i < trainNumber.getData().size(); i++) {
                        if (trainNumber.getData().get(i).getStationCode().equals(spareTicketBeans.get(position).getFromStationNo())) {
                            holder.item_hean_shifa.setText(trainNumber.getData().get(i).getStationName() + "");
                        }
                        if (trainNumber.getData().get(i).getStationCode().equals(spareTicketBeans.get(position).getToStationNo())) {
                            holder.item_head_zhengdiao.setText(trainNumber.getData().get(i).getStationName() + "");
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }


                // getFuxinghao, getIsSupportCard and getExchangeTrainFlag are compared by calling
                // equals on them, so each must be non-null or the bind throws. INVISIBLE keeps the
                // badge's space in the layout, whereas GONE removes the wifi view's space.
                if (spareTicketBeans.get(position).getFuxinghao().equals("是")) {
                    holder.item_head_chehao.setText("复兴号");
                    holder.item_hean_wifi.setVisibility(View.VISIBLE);
                    holder.item_head_fuxinghao.setVisibility(View.VISIBLE);
                } else {
                    holder.item_head_fuxinghao.setVisibility(View.INVISIBLE);
                    holder.item_hean_wifi.setVisibility(View.GONE);
                }
                if (spareTicketBeans.get(position).getIsSupportCard().equals("1")) {
                    holder.item_head_yanzheng.setVisibility(View.VISIBLE);
                } else {
                    holder.item_head_yanzheng.setVisibility(View.GONE);
                }
                if (spareTicketBeans.get(position).getExchangeTrainFlag().equals("1")) {
                    holder.item_hean_duihuang.setVisibility(View.VISIBLE);
                } else {
                    holder.item_hean_duihuang.setVisibility(View.GONE);
                }
                Log.e("TAG", "onBindViewHolder: "+spareTicketBeans.get(position).getStartStationTelecode()+","+spareTicketBeans.get(position).getFromStationTelecode());
                Log.e("TAG", "onBindViewHolder: "+spareTicketBeans.get(position).getEndStationTelecode()+","+spareTicketBeans.get(position).getToStationTelecode() );
                // The first icon shows when the train's starting station is the searched departure
                // station, the other when the train only passes through it. The same test is
                // applied below to the final station and the searched arrival station.
                if (spareTicketBeans.get(position).getStartStationTelecode().equals(spareTicketBeans.get(position).getFromStationTelecode())) {
                    holder.item_hean_shi.setVisibility(View.VISIBLE);
                    holder.item_hean_pass.setVisibility(View.GONE);
                } else {
                    holder.item_hean_shi.setVisibility(View.GONE);
                    holder.item_hean_pass.setVisibility(View.VISIBLE);
                }
                if (spareTicketBeans.get(position).getEndStationTelecode().equals(spareTicketBeans.get(position).getToStationTelecode())) {
                    holder.item_hean_end.setVisibility(View.VISIBLE);
                    holder.item_hean_end2.setVisibility(View.GONE);
                } else {
                    holder.item_hean_end.setVisibility(View.GONE);
                    holder.item_hean_end2.setVisibility(View.VISIBLE);
                }

                // Rows whose button text is exactly the suspended message, or contains the
                // timetable-adjustment message, skip all seat parsing and take the else branch
                // that shows the suspended notice.
                if (!spareTicketBeans.get(position).getButtonTextInfo().equals("列车停运") && !spareTicketBeans.get(position).getButtonTextInfo().contains("列车运行图调整，暂停发售")) {
                    holder.Train_stop.setVisibility(View.GONE);
                    holder.Train_GridView.setVisibility(View.VISIBLE);
                    holder.item_head_chufatiem.setVisibility(View.VISIBLE);
                    holder.item_head_lishitiem.setVisibility(View.VISIBLE);
                    holder.item_head_zhongdiaotiem.setVisibility(View.VISIBLE);
                    //商务特等座
                    if (spareTicketBeans.get(position).getBusinessAndSpecialSeat() != null) {
                        if (!spareTicketBeans.get(position).getBusinessAndSpecialSeat().equals("") && !spareTicketBeans.get(position).getBusinessAndSpecialSeat().contains("-")) {
                            String[] BusinessAndSpecialSeat = spareTicketBeans.get(position).getBusinessAndSpecialSeat().split(",");
                            String mBusinessAndSpecialSeat1;
                            if (BusinessAndSpecialSeat != null && !BusinessAndSpecialSeat[0].equals("--")) {
                                float mBusinessAndSpecialSeat_float = Float.parseFloat(BusinessAndSpecialSeat[0]);
                                mBusinessAndSpecialSeat_float = mBusinessAndSpecialSeat_float / 10;
                                // getSwzNum is not null-checked here, unlike the berth counts
                                // further down, so a null count throws once a business price is
                                // present.
                                if (spareTicketBeans.get(position).getSwzNum().equals("无") || spareTicketBeans.get(position).getSwzNum().equals("有")) {
                                    mBusinessAndSpecialSeat1 = "商务：" + mBusinessAndSpecialSeat_float + "元(" + spareTicketBeans.get(position).getSwzNum() + ")";
                                    mZuowei.add(mBusinessAndSpecialSeat1);
                                } else {
                                    mBusinessAndSpecialSeat1 = "商务：" + mBusinessAndSpecialSeat_float + "元(" + spareTicketBeans.get(position).getSwzNum() + "张)";
                                    mZuowei.add(mBusinessAndSpecialSeat1);
                                }

                            }
                        }
                    }
                    //一等座
                    if (spareTicketBeans.get(position).getFirstClassSeats() != null) {
                        if (!spareTicketBeans.get(position).getFirstClassSeats().equals("") && !spareTicketBeans.get(position).getFirstClassSeats().contains("-")) {
                            // This price is parsed whole, without splitting on commas, so a value
                            // such as "1240,x" makes Float.parseFloat throw a
                            // NumberFormatException that nothing in the bind catches.
                            float mFirstClassSeats_float = Float.parseFloat(spareTicketBeans.get(position).getFirstClassSeats());
                            mFirstClassSeats_float = mFirstClassSeats_float / 10;
                            if (spareTicketBeans.get(position).getZyNum().equals("无") || spareTicketBeans.get(position).getZyNum().equals("有")) {
                                mZyNum = "一等：" + mFirstClassSeats_float + "元(" + spareTicketBeans.get(position).getZyNum() + ")";
                                mZuowei.add(mZyNum);
                            } else {
                                mZyNum = "一等：" + mFirstClassSeats_float + "元(" + spareTicketBeans.get(position).getZyNum() + "张)";
                                mZuowei.add(mZyNum);
                            }
                        }
                    }
                    //二等座
                    if (spareTicketBeans.get(position).getSecondClassSeat() != null) {
                        if (!spareTicketBeans.get(position).getSecondClassSeat().equals("") && !spareTicketBeans.get(position).getSecondClassSeat().contains("-")) {
                            float mSecondClassSeat_float = Float.parseFloat(spareTicketBeans.get(position).getSecondClassSeat());
                            mSecondClassSeat_float = mSecondClassSeat_float / 10;
                            if (spareTicketBeans.get(position).getZeNum().equals("无") || spareTicketBeans.get(position).getZeNum().equals("有")) {
                                mZeNum = "二等：" + mSecondClassSeat_float + "元(" + spareTicketBeans.get(position).getZeNum() + ")";
                                mZuowei.add(mZeNum);
                            } else {
                                mZeNum = "二等：" + mSecondClassSeat_float + "元(" + spareTicketBeans.get(position).getZeNum() + "张)";
                                mZuowei.add(mZeNum);
                            }
                        }
                    }
                    //高级软卧
                    if (spareTicketBeans.get(position).getHighGradeSoftBerth() != null) {
                        if (!spareTicketBeans.get(position).getHighGradeSoftBerth().equals("") && !spareTicketBeans.get(position).getHighGradeSoftBerth().contains("-")) {
                            String[] HighGradeSoftBerth = spareTicketBeans.get(position).getHighGradeSoftBerth().split(",");
                            float mHighGradeSoftBerth_float = Float.parseFloat(HighGradeSoftBerth[0]);
                            mHighGradeSoftBerth_float = mHighGradeSoftBerth_float / 10;
                            // A missing or empty count still adds the entry, shown with "(无)". For
                            // example "5000,x" with no count gives "高软：500.0元(无)".
                            if (spareTicketBeans.get(position).getGrNum() != null && !spareTicketBeans.get(position).getGrNum().equals("")) {
                                if (spareTicketBeans.get(position).getGrNum().equals("无") || spareTicketBeans.get(position).getGrNum().equals("有")) {
                                    mGrNum = "高软：" + mHighGradeSoftBerth_float + "元(" + spareTicketBeans.get(position).getGrNum() + ")";
                                    mZuowei.add(mGrNum);
                                } else {
                                    mGrNum = "高软：" + mHighGradeSoftBerth_float + "元(" + spareTicketBeans.get(position).getGrNum() + "张)";
                                    mZuowei.add(mGrNum);
                                }
                            } else {
                                mGrNum = "高软：" + mHighGradeSoftBerth_float + "元(无)";
                                mZuowei.add(mGrNum);
                            }
                        }
                    }
                    //动卧
                    if (spareTicketBeans.get(position).getMotorCarBerth() != null) {
                        if (!spareTicketBeans.get(position).getMotorCarBerth().equals("") && !spareTicketBeans.get(position).getMotorCarBerth().contains("-")) {
                            String[] MotorCarBerth = spareTicketBeans.get(position).getMotorCarBerth().split(",");
                            float mMotorCarBerthr_float = Float.parseFloat(MotorCarBerth[0]);
                            mMotorCarBerthr_float = mMotorCarBerthr_float / 10;
                            if (spareTicketBeans.get(position).getSrrbNum() != null && !spareTicketBeans.get(position).getSrrbNum().equals("")) {
                                if (spareTicketBeans.get(position).getSrrbNum().equals("有") || spareTicketBeans.get(position).getSrrbNum().equals("无")) {
                                    mSwzButton = "动卧：" + mMotorCarBerthr_float + "元(" + spareTicketBeans.get(position).getSrrbNum() + ")";
                                    mZuowei.add(mSwzButton);
                                } else {
                                    mSwzButton = "动卧：" + mMotorCarBerthr_float + "元(" + spareTicketBeans.get(position).getSrrbNum() + "张)";
                                    mZuowei.add(mSwzButton);
                                }
                            } else {
                                mSwzButton = "动卧：" + mMotorCarBerthr_float + "元( 无)";
                                mZuowei.add(mSwzButton);
                            }
                        }
                    }
                    //判断车次类型
                    String substring = spareTicketBeans.get(position).getStationTrainCode().substring(0, 1);
                    if (substring.equals("D")) {
                        //判断一等卧
                        if (spareTicketBeans.get(position).getFirstBreth() != null) {
                            if (!spareTicketBeans.get(position).getFirstBreth().equals("") && !spareTicketBeans.get(position).getFirstBreth().contains("-")) {
                                String[] FirstBreth = spareTicketBeans.get(position).getFirstBreth().split(",");
                                if (!FirstBreth[0].equals("--")) {
                                    float mFirstBreth_float = Float.parseFloat(FirstBreth[0]);
                                    mFirstBreth_float = mFirstBreth_float / 10;
                                    // In row 0 a null or empty RwNum adds no first-berth entry at
                                    // all. Only a present count of "--" is turned into "(无)".
                                    if (spareTicketBeans.get(position).getRwNum() != null) {
                                        if (!spareTicketBeans.get(position).getRwNum().equals("")) {
                                            if (spareTicketBeans.get(position).getRwNum().equals("--")) {
                                                mZyNum = "一等卧：" + mFirstBreth_float + "元(无)";
                                                mZuowei.add(mZyNum);
                                            } else if (spareTicketBeans.get(position).getRwNum().equals("无") || spareTicketBeans.get(position).getRwNum().equals("有")) {
                                                mZyNum = "一等卧：" + mFirstBreth_float + "元(" + spareTicketBeans.get(position).getRwNum() + ")";
                                                mZuowei.add(mZyNum);
                                            } else {
                                                mZyNum = "一等卧：" + mFirstBreth_float + "元(" + spareTicketBeans.get(position).getRwNum() + "张)";
                                                mZuowei.add(mZyNum);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        //软卧
                        if (spareTicketBeans.get(position).getSoftBerth() != null) {
                            if (!spareTicketBeans.get(position).getSoftBerth().equals("") && !spareTicketBeans.get(position).getSoftBerth().contains("-")) {
                                String[] SoftBerth = spareTicketBeans.get(position).getSoftBerth().split(",");
                                if (!SoftBerth[0].equals("--")) {
                                    float mSoftBerth_float = Float.parseFloat(SoftBerth[0]);
                                    mSoftBerth_float = mSoftBerth_float / 10;
                                    if (spareTicketBeans.get(position).getRzNum() != null && !spareTicketBeans.get(position).getRzNum().equals("")) {
                                        if (spareTicketBeans.get(position).getRzNum().equals("有") || spareTicketBeans.get(position).getRzNum().equals("无")) {
                                            mRzNum = "软卧：" + mSoftBerth_float + "元(" + spareTicketBeans.get(position).getRzNum() + ")";
                                            mZuowei.add(mRzNum);
                                        } else {
                                            mRzNum = "软卧：" + mSoftBerth_float + "元(" + spareTicketBeans.get(position).getRzNum() + "张)";
                                            mZuowei.add(mRzNum);
                                        }
                                    } else {
                                        mRzNum = "软卧：" + mSoftBerth_float + "元(无)";
                                        mZuowei.add(mRzNum);
                                    }
                                }
                            }
                        }
                    }
                    //是否动车(硬卧)
                    if (substring.equals("D")) {
                        if (spareTicketBeans.get(position).getSecondBreth() != null) {
                            if (!spareTicketBeans.get(position).getSecondBreth().equals("") && !spareTicketBeans.get(position).getSecondBreth().contains("-")) {
                                String[] SecondBreth = spareTicketBeans.get(position).getSecondBreth().split(",");
                                if (!SecondBreth[0].equals("--")) {
                                    float mHardBerth_float = Float.parseFloat(SecondBreth[0]);
                                    mHardBerth_float = mHardBerth_float / 10;
                                    if (spareTicketBeans.get(position).getYwNum() != null) {
                                        if (!spareTicketBeans.get(position).getYwNum().equals("")) {
                                            if (spareTicketBeans.get(position).getYwNum().equals("--")) {
                                                mYwNum = "二等卧：" + mHardBerth_float + "元(无)";
                                                mZuowei.add(mYwNum);
                                            } else if (spareTicketBeans.get(position).getYwNum().equals("无") || spareTicketBeans.get(position).getYwNum().equals("有")) {
                                                mYwNum = "二等卧：" + mHardBerth_float + "元(" + spareTicketBeans.get(position).getYwNum() + ")";
                                                mZuowei.add(mYwNum);
                                            } else {
                                                mYwNum = "二等卧：" + mHardBerth_float + "元(" + spareTicketBeans.get(position).getYwNum() + "张)";
                                                mZuowei.add(mYwNum);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        //硬卧
                        if (spareTicketBeans.get(position).getHardBerth() != null) {
                                if (!spareTicketBeans.get(position).getHardBerth().equals("") && !spareTicketBeans.get(position).getHardBerth().contains("-")) {
                                    String[] HardBerth = spareTicketBeans.get(position).getHardBerth().split(",");
                                    if (!HardBerth[0].equals("--")) {
                                        float mHardBerth_float = Float.parseFloat(HardBerth[0]);
                                        mHardBerth_float = mHardBerth_float / 10;
                                        // As with the first berth, in row 0 a null or empty YwNum
                                        // adds no entry.
                                        if (spareTicketBeans.get(position).getYwNum() != null) {
                                            if (!spareTicketBeans.get(position).getYwNum().equals("")) {
                                                if (spareTicketBeans.get(position).getYwNum().equals("--")) {
                                                    mYwNum = "硬卧：" + mHardBerth_float + "元(无)";
                                                    mZuowei.add(mYwNum);
                                                } else if (spareTicketBeans.get(position).getYwNum().equals("无") || spareTicketBeans.get(position).getYwNum().equals("有")) {
                                                    mYwNum = "硬卧：" + mHardBerth_float + "元(" + spareTicketBeans.get(position).getYwNum() + ")";
                                                    mZuowei.add(mYwNum);
                                                } else {
                                                    mYwNum = "硬卧：" + mHardBerth_float + "元(" + spareTicketBeans.get(position).getYwNum() + "张)";
                                                    mZuowei.add(mYwNum);
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                    //软座
                    if (spareTicketBeans.get(position).getSoftSeat() != null) {
                        if (!spareTicketBeans.get(position).getSoftSeat().equals("") && !spareTicketBeans.get(position).getSoftSeat().contains("-")) {
                            float mSoftSeat_float = Float.parseFloat(spareTicketBeans.get(position).getSoftSeat());
                            mSoftSeat_float = mSoftSeat_float / 10;
                            // The soft-seat count is read from RwNum, the same field used for the
                            // first-berth count on "D" trains.
                            if (spareTicketBeans.get(position).getRwNum() != null && !spareTicketBeans.get(position).getRwNum().equals("")) {
                                if (spareTicketBeans.get(position).getRwNum().equals("--")) {
                                    mRwNum = "软座：" + mSoftSeat_float + "元(无)";
                                    mZuowei.add(mRwNum);
                                } else if (spareTicketBeans.get(position).getRwNum().equals("无") || spareTicketBeans.get(position).getRwNum().equals("有")) {
                                    mRwNum = "软座：" + mSoftSeat_float + "元(" + spareTicketBeans.get(position).getRwNum() + ")";
                                    mZuowei.add(mRwNum);
                                } else {
                                    mRwNum = "软座：" + mSoftSeat_float + "元(" + spareTicketBeans.get(position).getRwNum() + "张)";
                                    mZuowei.add(mRwNum);
                                }
                            } else {
                                mRwNum = "软座：" + mSoftSeat_float + "元(无)";
                                mZuowei.add(mRwNum);
                            }
                        }
                    }
                    //硬座
                    if (spareTicketBeans.get(position).getHardSeat() != null) {
                        if (!spareTicketBeans.get(position).getHardSeat().equals("") && !spareTicketBeans.get(position).getHardSeat().contains("-")) {
                            float mHardSeat_float = Float.parseFloat(spareTicketBeans.get(position).getHardSeat());
                            mHardSeat_float = mHardSeat_float / 10;
                            if (spareTicketBeans.get(position).getYzNum() != null && !spareTicketBeans.get(position).getYzNum().equals("")) {
                                // Both "--" and "00000" are shown as "(无)". Any other value that
                                // is not "无" or "有" is treated as a ticket count, so "12" gives
                                // "硬座：…元(12张)".
                                if (spareTicketBeans.get(position).getYzNum().equals("--") || spareTicketBeans.get(position).getYzNum().equals("00000")) {
                                    mYzNum = "硬座：" + mHardSeat_float + "元(无)";
                                    mZuowei.add(mYzNum);
                                } else if (spareTicketBeans.get(position).getYzNum().equals("无") || spareTicketBeans.get(position).getYzNum().equals("有")) {
                                    mYzNum = "硬座：" + mHardSeat_float + "元(" + spareTicketBeans.get(position).getYzNum() + ")";
                                    mZuowei.add(mYzNum);
                                } else {
                                    mYzNum = "硬座：" + mHardSeat_float + "元(" + spareTicketBeans.get(position).getYzNum() + "张)";
                                    mZuowei.add(mYzNum);
                                }
                            } else {
                                mYzNum = "硬座：" + mHardSeat_float + "元(无)";
                                mZuowei.add(mYzNum);
                            }
                        }
                    }
                    //无座
                    if (spareTicketBeans.get(position).getNoSeat() != null) {
                        if (!spareTicketBeans.get(position).getNoSeat().equals("") && !spareTicketBeans.get(position).getNoSeat().contains("-")) {
                            // Same count handling as hard seat, but using WzNum. Example: "1040"
                            // with count "有" gives "无座：104.0元(有)".
                            float mNoSeat_float = Float.parseFloat(spareTicketBeans.get(position).getNoSeat());
                            mNoSeat_float = mNoSeat_float / 10;
                            if (spareTicketBeans.get(position).getWzNum() != null && !spareTicketBeans.get(position).getWzNum().equals("")) {
                                if (spareTicketBeans.get(position).getWzNum().equals("--") || spareTicketBeans.get(position).getWzNum().equals("00000")) {
                                    mWzNum = "无座：" + mNoSeat_float + "元(无)";
                                    mZuowei.add(mWzNum);
                                } else if (spareTicketBeans.get(position).getWzNum().equals("无") || spareTicketBeans.get(position).getWzNum().equals("有")) {
                                    mWzNum = "无座：" + mNoSeat_float + "元(" + spareTicketBeans.get(position).getWzNum() + ")";
                                    mZuowei.add(mWzNum);
                                } else {
                                    mWzNum = "无座：" + mNoSeat_float + "元(" + spareTicketBeans.get(position).getWzNum() + "张)";
                                    mZuowei.add(mWzNum);
                                }
                            } else {
                                mWzNum = "无座：" + mNoSeat_float + "元(无)";
                                mZuowei.add(mWzNum);
                            }
                        }
                    }
                } else {
                    // For a suspended train mZuowei stays empty, so the grid adapter built below
                    // receives no entries. The time and cross-day views are hidden as well.
                    holder.Train_stop.setVisibility(View.VISIBLE);
                    holder.Train_stop.setText("列车停运中");
                    holder.Train_GridView.setVisibility(View.GONE);
                    holder.item_head_chufatiem.setVisibility(View.GONE);
                    holder.item_head_lishitiem.setVisibility(View.GONE);
                    holder.item_head_zhongdiaotiem.setVisibility(View.GONE);
                    holder.item_1.setVisibility(View.GONE);
                }
            }
        } else {
            mZuowei.clear();
            if (intType == position) {
                holder.item_hean_checi.setText(spareTicketBeans.get(position).getStationTrainCode() + "");
                holder.item_head_chufatiem.setText(spareTicketBeans.get(position).getStartTime() + "");
                // Rows after position 0 use a different header icon from row 0.
                holder.item_hean_image.setImageResource(R.drawable.icon_jiagedi);
                //历时
                String lishi = spareTicketBeans.get(position).getLishi();
                String[] split = lishi.split(":");
                if (split[0].equals("00")) {
                    holder.item_head_lishitiem.setText(split[1] + "分钟");
                } else {
                    Integer animale;
                    animale = Integer.parseInt(split[0]);
                    holder.item_head_lishitiem.setText(animale + "小时" + split[1] + "分钟");
                }
                // Same cross-day rule as row 0: the duration plus the start time, both in minutes,
                // divided by the minutes in a day.
                String startTime = spareTicketBeans.get(position).getStartTime();
                String[] startsplit = startTime.split(":");
                Integer lishiTime = Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]);

                Integer startTimeTime = Integer.parseInt(startsplit[0]) * 60 + Integer.parseInt(startsplit[1]);
                Integer counttime = (lishiTime + startTimeTime) / (24 * 60);

                if (counttime >= 1) {
                    holder.item_1.setVisibility(View.VISIBLE);
                    holder.item_1.setText("+" + counttime + "");
                    holder.item_head_zhongdiaotiem.setText(spareTicketBeans.get(position).getArriveTime() + "");
                } else {
                    holder.item_1.setVisibility(View.GONE);
                    holder.item_head_zhongdiaotiem.setText(spareTicketBeans.get(position).getArriveTime() + "");
                }
                // Unlike row 0, this lookup uses the trainNumber field loaded in
                // GetTickAdaoterHean. If that load failed or never ran, trainNumber is null and
                // this loop throws.
                for (int i = 0; i < trainNumber.getData().size(); i++) {

                    if (trainNumber.getData().get(i).getStationCode().equals(spareTicketBeans.get(position).getFromStationNo())) {
                        holder.item_hean_shifa.setText(trainNumber.getData().get(i).getStationName() + "");
                    }
                    if (trainNumber.getData().get(i).getStationCode().equals(spareTicketBeans.get(position).getToStationNo())) {
                        holder.item_head_zhengdiao.setText(trainNumber.getData().get(i).getStationName() + "");
                    }
                }

                if (spareTicketBeans.get(position).getFuxinghao().equals("是")) {
                    holder.item_head_chehao.setText("复兴号");
                    holder.item_hean_wifi.setVisibility(View.VISIBLE);
                    holder.item_head_fuxinghao.setVisibility(View.VISIBLE);
                } else {
                    holder.item_head_fuxinghao.setVisibility(View.INVISIBLE);
                    holder.item_hean_wifi.setVisibility(View.GONE);
                }
                if (spareTicketBeans.get(position).getIsSupportCard().equals("1")) {
                    holder.item_head_yanzheng.setVisibility(View.VISIBLE);
                } else {
                    holder.item_head_yanzheng.setVisibility(View.GONE);
                }
                if (spareTicketBeans.get(position).getExchangeTrainFlag().equals("1")) {
                    holder.item_hean_duihuang.setVisibility(View.VISIBLE);
                } else {
                    holder.item_hean_duihuang.setVisibility(View.GONE);
                }

                if (spareTicketBeans.get(position).getStartStationTelecode().equals(spareTicketBeans.get(position).getFromStationTelecode())) {
                    holder.item_hean_shi.setVisibility(View.VISIBLE);
                    holder.item_hean_pass.setVisibility(View.GONE);
                } else {
                    holder.item_hean_shi.setVisibility(View.GONE);
                    holder.item_hean_pass.setVisibility(View.VISIBLE);
                }
                if (spareTicketBeans.get(position).getEndStationTelecode().equals(spareTicketBeans.get(position).getToStationTelecode())) {
                    holder.item_hean_end.setVisibility(View.VISIBLE);
                    holder.item_hean_end2.setVisibility(View.GONE);
                } else {
                    holder.item_hean_end.setVisibility(View.GONE);
                    holder.item_hean_end2.setVisibility(View.VISIBLE);
                }

                // Same suspended-service test and same seat order as row 0.
                if (!spareTicketBeans.get(position).getButtonTextInfo().equals("列车停运") && !spareTicketBeans.get(position).getButtonTextInfo().contains("列车运行图调整，暂停发售")) {
                    holder.Train_stop.setVisibility(View.GONE);
                    holder.Train_GridView.setVisibility(View.VISIBLE);
                    holder.item_head_chufatiem.setVisibility(View.VISIBLE);
                    holder.item_head_lishitiem.setVisibility(View.VISIBLE);
                    holder.item_head_zhongdiaotiem.setVisibility(View.VISIBLE);
                    //商务特等座
                    if (spareTicketBeans.get(position).getBusinessAndSpecialSeat() != null) {
                        if (!spareTicketBeans.get(position).getBusinessAndSpecialSeat().equals("") && !spareTicketBeans.get(position).getBusinessAndSpecialSeat().contains("-")) {
                            String[] BusinessAndSpecialSeat = spareTicketBeans.get(position).getBusinessAndSpecialSeat().split(",");
                            String mBusinessAndSpecialSeat1;
                            if (BusinessAndSpecialSeat != null && !BusinessAndSpecialSeat[0].equals("--")) {
                                float mBusinessAndSpecialSeat_float = Float.parseFloat(BusinessAndSpecialSeat[0]);
                                mBusinessAndSpecialSeat_float = mBusinessAndSpecialSeat_float / 10;
                                if (spareTicketBeans.get(position).getSwzNum().equals("无") || spareTicketBeans.get(position).getSwzNum().equals("有")) {
                                    mBusinessAndSpecialSeat1 = "商务：" + mBusinessAndSpecialSeat_float + "元(" + spareTicketBeans.get(position).getSwzNum() + ")";
                                    mZuowei.add(mBusinessAndSpecialSeat1);
                                } else {
                                    mBusinessAndSpecialSeat1 = "商务：" + mBusinessAndSpecialSeat_float + "元(" + spareTicketBeans.get(position).getSwzNum() + "张)";
                                    mZuowei.add(mBusinessAndSpecialSeat1);
                                }

                            }

                        }
                    }
                    //一等座
                    if (spareTicketBeans.get(position).getFirstClassSeats() != null) {
                        if (!spareTicketBeans.get(position).getFirstClassSeats().equals("") && !spareTicketBeans.get(position).getFirstClassSeats().contains("-")) {
                            float mFirstClassSeats_float = Float.parseFloat(spareTicketBeans.get(position).getFirstClassSeats());
                            mFirstClassSeats_float = mFirstClassSeats_float / 10;
                            if (spareTicketBeans.get(position).getZyNum().equals("无") || spareTicketBeans.get(position).getZyNum().equals("有")) {
                                mZyNum = "一等：" + mFirstClassSeats_float + "元(" + spareTicketBeans.get(position).getZyNum() + ")";
                                mZuowei.add(mZyNum);
                            } else {
                                mZyNum = "一等：" + mFirstClassSeats_float + "元(" + spareTicketBeans.get(position).getZyNum() + "张)";
                                mZuowei.add(mZyNum);
                            }
                        }
                    }
                    //二等座
                    if (spareTicketBeans.get(position).getSecondClassSeat() != null) {
                        if (!spareTicketBeans.get(position).getSecondClassSeat().equals("") && !spareTicketBeans.get(position).getSecondClassSeat().contains("-")) {
                            float mSecondClassSeat_float = Float.parseFloat(spareTicketBeans.get(position).getSecondClassSeat());
                            mSecondClassSeat_float = mSecondClassSeat_float / 10;
                            if (spareTicketBeans.get(position).getZeNum().equals("无") || spareTicketBeans.get(position).getZeNum().equals("有")) {
                                mZeNum = "二等：" + mSecondClassSeat_float + "元(" + spareTicketBeans.get(position).getZeNum() + ")";
                                mZuowei.add(mZeNum);
                            } else {
                                mZeNum = "二等：" + mSecondClassSeat_float + "元(" + spareTicketBeans.get(position).getZeNum() + "张)";
                                mZuowei.add(mZeNum);
                            }
                        }
                    }
                    //高级软卧
                    if (spareTicketBeans.get(position).getHighGradeSoftBerth() != null) {
                        if (!spareTicketBeans.get(position).getHighGradeSoftBerth().equals("") && !spareTicketBeans.get(position).getHighGradeSoftBerth().contains("-")) {
                            String[] HighGradeSoftBerth = spareTicketBeans.get(position).getHighGradeSoftBerth().split(",");
                            float mHighGradeSoftBerth_float = Float.parseFloat(HighGradeSoftBerth[0]);
                            mHighGradeSoftBerth_float = mHighGradeSoftBerth_float / 10;
                            Log.e("TAG", "onBindViewHolder: " + spareTicketBeans.get(position).getGrNum());
                            if (spareTicketBeans.get(position).getGrNum() != null && !spareTicketBeans.get(position).getGrNum().equals("")) {
                                if (spareTicketBeans.get(position).getGrNum().equals("无") || spareTicketBeans.get(position).getGrNum().equals("有")) {
                                    mGrNum = "高软：" + mHighGradeSoftBerth_float + "元(" + spareTicketBeans.get(position).getGrNum() + ")";
                                    mZuowei.add(mGrNum);
                                } else {
                                    mGrNum = "高软：" + mHighGradeSoftBerth_float + "元(" + spareTicketBeans.get(position).getGrNum() + "张)";
                                    mZuowei.add(mGrNum);
                                }
                            } else {
                                mGrNum = "高软：" + mHighGradeSoftBerth_float + "元(无)";
                                mZuowei.add(mGrNum);
                            }
                        }
                    }
                    //动卧
                    if (spareTicketBeans.get(position).getMotorCarBerth() != null) {
                        if (!spareTicketBeans.get(position).getMotorCarBerth().equals("") && !spareTicketBeans.get(position).getMotorCarBerth().contains("-")) {
                            String[] MotorCarBerth = spareTicketBeans.get(position).getMotorCarBerth().split(",");
                            float mMotorCarBerthr_float = Float.parseFloat(MotorCarBerth[0]);
                            mMotorCarBerthr_float = mMotorCarBerthr_float / 10;
                            if (spareTicketBeans.get(position).getSrrbNum() != null && !spareTicketBeans.get(position).getSrrbNum().equals("")) {
                                if (spareTicketBeans.get(position).getSrrbNum().equals("有") || spareTicketBeans.get(position).getSrrbNum().equals("无")) {
                                    mSwzButton = "动卧：" + mMotorCarBerthr_float + "元(" + spareTicketBeans.get(position).getSrrbNum() + ")";
                                    mZuowei.add(mSwzButton);
                                } else {
                                    mSwzButton = "动卧：" + mMotorCarBerthr_float + "元(" + spareTicketBeans.get(position).getSrrbNum() + "张)";
                                    mZuowei.add(mSwzButton);
                                }
                            } else {
                                mSwzButton = "动卧：" + mMotorCarBerthr_float + "元( 无)";
                                mZuowei.add(mSwzButton);
                            }
                        }
                    }
                    //是否动车
                    //判断车次类型
                    String substring = spareTicketBeans.get(position).getStationTrainCode().substring(0, 1);
                    if (substring.equals("D")) {
                        //判断一等卧
                        if (spareTicketBeans.get(position).getFirstBreth() != null) {
                            if (!spareTicketBeans.get(position).getFirstBreth().equals("") && !spareTicketBeans.get(position).getFirstBreth().contains("-")) {
                                String[] FirstBreth = spareTicketBeans.get(position).getFirstBreth().split(",");
                                if (!FirstBreth[0].equals("--")) {
                                    float mFirstBreth_float = Float.parseFloat(FirstBreth[0]);
                                    mFirstBreth_float = mFirstBreth_float / 10;
                                    // Unlike row 0, a null or empty RwNum still adds a first-berth
                                    // entry, shown as "(无)". There is no separate "--" case in
                                    // this block.
                                    if (spareTicketBeans.get(position).getRwNum() != null && !spareTicketBeans.get(position).getRwNum().equals("")) {
                                        if (spareTicketBeans.get(position).getRwNum().equals("有") || spareTicketBeans.get(position).getRwNum().equals("无")) {
                                            mZyNum = "一等卧：" + mFirstBreth_float + "元(" + spareTicketBeans.get(position).getRwNum() + ")";
                                            mZuowei.add(mZyNum);
                                        } else {
                                            mZyNum = "一等卧：" + mFirstBreth_float + "元(" + spareTicketBeans.get(position).getRwNum() + "张)";
                                            mZuowei.add(mZyNum);
                                        }
                                    } else {
                                        mZyNum = "一等卧：" + mFirstBreth_float + "元(无)";
                                        mZuowei.add(mZyNum);
                                    }
                                }
                            }
                        }
                    } else {
                        //软卧
                        if (spareTicketBeans.get(position).getSoftBerth() != null) {
                            if (!spareTicketBeans.get(position).getSoftBerth().equals("") && !spareTicketBeans.get(position).getSoftBerth().contains("-")) {
                                String[] SoftBerth = spareTicketBeans.get(position).getSoftBerth().split(",");
                                if (!SoftBerth[0].equals("--")) {
                                    float mSoftBerth_float = Float.parseFloat(SoftBerth[0]);
                                    mSoftBerth_float = mSoftBerth_float / 10;
                                    if (spareTicketBeans.get(position).getRzNum() != null && !spareTicketBeans.get(position).getRzNum().equals("")) {
                                        if (spareTicketBeans.get(position).getRzNum().equals("有") || spareTicketBeans.get(position).getRzNum().equals("无")) {
                                            mRzNum = "软卧：" + mSoftBerth_float + "元(" + spareTicketBeans.get(position).getRzNum() + ")";
                                            mZuowei.add(mRzNum);
                                        } else {
                                            mRzNum = "软卧：" + mSoftBerth_float + "元(" + spareTicketBeans.get(position).getRzNum() + "张)";
                                            mZuowei.add(mRzNum);
                                        }
                                    } else {
                                        mRzNum = "软卧：" + mSoftBerth_float + "元(无)";
                                        mZuowei.add(mRzNum);
                                    }
                                }
                            }
                        }
                    }
                    //是否动车(硬卧)
                    if (substring.equals("D")) {
                        if (spareTicketBeans.get(position).getSecondBreth() != null) {
                            if (!spareTicketBeans.get(position).getSecondBreth().equals("") && !spareTicketBeans.get(position).getSecondBreth().contains("-")) {
                                String[] SecondBreth = spareTicketBeans.get(position).getSecondBreth().split(",");
                                if (!SecondBreth[0].equals("--")) {
                                    float mSecondBreth_float = Float.parseFloat(SecondBreth[0]);
                                    mSecondBreth_float = mSecondBreth_float / 10;
                                    // As in row 0, "--" maps to "(无)". Unlike row 0, a null or
                                    // empty YwNum also adds the entry with "(无)".
                                    if (spareTicketBeans.get(position).getYwNum() != null && !spareTicketBeans.get(position).getYwNum().equals("")) {
                                        if (spareTicketBeans.get(position).getYwNum().equals("--")) {
                                            mYwNum = "二等卧：" + mSecondBreth_float + "元(无)";
                                            mZuowei.add(mYwNum);
                                        } else if (spareTicketBeans.get(position).getYwNum().equals("无") || spareTicketBeans.get(position).getYwNum().equals("有")) {
                                            mYwNum = "二等卧：" + mSecondBreth_float + "元(" + spareTicketBeans.get(position).getYwNum() + ")";
                                            mZuowei.add(mYwNum);
                                        } else {
                                            mYwNum = "二等卧：" + mSecondBreth_float + "元(" + spareTicketBeans.get(position).getYwNum() + "张)";
                                            mZuowei.add(mYwNum);
                                        }
                                    } else {
                                        mYwNum = "二等卧：" + mSecondBreth_float + "元(无)";
                                        mZuowei.add(mYwNum);
                                    }
                                }
                            }
                        }
                    } else {
                        //硬卧
                        if (spareTicketBeans.get(position).getHardBerth() != null) {
                            if (!spareTicketBeans.get(position).getHardBerth().equals("") && !spareTicketBeans.get(position).getHardBerth().contains("-")) {
                                String[] HardBerth = spareTicketBeans.get(position).getHardBerth().split(",");
                                if (!HardBerth[0].equals("--")) {
                                    float mHardBerth_float = Float.parseFloat(HardBerth[0]);
                                    mHardBerth_float = mHardBerth_float / 10;
                                    // Same fallbacks as the second-berth block just above, but
                                    // with the hard-berth label.
                                    if (spareTicketBeans.get(position).getYwNum() != null && !spareTicketBeans.get(position).getYwNum().equals("")) {
                                        if (spareTicketBeans.get(position).getYwNum().equals("--")) {
                                            mYwNum = "硬卧：" + mHardBerth_float + "元(无)";
                                            mZuowei.add(mYwNum);
                                        } else if (spareTicketBeans.get(position).getYwNum().equals("无") || spareTicketBeans.get(position).getYwNum().equals("有")) {
                                            mYwNum = "硬卧：" + mHardBerth_float + "元(" + spareTicketBeans.get(position).getYwNum() + ")";
                                            mZuowei.add(mYwNum);
                                        } else {
                                            mYwNum = "硬卧：" + mHardBerth_float + "元(" + spareTicketBeans.get(position).getYwNum() + "张)";
                                            mZuowei.add(mYwNum);
                                        }
                                    } else {
                                        mYwNum = "硬卧：" + mHardBerth_float + "元(无)";
                                        mZuowei.add(mYwNum);
                                    }
                                }
                            }
                        }
                    }
                    //软座
                    if (spareTicketBeans.get(position).getSoftSeat() != null) {
                        if (!spareTicketBeans.get(position).getSoftSeat().equals("") && !spareTicketBeans.get(position).getSoftSeat().contains("-")) {
                            float mSoftSeat_float = Float.parseFloat(spareTicketBeans.get(position).getSoftSeat());
                            mSoftSeat_float = mSoftSeat_float / 10;
                            if (spareTicketBeans.get(position).getRwNum() != null && !spareTicketBeans.get(position).getRwNum().equals("")) {
                                if (spareTicketBeans.get(position).getRwNum().equals("--")) {
                                    mRwNum = "软座：" + mSoftSeat_float + "元(无)";
                                    mZuowei.add(mRwNum);
                                } else if (spareTicketBeans.get(position).getRwNum().equals("无") || spareTicketBeans.get(position).getRwNum().equals("有")) {
                                    mRwNum = "软座：" + mSoftSeat_float + "元(" + spareTicketBeans.get(position).getRwNum() + ")";
                                    mZuowei.add(mRwNum);
                                } else {
                                    mRwNum = "软座：" + mSoftSeat_float + "元(" + spareTicketBeans.get(position).getRwNum() + "张)";
                                    mZuowei.add(mRwNum);
                                }
                            } else {
                                mRwNum = "软座：" + mSoftSeat_float + "元(无)";
                                mZuowei.add(mRwNum);
                            }
                        }
                    }
                    //硬座
                    if (spareTicketBeans.get(position).getHardSeat() != null) {
                        if (!spareTicketBeans.get(position).getHardSeat().equals("") && !spareTicketBeans.get(position).getHardSeat().contains("-")) {
                            float mHardSeat_float = Float.parseFloat(spareTicketBeans.get(position).getHardSeat());
                            mHardSeat_float = mHardSeat_float / 10;
                            if (spareTicketBeans.get(position).getYzNum() != null && !spareTicketBeans.get(position).getYzNum().equals("")) {
                                if (spareTicketBeans.get(position).getYzNum().equals("--") || spareTicketBeans.get(position).getYzNum().equals("00000")) {
                                    mYzNum = "硬座：" + mHardSeat_float + "元(无)";
                                    mZuowei.add(mYzNum);
                                } else if (spareTicketBeans.get(position).getYzNum().equals("无") || spareTicketBeans.get(position).getYzNum().equals("有")) {
                                    mYzNum = "硬座：" + mHardSeat_float + "元(" + spareTicketBeans.get(position).getYzNum() + ")";
                                    mZuowei.add(mYzNum);
                                } else {
                                    mYzNum = "硬座：" + mHardSeat_float + "元(" + spareTicketBeans.get(position).getYzNum() + "张)";
                                    mZuowei.add(mYzNum);
                                }
                            } else {
                                mYzNum = "硬座：" + mHardSeat_float + "元(无)";
                                mZuowei.add(mYzNum);
                            }
                        }
                    }
                    //无座
                    if (spareTicketBeans.get(position).getNoSeat() != null) {
                        if (!spareTicketBeans.get(position).getNoSeat().equals("") && !spareTicketBeans.get(position).getNoSeat().contains("-")) {
                            float mNoSeat_float = Float.parseFloat(spareTicketBeans.get(position).getNoSeat());
                            mNoSeat_float = mNoSeat_float / 10;
                            if (spareTicketBeans.get(position).getWzNum() != null && !spareTicketBeans.get(position).getWzNum().equals("")) {
                                if (spareTicketBeans.get(position).getWzNum().equals("--") || spareTicketBeans.get(position).getWzNum().equals("00000")) {
                                    mWzNum = "无座：" + mNoSeat_float + "元(无)";
                                    mZuowei.add(mWzNum);
                                } else if (spareTicketBeans.get(position).getWzNum().equals("无") || spareTicketBeans.get(position).getWzNum().equals("有")) {
                                    mWzNum = "无座：" + mNoSeat_float + "元(" + spareTicketBeans.get(position).getWzNum() + ")";
                                    mZuowei.add(mWzNum);
                                } else {
                                    mWzNum = "无座：" + mNoSeat_float + "元(" + spareTicketBeans.get(position).getWzNum() + "张)";
                                    mZuowei.add(mWzNum);
                                }
                            } else {
                                mWzNum = "无座：" + mNoSeat_float + "元(无)";
                                mZuowei.add(mWzNum);
                            }
                        }
                    }
                } else {
                    holder.Train_stop.setVisibility(View.VISIBLE);
                    holder.Train_stop.setText("列车停运中");
                    holder.Train_GridView.setVisibility(View.GONE);
                    holder.item_head_chufatiem.setVisibility(View.GONE);
                    holder.item_head_lishitiem.setVisibility(View.GONE);
                    holder.item_head_zhongdiaotiem.setVisibility(View.GONE);
                    holder.item_1.setVisibility(View.GONE);
                }
            }


        }
        // A new grid adapter is created on every bind from this row's strings, so the grid always
        // reflects the latest list for the position.
        final TicketGridAdapter ticketGridAdapter = new TicketGridAdapter(mZuowei, context, wifi_renisCheckbox);
        holder.Train_GridView.setAdapter(ticketGridAdapter);


        // Opens the station screen with the departure name currently shown in the row, which is
        // the text set from the station table during the bind.
        holder.item_hean_shifalinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventScreenActivity.start(holder.item_hean_shifa.getText().toString());
            }
        });

        holder.item_hean_checi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An implicit intent matched by action string. startActivity throws
                // ActivityNotFoundException if no installed activity declares that action.
                Intent mintent = new Intent("com.wifi12306.activity.CoachDetailActivity");
                mintent.putExtra("train", holder.item_hean_checi.getText().toString());
                context.startActivity(mintent);
            }
        });
        holder.item_heanzhengdiaolinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick: " + holder.item_head_zhengdiao.getText().toString());
                EventScreenActivity.start(holder.item_head_zhengdiao.getText().toString());
            }
        });
        // The stop-list tap must show the progress dialog before the request: the callbacks in
        // getTiemKe call dialog.cancel() and would throw if onSubmit had never created the dialog.
        holder.item_head_tujingzhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs only when UtilsClick.isFastClick() returns true, so repeated
                // taps it rejects start neither the dialog nor the request.
                if (UtilsClick.isFastClick()) {
                    onSubmit();
                    // position is the value captured when this holder was bound. It reads the
                    // train number, the from/to station codes and the stored travel date.
                    getTiemKe(spareTicketBeans.get(position).getTrainNo(), spareTicketBeans.get(position).getFromStationNo(),
                            spareTicketBeans.get(position).getToStationNo(), timedate);
                }
            }
        });
        holder.item_hean_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is launched until the user confirms. Cancelling leaves the dialog to
                // CommomDialog's own handling, since dismiss is called only on confirm.
                new CommomDialog(context, R.style.dialog, "是否打开铁路12306进行购票?", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // getLaunchIntentForPackage returns null when that package is not
                            // installed or has no launcher activity; the toast covers that case.
                            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.MobileTicket");
                            if (intent != null) {
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, "请先下载12306App，然后进行购票。", Toast.LENGTH_LONG).show();
                            }
                            dialog.dismiss();
                        }
                    }
                }).setTitle("提示").show();
            }
        });


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Returns the size of the list last passed to GetTickAdaoterHean. Throws if that method
        // has not been called.
        Log.e("TAG", "getItemCount: " + spareTicketBeans.size());
        return spareTicketBeans.size();
    }

    /**
     * Issues an asynchronous GET for one train's stops between two station codes on a date. The
     * result reaches the UI only through setDialog, and every failure path ends by cancelling the
     * shared progress dialog.
     */
    public void getTiemKe(String trainNo, String stationCode, String code, String timedate) {

        OkHttpUtils.get().url("https://kyfw.12306.cn/otn/czxx/queryByTrainNo").addParams("train_no", trainNo)
                .addParams("from_station_telecode", stationCode)
                .addParams("to_station_telecode", code)
                .addParams("depart_date", timedate)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors only close the progress dialog; no message is shown to the user.
                dialog.cancel();
            }

            @Override
            public void onResponse(String response, int id) {
                // Any body that is not JSON, or a JSON body without data.data, is caught here and
                // only closes the progress dialog.
                try {
                    JsonParser parser = new JsonParser();  //创建JSON解析器
                    JsonElement element = parser.parse(response);  //创建JsonElement对象
                    Gson gson = new Gson();
                    TimeKeBean hotNewBean = gson.fromJson(element, TimeKeBean.class);
                    // The stop list sits two levels deep as data.data. If either level is absent,
                    // getData() returns null and the NullPointerException is caught below.
                    List<TimeKeBean.DataBeanX.DataBean> getData = hotNewBean.getData().getData();
                    // The two station codes travel on as setDialog's from_time and to_time
                    // parameters and end up in TestSectionedAdapter.
                    setDialog(getData, stationCode, code);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Splits the stop list into groups wherever an arrival time is earlier than the one before it,
     * then shows the groups in a pinned-header list in a bottom-aligned dialog. It expects each
     * stop's station_no to be an integer string, and Integer.valueOf throws otherwise.
     */
    private void setDialog(final List<TimeKeBean.DataBeanX.DataBean> getData, String from_time, String to_time) {
        // The progress dialog is closed before the grouping work starts, so it is gone even if the
        // parsing below throws.
        dialog.cancel();
        List<String> mStation_no = new ArrayList<String>();

        // Compares each stop's arrival with the next one's. When the next parses earlier, its
        // station_no is recorded as a group boundary. Example: arrivals 22:10, 23:50, 01:20, 03:00
        // for stops 01 to 04 record "03".
        for (int i = 0; i < getData.size(); i++) {
            if (i != getData.size() - 1) {
                long time1 = MyDate.getTimeStamp(getData.get(i).getArrive_time(), "HH:mm");
                long time2 = MyDate.getTimeStamp(getData.get(i + 1).getArrive_time(), "HH:mm");
                long timeDifference = time2 - time1;
                if (timeDifference < 0) {
                    mStation_no.add(getData.get(i + 1).getStation_no());
                }
            }
        }

        // Highest station_no already placed in a group. Each boundary's group takes only stops
        // above it, so groups never overlap.
        int number_sd = 0;
        //为停站分组做准备
        List<ArrayList> list = new ArrayList<>();
        // With no stops the list of groups stays empty and the dialog shows no rows.
        if (getData.size() > 0) {
            for (int i = 0; i < mStation_no.size(); i++) {
                List<TimeKeBean.DataBeanX.DataBean> child = new ArrayList<TimeKeBean.DataBeanX.DataBean>();
                for (int k = 0; k < getData.size(); k++) {
                    // A stop joins group i when its number lies strictly between the last placed
                    // number and the boundary. Example: stops 1 to 6 with boundaries "3" and "5"
                    // give groups {1,2} and {3,4}, with number_sd ending at 4.
                    if (number_sd < Integer.valueOf(getData.get(k).getStation_no()) && Integer.valueOf(getData.get(k).getStation_no()) < Integer.valueOf(mStation_no.get(i))) {
                        number_sd = Integer.valueOf(getData.get(k).getStation_no());
                        TimeKeBean.DataBeanX.DataBean dataBean = getData.get(k);
                        child.add(dataBean);
                    }
                }
                list.add((ArrayList) child);
            }
            // With no boundary every stop goes into one group, in the order returned by the
            // server.
            if (mStation_no.size() == 0) {
                List<TimeKeBean.DataBeanX.DataBean> child = new ArrayList<TimeKeBean.DataBeanX.DataBean>();
                for (int k = 0; k < getData.size(); k++) {
                    TimeKeBean.DataBeanX.DataBean dataBean = getData.get(k);
                    child.add(dataBean);
                }
                list.add((ArrayList) child);
            } else {
                // The final group holds every stop at or after the last boundary. In the example
                // above, boundary "5" adds {5,6}.
                int size_str = mStation_no.size();
                String str = mStation_no.get(size_str - 1);
                List<TimeKeBean.DataBeanX.DataBean> child = new ArrayList<TimeKeBean.DataBeanX.DataBean>();
                for (int k = 0; k < getData.size(); k++) {
                    if (Integer.valueOf(getData.get(k).getStation_no()) >= Integer.valueOf(str)) {
                        TimeKeBean.DataBeanX.DataBean dataBean = getData.get(k);
                        child.add(dataBean);
                    }
                }
                list.add((ArrayList) child);
            }

        }

        // Only logs each group index with its stops' station numbers.
        for (int i = 0; i < list.size(); i++) {
            List<TimeKeBean.DataBeanX.DataBean> child = list.get(i);
            for (int k = 0; k < child.size(); k++) {
                TimeKeBean.DataBeanX.DataBean teacher = child.get(k);
                Log.e("TAG", "setDialog: " + i + "dd  " + teacher.getStation_no());
            }


        }
        // A new dialog is built on every call; it is not stored in a field, so each successful
        // request shows a separate instance.
        final Dialog mCameraDialog = new Dialog(context);
        final LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_dialog, null);
        PinnedHeaderListView listView = (PinnedHeaderListView) root.findViewById(R.id.pinnedListView);
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A footer row inflated from diaog_list_item_data is added to the list before the adapter
        // is set.
        LinearLayout footer = (LinearLayout) inflator.inflate(R.layout.diaog_list_item_data, null);
        TextView text = (TextView) footer.findViewById(R.id.textItem);
        text.setText("FOOTER");
        listView.addFooterView(footer);
        // The adapter receives the travel date, the grouped stops and the two station codes.
        TestSectionedAdapter sectionedAdapter = new TestSectionedAdapter(timedate, context, list, from_time, to_time);
        listView.setAdapter(sectionedAdapter);


        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        // Anchors the dialog to the bottom of the screen, with the x and y offsets set to zero
        // below.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // The width is set to the full display width in pixels.
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        int height_sod = context.getResources().getDisplayMetrics().heightPixels;
        root.measure(0, 0);
        // Integer division happens first, so a 1920-pixel display gives 1920 / 4 * 3 = 1440
        // pixels. A height not divisible by 4 loses its remainder before the multiply, as 1919
        // gives 479 * 3 = 1437.
        lp.height = height_sod / 4 * 3;    // 高度
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }

    /**
     * Holds direct references to the row's views, looked up once when the holder is created so
     * each bind avoids repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView item_hean_checi;//车次
        TextView item_hean_shifa;//始发
        TextView item_head_zhengdiao;//终到
        TextView item_head_chehao;//类型
        TextView item_head_chufatiem;//开车
        TextView item_head_lishitiem;//历时
        TextView item_head_zhongdiaotiem;//到站
        TextView item_hean_leixing;
        ImageView item_hean_image;//图片
        LinearLayout item_hean_wifi;
        LinearLayout item_head_yanzheng;//验证
        LinearLayout item_head_fuxinghao;//复兴号
        TextView item_head_tujingzhan;//途径
        LinearLayout item_hean_LinearLayout;//12306
        TextView item_1;//跨天
        TextView Train_stop;//停运
        GridView Train_GridView;//GridView
        ProgressBar pb_load;
        ImageView item_hean_shi;
        ImageView item_hean_pass;//过路
        ImageView item_hean_end;//终点
        ImageView item_hean_duihuang;
        ImageView item_hean_end2;//终点
        LinearLayout item_hean_shifalinear;
        LinearLayout item_heanzhengdiaolinear;

        /**
         * Each lookup uses an id from traintick_item_head. A view missing from that layout leaves
         * its field null, and the first bind that touches it throws.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            item_hean_checi = (TextView) itemView.findViewById(R.id.item_hean_checi);
            item_hean_shifa = (TextView) itemView.findViewById(R.id.item_hean_shifa);
            item_head_zhengdiao = (TextView) itemView.findViewById(R.id.item_head_zhengdiao);
            item_head_chehao = (TextView) itemView.findViewById(R.id.item_head_chehao);
            item_head_chufatiem = (TextView) itemView.findViewById(R.id.item_head_chufatiem);
            item_head_lishitiem = (TextView) itemView.findViewById(R.id.item_head_lishitiem);
            item_head_zhongdiaotiem = (TextView) itemView.findViewById(R.id.item_head_zhongdiaotiem);
            item_hean_leixing = (TextView) itemView.findViewById(R.id.item_hean_leixing);
            item_hean_image = (ImageView) itemView.findViewById(R.id.item_hean_image);
            item_hean_wifi = (LinearLayout) itemView.findViewById(R.id.item_hean_wifi);
            item_head_yanzheng = (LinearLayout) itemView.findViewById(R.id.item_head_yanzheng);
            item_head_fuxinghao = (LinearLayout) itemView.findViewById(R.id.item_head_fuxinghao);
            item_head_tujingzhan = (TextView) itemView.findViewById(R.id.item_head_tujingzhan);
            item_hean_LinearLayout = (LinearLayout) itemView.findViewById(R.id.item_hean_LinearLayout);
            item_1 = (TextView) itemView.findViewById(R.id.item_1);
            Train_stop = (TextView) itemView.findViewById(R.id.Train_stop);
            Train_GridView = (GridView) itemView.findViewById(R.id.Train_GridView);
            pb_load = (ProgressBar) itemView.findViewById(R.id.pb_load);
            item_hean_duihuang = (ImageView) itemView.findViewById(R.id.item_hean_duihuang);
            item_hean_shi = (ImageView) itemView.findViewById(R.id.item_hean_shi);
            item_hean_pass = (ImageView) itemView.findViewById(R.id.item_hean_pass);
            item_hean_end = (ImageView) itemView.findViewById(R.id.item_hean_end);
            item_hean_end2 = (ImageView) itemView.findViewById(R.id.item_hean_end2);
            item_hean_shifalinear = (LinearLayout) itemView.findViewById(R.id.item_hean_shifalinear);
            item_heanzhengdiaolinear = (LinearLayout) itemView.findViewById(R.id.item_heanzhengdiaolinear);
        }
    }

    /**
     * Returning the position makes each row its own view type. RecyclerView keeps separate
     * recycling pools per type, so a holder created for one position is not rebound to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Shows the shared progress dialog before a stop-list request. getTiemKe relies on it, because
     * its callbacks cancel the dialog field.
     */
    private void onSubmit() {
        // Created only on first use. Later calls reuse the same instance and just show it again.
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(context);

        }
        dialog.setMessage("正在加载中，请稍后...");
        // A dim amount of 0 leaves the content behind the dialog at full brightness.
        dialog.getWindow().setDimAmount(0);// 背景透明
        // Touches outside the dialog do not close it, so it stays until a getTiemKe callback or
        // setDialog cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
