/*
 * Adapter over a list of items that adds an optional top view, a single placeholder row for the
 * empty or error state, and a trailing loading-more row. Positions seen by RecyclerView are offset
 * by getTopCount before they index the data. A data observer recomputes mState on each full
 * data-set change, and getItemCount, getItemViewType and onCreateViewHolder all read it.
 * Subclasses bind items in convert. onLoadSuccess appends pages, sends the matching notifications
 * and advances the page counter.
 */
package com.garrenor.gpslibrary.recycler;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.fendator.base.adaper.baseadaper.recycler.BaseViewHolder;
import com.garrenor.gpslibrary.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 该Adapter有load more/pull to refresh功能，务必使用BaseViewHolder
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * NORMAL is both the normal state value and the threshold: the special row types below are
     * 1001 to 1004, all above it.
     */
    public static final int NORMAL = 999;
    private final int EMPTY = NORMAL + 2;
    private final int ERROR = NORMAL + 3;
    private final int LoadingMore = NORMAL + 4;
    private final int TopViewType = NORMAL + 5;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private int mState = NORMAL;
    private boolean hasMore = false;
    private View mTopView;
    private CharSequence emptyText = null;

    private int emptyDrawable;
    protected int mLayoutResId;
    protected int mEmptyRes;
    private View mEmptyView;
    private boolean mRefreshing;
    private OnLoadMoreListener mRequestLoadMoreListener;
    private int page = 1;

    private Handler mHandler = new Handler();
    /**
     * When run, rebinds the last row, which is the loading-more row while hasMore is set.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            notifyItemChanged(getItemCount() - 1);
        }
    };
    /**
     * Adapter positions marked through setChecked; as a set it ignores duplicates.
     */
    protected Set<Integer> mChecked;
    private boolean singleMode = true;
    private boolean HORIZONTAL;


    public void setOnLoadMoreListener(OnLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
    }

    /**
     * 加载更多监听类
     */
    public interface OnLoadMoreListener {
        /**
         * 加载更多过程中需回调加载数据
         */
        void onLoadMoreRequested();
    }

    /**
     * 无状态
     *
     * @param layoutResId
     */
    public RecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, (List<T>) null);
    }

    public RecyclerAdapter(Context context, List<T> data) {
        this(context, 0, data);
    }

    /**
     * 默认使用此值作为Holder布局
     *
     * @param layoutResId
     * @param data
     */
    public RecyclerAdapter(Context context, int layoutResId, List<T> data) {
        // The given list is copied, so later changes by the caller do not reach this adapter.
        mData = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        // A zero id leaves mLayoutResId at its default, as when the data-only constructor is used.
        if (layoutResId != 0)
            mLayoutResId = layoutResId;
        mEmptyRes = R.layout.layout_def_empty;
        // mState changes only here, so only notifyDataSetChanged switches between normal and
        // empty. When the data is empty, an ERROR state is kept rather than replaced by EMPTY.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                if (mData.isEmpty()) {
                    mState = (mState != ERROR) ? EMPTY : ERROR;
                } else {
                    mState = NORMAL;
                }
            }
        });

        mChecked = new HashSet<>();
    }

    public void setChecked(int postion, boolean b) {
        if (b) {
            mChecked.add(postion);
        } else {
            mChecked.remove(postion);
        }
    }


    public Set<Integer> getChecked() {
        return mChecked;
    }

    public void setEmptyResource(int res) {
        mEmptyRes = res;
    }

    public void setEmptyView(View view) {
        mEmptyView = view;
    }

    public RecyclerAdapter(Context context) {
        this(context, null);
    }

    public void remove(int position) {
        // The position counts the top view, but the data index does not. Position 0 with a top
        // view gives -1, and the top view is left alone.
        int pos = position - getTopCount();
        if (pos >= 0) {
            mData.remove(pos);
            // Emptying the list needs a full change so the observer moves mState to EMPTY and the
            // placeholder row appears.
            if (mData.isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position);
            }
        }
    }

    public void add(int position, T item) {
        // Unlike remove, this position is a data index; the top offset is added only for the
        // notification.
        mData.add(position, item);
        // The first item triggers a full change so the observer leaves the EMPTY state.
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getTopCount() + position);
        }
    }

    public void add(T item) {
        mData.add(item);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(getTopCount() + mData.size() - 1);
        }
    }

    public void setNewData(List<T> datas) {
        // Keeps the caller's list itself as the backing list. A set load-more listener turns the
        // loading row on.
        this.mData = datas;
        if (mRequestLoadMoreListener != null) {

            hasMore = true;
        }
        notifyDataSetChanged();
    }

    //用来加载更多
    public void addData(List<T> datas) {
        // Sends no notification, so the caller must notify for rows and mState to update.
        mData.addAll(datas);
    }

    public void clear() {
        mData.clear();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * @param position
     * @return item 位于{@link #getDataSize()}-1的position才返回item，此时状态必须是{@link #NORMAL}
     */
    public T getItem(int position) {
        T emptyObj = null;
        if (mTopView != null) {
            // Shifts past the top view. Positions outside the data, such as the loading row, yield
            // null.
            position--;
        }
        if (position >= 0 && position < mData.size())
            emptyObj = mData.get(position);
        return emptyObj;
    }

    public void setTopView(View view) {
        this.mTopView = view;
    }

    @Override
    public int getItemCount() {
        // Empty and error states show one placeholder row plus the top view. With 3 items, hasMore
        // and a top view, the normal count is 3 + 1 + 1 = 5.
        int count = 1;
        if (mState == EMPTY || mState == ERROR) {
            count += getTopCount();
        } else {
            count = mData.size() + (hasMore ? 1 : 0) + getTopCount();
        }

        return count;
    }

    public int getTopCount() {
        return mTopView == null ? 0 : 1;
    }

    public int getDataSize() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mTopView != null) {
            if (position == 0) {
                return TopViewType;
            }
            position--;
        }
        // With a top view and 3 items while hasMore, position 4 becomes 3, which equals the size,
        // so it gets LoadingMore. In a non-normal state, every row below the top view gets the
        // state's type.
        return mState != NORMAL ? mState :
                (hasMore && position == mData.size()) ? LoadingMore : getDefItemViewType(position);
    }

    /**
     * 如果要重新定义类型，务必大于1000的值
     *
     * @param position
     * @return
     */
    protected int getDefItemViewType(int position) {
        // The default type from the superclass is 0. Any type above NORMAL also gets a full grid
        // row from GridSpanLookup.
        return super.getItemViewType(position);
    }

    /**
     * mState现在只有三种状态，
     * 加载更多<br/>
     * 空数据<br/>
     * 请求失败<br/>
     * 只有这三种状态才做处理，其余依然由子类处理
     * 通过mState决定渲染类型
     * 如果mState=NORMAL，则采用item类型渲染，否则按渲染类型查找相应布局呈现
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == TopViewType) {
            holder = new BaseViewHolder(mContext, mTopView);
            // The one top view instance backs this holder, so it is kept out of recycling.
            holder.setIsRecyclable(false);
        } else if (mState == NORMAL) {//确实要做特殊处理
            // The loading row is a bare ProgressBar with no layout resource.
            if (viewType != LoadingMore)
                holder = onCreateItemViewHolder(parent, viewType);
            else
                holder = new BaseViewHolder(mContext, new ProgressBar(mContext));
        } else if (mState == EMPTY) {
            if (mEmptyView != null) {
                holder = new BaseViewHolder(mContext, mEmptyView);
            } else {
                holder = new BaseViewHolder(mContext, mLayoutInflater.inflate(mEmptyRes, parent, false));
            }
            holder.setIsRecyclable(false);
        } else if (mState == ERROR) {
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflates the single layout id given at construction for every normal item type.
        BaseViewHolder baseVHolder = new BaseViewHolder(mContext, mLayoutInflater.inflate(mLayoutResId, parent, false));
        return baseVHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case EMPTY:
            case ERROR:
            case LoadingMore:
                break;
            case TopViewType:
                break;
            default:
                // The holder's layout position is converted back to a data item by getItem, which
                // removes the top offset.
                convert(holder, getItem(holder.getLayoutPosition()));

        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /**
     * 是否有更多的数据可加载
     *
     * @param more
     */
    public void setHasMore(boolean more) {
        hasMore = more;
    }

    /**
     * @param horizontal
     */
    public void setOrientation(boolean horizontal) {
        this.HORIZONTAL = horizontal;
    }

    public void onLoadSuccess(List<T> datas, boolean isRefresh, boolean hasMore) {
        if (isRefresh) {
            mData.clear();
        }
        final boolean startEmpty = mData.isEmpty();
        final boolean startHasMore = this.hasMore;
        // Measured before adding, so it includes the old loading row when startHasMore is true.
        int preCount = getItemCount();
        mData.addAll(datas);
        this.hasMore = hasMore;

        // A load into an empty list needs a full change so the observer can leave the EMPTY state.
        if (startEmpty) {
            notifyDataSetChanged();
        } else {
            if (datas.isEmpty() && startHasMore) {//直接puller no mode
                notifyItemRemoved(getItemCount());
            } else if (!datas.isEmpty()) {//直接插入
                if (hasMore) {//如果有加载更多
                    if (startHasMore)
                        notifyItemRangeInserted(preCount - 1, datas.size());//不改变加载更多的位置
                    else
                        notifyItemRangeInserted(preCount, datas.size());//尾部创建加载更多
                } else {//没有加载更多，直接插入数据,调整
                    notifyItemRangeInserted(preCount - (startHasMore ? 1 : 0), datas.size() - (startHasMore ? 1 : 0));//去除
                    notifyItemChanged(getItemCount() - 1);//移除更多
                }
            }
        }
        // A refresh has just loaded page 1, so the next request is page 2; otherwise the counter
        // advances, for example from 3 to 4.
        setPage(isRefresh ? 2 : getPage() + 1);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void isRefreshing(boolean b) {
        mRefreshing = b;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the row slot, not the item.
        return position;
    }

    /**
     * 若采用条目缓存，则务必使用唯一标记，防止TextView等控件被刷新
     *
     * @param position
     * @return
     */
    public String getItemOwnId(int position) {
        return position + "";
    }

    public int getItemIndex(T item) {
        // indexOf returns -1 for an absent item, giving getTopCount() - 1, which removeItem
        // rejects.
        return getData().indexOf(item) + getTopCount();
    }

    public void removeItem(T item) {
        int pos = getItemIndex(item);
        // Keeps only positions past the top view. With no top view, an absent item gives -1, and
        // -1 is not greater than -1.
        if (pos > getTopCount() - 1) {
            remove(pos);
        }
    }

    public void setEmptyInfo(CharSequence text, int drawable) {
        emptyDrawable = drawable;
        emptyText = text;
    }

    public boolean hasRequestData() {
        // True once the empty state has been reached or any data is present.
        return mState == EMPTY || !mData.isEmpty();
    }

    public void recycle() {

    }

    public void setCheckMode(boolean b) {
        this.singleMode = b;
    }

}
