/*
 * Feeds a RecyclerView with one channel's items, choosing a row layout for each position from the
 * channel's template and type, then filling that row in onConvert. A null or empty list shows a
 * single empty-view header, and setShowFooter adds a load-more footer row. Each ViewHolder records
 * its position and item, so its click handler can open the detail for that item or pass retry taps
 * to the registered OnRetryClickListener. Holders that contain an empty view hand it to the
 * adapter, and setRefreshing then drives it.
 */
package com.garrenor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyDate;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.base.adapter.SmartRecyclerAdapter;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelType;
import com.garrenor.bean.Content;
import com.garrenor.bean.Template;
import com.garrenor.listener.OnRetryClickListener;
import com.garrenor.view.EmptyView;

import java.util.List;

import javax.annotation.Nullable;

/**
 * 通用适配器
 */
public class UniversalAdapter extends SmartRecyclerAdapter<Object, UniversalAdapter.ViewHolder> {
    /**
     * Dereferenced when choosing item layouts and on root clicks.
     */
    Channel channel;
    EmptyView emptyView;
    boolean showFooter = false;
    OnRetryClickListener onRetryClickListener;

    public UniversalAdapter(List<?> list, Channel channel) {
        // The list is cast unchecked to List<Object>; rows later cast each item to Content or
        // Channel according to its layout.
        super(0, (List<Object>) list);
        this.channel = channel;
    }

    /**
     * Reaches only the empty view held by the adapter, which is the one bound by the most recently
     * created holder that had one. It does nothing before such a holder exists.
     */
    public void setRefreshing(boolean refreshing) {
        if (emptyView != null)
            emptyView.setRefreshing(refreshing);
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    @Override
    public int getHeaderCount() {
        // The header slot is the empty view: one header when the list is null or empty and none
        // otherwise, so the empty row goes away once items exist.
        return getList() == null || getList().isEmpty() ? 1 : 0;
    }

    @Override
    public int getFooterCount() {
        return showFooter ? 1 : 0;
    }

    @Override
    public int getItemLayout(Object item, int position) {
        // Header and footer are checked first, so item is never cast for those slots; with an
        // empty list, position 0 gets i_empty_view.
        if (position < getHeaderCount())
            return R.layout.i_empty_view;

        // The footer takes the last positions; for example, if getItemCount() is 11 and showFooter
        // is on, position 10 gets i_load_more.
        if (position >= getItemCount() - getFooterCount())
            return R.layout.i_load_more;

        // Comparisons ignore case. Video-type news channels use i_video; other news items are cast
        // to Content and get the multi-image layout only with three or more images, so 3 images
        // give i_content_multi and 2 give i_content_single.
        if (Template.NEWS.getValue().equalsIgnoreCase(channel.getTemplate())) {
            if (ChannelType.VIDEO.getValue().equalsIgnoreCase(channel.getType()))
                return R.layout.i_video;
            else {
                Content c = (Content) item;
                return c.getImages().size() > 2 ? R.layout.i_content_multi : R.layout.i_content_single;
            }
        } else if (Template.MOVIE.getValue().equalsIgnoreCase(channel.getTemplate()))
            return R.layout.i_film;
        else if (Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate()))
            return R.layout.i_novel;

        // Any template other than news, movie or novel falls back to this layout, which onConvert
        // leaves unbound.
        return R.layout.i_test_sub;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        // A full refresh is needed because the footer changes both the count and the layout of the
        // last position.
        notifyDataSetChanged();
    }

    @Override
    public void onConvert(final ViewHolder holder, Object item, int position) {
        // Stored for onViewClicked, which has no other way to know which item the holder shows.
        holder.position = position;
        holder.item = item;
        // The cases are layout ids, so binding expects view types to equal the layouts from
        // getItemLayout; empty-view, load-more and fallback rows match no case and get no binding
        // here.
        switch (getItemViewType(position)) {
            case R.layout.i_content_single:
            case R.layout.i_content_multi:
            case R.layout.i_video:
                // These three layouts hold a Content item; title and cover are used without null
                // checks.
                Content c = (Content) item;
                holder.title.setText(c.getTitle());
                FinalKit.fill(holder.dateAndView, MyDate.getTimeshow(String.valueOf(c.getFromTime().getTime()), false));
                int size = c.getImages().size();

                // Resetting to the placeholder first keeps a recycled holder from showing the
                // previous item's image while loading, or when the new item has no images.
                holder.cover.setImageResource(R.drawable.placeholder);
                // cover1 to cover3 are optional bindings, so they are touched only when all three
                // are present.
                if (holder.cover1 != null && holder.cover2 != null && holder.cover3 != null) {
                    holder.cover1.setImageResource(R.drawable.placeholder);
                    holder.cover2.setImageResource(R.drawable.placeholder);
                    holder.cover3.setImageResource(R.drawable.placeholder);
                }
                // With three or more images, the first three go into cover1 to cover3; with one or
                // two, only the first goes into cover; with none, the placeholder stays.
                if (size >= 3) {
                    if (holder.cover1 != null && holder.cover2 != null && holder.cover3 != null) {
                        holder.cover1.setVisibility(size > 0 ? View.VISIBLE : View.INVISIBLE);
                        holder.cover2.setVisibility(size > 1 ? View.VISIBLE : View.INVISIBLE);
                        holder.cover3.setVisibility(size > 2 ? View.VISIBLE : View.INVISIBLE);
                        if (size > 2) {
                            Glide.with(getContext()).load(c.getImages().get(0)).apply(App.getRequestOptions()).into(holder.cover1);
                            Glide.with(getContext()).load(c.getImages().get(1)).apply(App.getRequestOptions()).into(holder.cover2);
                            Glide.with(getContext()).load(c.getImages().get(2)).apply(App.getRequestOptions()).into(holder.cover3);
                        } else if (size > 1) {
                            Glide.with(getContext()).load(c.getImages().get(0)).apply(App.getRequestOptions()).into(holder.cover1);
                            Glide.with(getContext()).load(c.getImages().get(1)).apply(App.getRequestOptions()).into(holder.cover2);
                        } else if (size > 0) {
                            Glide.with(getContext()).load(c.getImages().get(0)).apply(App.getRequestOptions()).into(holder.cover1);
                        }
                    }

                } else if (size > 0) {
                    Glide.with(getContext()).load(c.getImages().get(0)).apply(App.getRequestOptions()).into(holder.cover);
                }
                break;
            case R.layout.i_film:
                // Stays empty when a Content item has no images or when the item is neither
                // Content nor Channel.
                String cover = "";
                if (item instanceof Content) {
                    Content content = (Content) item;
                    holder.name.setText(content.getTitle());
                    if (content.getImages() != null && content.getImages().size() > 0)
                        cover = content.getImages().get(0);
                } else if (item instanceof Channel) {
                    Channel channel = (Channel) item;
                    holder.name.setText(channel.getName());
                    cover = channel.getCover();
                    // The category label shows only for channels whose from value is 1; otherwise
                    // it is set to GONE, so a recycled row does not keep it.
                    holder.category.setVisibility(((Channel) item).getFrom() == 1 ? View.VISIBLE : View.GONE);
                }
                Glide.with(getContext()).load(cover).apply(App.getRequestOptions()).apply(App.getRequestOptions()).into(holder.cover);
                break;
            case R.layout.i_novel:
                // Only Channel items are bound in the novel layout.
                if (item instanceof Channel) {
                    final Channel channel = (Channel) item;
                    holder.name.setText(channel.getName());
                    Glide.with(getContext()).load(channel.getCover()).apply(App.getRequestOptions()).apply(App.getRequestOptions()).into(holder.cover);
                }
                break;
        }

    }

    @Override
    public ViewHolder onCreateHolder(View itemView, int viewType) {
        // One holder class serves every layout; its optional bindings leave absent views null.
        return new ViewHolder(itemView);
    }

    /**
     * An inner class, so the constructor can set the adapter's emptyView and the click handler can
     * read channel and onRetryClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        int position;
        Object item;

        @Nullable
        @BindView(R.id.text_view)
        TextView textView;
        @Nullable
        @BindView(R.id.title)
        TextView title;

        @Nullable
        @BindView(R.id.cover)
        RoundedImageView cover;
        @Nullable
        @BindView(R.id.cover1)
        RoundedImageView cover1;
        @Nullable
        @BindView(R.id.cover2)
        RoundedImageView cover2;
        @Nullable
        @BindView(R.id.cover3)
        RoundedImageView cover3;
        @Nullable
        @BindView(R.id.date_and_view)
        TextView dateAndView;

        @Nullable
        @BindView(R.id.name)
        TextView name;
        @Nullable
        @BindView(R.id.category)
        TextView category;
        @Nullable
        @BindView(R.id.mask)
        TextView mask;
        @Nullable
        @BindView(R.id.empty_view)
        EmptyView emptyView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // A new holder replaces the adapter's emptyView only when its layout has an empty view.
            if (emptyView != null)
                UniversalAdapter.this.emptyView = emptyView;
        }

        @Optional
        @OnClick({R.id.root, R.id.retry})
        public void onViewClicked(View view) {
            // root opens the detail for the stored item with the adapter's channel id and name;
            // retry does nothing when no listener is set.
            switch (view.getId()) {
                case R.id.root:
                    App.get().gotoDetail(item, channel.getId(), channel.getName());
                    break;
                case R.id.retry:
                    if (onRetryClickListener != null)
                        onRetryClickListener.onRetryClick();
            }
        }
    }

}
