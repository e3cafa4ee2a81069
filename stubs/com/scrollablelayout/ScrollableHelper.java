// Stand-in for ScrollableLayout's ScrollableHelper: knows the page whose list the ScrollableLayout
// follows (set with setCurrentScrollableContainer) and whether that list is at its top.
package com.scrollablelayout;

import android.view.View;

public class ScrollableHelper {

    /** A page with a scrolling view (list, grid, web view) that the layout's header scroll follows. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    private ScrollableContainer container;

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    /** True when the current page's scrolling view cannot scroll further up (or there is none). */
    boolean isTop() {
        View view = container == null ? null : container.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
