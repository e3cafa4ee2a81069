// Stand-in for the datetimepicker fork's CalendarDay: one calendar day (year, month from 0, day),
// here made from a time in milliseconds, as bounds for DatePickerDialog.
package com.fourmob.datetimepicker.date;

import java.util.Calendar;

public class CalendarDay {

    final int year;
    final int month;
    final int day;

    public CalendarDay(long timeInMillis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeInMillis);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /** Midnight at the start of this day (for a lower bound) or just before the next (for an upper one). */
    long millis(boolean endOfDay) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month, day);
        if (endOfDay) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            return c.getTimeInMillis() - 1;
        }
        return c.getTimeInMillis();
    }
}
