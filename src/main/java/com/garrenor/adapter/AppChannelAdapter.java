/*
 * Feeds a RecyclerView for one channel: a few header rows chosen from that channel, then one row
 * per item in the adapter's list. setChannel must run before body rows are bound, since it stores
 * the channel that getItemLayout, onConvert and the holders' clicks read, and rebuilds the header
 * list that getHeaderCount reports. onConvert fills each row according to its layout id.
 * ViewHolder sends row and banner taps to App.get().gotoDetail along with the channel's id and
 * name, and sends retry taps to the registered listener.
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
import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.google.common.collect.Lists;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.MyImageView;
import com.orhanobut.logger.Logger;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.base.adapter.SmartRecyclerAdapter;
import com.garrenor.bean.Banner;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelType;
import com.garrenor.bean.Content;
import com.garrenor.bean.Template;
import com.garrenor.listener.OnRetryClickListener;
import com.garrenor.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class AppChannelAdapter extends SmartRecyclerAdapter<Channel,AppChannelAdapter.ViewHolder> {
    /**
     * Layout ids of the header rows in display order; rebuilt only by setChannel.
     */
    private List<Integer> headers= Lists.newArrayList();
    private OnRetryClickListener onRetryClickListener;

    public void setRefreshing(boolean refreshing){
        // emptyView is the one brought by the most recently built holder whose layout had one,
        // and stays null until such a holder exists.
        if(emptyView!=null){
            emptyView.setRefreshing(refreshing);
        }
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    @Override
    public int getHeaderCount() {
        return headers.size();
    }

    private List<Channel> menuList=Lists.newArrayList();
    EmptyView emptyView;

    @Override
    public int getItemLayout(Channel item, int position) {
        // Rows below the header count take that header's layout; every later row takes i_novel
        // when the adapter's channel template is NOVEL and i_app_channel otherwise, whatever the
        // item itself is.
        return position<headers.size()?headers.get(position):((Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate()))?R.layout.i_novel: R.layout.i_app_channel);
    }

    @Override
    public void onConvert(ViewHolder h, Channel item, int position) {
        // Position and item are stored first so that a later tap on the row's root knows what to
        // open.
        h.position=position;
        h.item=item;
        // The header layouts v_menu and i_empty_view have no case here and get nothing from this
        // switch.
        switch (getItemViewType(position)){
            case R.layout.i_app_channel:
                h.name.setText(item.getName());
                h.alias.setText(item.getAlias());
                h.contents.setAdapter(new AppAdapter(item));
                break;
            case R.layout.i_novel:
                h.name.setText(item.getName());
                Glide.with(getContext()).load(item.getCover()).apply(App.getRequestOptions()).into(h.cover);
                break;
            case R.layout.v_banner:
                ArrayList<AdsBeanBanner> adBeans = Lists.newArrayList();
                // Every banner is converted in list order, but only the last one's sort value
                // survives as order: sorts 3, 1, 5 give order 5.
                if (channel.getBanners() != null &&channel.getBanners().size() > 0) {
                    int order=0;
                    for (Banner banner : channel.getBanners()) {
                        order=banner.getSort();
                        adBeans.add(banner.toAd());
                    }
                    Logger.d("order:%d",order);
                    h.adBanner.setBannerContent(order,adBeans);
                }
                break;
        }
    }

    @Override
    public ViewHolder onCreateHolder(View convertView, int itemType) {
        return new ViewHolder(convertView);
    }

    private Channel channel;

    public AppChannelAdapter setChannel(Channel channel) {
        this.channel = channel;
        menuList.clear();
        // Except under the APP template, menuList keeps only the sub-channels whose type is
        // NORMAL.
        if(!Template.APP.getValue().equalsIgnoreCase(channel.getTemplate())){
            for (Channel menu : channel.getChannels()) {
                if(ChannelType.NORMAL.getValue().equalsIgnoreCase(menu.getType())){
                    menuList.add(menu);
                }
            }
        }
        // Example: a NOVEL channel with three sub-channels and an empty list gets the headers
        // v_banner, v_menu and i_empty_view, so getHeaderCount is 3. NEWS drops the banner, no
        // sub-channels drop the menu, and a non-empty list drops the empty view. Only another
        // setChannel call re-checks the list. The method returns this so that calls can be
        // chained.
        headers.clear();
        if(!Template.NEWS.getValue().equalsIgnoreCase(channel.getTemplate()))headers.add(R.layout.v_banner);
        if(channel.getChannels()!=null&&channel.getChannels().size()>0)headers.add(R.layout.v_menu);
        if(getList()==null||getList().size()==0) headers.add(R.layout.i_empty_view);
        notifyDataSetChanged();
        return this;
    }

    public AppChannelAdapter(List<Channel> datas) {
        super(0, datas);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements AdsBanner.OnItemClickListener{
        @Nullable
        @BindView(R.id.name)
        TextView name;
        @Nullable
        @BindView(R.id.alias)
        TextView alias;
        @Nullable
        @BindView(R.id.contents)
        MyFullGridView contents;
        @Nullable
        @BindView(R.id.ad_banner)
        AdsBanner adBanner;
        @Nullable
        @BindView(R.id.cover)
        MyImageView cover;
        @Nullable
        @BindView(R.id.empty_view)
        EmptyView emptyView;
        @Nullable
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        int position;
        Channel item;

        @OnClick({R.id.root,R.id.retry})
        @Optional
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.root:
                    // Uses the item stored by onConvert together with the adapter's current
                    // channel.
                    App.get().gotoDetail(item,channel.getId(),channel.getName());
                    break;
                case R.id.retry:
                    if(onRetryClickListener!=null){
                        onRetryClickListener.onRetryClick();
                    }
                    break;
            }
        }
        @Override
        public void onItemClick(final AdsBeanBanner adsBean) {
            App.get().gotoDetail(new Content(adsBean),channel.getId(),channel.getName());
        }
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only holders whose layout has an ad banner register for banner taps.
            if (adBanner != null) {
                adBanner.setOnItemClickListener(this);
                adBanner.initAdsBanner("0037");
            }
            // A new holder replaces the adapter's reference only when its layout has an empty view.
            if (emptyView != null) {
                AppChannelAdapter.this.emptyView=emptyView;
            }
        }
    }
}
