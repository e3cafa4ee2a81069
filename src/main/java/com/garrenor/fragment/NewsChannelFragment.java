/*
 * Shows a parent channel as a tabbed pager of child news lists under a pull-to-refresh layout,
 * with an ad banner in a scrolling header above them. The view is built first: one NewsFragment
 * page is made per child channel of normal or video type, and the tab strip is tied to the pager.
 * load() then fetches banners and recommendations for the parent channel, writes them back into
 * the channel and rebuilds the banner, and it also refreshes the visible page. Switching pages
 * hands that page's list to the scrollable layout, so header scrolling follows the list the user
 * sees.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lanvoro.ads.library.act.AdsBanner;
import com.lanvoro.ads.library.bean.AdsBeanBanner;
import com.google.common.collect.Lists;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyFragmentManager;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class NewsChannelFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AdsBanner.OnItemClickListener {


    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null; async callbacks below check for that.
     */
    Unbinder unbinder;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.scrollable_layout)
    ScrollableLayout scrollableLayout;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;
    @BindView(R.id.ad_banner)
    AdsBanner adBanner;

    Channel channel;
    MenuAdapter menuAdapter;

    /**
     * Starts as a zero-length array, so the toArray call in initView allocates a new array of
     * exactly the page count.
     */
    String[] titles = new String[0];

    /**
     * Holds one page fragment per normal or video child channel, in tab order, so a pager position
     * indexes it directly.
     */
    ArrayList<NewsFragment> views = Lists.newArrayList();

    private String log_channelId = "";
    private String log_channelName = "";
    private String log_bannerId = "";
    private String log_bannerName = "";
    private String log_recommendId = "";
    private String log_recommendName = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nesting, null);
        unbinder = ButterKnife.bind(this, view);
        channel = getArguments().getParcelable("channel");
        setUMengPageName("商旅服务_资讯");
        if (channel != null) {
            setTitle(channel.getName());
        }

        initView();

        return view;
    }

    /**
     * Converts the channel's banners into ad beans and hands them to the banner view. If the
     * banner list is null or empty, the view's content is left as it was. It is skipped entirely
     * once the view is unbound, which matters when a network reply arrives after onDestroyView.
     */
    private void initBannerView() {

        if (adBanner != null) {
            adBanner.initAdsBanner("0034");
            if (this.channel.getBanners() != null) {
                ArrayList<AdsBeanBanner> adBeans = Lists.newArrayList();
                int order = 0;
                for (Banner banner : this.channel.getBanners()) {
                    // order is overwritten on each pass, so it ends as the sort value of the last
                    // banner; for sorts 3, 1, 2 it passes 2.
                    order = banner.getSort();
                    adBeans.add(banner.toAd());
                }
                Logger.d("order:%d", order);
                if (adBeans.size() > 0) {
                    adBanner.setBannerContent(order, adBeans);
                }
            }

        }

    }

    /**
     * Runs each time a child fragment attaches, which includes every page the pager adapter
     * creates, so each attach triggers another load on top of the one in initView.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        load();
    }

    private void initView() {

        pullView.setEnabledNextPtrAtOnce(true);
        pullView.setLastUpdateTimeRelateObject(this);
        pullView.setKeepHeaderWhenRefresh(true);
        pullView.disableWhenHorizontalMove(true);
        pullView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when the scrollable layout allows it, so a downward drag
                // inside a list that is not at the top scrolls the list rather than starting a
                // refresh.
                return scrollableLayout.isCanPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });

        // Receives the previous page list before it is emptied below, so it still sees the old
        // page fragments.
        MyFragmentManager.clearFragment(getChildFragmentManager(), views);

        adBanner.setOnItemClickListener(this);
        views.clear();
        List<String> titleList = Lists.newArrayList();
        for (Channel c : channel.getChannels()) {
            // Banner and recommend children get no page; load() reads them instead. titleList
            // grows in step with views, so title i labels page i.
            if (ChannelType.NORMAL.getValue().equalsIgnoreCase(c.getType()) || ChannelType.VIDEO.getValue().equalsIgnoreCase(c.getType())) {
                titleList.add(c.getName());
                NewsFragment fragment = new NewsFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", c);
                fragment.setArguments(bundle);
                views.add(fragment);
            }
        }
        viewPager.setAdapter(menuAdapter = new MenuAdapter(getChildFragmentManager(), views, titles));
        viewPager.addOnPageChangeListener(this);

        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(menuAdapter = new MenuAdapter(getChildFragmentManager(), views, titles));

        // With three qualifying children, titles becomes a new array of length 3; with none, it
        // stays empty and the tab setup below is skipped.
        titles = titleList.toArray(titles);
        if (titles.length > 0) {
            // onPageSelected does not fire for the initial page, so the first page is made the
            // scroll container here.
            scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(0));

            tabLayout.setViewPager(viewPager, titles);

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The event name carries the tab index, so tab 2 reports
                    // "businesstravel_news_tab2".
                    setUMengEvent("businesstravel_news_tab" + position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }

        initBannerView();

        load();
    }

    /**
     * Reached from initView, from child attachment and from a pull. It does nothing if the channel
     * argument is missing.
     */
    private void load() {
        if (this.channel != null) {
            // If no child has the matching type, the request is sent with "unknown" as the id.
            String bannerId = "unknown";
            String recommendId = "unknown";
            String channelId = null;
            for (Channel c : this.channel.getChannels()) {
                // A later banner or recommend child overwrites an earlier id. The first other
                // child with a non-blank id supplies the logged channel id and name.
                if (ChannelType.BANNER.getValue().equalsIgnoreCase(c.getType())) {
                    bannerId = c.getId();
                } else if (ChannelType.RECOMMEND.getValue().equalsIgnoreCase(c.getType())) {
                    recommendId = c.getId();
                } else {
                    if (StringUtils.isBlank(channelId)) {
                        channelId = c.getId();
                        log_channelId = channelId;
                        log_channelName = c.getName() == null ? "" : c.getName();
                    }
                }
            }

            // Fetch banners and recommendations together, then refresh the banner view
            Observable.zip(
                    MyHttp.with(ApiService.class).webBannerList(bannerId, "31", BeanUser.get(getContext()).getTrainNo(), true).onErrorReturn(new Func1() {

                        @Override
                        public Object call(Object throwable) {
                            // Turning an error into a default response lets zip still receive a
                            // value. A raw error would end the combined stream, and neither result
                            // would be handled.
                            return App.get().getDefaultResponse(throwable);
                        }
                    }),
                    MyHttp.with(ApiService.class).webContentList(recommendId, BeanUser.get(getContext()).getTrainNo()
                            , true, 1, 20, "2.1.1").onErrorReturn(new Func1() {

                        @Override
                        public Object call(Object throwable) {
                            return App.get().getDefaultResponse(throwable);
                        }
                    }),
                    new Func2<ResultObject<ListWrap<ContentWrap>, Object>, ResultObject<ListWrap<ContentWrap>, Object>, Map<String, ListWrap<ContentWrap>>>() {
                        @Override
                        public Map<String, ListWrap<ContentWrap>> call(ResultObject<ListWrap<ContentWrap>, Object> banner, ResultObject<ListWrap<ContentWrap>, Object> recommend) {
                            // A key is put only for a part whose code is SUCCESS and whose data is
                            // non-null, so onSuccess can test each part by key alone.
                            Map<String, ListWrap<ContentWrap>> map = new HashMap<>();
                            if (banner.getCode() == ResultCode.SUCCESS) {
                                if (banner.getData() != null) {
                                    map.put("banner", banner.getData());
                                }
                            }
                            if (recommend.getCode() == ResultCode.SUCCESS) {
                                if (recommend.getData() != null) {
                                    map.put("recommend", recommend.getData());
                                }
                            }
                            return map;
                        }
                    }).compose(MyHttp.progress(false)).subscribe(MyHttp.get().new Callback<Map<String, ListWrap<ContentWrap>>>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // refreshComplete is called whether or not data arrived, which ends the pull
                    // spinner. The null check covers a reply that comes after the view is unbound.
                    if (pullView != null) {
                        pullView.refreshComplete();
                    }
                }

                @Override
                public void onSuccess(Map<String, ListWrap<ContentWrap>> result) {
                    // Each list is cleared only when its part answered, so a failed part keeps
                    // what the channel already shows.
                    if (result != null && result.get("banner") != null && result.get("banner").getData() != null) {
                        channel.getBanners().clear();
                        for (ContentWrap banner : result.get("banner").getData()) {
                            // Every banner gets the wrapper-level image URL.
                            banner.setImgurl(result.get("banner").getImgurl());
                            for (ListWrap.AdPosition adPosition : result.get("banner").getAdPosition()) {
                                // When several ad positions exist, each overwrites the last, so
                                // positions with orders 1 and 4 leave 4.
                                banner.setAdvertOrder(adPosition.advertOrder);
                            }
                            channel.getBanners().add(banner.toBanner());
                        }
                    }

                    if (result != null && result.get("recommend") != null && result.get("recommend").getData() != null) {
                        channel.getRecommends().clear();
                        for (ContentWrap recommend : result.get("recommend").getData()) {
                            channel.getRecommends().add(recommend.toContent());
                        }
                    }

                    // Rebuilds the banner from the updated channel banners, or from the old ones
                    // when the banner part failed.
                    initBannerView();
                }
            });

            // This runs right after subscribing, without waiting for the banner reply. The index
            // check guards against a channel with no pages, where position 0 is not below a size
            // of 0.
            if (viewPager != null && viewPager.getCurrentItem() < views.size()) {
                views.get(viewPager.getCurrentItem()).onRefresh();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the position maps into views, which holds because the adapter is built from the
        // same list.
        scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdsBeanBanner banner) {
        // The detail is opened under the parent channel's id and name, not the id of any child
        // page.
        App.get().gotoDetail(new Content(banner), channel.getId(), channel.getName());
    }

}
