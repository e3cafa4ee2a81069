// Stand-in for the datetimepicker fork's DatePickerDialog: a support DialogFragment that shows a
// date picker limited to the days between setMinDate and setMaxDate (or setDateConstraints), starting
// on the date given to newInstance (later on the last date picked), moved into that range. "确定" (BUTTON_POSITIVE) hands
// the picked day to OnDateSetListener.onDateSet (month from 0); with setCloseOnSingleTapDay(true) a
// tap on a day does so at once and closes the dialog.
package com.fourmob.datetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private CalendarDay minDate, maxDate;
    private boolean closeOnSingleTapDay;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day,
                                               boolean vibrate) {
        DatePickerDialog d = new DatePickerDialog();
        d.listener = listener;
        d.year = year;
        d.month = month;
        d.day = day;
        return d;
    }

    public void setMinDate(CalendarDay day) {
        minDate = day;
    }

    public void setMaxDate(CalendarDay day) {
        maxDate = day;
    }

    public void setDateConstraints(CalendarDay min, CalendarDay max) {
        minDate = min;
        maxDate = max;
    }

    public void setCloseOnSingleTapDay(boolean close) {
        closeOnSingleTapDay = close;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final DatePicker picker = new DatePicker(getActivity());
        if (minDate != null) {
            picker.setMinDate(minDate.millis(false));
        }
        if (maxDate != null) {
            picker.setMaxDate(maxDate.millis(true));
        }
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month, day);
        long millis = Math.max(picker.getMinDate(), Math.min(picker.getMaxDate(), start.getTimeInMillis()));
        start.setTimeInMillis(millis);
        DatePicker.OnDateChangedListener tap = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int y, int m, int d) {
                if (closeOnSingleTapDay) {
                    pick(y, m, d);
                    dismiss();
                }
            }
        };
        picker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), tap);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pick(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private void pick(int y, int m, int d) {
        year = y;
        month = m;
        day = d;
        if (listener != null) {
            listener.onDateSet(this, y, m, d);
        }
    }
}
