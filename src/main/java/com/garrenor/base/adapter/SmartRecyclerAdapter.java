/*
 * RecyclerView adapter over a list that uses the layout resource ID itself as the view type.
 * getItemViewType returns the ID from getItemLayout, and onCreateViewHolder inflates that same ID
 * before passing the view to the subclass's onCreateHolder. Header and footer counts default to
 * zero. When a subclass overrides them, list positions shift.
 */
package com.garrenor.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class SmartRecyclerAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {

    /* <summary>
     * 单条目布局的数据适配
     * </summary> */
    private Context context;
    private LayoutInflater inflater;
    private int itemLayoutId;
    protected List<T> list;

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    public SmartRecyclerAdapter(int itemLayoutId, List<T> list) {
        this.list = list;
        this.itemLayoutId = itemLayoutId;
    }

    @Override
    public H onCreateViewHolder(ViewGroup parent, int viewType) {//viewType 即布局 ID
        // The context and inflater are taken lazily from the first parent and then reused for
        // every later holder.
        if (context == null) {
            context = parent.getContext();
        }
        if (inflater == null) {
            this.inflater = LayoutInflater.from(context);
        }
        View view = inflater.inflate(viewType, parent, false);
        return onCreateHolder(view, viewType);
    }

    /**
     * 获取头部数量
     */
    public int getHeaderCount() {
        return 0;
    }

    /**
     * 获取尾部数量
     */
    public int getFooterCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        int headCount = getHeaderCount();
        int footCount = getFooterCount();
        return (list == null ? 0 : list.size()) + headCount + footCount;
    }

    private T getItem(int position) {
        // Example with one header and three items: position 0 gives realPos -1 and position 4
        // gives realPos 3. Both return null, so onConvert receives null for header and footer
        // rows.
        int realPos = position - getHeaderCount();
        if (list == null || realPos <= -1 || realPos >= list.size()) return null;
        return list.get(realPos);
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        onConvert(holder, getItem(position), position);//数据加载
    }

    @Override
    public int getItemViewType(int position) {
        return getItemLayout(getItem(position), position);
    }


    public int getItemLayout(T obj, int position) {
        // An ID of zero or less throws, so a subclass must pass a positive ID to the constructor
        // or override this method.
        if (itemLayoutId > 0) {
            return itemLayoutId;
        }
        throw new RuntimeException("Layout ID not set!");
    }


    public abstract void onConvert(H holder, T t, int position);

    public abstract H onCreateHolder(View view, int viewType);

}
