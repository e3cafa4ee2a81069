package com.fendator.hotel.library.DatePicker;

/**
 * What the date picker reports: the check-in day once tapped, then the whole stay once the
 * check-out day is tapped.
 */
public interface StartEndDayClickListener {

    void startDayClicked(Item item, int day);

    void endDayClicked(Item startItem, int startDay, Item endItem, int endDay);
}
