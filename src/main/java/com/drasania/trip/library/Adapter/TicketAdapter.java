/*
 * Fills a RecyclerView with one card per train from a list of SpareTicketBean. Each card shows
 * times, duration, station names and badges, plus a grid of seat classes with prices and remaining
 * counts. setTicketAdapter must run before any binding: it supplies the list, the context and the
 * travel date, and it loads a station-code table from the app assets that binding uses to turn
 * station codes into names. Tapping a card's stops link shows a shared progress dialog and
 * requests that train's stop list over HTTP. On success, setDialog splits the stops into sections
 * wherever the arrival clock goes backwards and shows them in a bottom dialog through
 * TestSectionedAdapter. Other taps open a station screen, a train detail screen, or an installed
 * ticketing app after a confirmation.
 */
package com.drasania.trip.library.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.MyViewHolder> {

    /**
     * Supplied by setTicketAdapter and used to inflate rows, open assets, start activities and
     * build every dialog, so it must be set before the first row is created.
     */
    Context context;
    /**
     * Source of every row; getItemCount returns its size, and setTicketAdapter replaces this
     * reference with the caller's list instead of filling the initial empty one.
     */
    List<SpareTicketBean> spareTicketlist = new ArrayList<SpareTicketBean>();
    List<SpareTicketBean> spareTicketheadlist = new ArrayList<SpareTicketBean>();
    ContactSortModel contactSortModel;
    ContactSortModel  contactSortModel2;
    /**
     * timedate is the departure date sent with the stop-list request and handed to
     * TestSectionedAdapter; wifi_renisCheckbox is passed unchanged to each row's seat grid
     * adapter.
     */
    String timedate,mTime,wifi_renisCheckbox ;
    //车站数据集合
    String defaultMenu = null;
    /**
     * Parsed station table whose data list maps station codes to display names during binding; it
     * stays null if the asset could not be read on the first call.
     */
    TrainNumber trainNumber;

    /**
     * Replaces all row state and requests a full rebind, then re-reads station.json from assets
     * and parses it into trainNumber on every call. An IOException is only printed, so trainNumber
     * keeps its previous value, or null on the first call.
     */
    public void setTicketAdapter(List<SpareTicketBean> spareTicketlist, Context context, List<SpareTicketBean> spareTicketheadlist,
                                 ContactSortModel contactSortModel, ContactSortModel contactSortModel2, String timedate, String mTime, String wifi_renisCheckbox) {
        this.spareTicketlist = spareTicketlist;
        this.context = context;
        this.spareTicketheadlist = spareTicketheadlist;
        this.contactSortModel = contactSortModel;
        this.contactSortModel2 = contactSortModel2;
        this.timedate = timedate;
        this.mTime = mTime;
        this.wifi_renisCheckbox = wifi_renisCheckbox;
        notifyDataSetChanged();
        try {
            InputStream in = context.getAssets().open("station.json");        //加载文件
            defaultMenu = FinalKit.inputStream2String(in);
            trainNumber = GsonUtil.get().fromJson(defaultMenu, TrainNumber.class);//在这个类里面拿数据；
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Every row inflates the same item layout; the viewType argument is not consulted even though
     * getItemViewType yields a distinct value per position.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.traintick_item, parent, false);
        MyViewHolder myviewholder = new MyViewHolder(inflate);
        return myviewholder;
    }

    /**
     * Builds one card in a fixed order: times and duration, station names, badges, then either a
     * suspension notice or a list of seat strings for a fresh TicketGridAdapter2, and finally the
     * click handlers. A seat class adds one string such as "二等：553.5元(12张)" only when its price
     * field is non-null, non-empty and free of '-'.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Log.e("TAG","onBindViewHolder: "+spareTicketlist.get(position).toString());
        int itemViewType = getItemViewType(position);
        // Collects seat lines in this order: business, first, second, high-grade soft berth,
        // motor-car berth, the two berth classes picked by train code, soft seat, hard seat, no
        // seat. It stays empty for a suspended train, so the grid then shows no items.
        List<String> mZuowei = new ArrayList<>();

        // getItemViewType returns the position itself, so this test holds for every row.
        if (itemViewType == position) {
            holder.item_chufaitem.setText(spareTicketlist.get(position).getStartTime() + "");
            // Duration is expected as "HH:mm". An hour part of "00" shows minutes only, e.g.
            // "00:45" gives "45分钟". Otherwise parseInt drops the leading zero, so "05:10" gives
            // "5小时10分钟", while the minutes keep their two digits.
            String[] split = spareTicketlist.get(position).getLishi().split(":");
            if (split[0].equals("00")) {
                holder.item_haoshiitem.setText(split[1] + "分钟");
            } else {
                Integer integer = Integer.parseInt(split[0]);
                holder.item_haoshiitem.setText(integer + "小时" + split[1] + "分钟");
            }
            //判断加一天
            Integer startHour = Integer.parseInt(spareTicketlist.get(position).getStartTime().split(":")[0]);
            // The day offset adds the start time and the duration in minutes. Example:
            // start 20:15 with duration 05:10 gives 1525 / 1440 = 1, shown as +1; start hour 20
            // with a 30-hour duration gives +2.
            Integer startMinute = Integer.parseInt(spareTicketlist.get(position).getStartTime().split(":")[1]);
            Integer lishiHour = Integer.parseInt(split[0]);
            // Integer division by the 1440 minutes in a day; any total below 1440 gives 0, which
            // hides the badge.
            Integer addOneDay = (startHour * 60 + startMinute + lishiHour * 60 + Integer.parseInt(split[1])) / 1440;
            //       Integer1加1天
            if (addOneDay >= 1) {
                holder.item_1.setVisibility(View.VISIBLE);
                holder.item_zhongdiaoitem.setText(spareTicketlist.get(position).getArriveTime());
                holder.item_1.setText("+" + addOneDay + "");
            } else {
                holder.item_1.setVisibility(View.GONE);
                holder.item_zhongdiaoitem.setText(spareTicketlist.get(position).getArriveTime());
            }
            holder.item_checi.setText(spareTicketlist.get(position).getStationTrainCode() + "");
            // Scans the whole station table for each bound row and fills both station names in the
            // same pass. If no code matches, the TextView keeps whatever text the holder had
            // before.
            for (int j = 0; j < trainNumber.getData().size(); j++) {
                ContactSortModel contactSortModel = trainNumber.getData().get(j);
                if (contactSortModel.getStationCode().equals(spareTicketlist.get(position).getFromStationNo())) {
                    holder.item_shifachezhan.setText(contactSortModel.getStationName() + "");
                }
                if (contactSortModel.getStationCode().equals(spareTicketlist.get(position).getToStationNo())) {
                    holder.item_zhongdiaochezhan.setText(contactSortModel.getStationName() + "");
                }
            }
            // A value of "是" shows the badge row with the "复兴号" label and the wifi marker; any
            // other value hides both.
            if (spareTicketlist.get(position).getFuxinghao().equals("是")) {
                holder.item_chehao_LinearLayout.setVisibility(View.VISIBLE);
                holder.item_wifi.setVisibility(View.VISIBLE);
                holder.item_chehao.setText("复兴号");

            } else {
                holder.item_chehao_LinearLayout.setVisibility(View.GONE);
                holder.item_wifi.setVisibility(View.GONE);
            }
            //是否允许身份验证
            if (spareTicketlist.get(position).getIsSupportCard().equals("1")) {
                // isSupportCard must equal "1" exactly to show the ID-verification marker.
                holder.item_yanzheng.setVisibility(View.VISIBLE);
            } else {
                holder.item_yanzheng.setVisibility(View.GONE);
            }

            //过站信息判断
            if (spareTicketlist.get(position).getStartStationTelecode().equals(spareTicketlist.get(position).getFromStationTelecode())) {
                // The origin icon shows when the train's starting station equals the boarded
                // station; otherwise the passing-through icon shows instead. The next check pairs
                // the terminus with the alighting station the same way.
                holder.item_shi.setVisibility(View.VISIBLE);
                holder.item_pass.setVisibility(View.GONE);
            } else {
                holder.item_shi.setVisibility(View.GONE);
                holder.item_pass.setVisibility(View.VISIBLE);

            }
            if (spareTicketlist.get(position).getEndStationTelecode().equals(spareTicketlist.get(position).getToStationTelecode())) {
                holder.item_end.setVisibility(View.VISIBLE);
                holder.item_end2.setVisibility(View.GONE);
            } else {
                holder.item_end.setVisibility(View.GONE);
                holder.item_end2.setVisibility(View.VISIBLE);
            }

            //设置静态ImageView的显示与隐藏
            if (spareTicketlist.get(position).getExchangeTrainFlag().equals("1")) {
                // exchangeTrainFlag of "1" shows the static exchange icon; any other value hides
                // it.
                holder.traintick_item_duihuang.setVisibility(View.VISIBLE);
            } else {
                holder.traintick_item_duihuang.setVisibility(View.GONE);
            }

            //设置列车暂停发售文本的显示与隐藏
            if (spareTicketlist.get(position).getButtonTextInfo().equals("列车停运") || spareTicketlist.get(position).getButtonTextInfo().equals("列车运行图调整,暂停发售")) {
                // Both non-sellable button texts hide the seat grid, the times and the +N badge
                // and show a notice. Only the cancelled-train case also hides the four station
                // icons set just above.
                holder.traintick_item_gridView.setVisibility(View.GONE);
                holder.item_chufaitem.setVisibility(View.GONE);
                holder.item_haoshiitem.setVisibility(View.GONE);
                holder.item_zhongdiaoitem.setVisibility(View.GONE);
                holder.item_1.setVisibility(View.GONE);
                if (spareTicketlist.get(position).getButtonTextInfo().equals("列车运行图调整,暂停发售")) {
                    holder.traintick_item_TextView.setVisibility(View.VISIBLE);
                    holder.traintick_item_TextView.setText("列车运行图调整,暂停发售");
                } else {
                    holder.traintick_item_TextView.setVisibility(View.VISIBLE);
                    holder.traintick_item_TextView.setText("列车停运中");
                    holder.item_shi.setVisibility(View.GONE);
                    holder.item_pass.setVisibility(View.GONE);
                    holder.item_end.setVisibility(View.GONE);
                    holder.item_end2.setVisibility(View.GONE);

                }


            } else {
                // Restores the views a suspended row hides, because a holder keeps visibility from
                // earlier binds at the same position.
                holder.traintick_item_gridView.setVisibility(View.VISIBLE);
                holder.item_chufaitem.setVisibility(View.VISIBLE);
                holder.item_haoshiitem.setVisibility(View.VISIBLE);
                holder.item_zhongdiaoitem.setVisibility(View.VISIBLE);
                holder.traintick_item_TextView.setVisibility(View.GONE);
                //商务座
                if (spareTicketlist.get(position).getBusinessAndSpecialSeat() !=null &&
                        !spareTicketlist.get(position).getBusinessAndSpecialSeat().equals("")&&
                                !spareTicketlist.get(position).getBusinessAndSpecialSeat().contains("-")) {
                    // The field may hold several comma-separated values, and only the first is
                    // used. Prices are stored in tenths of a yuan and divided as a float: "5535"
                    // becomes 553.5.
                    String[] BusinessAndSpecialSeat = spareTicketlist.get(position).getBusinessAndSpecialSeat().split(",");
                    if (BusinessAndSpecialSeat!=null && !BusinessAndSpecialSeat[0].equals("--")) {
                        float p = Float.parseFloat(BusinessAndSpecialSeat[0]) / 10;
                        String s="";
                        // Counts of "有" or "无" are shown as they are; any other value is shown
                        // with the 张 unit, e.g. "8" gives "(8张)".
                        if (spareTicketlist.get(position).getSwzNum().equals("无")||spareTicketlist.get(position).getSwzNum().equals("有")){
                            s = "商务：" + p +"元"+ "(" + spareTicketlist.get(position).getSwzNum() + ")";
                            mZuowei.add(s);
                        }else {
                            s = "商务：" + p +"元"+ "(" + spareTicketlist.get(position).getSwzNum()+"张" + ")";
                            mZuowei.add(s);
                        }


                    }
                }

                //一等座
                if (spareTicketlist.get(position).getFirstClassSeats()!=null &&
                        !spareTicketlist.get(position).getFirstClassSeats().equals("")&&
                        !spareTicketlist.get(position).getFirstClassSeats().contains("-")) {
                    // Here the whole field is parsed as one number, with no comma split as in the
                    // business-seat case.
                    float p = Float.parseFloat(spareTicketlist.get(position).getFirstClassSeats()) / 10;
                    String s1="";
                    if (spareTicketlist.get(position).getZyNum().equals("无")||spareTicketlist.get(position).getZyNum().equals("有")){
                         s1 = "一等：" + p +"元"+ "(" + spareTicketlist.get(position).getZyNum()+ ")";
                        mZuowei.add(s1);
                    }else {
                        s1 = "一等：" + p +"元"+ "(" + spareTicketlist.get(position).getZyNum() + "张" + ")";
                        mZuowei.add(s1);
                    }

                }




                //二等座
                if (spareTicketlist.get(position).getSecondClassSeat() != null
                        && !spareTicketlist.get(position).getSecondClassSeat().equals("")) {
                    if (!spareTicketlist.get(position).getSecondClassSeat().contains("-")){
                        // Same rules as first class: tenths-of-yuan price, "有"/"无" shown bare,
                        // other counts with 张.
                        float p = Float.parseFloat(spareTicketlist.get(position).getSecondClassSeat()) / 10;
                        String s2="";
                        if (spareTicketlist.get(position).getZeNum().equals("无") ||spareTicketlist.get(position).getZeNum().equals("有")){
                            s2 = "二等：" + p +"元"+ "(" + spareTicketlist.get(position).getZeNum() + ")"   ;
                            mZuowei.add(s2);
                        }else {
                            s2 = "二等：" + p +"元"+ "(" + spareTicketlist.get(position).getZeNum()+"张" + ")";
                            mZuowei.add(s2);
                        }

                    }
                }
                //高级软卧
                if (spareTicketlist.get(position).getHighGradeSoftBerth() != null
                        && !spareTicketlist.get(position).getHighGradeSoftBerth().equals("")) {
                    if (!spareTicketlist.get(position).getHighGradeSoftBerth().contains("-")){
                        // Only the first comma-separated value is taken as the price.
                        float p = Float.parseFloat(spareTicketlist.get(position).getHighGradeSoftBerth().split(",")[0]) / 10;
                        String s3="";
                        if (spareTicketlist.get(position).getGrNum().equals("无")||spareTicketlist.get(position).getGrNum().equals("有")){
                            s3 = "高软：" + p+"元" + "(" + spareTicketlist.get(position).getGrNum() + ")";
                            mZuowei.add(s3);
                        }else {
                            s3 = "高软：" + p+"元" + "(" + spareTicketlist.get(position).getGrNum() +"张"+ ")";
                            mZuowei.add(s3);
                        }

                    }
                }

                //动卧
                if (spareTicketlist.get(position).getMotorCarBerth() != null&& !spareTicketlist.get(position).getMotorCarBerth().equals("")){
                    if (!spareTicketlist.get(position).getMotorCarBerth().contains("-")){
                        float p = Float.parseFloat(spareTicketlist.get(position).getMotorCarBerth().split(",")[0]) / 10;
                        String s4="";
                        // A missing or empty count still lists the berth, shown as "( 无)", instead
                        // of leaving the class out.
                        if (spareTicketlist.get(position).getSrrbNum()!=null&& !spareTicketlist.get(position).getSrrbNum().equals("")){
                            if (spareTicketlist.get(position).getSrrbNum().equals("有")||spareTicketlist.get(position).getSrrbNum().equals("无")){
                                s4 = "动卧：" + p +"元"+ "(" + spareTicketlist.get(position).getSrrbNum()+ ")";
                                mZuowei.add(s4);
                            }else {
                                s4 = "动卧：" + p +"元"+ "(" + spareTicketlist.get(position).getSrrbNum() +"张"+ ")";
                                mZuowei.add(s4);
                            }
                        }else {
                            s4 = "动卧：" + p +"元"+ "( 无)" ;
                            mZuowei.add(s4);
                        }

                    }
                }


                //判断动车还是高铁
                String substring = spareTicketlist.get(position).getStationTrainCode().substring(0, 1);
                // The first character of the train code picks the berth pair. Codes starting with
                // "D" list first- and second-class sleepers; all others list soft and hard
                // sleepers. Both pairs read their counts from rwNum and ywNum.
                if (substring.equals("D")) {
                    //一等卧
                    if (spareTicketlist.get(position).getFirstBreth() != null && !spareTicketlist.get(position).getFirstBreth().equals("")
                            &&!spareTicketlist.get(position).getFirstBreth().contains("-")) {
                        String firstBreth = spareTicketlist.get(position).getFirstBreth();
                        Log.e("TAG", "onBindViewHolder:++++++1 "+firstBreth);
                        if (firstBreth.equals("--")) {
                            Log.e("TAG", "onBindViewHolder:++++++2 "+firstBreth);
                        }else {
                            Log.e("TAG", "onBindViewHolder:++++++3 "+firstBreth);

                            float p = Float.parseFloat(firstBreth) / 10;
                            Log.e("TAG", "onBindViewHolder:++++++4 "+firstBreth);
                            String s5="";
                            // A missing or empty rwNum still lists the berth, shown as "(无)".
                            if (spareTicketlist.get(position).getRwNum()!=null&& !spareTicketlist.get(position).getRwNum().equals("")){
                                if (spareTicketlist.get(position).getRwNum().equals("有")||spareTicketlist.get(position).getRwNum().equals("无")){
                                    Log.e("TAG", "onBindViewHolder:++++++6"+firstBreth);
                                   s5 = "一等卧：" + p+"元" + "(" + spareTicketlist.get(position).getRwNum() + ")";
                                    mZuowei.add(s5);
                                }else {
                                    Log.e("TAG", "onBindViewHolder:++++++7"+firstBreth);
                                    s5 = "一等卧：" + p+"元" + "(" + spareTicketlist.get(position).getRwNum() + "张"+")";
                                    mZuowei.add(s5);
                                }
                            }else {
                                 s5 = "一等卧：" + p+"元" + "(无)";
                                Log.e("TAG", "onBindViewHolder:++++++5"+firstBreth);
                                mZuowei.add(s5);
                            }
                        }
                    }else {
                        String firstBreth = spareTicketlist.get(position).getFirstBreth();
                        Log.e("TAG", "onBindViewHolder:+1 "+firstBreth);
                    }
                    //二等卧
                    if (spareTicketlist.get(position).getSecondBreth() != null&& !spareTicketlist.get(position).getSecondBreth().equals("") && !spareTicketlist.get(position).getSecondBreth().contains("-")) {
                        // Price comes from the first comma-separated value of the field.
                        String[] secondBreth = spareTicketlist.get(position).getSecondBreth().split(",");
                        if (!secondBreth[0].equals("--")) {
                            float p = Float.parseFloat(secondBreth[0]) / 10;
                            String s6="";
                            // A count of "--" is shown as "(无)", while a null or empty ywNum adds
                            // no entry at all for this class.
                            if (spareTicketlist.get(position).getYwNum()!=null && !spareTicketlist.get(position).getYwNum().equals("")){
                                if (spareTicketlist.get(position).getYwNum().equals("--")){
                                     s6 = "二等卧：" + p+"元"+ "(无)";
                                    mZuowei.add(s6);
                                }else if (spareTicketlist.get(position).getYwNum().equals("有") || spareTicketlist.get(position).getYwNum().equals("无")){
                                     s6 = "二等卧：" + p+"元" + "(" + spareTicketlist.get(position).getYwNum() + ")";
                                    mZuowei.add(s6);

                                }else {
                                    s6 = "二等卧：" + p+"元" + "(" + spareTicketlist.get(position).getYwNum()+ "张" + ")";
                                    mZuowei.add(s6);

                                }
                            }

                        }
                    }


                } else {
                    //软卧
                    if (spareTicketlist.get(position).getSoftBerth()!=null&& !spareTicketlist.get(position).getSoftBerth().equals("")&&!spareTicketlist.get(position).getSoftBerth().contains("-")) {
                        String[] SoftBerth = spareTicketlist.get(position).getSoftBerth().split(",");
                        if (!SoftBerth[0].equals("--")) {
                            float p = Float.parseFloat(SoftBerth[0]) / 10;
                            String s7="";
                            if (spareTicketlist.get(position).getRwNum()!=null && !spareTicketlist.get(position).getRwNum().equals("")){
                                if (spareTicketlist.get(position).getRwNum().equals("有")||spareTicketlist.get(position).getRwNum().equals("无")){
                                    s7 = "软卧：" + p+"元"+ "(" + spareTicketlist.get(position).getRwNum()+ ")";
                                    mZuowei.add(s7);

                                }else {
                                    s7 = "软卧：" + p+"元"+ "(" + spareTicketlist.get(position).getRwNum() + "张" +")";
                                    mZuowei.add(s7);
                                }
                            }else {
                                s7 = "软卧：" + p+"元"+ "(无)";
                                mZuowei.add(s7);
                            }

                        }

                    }

                    //硬卧
                    if (spareTicketlist.get(position).getHardBerth() != null
                            && !spareTicketlist.get(position).getHardBerth().equals("")&& !spareTicketlist.get(position).getHardBerth().contains("-")) {
                        String[] HardBerth = spareTicketlist.get(position).getHardBerth().split(",");
                        if (!HardBerth[0].equals("--")) {
                            float p = Float.parseFloat(HardBerth[0]) / 10;
                            String s8="";
                            // Same count rules as the second-class sleeper: "--" shows "(无)", and
                            // a missing count adds nothing.
                            if (spareTicketlist.get(position).getYwNum() != null&& !spareTicketlist.get(position).getYwNum().equals("")){
                                if (spareTicketlist.get(position).getYwNum().equals("--")){
                                    s8 = "硬卧：" + p+"元" + "(无)";
                                    mZuowei.add(s8);
                                }else if (spareTicketlist.get(position).getYwNum().equals("无") || spareTicketlist.get(position).getYwNum().equals("有")){
                                     s8 = "硬卧：" + p+"元"  + "(" + spareTicketlist.get(position).getYwNum() + ")";
                                    mZuowei.add(s8);
                                }else{

                                    s8 = "硬卧：" + p+"元"  + "(" + spareTicketlist.get(position).getYwNum() + "张" + ")";
                                    mZuowei.add(s8);
                                }

                            }

                        }

                    }
                }
                //软座
                if (spareTicketlist.get(position).getSoftSeat() != null
                        && !spareTicketlist.get(position).getSoftSeat().equals("")&&!spareTicketlist.get(position).getSoftSeat().contains("-")) {
                    // The price is computed once here. A "--" count or a missing count both
                    // produce the "(无)" form, so soft seat is always listed once its price passes
                    // the checks.
                    float p = Float.parseFloat(spareTicketlist.get(position).getSoftSeat()) / 10;
                    String s9="";
                    if (spareTicketlist.get(position).getRzNum() != null
                            && !spareTicketlist.get(position).getRzNum().equals("") ) {
                        if (spareTicketlist.get(position).getRzNum().equals("--")) {
                             p = Float.parseFloat(spareTicketlist.get(position).getSoftSeat()) / 10;
                             s9="软座：" + p+"元" + "(无)";
                            mZuowei.add(s9);
                        } else if (spareTicketlist.get(position).getRzNum().equals("无") || spareTicketlist.get(position).getRzNum().equals("有")) {
                             s9 = "软座：" + p+"元" + "(" + spareTicketlist.get(position).getRzNum() + ")";
                            mZuowei.add(s9);
                        } else {
                             s9 = "软座：" + p+"元" + "(" + spareTicketlist.get(position).getRzNum() + "张" + ")";
                            mZuowei.add(s9);

                        }
                    }else {
                         s9 = "软座：" + p+"元" + "(无)";
                        mZuowei.add(s9);
                    }

                }
                //硬座
                if (spareTicketlist.get(position).getHardSeat() != null
                        && !spareTicketlist.get(position).getHardSeat().equals("")&& !spareTicketlist.get(position).getHardSeat().contains("-")) {
                    float p = Float.parseFloat(spareTicketlist.get(position).getHardSeat()) / 10;
                    String s10="";
                    if (spareTicketlist.get(position).getYzNum() != null && !spareTicketlist.get(position).getYzNum().equals("")){
                        // A count of "--" or "00000" is shown as "(无)", as is a null or empty
                        // count; "有"/"无" are shown bare, and anything else gets 张.
                        if (spareTicketlist.get(position).getYzNum().equals("--")|| spareTicketlist.get(position).getYzNum().equals("00000")) {
                             s10 = "硬座：" + p+"元" + "(无)";
                            mZuowei.add(s10);
                        } else if (spareTicketlist.get(position).getYzNum().equals("无") || spareTicketlist.get(position).getYzNum().equals("有")){
                            s10 = "硬座：" +  p+"元" + "(" + spareTicketlist.get(position).getYzNum() + ")";
                            mZuowei.add(s10);
                        }else {
                            s10 = "硬座：" +  p+"元" + "(" + spareTicketlist.get(position).getYzNum() + "张" + ")";
                            mZuowei.add(s10);
                        }
                    }else {
                        s10 = "硬座：" +  p+"元" + "(无)";
                        mZuowei.add(s10);
                    }



                }

                //无座
                if (spareTicketlist.get(position).getNoSeat() != null
                        && !spareTicketlist.get(position).getNoSeat().equals("")&&!spareTicketlist.get(position).getNoSeat().contains("-")) {
                    // Same count handling as hard seat, including the "00000" case.
                    float p = Float.parseFloat(spareTicketlist.get(position).getNoSeat()) / 10;
                    String s11="";
                    if (spareTicketlist.get(position).getWzNum() != null
                            && !spareTicketlist.get(position).getWzNum().equals("") ){
                        if (spareTicketlist.get(position).getWzNum().equals("--") || spareTicketlist.get(position).getWzNum().equals("00000")) {
                            s11 = "无座：" + p+"元" + "(无)";
                            mZuowei.add(s11);

                        } else if (spareTicketlist.get(position).getWzNum().equals("无") || spareTicketlist.get(position).getWzNum().equals("有")){
                             s11 = "无座：" + p+"元" + "(" + spareTicketlist.get(position).getWzNum()  + ")";
                            mZuowei.add(s11);
                        }else {
                            s11 = "无座：" + p+"元" + "(" + spareTicketlist.get(position).getWzNum() + "张" + ")";
                            mZuowei.add(s11);
                        }
                    }else {
                        s11 = "无座：" + p+"元" + "(无)";
                        mZuowei.add(s11);
                    }
                }
            }


            // A new grid adapter is created on every bind from this row's seat list and the
            // adapter-wide wifi_renisCheckbox value.
            TicketGridAdapter2 ticketGridAdapter2 =
                    new TicketGridAdapter2(mZuowei, context, wifi_renisCheckbox);
            holder.traintick_item_gridView.setAdapter(ticketGridAdapter2);

            // Opens the station screen with the name currently shown, so the result depends on the
            // station-table lookup above having matched.
            holder.item_shifachezhanlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventScreenActivity.start(holder.item_shifachezhan.getText().toString());
                }
            });
            holder.item_checi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts whatever activity handles this action string and passes the displayed
                    // train code under the "train" extra. If nothing handles the action,
                    // startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent("com.wifi12306.activity.CoachDetailActivity");
                    intent.putExtra("train",holder.item_checi.getText().toString());
                    context.startActivity(intent);
                }
            });
            holder.item_zhongdiaochezhanlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventScreenActivity.start(holder.item_zhongdiaochezhan.getText().toString());
                }
            });
            holder.item_tujingzhan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request runs only when UtilsClick.isFastClick() returns true. onSubmit
                    // must come first, because the error callback, the response callback and
                    // setDialog all cancel the dialog field it creates.
                    if (UtilsClick.isFastClick()) {
                        onSubmit();
                        // The row's from/to station numbers are sent as the two station telecodes,
                        // with the adapter-wide travel date.
                        getTiemKe(spareTicketlist.get(position).getTrainNo(),spareTicketlist.get(position).getFromStationNo(),
                                spareTicketlist.get(position).getToStationNo(),timedate);
                    }

                }
            });
            //点击弹窗
            holder.item_LinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Asks before leaving the app; the dialog is dismissed only when the user
                    // confirms.
                    new CommomDialog(context, R.style.dialog, "是否打开铁路12306进行购票?", new CommomDialog.OnCloseListener() {
                        @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                PackageManager packageManager = context.getPackageManager();
                                // getLaunchIntentForPackage returns null when that package is not
                                // installed or has no launcher activity, and that case shows the
                                // download hint toast instead.
                                Intent intent = packageManager.getLaunchIntentForPackage("com.MobileTicket");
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
    }

    @Override
    public int getItemCount() {
        // Follows the list last passed to setTicketAdapter.
        return spareTicketlist.size();
    }

    /**
     * Sends an asynchronous GET with train number, the two station codes and the date. On failure
     * only the progress dialog closes. On success the nested data.data list goes to setDialog
     * together with the two station codes.
     */
    public void getTiemKe(String train_no,final String from_station_telecode,final String to_station_telecode,String depart_date){
        Log.e("TAG", "getTiemKe: "+train_no);
        Log.e("TAG", "getTiemKe: "+from_station_telecode);
        Log.e("TAG", "getTiemKe: "+to_station_telecode);
        Log.e("TAG", "getTiemKe: "+depart_date);
        OkHttpUtils
                .get()
                .url("https://kyfw.12306.cn/otn/czxx/queryByTrainNo")
                .addParams("train_no",train_no)
                .addParams("from_station_telecode",from_station_telecode)
                .addParams("to_station_telecode",to_station_telecode)
                .addParams("depart_date",depart_date)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failure only hides the progress dialog; nothing else is shown to
                        // the user.
                        dialog.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body that is not JSON, or JSON without data.data, only closes the
                        // progress dialog.
                        try {
                            JsonParser jsonParser = new JsonParser();
                            JsonElement jsonElement = jsonParser.parse(response);
                            Gson gson = new Gson();
                            TimeKeBean timeKeBean = gson.fromJson(jsonElement, TimeKeBean.class);
                            // The catch below also covers any RuntimeException thrown inside
                            // setDialog, such as a non-numeric station_no, so those failures close
                            // the dialog too.
                            List<TimeKeBean.DataBeanX.DataBean> datas = timeKeBean.getData().getData();
                            setDialog(datas,from_station_telecode,to_station_telecode);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            dialog.cancel();
                        }
                    }
                });
    }

    /**
     * Closes the progress dialog, then groups the stop list into sections, starting a new section
     * wherever a stop's arrival clock is earlier than the previous stop's, i.e. at each day
     * crossing. The sections go to TestSectionedAdapter inside a bottom dialog, along with the
     * date and the two station codes.
     */
    private void setDialog(List<TimeKeBean.DataBeanX.DataBean> datas,String from_station_telecode,String to_station_telecode){
        dialog.cancel();
        //dialog 的设置
        //记录到达时间回退（跨天）处的站序
        //for循环遍历接口返回来的集合
        List<String> mStation_no = new ArrayList<>();
        // Compares each stop's arrival with the next one's; a drop records the next stop's
        // station_no as a section start. Example: stops 01 to 06 arriving at 22:00, 23:30, 00:40,
        // 02:00, 23:50, 01:10 record "03" and "06".
        for (int i = 0;i<datas.size();i++){
            //最后一站没有下一站，跳过以免下标越界
            if (i!=datas.size()-1){
                long arr = MyDate.getTimeStamp(datas.get(i).getArrive_time(), "HH:mm");
                long arr2 = MyDate.getTimeStamp(datas.get(i + 1).getArrive_time(), "HH:mm");
                if (arr2 - arr < 0){
                    //存入station_no
                    mStation_no.add(datas.get(i+1).getStation_no());
                }
            }

        }
        // Each element holds one section's stops, in list order.
        List<ArrayList> test = new ArrayList<>();
        // Highest station number placed so far; it carries across the outer loop so each section
        // starts right after the previous one ended.
        int lastStationNo = 0;
        //循环获得站点后分隔
        ArrayList<TimeKeBean.DataBeanX.DataBean> neList;
        List<TimeKeBean.DataBeanX.DataBean> dataBeans;
        // An empty stop list leaves test empty, and the dialog still opens with no sections.
        if (datas.size()>0){
            // For each break, takes the stops numbered above lastStationNo and below the break.
            // With breaks "03" and "06", the first pass takes 01 and 02, and the second takes 03
            // to 05. Station numbers are compared as integers, so "03" equals 3.
            for (int i = 0;i<mStation_no.size();i++){
                dataBeans = new ArrayList<TimeKeBean.DataBeanX.DataBean>();

                for (int j = 0;j<datas.size();j++){
                    //获取第一个数，然后对比，大于就存到一个新的集合里面，
                        if (lastStationNo<Integer.valueOf(datas.get(j).getStation_no())){
                            //如果datas的station_no小于mStation_no的第i个站，那么就存入List（new）；
                            if (Integer.valueOf(datas.get(j).getStation_no()) < Integer.valueOf(mStation_no.get(i))) {
                                // Advancing the marker here keeps a stop from appearing in two
                                // sections.
                                lastStationNo = Integer.valueOf(datas.get(j).getStation_no());
                                TimeKeBean.DataBeanX.DataBean child = datas.get(j);
                                dataBeans.add(child);
                            }
                        }

                }
                //后面加一个判断把剩下的站点加入
                neList = (ArrayList) dataBeans;
                test.add(neList);
            }
            // With no break found, all stops form a single section.
            if (mStation_no.size() == 0){
                dataBeans = new ArrayList<TimeKeBean.DataBeanX.DataBean>();
                for (int j = 0;j<datas.size();j++){
                    TimeKeBean.DataBeanX.DataBean child = datas.get(j);
                    dataBeans.add(child);
                }
                neList = (ArrayList) dataBeans;
                test.add(neList);
            }else {
                // Otherwise the stops numbered at or above the last recorded break form the final
                // section: only stop 06 in the example.
                int size = mStation_no.size();
                String data = mStation_no.get(size - 1);
                List<TimeKeBean.DataBeanX.DataBean> cost = new ArrayList<TimeKeBean.DataBeanX.DataBean>();
                for (int j = 0;j<datas.size();j++){
                    if (Integer.valueOf(datas.get(j).getStation_no()) >= Integer.valueOf(data)){
                        TimeKeBean.DataBeanX.DataBean child = datas.get(j);
                        cost.add(child);
                    }
                }
                test.add((ArrayList) cost);
            }
        }

        // Logs each section index with its station numbers; this has no effect on the dialog.
        for (int j = 0;j<test.size();j++){
            List<TimeKeBean.DataBeanX.DataBean> dataBeans1 = test.get(j);
            for (int i = 0; i<dataBeans1.size();i++){
                TimeKeBean.DataBeanX.DataBean dataBean = dataBeans1.get(i);
                Log.e("TAG", "setDialog: "+j+"dd"+"  "+dataBean.getStation_no() );
            }
        }
        // A new Dialog is built on every call, so repeated taps create separate dialogs.
        Dialog mCameraDialog = new Dialog(context);
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.bottom_dialog, null);

        final PinnedHeaderListView listview = (PinnedHeaderListView) root
                .findViewById(R.id.pinnedListView);
        LayoutInflater inflator = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //实现ListView增加底部为复合页面
        LinearLayout footer = (LinearLayout) inflator.inflate(
                R.layout.diaog_list_item_data, null);

        TextView txt = (TextView) footer.findViewById(R.id.textItem);
        txt.setText("FOOTER");

        // The footer view is added before the adapter is set on the list.
        listview.addFooterView(footer);

        TestSectionedAdapter adapter = new TestSectionedAdapter(timedate,context,test,from_station_telecode,to_station_telecode);
        listview.setAdapter(adapter);



        root.setMinimumWidth(10000);
        mCameraDialog.setContentView(root);
        Window dialogWindow = mCameraDialog.getWindow();
        // The window is anchored to the bottom of the screen with zero x/y offset.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        int height = context.getResources().getDisplayMetrics().heightPixels;
        root.measure(0, 0);
        int space = height / 4;
        lp.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度
        // Width is the full screen width and height is three quarters of the screen height. A
        // 1920-pixel screen gives space 480 and height 1440; integer division drops any remainder.
        lp.height = space * 3; // 高度
        lp.alpha = 9.0f; // 透明度
        dialogWindow.setAttributes(lp);
        mCameraDialog.show();
    }


    /**
     * Looks up every view of traintick_item once per holder, so binding only sets values and
     * visibility.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * 车次
         */
        TextView  item_checi;
        TextView  item_shifachezhan;
        TextView  item_zhongdiaochezhan;
        TextView  item_chehao;
        TextView  item_chufaitem;
        TextView  item_haoshiitem;
        TextView  item_zhongdiaoitem;
        TextView  item_1;
        LinearLayout  item_wifi,item_yanzheng,item_chehao_LinearLayout;
        TextView  item_tujingzhan;
         LinearLayout  item_LinearLayout;
         GridView  traintick_item_gridView;
         TextView  traintick_item_TextView;
        ImageView  traintick_item_duihuang;
        ImageView  item_shi,item_pass,item_end,item_end2;
        LinearLayout  item_shifachezhanlinear,item_zhongdiaochezhanlinear;

        public MyViewHolder(View itemView) {
            super(itemView);

            item_checi = (TextView) itemView.findViewById(R.id.item_checi);
            item_shifachezhan = (TextView) itemView.findViewById(R.id.item_shifachezhan);
            item_zhongdiaochezhan = (TextView) itemView.findViewById(R.id.item_zhongdiaochezhan);
            item_chehao = (TextView) itemView.findViewById(R.id.item_chehao);
            item_chufaitem = (TextView) itemView.findViewById(R.id.item_chufaitem);
            item_haoshiitem = (TextView) itemView.findViewById(R.id.item_haoshiitem);
            item_zhongdiaoitem = (TextView) itemView.findViewById(R.id.item_zhongdiaoitem);
            item_1 = (TextView) itemView.findViewById(R.id.item_1);
            item_wifi = (LinearLayout) itemView.findViewById(R.id.item_wifi);
            item_yanzheng = (LinearLayout) itemView.findViewById(R.id.item_yanzheng);
            item_chehao_LinearLayout = (LinearLayout) itemView.findViewById(R.id.item_chehao_LinearLayout);
            item_tujingzhan = (TextView) itemView.findViewById(R.id.item_tujingzhan);
            item_LinearLayout = (LinearLayout) itemView.findViewById(R.id.item_LinearLayout);
            traintick_item_gridView = (GridView) itemView.findViewById(R.id.traintick_item_gridView);
            traintick_item_TextView = (TextView) itemView.findViewById(R.id.traintick_item_TextView);
            //静态ImageView
            traintick_item_duihuang = (ImageView) itemView.findViewById(R.id.traintick_item_duihuang);

            //动态ImageView
            item_shi = (ImageView) itemView.findViewById(R.id.item_shi);
            item_pass = (ImageView) itemView.findViewById(R.id.item_pass);
            item_end = (ImageView) itemView.findViewById(R.id.item_end);
            item_end2 = (ImageView) itemView.findViewById(R.id.item_end2);


            item_shifachezhanlinear = (LinearLayout) itemView.findViewById(R.id.item_shifachezhanlinear);
            item_zhongdiaochezhanlinear = (LinearLayout) itemView.findViewById(R.id.item_zhongdiaochezhanlinear);

        }

        /**
         * 设置当前view可见
         * @param visible 是否可现
         */
        public void setVisibility(boolean visible) {
            // Hides a row by giving it zero width and height rather than changing its visibility,
            // and restores wrap-content height with full width to show it. The cast requires the
            // item view's layout params to be RecyclerView.LayoutParams.
            RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            } else {
                param.height = 0;
                param.width = 0;
            }
            itemView.setLayoutParams(param);
        }
    }

    /**
     * Returns the position, so every row has its own view type. RecyclerView pools holders by view
     * type, so a holder is reused only for the same position, and each new position gets a newly
     * created holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Shared by onSubmit, the two HTTP callbacks and setDialog; it is created on the first stops
     * tap and reused afterwards.
     */
    private CustomProgressDialog dialog = null;
    /**
     * Creates the dialog only once. Each call then resets its message, stops outside taps from
     * cancelling it, removes background dimming and shows it.
     */
    private void onSubmit() {
        // 提交
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(context);
        }
        dialog.setMessage("正在加载中，请稍后...");
        // 点击其他地方不会取消dialog
        dialog.setCanceledOnTouchOutside(false);
        // 屏蔽dialog外部
        dialog.getWindow().setDimAmount(0);
        dialog.show();
    }
}
