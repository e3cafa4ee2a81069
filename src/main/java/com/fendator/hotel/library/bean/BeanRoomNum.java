package com.fendator.hotel.library.bean;

/**
 * One choice of a selection dialog (a room count, an arrival time, an invoice type).
 */
public class BeanRoomNum {

    private String title;
    private boolean select;

    public BeanRoomNum(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
