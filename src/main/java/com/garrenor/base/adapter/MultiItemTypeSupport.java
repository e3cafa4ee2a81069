/*
 * Contract mapping a position and its item to a view type and layout.
 */
package com.garrenor.base.adapter;

public interface MultiItemTypeSupport<T> {

    int getViewTypeCount();

    int getItemViewType(int position, T item);

    /**
     * @param viewType 当前viewType
     */
    int getLayoutId(int viewType, T item);
}
