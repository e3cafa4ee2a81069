package com.fendator.base.view;

import android.view.View;

/**
 * The tags of a MyFlowLayout: one view per item, made by getView.
 */
public abstract class MyFlowLayoutAdapter<T> {

    private final T[] datas;

    public MyFlowLayoutAdapter(T[] datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.length;
    }

    public T getItem(int position) {
        return datas[position];
    }

    public abstract View getView(MyFlowViewGroup parent, int position, T t);
}
