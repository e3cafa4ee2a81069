package com.fendator.hotel.library.DatePicker;

import java.util.Calendar;

/**
 * One month page of the date picker and the part of the chosen stay that lies in it, from day
 * start to day end: type 0 the whole stay is in this month, 1 the stay begins here and runs to the
 * month's end, 2 it ends here and began in an earlier month, 3 the month lies wholly inside the
 * stay. start 0 means no day of this month is chosen. month runs from 1 to 12.
 */
public class Item {

    private int year;
    private int month;
    private int type;
    private int start;
    private int end;
    private int pos1st;
    /** The number of nights of the chosen stay. */
    private int totalDay;
    private Calendar calendar;

    public Item() {
    }

    public Item(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getPos1st() {
        return pos1st;
    }

    public void setPos1st(int pos1st) {
        this.pos1st = pos1st;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }
}
