/*
 * Shows one film channel: the Channel passed in the arguments becomes a banner carousel above a
 * tab strip and ViewPager, with one FilmFragment per NORMAL sub-channel. Both first visibility and
 * pull-to-refresh run load(). load() asks the server for banner items of the BANNER-type
 * sub-channel, replaces the channel's banners on success, rebuilds the carousel, and tells the
 * current tab to reload its list. Page selection keeps the ScrollableLayout pointed at the
 * selected tab's fragment, so nested scrolling follows the visible list. Views are bound in
 * onCreateView and cleared in onDestroyView, so response callbacks check them for null first.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.google.common.collect.Lists;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableLayout;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.MenuAdapter;
import com.garrenor.base.BaseFragment;
import com.garrenor.bean.Banner;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelType;
import com.garrenor.bean.Content;
import com.garrenor.bean.ContentWrap;
import com.garrenor.bean.ListWrap;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 电影频道 fragment
 */
public class FilmChannelFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdsBanner.OnItemClickListener {
    @BindView(R.id.ad_banner)
    AdsBanner adBanner;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;

    /**
     * Kept so onDestroyView can clear the five bound views.
     */
    Unbinder unbinder;
    Channel channel;
    MenuAdapter menuAdapter;
    int page;

    String[] titles = new String[]{};
    /**
     * One FilmFragment per NORMAL sub-channel, in tab order, so a tab position indexes straight
     * into this list in onPageSelected and load().
     */
    ArrayList<FilmFragment> views = Lists.newArrayList();

    //一级页面曝光统计使用
    private String log_bannerlId = "";
    private String log_bannerlName = "";
    private String log_channelId = "";
    private String log_channelName = "";
    private String log_secchannelId = "";
    private String log_secchannelName = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nesting, null);
        unbinder = ButterKnife.bind(this, view);
        //获取bundle的信息
        channel = getArguments().getParcelable("channel");
        if (channel != null) {
            setTitle(channel.getName());
            //下面统计时候使用
            log_channelId = channel.getId() == null ? "" : channel.getId();
            log_channelName = channel.getName() == null ? "" : channel.getName();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pullView.setEnabledNextPtrAtOnce(true);
        pullView.setLastUpdateTimeRelateObject(this);
        pullView.setKeepHeaderWhenRefresh(true);
        // Horizontal drags are not taken as pulls, so swiping between ViewPager tabs does not
        // start a refresh.
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the scrollable layout reports that it can be
                // pulled.
                return scrollableLayout.isCanPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh header stays up until the banner request's onFinish calls
                // refreshComplete.
                load();
            }
        });

        if (channel != null) {
            List<String> titleList = Lists.newArrayList();
            // views is a field that outlives onDestroyView, so it is emptied first; otherwise a
            // recreated view would add every tab a second time.
            views.clear();
            for (Channel c : channel.getChannels()) {
                // Only NORMAL sub-channels become tabs; a BANNER sub-channel is used by load() as
                // the banner source, and other types are left out.
                if (ChannelType.NORMAL.getValue().equalsIgnoreCase(c.getType())) {
                    titleList.add(c.getName());
                    FilmFragment fragment = new FilmFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("channel", c);
                    fragment.setArguments(bundle);
                    views.add(fragment);
                }
            }
            viewPager.addOnPageChangeListener(this);
            // The raw cast passes the FilmFragment list where the adapter expects its own list
            // type.
            viewPager.setAdapter(menuAdapter = new MenuAdapter(getChildFragmentManager(), (List) views, titles));

            // toArray on a zero-length array returns a new array sized to titleList, e.g. three
            // NORMAL sub-channels give three titles.
            titles = titleList.toArray(titles);
            if (titles.length > 0) {
                // The first tab is set as the scroll container directly, because onPageSelected
                // does not fire for the page shown first.
                scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(0));
                tabLayout.setViewPager(viewPager, titles);
            }
        }
    }

    private void initBannerView() {
        adBanner.initAdsBanner("0035"); //在这个地方轮播图 初始化 
        // With no banners the carousel is initialized but gets no content.
        if (channel.getBanners() != null) {
            // 在这个地方  调整 轮播图的 数据
            ArrayList<AdsBeanBanner> adBeans = Lists.newArrayList();
            // Ends as the sort value of the last banner, or 0 when the list is empty; banners
            // sorted 3, 1, 2 give order 2.
            int order = 0;
            for (Banner banner : channel.getBanners()) {
                order = banner.getSort();
                adBeans.add(banner.toAd());
            }
            Logger.d("order:%d", order);
            //将轮播图数据 转到 banner中
            adBanner.setBannerContent(order, adBeans);
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The carousel is first built from the banners in the argument; the response to load()
        // rebuilds it later.
        load();
        initBannerView();
    }


    /**
     * 加载一级栏目的banner数据, 并记录banner标识用于统计
     */
    private void load() {
        BeanUser.isInTrain();
        if (channel != null) {
            // If several BANNER sub-channels exist the last one wins; with none, the request goes
            // out with an empty id.
            final String[] channelId = {""};
            for (Channel c : channel.getChannels()) {
                if (ChannelType.BANNER.getValue().equalsIgnoreCase(c.getType())) {
                    channelId[0] = c.getId() == null ? "" : c.getId();
                    // channel_id 一级栏目的banner标识
                    log_bannerlId = channelId[0];
                    // channel_name 一级栏目banner名称
                    log_bannerlName = c.getName() == null ? "" : c.getName();

                }
            }
            // onErrorReturn turns a stream error into the app's default response, so the
            // subscriber gets a value instead of an error.
            MyHttp.with(ApiService.class)
                    .webBannerList(channelId[0], "30", BeanUser.get(getContext()).getTrainNo(), true)
                    .onErrorReturn(new Func1() {
                        @Override
                        public Object call(Object e) {
                            return App.get().getDefaultResponse(e);
                        }
                    })
                    .compose(MyHttp.progress(false))
                    .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ContentWrap>, Object>>() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The response can arrive after onDestroyView has set pullView to
                            // null.
                            if (pullView != null) {
                                pullView.refreshComplete();
                            }
                        }

                        @Override
                        public void onSuccess(ResultObject<ListWrap<ContentWrap>, Object> result) {
                            // Cleared only after the success check. A failed response keeps the
                            // current banner items.
                            // 轮播图数据重新置换
                            if (result.getCode() == ResultCode.SUCCESS && result.getData() != null && result.getData().getData() != null) {
                                channel.getBanners().clear(); // 轮播图数据清空
                                for (ContentWrap banner : result.getData().getData()) { // banner 设置
                                    banner.setImgurl(result.getData().getImgurl()); // 图片资源
                                    // Each banner keeps the advertOrder of the last ad position in
                                    // the response.
                                    for (ListWrap.AdPosition adPosition : result.getData().getAdPosition()) { // 广告数据
                                        banner.setAdvertOrder(adPosition.advertOrder);
                                    }
                                    channel.getBanners().add(banner.toBanner());
                                }
                            }
                            // Runs even when the response failed, so the carousel is rebuilt from
                            // the banners that were kept.
                            if (adBanner != null) {
                                initBannerView();
                            }
                        }
                    });
        }
        // Runs right after the banner request is sent, without waiting for it; the guard covers a
        // channel with no NORMAL tabs, where item 0 has no fragment.
        if (viewPager.getCurrentItem() < views.size()) {
            views.get(viewPager.getCurrentItem()).onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a second call throws, so it must run once per bind.
        unbinder.unbind();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Nested scrolling follows the list of the newly selected tab.
        scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdsBeanBanner banner) {
        // The detail page gets the parent channel's id and name, not the banner's own.
        App.get().gotoDetail(new Content(banner), channel.getId(), channel.getName());
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }
}
