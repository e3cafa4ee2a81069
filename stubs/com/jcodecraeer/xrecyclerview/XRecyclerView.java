// Stand-in for XRecyclerView: a RecyclerView whose adapter is wrapped with a pull-to-refresh header
// (first row), the views given to addHeaderView, the caller's rows, and a load-more footer (last
// row, while loading more is enabled). Pulling down at the top and letting go past the header's
// height calls LoadingListener.onRefresh until refreshComplete(); a scroll that comes to rest with
// the footer in sight calls onLoadMore until loadMoreComplete(). Both are on by default.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int TYPE_REFRESH = -10001, TYPE_FOOTER = -10002, TYPE_HEADER = -20000;
    private static final float DRAG_RATE = 2f;

    private final List<View> headers = new ArrayList<>();
    private final TextView refreshHeader;
    private final TextView footer;
    private WrapAdapter wrap;
    private LoadingListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private int refreshProgressStyle, loadingMoreProgressStyle;
    private float lastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshHeader = row(context);
        refreshHeader.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        footer = row(context);
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setText("上拉加载更多");
    }

    private static TextView row(Context context) {
        TextView t = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setGravity(Gravity.CENTER);
        t.setTextColor(Color.DKGRAY);
        return t;
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            setHeaderHeight(0);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (enabled == loadingMoreEnabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        loadingMore = false;
        footer.setText("上拉加载更多");
        if (wrap != null) {
            int position = wrap.offset() + wrap.inner.getItemCount();
            if (enabled) {
                wrap.notifyItemInserted(position);
            } else {
                wrap.notifyItemRemoved(position);
            }
        }
    }

    /** The look of the header's spinner; the header here is plain text, so the style is only kept. */
    public void setRefreshProgressStyle(int style) {
        refreshProgressStyle = style;
    }

    /** The look of the footer's spinner; the footer here is plain text, so the style is only kept. */
    public void setLoadingMoreProgressStyle(int style) {
        loadingMoreProgressStyle = style;
    }

    /** Adds a row above the caller's rows (below the refresh header). */
    public void addHeaderView(View view) {
        headers.add(view);
        if (wrap != null) {
            wrap.notifyDataSetChanged();
        }
    }

    public void refreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void loadMoreComplete() {
        loadingMore = false;
        footer.setText("上拉加载更多");
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrap = new WrapAdapter(adapter);
        super.setAdapter(wrap);
    }

    private int threshold() {
        return (int) (50 * getResources().getDisplayMetrics().density);
    }

    /** The refresh header (the first row) is in place at the top: the list is scrolled to its start. */
    private boolean onTop() {
        return refreshHeader.getParent() == this && refreshHeader.getTop() >= getPaddingTop();
    }

    private int headerHeight() {
        return refreshHeader.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = refreshHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        refreshHeader.setLayoutParams(lp);
        refreshHeader.setText(refreshing ? "正在刷新..." : lp.height >= threshold() ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getY();
                }
                float dy = e.getY() - lastY;
                lastY = e.getY();
                if (pullRefreshEnabled && listener != null && !refreshing && onTop()
                        && (dy > 0 || headerHeight() > 0)) {
                    setHeaderHeight((int) (headerHeight() + dy / DRAG_RATE));
                    if (headerHeight() > 0) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && listener != null && !refreshing && headerHeight() > 0) {
                    if (e.getActionMasked() == MotionEvent.ACTION_UP && headerHeight() >= threshold()) {
                        refreshing = true;
                        setHeaderHeight(threshold());
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || wrap == null || !loadingMoreEnabled
                || loadingMore || refreshing || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (last >= wrap.getItemCount() - 1) {
            loadingMore = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    /** The caller's adapter behind the refresh header and the added headers, and before the footer. */
    private class WrapAdapter extends Adapter<ViewHolder> {

        final Adapter inner;

        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + offset(), count);
                }

                @Override
                public void onItemRangeChanged(int start, int count, Object payload) {
                    notifyItemRangeChanged(start + offset(), count, payload);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + offset(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + offset(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + offset(), to + offset());
                }
            });
        }

        int offset() {
            return 1 + headers.size();
        }

        private boolean isData(int position) {
            return position >= offset() && position < offset() + inner.getItemCount();
        }

        private boolean isOwn(ViewHolder holder) {
            int type = holder.getItemViewType();
            return type == TYPE_REFRESH || type == TYPE_FOOTER || (type >= TYPE_HEADER && type < TYPE_HEADER + headers.size());
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER + position - 1;
            }
            if (isData(position)) {
                return inner.getItemViewType(position - offset());
            }
            return TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) {
                return new ViewHolder(refreshHeader) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footer) {
                };
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return new ViewHolder(headers.get(viewType - TYPE_HEADER)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (isData(position)) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isData(position)) {
                inner.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isOwn(holder)) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            if (!isOwn(holder)) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isOwn(holder)) {
                inner.onViewDetachedFromWindow(holder);
            }
        }
    }
}
