/*
 * Supplies the transit list view's prebuilt page layouts to a ViewPager, one page per entry in
 * pageViews.
 */
package com.evvavio.views.component;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

class RouteTransitPagerAdapter extends PagerAdapter {

    final DXSubwayRouteTransitListView listView;

    RouteTransitPagerAdapter(DXSubwayRouteTransitListView listView) {
        this.listView = listView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        // The page count follows pageViews live, so callers should call notifyDataSetChanged after
        // changing that list.
        return this.listView.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Because the count equals the list size, the modulo leaves valid positions unchanged; for
        // example, 3 pages and position 2 give index 2. With an empty list the pager requests no
        // pages, but a direct call would divide by zero.
        int index = position % this.listView.pageViews.size();
        LinearLayout view = this.listView.pageViews.get(index);
        // Detach first so a page that is still attached can be added again
        container.removeView(view);
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return (view == object);
    }
}
