package com.fendator.hotel.library.DatePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.utils.MyDate;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.dialog.DialogDatePicker;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The stay picker: a week-day header over a list of month pages (datePickListView), one per Item.
 * The first tap picks the check-in day, the next tap on a later day the check-out day; a tap on
 * the check-in day or before it starts again. Days before today can't be picked. The chosen stay
 * is written into the items (see Item) and into DialogDatePicker.startItem / endItem.
 */
public class DatePickerView extends LinearLayout {

    /** 0: the next tap picks the check-in day; 1: it picks the check-out day. */
    public static int index;

    public ListView datePickListView;
    private ArrayList<Item> items = new ArrayList<>();
    private StartEndDayClickListener listener;
    private Item startItem;
    private int startDay;
    private final MonthAdapter adapter = new MonthAdapter();

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout week = new LinearLayout(context);
        String[] names = {"日", "一", "二", "三", "四", "五", "六"};
        for (String name : names) {
            week.addView(cell(context, name), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        datePickListView = new ListView(context);
        datePickListView.setDivider(null);
        addView(datePickListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        datePickListView.setAdapter(adapter);
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
        index = 0;
        adapter.notifyDataSetChanged();
    }

    public void setStartEndDaySelectListener(StartEndDayClickListener listener) {
        this.listener = listener;
    }

    private static TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 12, 0, 12);
        tv.setText(text);
        return tv;
    }

    private static long dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    private void dayClicked(Item item, int day) {
        if (index == 1 && startItem != null
                && dayOf(item.getYear(), item.getMonth(), day) > dayOf(startItem.getYear(), startItem.getMonth(), startDay)) {
            int from = items.indexOf(startItem);
            int to = items.indexOf(item);
            if (from == to) {
                item.setType(0);
                item.setEnd(day);
            } else {
                startItem.setType(1);
                startItem.setEnd(MyDate.MaxDayFromDay_OF_MONTH(startItem.getYear(), startItem.getMonth()));
                for (int i = from + 1; i < to; i++) {
                    items.get(i).setType(3);
                    items.get(i).setStart(1);
                    items.get(i).setEnd(MyDate.MaxDayFromDay_OF_MONTH(items.get(i).getYear(), items.get(i).getMonth()));
                }
                item.setType(2);
                item.setStart(1);
                item.setEnd(day);
            }
            index = 0;
            DialogDatePicker.startItem = startItem;
            DialogDatePicker.endItem = item;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.endDayClicked(startItem, startDay, item, day);
            }
        } else {
            for (Item i : items) {
                i.setType(0);
                i.setStart(0);
                i.setEnd(0);
            }
            item.setStart(day);
            item.setEnd(day);
            startItem = item;
            startDay = day;
            index = 1;
            DialogDatePicker.startItem = item;
            DialogDatePicker.endItem = item;
            adapter.notifyDataSetChanged();
            if (listener != null) {
                listener.startDayClicked(item, day);
            }
        }
    }

    /** One month page: its title and a grid of six weeks. */
    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            final Item item = getItem(position);
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(VERTICAL);
            TextView title = cell(context, item.getYear() + "年" + item.getMonth() + "月");
            page.addView(title);

            Calendar today = Calendar.getInstance();
            long todayStart = dayOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
            Calendar first = Calendar.getInstance();
            first.clear();
            first.set(item.getYear(), item.getMonth() - 1, 1);
            int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
            int days = MyDate.MaxDayFromDay_OF_MONTH(item.getYear(), item.getMonth());
            LinearLayout row = null;
            for (int i = 0; i < 42; i++) {
                if (i % 7 == 0) {
                    row = new LinearLayout(context);
                    page.addView(row);
                }
                final int day = i - offset + 1;
                TextView tv = cell(context, day >= 1 && day <= days ? String.valueOf(day) : "");
                row.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                if (day < 1 || day > days) {
                    continue;
                }
                if (dayOf(item.getYear(), item.getMonth(), day) < todayStart) {
                    tv.setEnabled(false);
                    tv.setTextColor(getResources().getColor(R.color.hotel_text_disabled));
                    continue;
                }
                boolean chosen = item.getStart() > 0 && day >= item.getStart() && day <= item.getEnd();
                if (chosen) {
                    tv.setBackgroundColor(getResources().getColor(R.color.hotel_range));
                }
                if (day == item.getStart() && (item.getType() == 0 || item.getType() == 1)) {
                    tv.setText(day + "\n入住");
                    tv.setBackgroundColor(getResources().getColor(R.color.app_color));
                    tv.setTextColor(0xFFFFFFFF);
                } else if (day == item.getEnd() && (item.getType() == 2 || item.getType() == 0 && day != item.getStart())) {
                    tv.setText(day + "\n离店");
                    tv.setBackgroundColor(getResources().getColor(R.color.app_color));
                    tv.setTextColor(0xFFFFFFFF);
                }
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dayClicked(item, day);
                    }
                });
            }
            return page;
        }
    }
}
