/*
 * Bottom dialog that lets the user pick a check-in and check-out day across six months shown by
 * DatePickerView. The chosen range lives in static fields, so it survives between dialog
 * instances, and DialogHotelRoomInfo reads startDate and endDate from here. The constructor seeds
 * a one-night range (today to tomorrow) when nothing is stored yet. initView builds the month
 * items from the stored start and end items. Picking an end day commits the range, notifies the
 * listener and closes the dialog. show() rolls back to the last committed range when the user left
 * after picking only a start day.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyBottomDialog;
import com.fendator.hotel.library.DatePicker.DatePickerView;
import com.fendator.hotel.library.DatePicker.Item;
import com.fendator.hotel.library.DatePicker.StartEndDayClickListener;
import com.fendator.hotel.library.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DialogDatePicker extends MyBottomDialog {

    /**
     * Start and end of the last completed range in milliseconds; both stay 0 until a range is
     * picked with different start and end days.
     */
    public static long startDate;
    public static long endDate;
    /**
     * Rebuilt on every initView call, so code holding the old list sees stale months after show()
     * rebuilds.
     */
    public static ArrayList< Item > items;
    protected ImageView close;
    /**
     * Static so that a new dialog reopens on the previous selection; a new default is built only
     * while this is null.
     */
    public static Item startItem;
    public static Item endItem;
    public static int dayNum;
    /**
     * First visible list row and that row's top offset, saved when a range is completed and
     * restored by show() so the list reopens at the same scroll spot.
     */
    public static int posi;
    public static int top;
    OnResultListener onResultListener;
    /**
     * False after a start day is tapped and true after an end day is tapped; show() uses it to
     * decide whether to undo a half-finished selection.
     */
    private boolean selectFinish = false;
    private boolean firstShow = false;
    /**
     * Last committed selection. The constructor points these at the static items themselves, and
     * endDayClicked later replaces them with independent copies.
     */
    private Item cacheItemStart;
    private Item cacheItemEnd;

    public interface OnResultListener {

        void ok(long start, long end);

    }

    public void setOnResultListener(OnResultListener listener) {
        this.onResultListener = listener;
    }

    private DatePickerView datePicker;

    public DialogDatePicker(Context context) {
        super(context);
        DatePickerView.index = 0;
        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();
        calendar1.setTime(new Date());
        calendar2.setTime(new Date());
        // calendar2 is tomorrow, so the default range is one night starting today.
        calendar2.add(Calendar.DATE, 1);
        if (startItem == null){
            Item item = new Item();
            item.setYear(calendar1.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so 1 is added and items hold months 1 to 12.
            item.setMonth(calendar1.get(Calendar.MONTH) + 1);
            // Calendar.DAY_OF_WEEK runs from 1 on Sunday to 7 on Saturday, so this gives 6 for a
            // Sunday and 0 for a Saturday.
            item.setPos1st(7 - calendar1.get(Calendar.DAY_OF_WEEK));
            item.setTotalDay(1);
            item.setCalendar(calendar1);
            startItem = item;
            Item item1 = new Item();
            item1.setYear(calendar2.get(Calendar.YEAR));
            item1.setMonth(calendar2.get(Calendar.MONTH) + 1);
            item1.setPos1st(7 - calendar2.get(Calendar.DAY_OF_WEEK));
            item1.setTotalDay(1);
            item1.setCalendar(calendar2);
            endItem = item1;
            // Same month (the 3rd and 4th, say): both items get type 0 with start 3 and end 4.
            // Across a month end (the 31st and the 1st), the start item gets type 1 running from
            // the 31st to the last day of its month, and the end item gets type 2 running from 1
            // to 1.
            if (calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)) {
                MyLog.i("chenliang", "同一个月....");
                startItem.setType(0);
                startItem.setStart(calendar1.get(Calendar.DAY_OF_MONTH));
                startItem.setEnd(calendar2.get(Calendar.DAY_OF_MONTH));
                endItem.setType(0);
                endItem.setStart(calendar1.get(Calendar.DAY_OF_MONTH));
                endItem.setEnd(calendar2.get(Calendar.DAY_OF_MONTH));
            } else {
                MyLog.i("chenliang", "非同一个月....");
                startItem.setType(1);
                startItem.setStart(calendar1.get(Calendar.DAY_OF_MONTH));
                startItem.setEnd(MyDate.MaxDayFromDay_OF_MONTH(startItem.getYear(), startItem.getMonth()));
                endItem.setType(2);
                endItem.setStart(1);
                endItem.setEnd(calendar2.get(Calendar.DAY_OF_MONTH));
            }
        }
        // Same objects as the statics, not copies, so until a range is completed any change to
        // startItem also shows up in cacheItemStart.
        cacheItemStart = startItem;
        cacheItemEnd = endItem;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_select_datepicker;
    }

    @Override
    public void initView() {
        datePicker = (DatePickerView) rootView.findViewById(R.id.datePicker);
        close = (ImageView) rootView.findViewById(R.id.close);
        items = new ArrayList<>();
        Calendar c2 = Calendar.getInstance();
        c2.setTime(new Date());

        int index = 0;
        if (startItem != null) {
            MyLog.i("chenliang", new Gson().toJson(startItem));
            MyLog.i("chenliang", new Gson().toJson(endItem));
        }
        // Six consecutive months starting with the current one; c2 moves one month forward after
        // each item is added.
        for (int i = 0; i < 6; i++) {
            Item item = new Item(c2.get(Calendar.YEAR), c2.get(Calendar.MONTH) + 1);
            if (startItem != null && endItem != null) {
                // When both days fall in one month, only the item for that month is changed,
                // taking endItem's fields; the check compares month numbers only, not years.
                if (startItem.getMonth() == endItem.getMonth()) {
                    if (startItem.getMonth() == item.getMonth()) {
                        item.setYear(endItem.getYear());
                        item.setMonth(endItem.getMonth());
                        item.setStart(endItem.getStart());
                        item.setPos1st(endItem.getPos1st());
                        item.setTotalDay(endItem.getTotalDay());
                        item.setEnd(endItem.getEnd());
                        item.setType(endItem.getType());
                    }
                } else {
                    // index counts how many stored items have been copied. The first month
                    // matching startItem's month takes its fields, and after that only a month
                    // matching endItem's month is checked. For a start in January and an end in
                    // March, January gets startItem's fields and March gets endItem's.
                    if (index == 0) {
                        if (startItem.getMonth() == item.getMonth()) {
                            item.setYear(startItem.getYear());
                            item.setMonth(startItem.getMonth());
                            item.setStart(startItem.getStart());
                            item.setPos1st(startItem.getPos1st());
                            item.setTotalDay(startItem.getTotalDay());
                            item.setEnd(startItem.getEnd());
                            item.setType(startItem.getType());
                            index++;
                        }
                    } else {
                        if (endItem.getMonth() == item.getMonth()) {
                            item.setYear(endItem.getYear());
                            item.setMonth(endItem.getMonth());
                            item.setStart(endItem.getStart());
                            item.setPos1st(endItem.getPos1st());
                            item.setTotalDay(endItem.getTotalDay());
                            item.setEnd(endItem.getEnd());
                            item.setType(endItem.getType());
                            index++;
                        }
                    }

                    // Months are compared as year*12+month, so a month strictly between the start
                    // and end months is marked type 3 and spans day 1 to its last day. With a
                    // start in November and an end in the next January, December's key falls
                    // between the two and December is marked.
                    if (item.getYear() * 12 + item.getMonth() > startItem.getYear() * 12 + startItem.getMonth()
                            && item.getYear() * 12 + item.getMonth() < endItem.getYear() * 12 + endItem.getMonth()) {
                        item.setStart(1);
                        item.setPos1st(7 - c2.get(Calendar.DAY_OF_WEEK));
                        item.setEnd(MyDate.MaxDayFromDay_OF_MONTH(item.getYear(), item.getMonth()));
                        item.setType(3);
                    }
                }
            }
            items.add(item);
            c2.add(Calendar.MONTH, 1);
        }
        datePicker.setItems(items);
        datePicker.setStartEndDaySelectListener(new StartEndDayClickListener() {
            @Override
            public void startDayClicked(Item item, int day) {
                // Tapping a start day clears the flag, so dismissing now makes the next show()
                // restore the cached range.
                selectFinish = false;
            }

            @Override
            public void endDayClicked(Item startItem, int startDay, Item endItem, int endDay) {
                selectFinish = true;
                // Saves the first visible row and its top pixel offset, with 0 when no child view
                // is laid out, for show() to restore.
                posi = datePicker.datePickListView.getFirstVisiblePosition();
                View v = datePicker.datePickListView.getChildAt(0);
                top = (v == null) ? 0 : v.getTop();
                MyLog.i("chenliang", "index:" + posi);

                Calendar c1 = Calendar.getInstance();
                c1.set(Calendar.YEAR, startItem.getYear());
                c1.set(Calendar.MONTH, startItem.getMonth() - 1);
                // Both calendars keep the same clock time, so the difference is whole days, give
                // or take a daylight-saving hour, and the division is rounded to the night count;
                // the 3rd to the 5th gives 2.
                c1.set(Calendar.DAY_OF_MONTH, startItem.getStart());

                // The clone keeps c1's clock time, so c2 differs only in its date; c2's day comes
                // from endItem.getEnd(), while c1's day came from startItem.getStart().
                Calendar c2 = (Calendar) c1.clone();
                c2.set(Calendar.YEAR, endItem.getYear());
                c2.set(Calendar.MONTH, endItem.getMonth() - 1);
                c2.set(Calendar.DAY_OF_MONTH, endItem.getEnd());

                Gson gson = new Gson();
                // The Gson round trip makes independent copies of the current static items, so
                // later taps that change the statics do not touch the committed cache.
                cacheItemStart = gson.fromJson(gson.toJson(DialogDatePicker.startItem), Item.class);
                cacheItemEnd = gson.fromJson(gson.toJson(DialogDatePicker.endItem), Item.class);

                // Equal start and end times mean no nights were chosen; then nothing is committed,
                // the listener is not called and the dialog stays open.
                if (c1.getTimeInMillis() != c2.getTimeInMillis()) {
                    startDate = c1.getTimeInMillis();
                    endDate = c2.getTimeInMillis();
                    int day = (int) Math.round((c2.getTimeInMillis() - c1.getTimeInMillis()) / (double) (1000 * 60 * 60 * 24));
                    dayNum = day;
                    for (int i = 0; i < items.size(); i++) {
                        // Every month item gets the night count, and postInvalidate then redraws
                        // the picker with it.
                        items.get(i).setTotalDay(day);
                    }
                    datePicker.postInvalidate();
                    if (onResultListener != null) {
                        onResultListener.ok(c1.getTimeInMillis(), c2.getTimeInMillis());
                    }
                    // Closes the dialog 1000 ms after the selection so the highlighted range stays
                    // visible briefly; the Handler posts to the thread that runs this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 1000);
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing does not commit anything; if only a start day was tapped, the next
                // show() puts the cached range back.
                dismiss();
            }
        });
    }


    @Override
    public void show() {
        super.show();
        MyLog.i("chenliang", "selectFinish:" + selectFinish + "   cacheItemStart:" + cacheItemStart + "   cacheItemEnd:" + cacheItemEnd);
        // On the first show after construction, selectFinish is false and the caches are set, so
        // the months are rebuilt here too. Later, the months are rebuilt only when the last tap
        // was a start day, after the cached range is put back into the statics.
        if (startItem != null && !selectFinish && cacheItemStart != null) {
            startItem = cacheItemStart;
            endItem = cacheItemEnd;
            initView();
            datePicker.datePickListView.setSelectionFromTop(posi, top);
            MyLog.i("chenliang", "重置....");
        }
        // Applied on every show, so the list reopens at the last saved scroll spot even when
        // nothing was rebuilt.
        datePicker.datePickListView.setSelectionFromTop(posi, top);
        firstShow = true;
    }
}
