package com.garrenor.gpslibrary.baseadapter;

/**
 * 多布局
 * The type Multi item type support.
 */
public interface MultiItemTypeSupport<T>
{
    /**
     * Get layout id int.
     *
     * @param position   the position
     * @param feedMarker the FeedMarker
     * @return the int
     */
    int getLayoutId(int position, T feedMarker);

    /**
     * Get View type count int.
     *
     * @return the int
     */
    public int getViewTypeCount();

    /**
     * Get Item view type int.
     *
     * @param position   the position
     * @param feedMarker the FeedMarker
     * @return the int
     */
    int getItemViewType(int position, T feedMarker);
}
