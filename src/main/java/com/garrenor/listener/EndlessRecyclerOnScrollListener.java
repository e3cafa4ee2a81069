package com.garrenor.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Asks for the next page (onLoadMore) when a list scrolled downwards shows one of its last
 * visibleThreshold rows. It asks once per page: again only after the list has grown.
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnLoadMoreListener {

    private final int visibleThreshold;
    private int previousTotal;
    private boolean loading;

    public EndlessRecyclerOnScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (dy <= 0 || manager == null) {
            return;
        }
        int total = manager.getItemCount();
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && lastVisible >= total - 1 - visibleThreshold) {
            loading = true;
            previousTotal = total;
            onLoadMore(recyclerView);
        }
    }

    @Override
    public void onLoadMore(View view) {
    }
}
