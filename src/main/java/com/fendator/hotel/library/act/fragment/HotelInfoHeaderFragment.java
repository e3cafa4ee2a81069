/*
 * Shows a hotel's header: banner, name, score, address, description, facility tags, and the
 * check-in and check-out dates with their weekday labels and night count. initView binds the views
 * and fills the date texts from the static start and end dates on DialogDatePicker. refresh(bean)
 * later fills in the hotel details. Tapping either date row opens one shared date picker. Its
 * result rewrites the date and weekday texts, stores both dates as yyyyMMdd strings and passes
 * them to the registered DateListener, and the night count is re-read from
 * DialogDatePicker.dayNum.
 */
package com.fendator.hotel.library.act.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyImage;
import com.fendator.base.view.MyImageView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.HotelIconListActivity;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.dialog.DialogDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HotelInfoHeaderFragment extends MyBaseFragment implements View.OnClickListener {
    /**
     * Set through setOnDateListener. While it is null, a confirmed date range is only shown in
     * this header.
     */
    DateListener listener;

    //banner
    private MyImageView banner;
    //酒店名称
    private TextView name;
    // 评分
    private RatingBar scorebar;
    //酒店类型
    private TextView type;
    private TextView iconNum;
    protected TextView score;
    //距离
    protected TextView destance;
    //地址
    protected TextView adderss;
    //酒店介绍
    protected TextView des;
    //评论
    protected TextView comment;
    //入离日期
    protected TextView startDate, endDate;
    //入离星期
    protected TextView startWeek, endWeek;
    //点击banner
    protected FrameLayout bannerClick;
    //住多少天
    TextView tvNight;
    //评价
    TextView type_name;
    //标签
    protected TextView tag1, tag2, tag3, tag4, tag5;
    protected LinearLayout startLayout, endLayout;
    //日期选择对话框
    DialogDatePicker dialog;

    /**
     * Replaced by the picked range, in yyyyMMdd form, each time the dialog is confirmed.
     */
    private String checkInDate = "20181217";
    private String checkOutDate = "20181228";

    @Override
    public int initViewId() {
        return R.layout.fragment_hotel_info_header;
    }

    /**
     * Binds every view from the layout and makes both date rows send clicks to onClick.
     */
    @Override
    public void initView() {
        banner = (MyImageView) findViewById(R.id.banner);
        name = (TextView) findViewById(R.id.name);
        scorebar = (RatingBar) findViewById(R.id.scorebar);
        type = (TextView) findViewById(R.id.type);
        iconNum = (TextView) findViewById(R.id.icon_num);
        score = (TextView) findViewById(R.id.score);
        destance = (TextView) findViewById(R.id.destance);
        adderss = (TextView) findViewById(R.id.adderss);
        des = (TextView) findViewById(R.id.des);
        comment = (TextView) findViewById(R.id.comment);
        startDate = (TextView) findViewById(R.id.startDate);
        startWeek = (TextView) findViewById(R.id.startWeek);
        startLayout = (LinearLayout) findViewById(R.id.startLayout);
        startLayout.setOnClickListener(this);
        endDate = (TextView) findViewById(R.id.endDate);
        endWeek = (TextView) findViewById(R.id.endWeek);
        endLayout = (LinearLayout) findViewById(R.id.endLayout);
        endLayout.setOnClickListener(this);

        // The dates come from static fields on DialogDatePicker, so before any tap the header
        // shows whatever range the picker already holds.
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        startDate.setText(format.format(DialogDatePicker.startDate));
        endDate.setText(format.format(DialogDatePicker.endDate));
        startWeek.setText(MyDate.getWeek(DialogDatePicker.startDate));
        endWeek.setText(MyDate.getWeek(DialogDatePicker.endDate));
        bannerClick = (FrameLayout) rootView.findViewById(R.id.banner_click);

        tvNight = (TextView) findViewById(R.id.tv_night);
        type_name = (TextView) findViewById(R.id.type_name);
        tag1 = (TextView) rootView.findViewById(R.id.tag1);
        tag2 = (TextView) rootView.findViewById(R.id.tag2);
        tag3 = (TextView) rootView.findViewById(R.id.tag3);
        tag4 = (TextView) rootView.findViewById(R.id.tag4);
        tag5 = (TextView) rootView.findViewById(R.id.tag5);
    }

    /**
     * An exception at any step ends the update at that point and is dropped, so views after that
     * step keep their earlier content.
     */
    public void refresh(final BeanHotel bean) {
        try {
            MyImage.load(getContext(), bean.getUrl(), banner);
            name.setText(bean.getHotelName());
            scorebar.setRating((float) bean.getHotelScore());
            iconNum.setText(bean.getPictureCount() + "张");
            comment.setText(bean.getHotelCount() + "条点评");
            adderss.setText(bean.getAddress());
            destance.setText(bean.getDistance());

            // The night count comes from the picker's static dayNum, not from the bean.
            tvNight.setText(DialogDatePicker.dayNum + "晚");
            type_name.setText("[" + bean.getEvaluate() + "]");


            // A score of exactly zero shows the "no score" text. Any other score is followed by
            // the bean's description, e.g. 4.5 gives "4.5分  " plus the description.
            if (bean.getHotelScore() == 0) {
                score.setText("暂无评分");
            } else {
                score.setText(bean.getHotelScore() + "分  " + bean.getDescription());
            }

            // Joins the opening year and the decoration year, which is cut from yyyyMMdd down to
            // yyyy. The comma is added only when both parts are present, so either part alone
            // appears without it.
            String desStr = "";
            if (!bean.getSetupYear().equals("")) {
                desStr = bean.getSetupYear() + "年开业";
            }
            if (!bean.getDecorateYear().equals("")) {
                desStr = desStr + (desStr.equals("") ? "" : ",") + MyDate.String2String(bean.getDecorateYear(), "yyyyMMdd", "yyyy") + "装修";
            }
            des.setText(desStr);


            // Each tag is tested against the five keywords in order, and only its first match is
            // shown. Views are only ever made visible here, never hidden again, so a view shown by
            // an earlier refresh stays visible.
            for (int i = 0; i < bean.getHotelTags().size(); i++) {
                if (bean.getHotelTags().get(i).contains("无线上网")) {
                    tag1.setVisibility(View.VISIBLE);
                } else if (bean.getHotelTags().get(i).contains("停车场")) {
                    tag2.setVisibility(View.VISIBLE);
                } else if (bean.getHotelTags().get(i).contains("全天热水")) {
                    tag3.setVisibility(View.VISIBLE);
                } else if (bean.getHotelTags().get(i).contains("吹风机")) {
                    tag4.setVisibility(View.VISIBLE);
                } else if (bean.getHotelTags().get(i).contains("免费洗漱")) {
                    tag5.setVisibility(View.VISIBLE);

                }
            }
            // The listener captures this bean, so the photo list opens for the hotel of the latest
            // refresh.
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), HotelIconListActivity.class);
                    intent.putExtra("hotelId", bean.getHotelId());
                    startActivity(intent);
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Both rows open the same dialog, so it does not matter which row was tapped.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.startLayout) {
            selectDate();
        } else if (view.getId() == R.id.endLayout) {
            selectDate();
        }
    }


    private void selectDate() {
        if (dialog == null) {
            dialog = new DialogDatePicker(getActivity());
            // getDateText returns "date&label", so index 0 of each split is the date text and
            // index 1 is the weekday label.
            dialog.setOnResultListener(new DialogDatePicker.OnResultListener() {
                @Override
                public void ok(long start, long end) {
                    String s = getDateText(start);
                    String e = getDateText(end);
                    startDate.setText(s.split("&")[0]);
                    endDate.setText(e.split("&")[0]);
                    startWeek.setText(s.split("&")[1]);
                    endWeek.setText(e.split("&")[1]);

                    // start and end are epoch milliseconds. They are formatted to yyyyMMdd before
                    // being stored and handed to the listener.
                    checkInDate = new SimpleDateFormat("yyyyMMdd").format(start);
                    checkOutDate = new SimpleDateFormat("yyyyMMdd").format(end);
                    if (listener != null) {
                        listener.ok(checkInDate, checkOutDate);
                    }
                    tvNight.setText(DialogDatePicker.dayNum + "晚");
                }
            });
        }
        dialog.show();
    }

    /**
     * Returns "MM月dd日&label". The label is 今天, 明天 or 后天 when the month and day match today, today
     * plus one or today plus two by the current clock, and otherwise the weekday from
     * MyDate.getWeek. Only month and day are compared. For example, when today is the 5th, a time
     * on the 6th of the same month gives the 明天 label.
     */
    private String getDateText(long time) {

        Calendar jin = Calendar.getInstance();
        jin.setTime(new Date());
        jin.add(Calendar.DAY_OF_YEAR, 0);
        String s;
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        if (format.format(time).equals(format.format(jin.getTimeInMillis()))) {
            s = format.format(time) + "&今天";
        } else {
            Calendar ming = Calendar.getInstance();
            ming.setTime(new Date());
            ming.add(Calendar.DAY_OF_YEAR, 1);
            if (format.format(time).equals(format.format(ming.getTimeInMillis()))) {
                s = format.format(time) + "&明天";
            } else {

                Calendar hou = Calendar.getInstance();
                hou.setTime(new Date());
                hou.add(Calendar.DAY_OF_YEAR, 2);

                if (format.format(time).equals(format.format(hou.getTimeInMillis()))) {
                    s = format.format(time) + "&后天";
                } else {
                    s = format.format(time) + "&" + MyDate.getWeek(time);
                }

            }
        }
        return s;
    }

    /**
     * Replaces any earlier listener, so only one listener gets the dates.
     */
    public void setOnDateListener(DateListener listener) {
        this.listener = listener;
    }

    public interface DateListener {
        void ok(String checkIn, String checkOut);
    }
}
