/*
 * Shows one reading channel: a banner carousel above a sliding tab bar whose ViewPager holds one
 * NovelFragment per NORMAL-type sub-channel, all inside a pull-to-refresh layout. The channel
 * comes in as the "channel" argument and is read in onCreateView; onViewCreated then builds the
 * tabs and child pages from its sub-channels. load() runs on first visibility and on each pull. It
 * fetches banner content for the BANNER-type sub-channel, rewrites the channel's banner list and
 * rebuilds the carousel, then asks the visible child page to refresh its own list. Each resume
 * also re-queries the user's novel card status and stores it in preferences.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyFragmentManager;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableLayout;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.activity.MainActivity;
import com.garrenor.adapter.MenuAdapter;
import com.garrenor.base.BaseFragment;
import com.garrenor.bean.Banner;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelType;
import com.garrenor.bean.Content;
import com.garrenor.bean.ContentWrap;
import com.garrenor.bean.ListWrap;
import com.garrenor.bean.ResMouthCard;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class NovelChannelFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, AdsBanner.OnItemClickListener {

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
    Unbinder unbinder;
    Channel channel;

    /**
     * Starts as an empty array and is replaced in onViewCreated by the result of toArray, which
     * allocates a new array whenever the title list has entries.
     */
    String[] titles = new String[]{};
    /**
     * Child pages in tab order: index i matches tab i and titles[i], which onPageSelected and
     * load() rely on when picking a page by pager position.
     */
    ArrayList<NovelFragment> views = Lists.newArrayList();

    MenuAdapter menuAdapter;

    private boolean mIsVisibleToUser = false;
    protected boolean isCreated = false;

    /**
     * Set from the card query in hasNovelCard; a response status other than 0 leaves it unchanged.
     */
    private boolean hasNCard = false ;
    private boolean isShowCard =false;

    /**
     * These four values are filled from the channel in onCreateView and from the banner
     * sub-channel in load(); a null id or name is stored as "".
     */
    private String log_channelId = ""; /*栏目ID*/
    private String log_channelName = ""; /*栏目名称*/
    private String log_bannerId = ""; /*Banner栏目id*/
    private String log_bannerName = ""; /*Banner栏目名称*/

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nesting,null);
        setUMengPageName("阅读");
        unbinder = ButterKnife.bind(this, view);

        channel = getArguments().getParcelable("channel");

        // The title and log fields are set only when a channel argument was passed.
        if (channel != null) {
            setTitle(channel.getName());
            log_channelId = (channel.getId() == null ? "" : channel.getId());/*栏目ID*/
            log_channelName = (channel.getName() == null ? "" : channel.getName());/*栏目名称*/
        }
        isCreated = true;
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pullView.setEnabledNextPtrAtOnce(true);
        pullView.setLastUpdateTimeRelateObject(this);
        pullView.setKeepHeaderWhenRefresh(true);
        pullView.disableWhenHorizontalMove(true);

        // A pull only starts when the scrollable layout reports it can pull to refresh. A started
        // pull reruns load(), whose onFinish ends the refresh through refreshComplete.
        pullView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return scrollableLayout.isCanPullToRefresh();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load();
            }
        });

        // Runs before views.clear(), so the helper still receives whatever fragments the list
        // holds from an earlier view.
        MyFragmentManager.clearFragment(getChildFragmentManager(), views);

        adBanner.setOnItemClickListener(this);

        views.clear();

        List<String> titleList = Lists.newArrayList();
        // Only NORMAL sub-channels become tabs, while load() uses a BANNER sub-channel as the
        // banner source. Each child page gets its sub-channel under the same "channel" key that it
        // reads in its own onCreateView.
        for (Channel c : channel.getChannels()) {
            if (ChannelType.NORMAL.getValue().equalsIgnoreCase(c.getType())) {
                titleList.add(c.getName());

                NovelFragment fragment = new NovelFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("channel", c);
                fragment.setArguments(bundle);

                views.add(fragment);
            }
        }

        viewPager.addOnPageChangeListener(this);
        // Keeps up to three pages on each side of the current one alive, so switching to nearby
        // tabs does not recreate their lists.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(
                menuAdapter = new MenuAdapter(getChildFragmentManager(), views, titles));

        // The adapter above was built with the earlier titles array. When titleList has entries,
        // toArray returns a new array, and that new array is what tabLayout receives below.
        titles = titleList.toArray(titles);

        if (titles.length > 0) {
            // The first page is the initial scroll target, and ScrollableLayout follows its
            // RecyclerView until onPageSelected changes it. This block is skipped when no NORMAL
            // sub-channel exists, because views is then empty.
            scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(0));

            Log.e("TAG", "onViewCreated: " + titles[0] + (titles.length > 2 ? titles[2] : ""));

            tabLayout.setViewPager(viewPager, titles);

            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The event name ends with the zero-based tab index, so the third tab reports
                    // "businesstravel_novel_tab2".
                    setUMengEvent("businesstravel_novel_tab" + position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }

        initBannerView();
    }

    /**
     * Rebuilds the carousel from the channel's current banners. When the banner list is null, the
     * carousel is only initialised and gets no content.
     */
    private void initBannerView() {
        adBanner.initAdsBanner("0036");
        if (channel.getBanners() != null) {
            ArrayList<AdsBeanBanner> adBeans = Lists.newArrayList();
            int order = 0 ;
            for (Banner banner : channel.getBanners()) {
                // order keeps only the last banner's sort value. For sorts 3, 1 and 5 it ends at
                // 5, and an empty list leaves it at 0.
                order = banner.getSort() ;
                adBeans.add(banner.toAd());
            }
            Logger.d("order:%d",order);
            adBanner.setBannerContent(order,adBeans);
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The first load waits until the fragment first becomes visible rather than running on
        // creation.
        load();
    }

    private void load() {
        String bannerId = "unknown";
        // If several BANNER sub-channels exist, the last one wins. With none, the request is sent
        // with "unknown" as its id.
        for (Channel c : channel.getChannels()) {
            if (ChannelType.BANNER.getValue().equalsIgnoreCase(c.getType())) {
                bannerId = c.getId();
                log_bannerId = (bannerId );
                log_bannerName = (c.getName() == null ? "" : c.getName());

            }
        }

        MyHttp.with(ApiService.class)
              .webBannerList(bannerId,"32", BeanUser.get(getContext()).getTrainNo(),true)
              .onErrorReturn(new Func1() {
                  @Override
                  public Object call(Object o) {
                      return App.get().getDefaultResponse(o);
                  }
              })
              .compose(MyHttp.<ResultObject<ListWrap<ContentWrap>, Object>>progress(false))
              .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ContentWrap>, Object>>() {
                  @Override
                  public void onFinish() {
                      super.onFinish();
                      // pullView is null after onDestroyView unbinds the views, so a response that
                      // arrives later skips it.
                      if (null != pullView) {
                          pullView.refreshComplete();
                      }
                  }

                  @Override
                  public void onSuccess(ResultObject<ListWrap<ContentWrap>, Object> result) {
                      // The banners are cleared only after the success check, so a failed
                      // response keeps the current banners.
                      if (result.getCode() == ResultCode.SUCCESS && result.getData() != null && result
                              .getData().getData() != null) {
                          channel.getBanners().clear();

                          for (ContentWrap banner : result.getData().getData()) {

                              // Every banner gets the same image base from the list wrapper.
                              banner.setImgurl(result.getData().getImgurl());

                              // Each banner ends up with the advertOrder of the last ad position;
                              // when there are no positions, the value is not set.
                              for (ListWrap<ContentWrap>.AdPosition adPosition : result.getData().getAdPosition()) {
                                  banner.setAdvertOrder(adPosition.advertOrder);
                              }

                              channel.getBanners().add(banner.toBanner());
                          }

                      }
                      // Runs on every successful callback while the view exists, even when nothing
                      // was added.
                      if (null != adBanner) {
                          initBannerView();
                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      if(App.TagON) Log.e("SONG","erorrrrrrrrr:"+e.getMessage());
                      super.onError(e);
                  }
              });

        // Refreshes only one child: the current pager index when it is within views, otherwise the
        // first child, and none when there are no children. This runs right after the banner
        // request is sent, not after it completes.
        if (viewPager != null && viewPager.getCurrentItem() < views.size()) {
            views.get(viewPager.getCurrentItem()).onRefresh();
        } else if (views.size() > 0) {
            views.get(0).onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        if (views != null) {
            views.clear();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Points the scrollable layout at the selected page, so scrolling and the pull check
        // follow the visible tab.
        scrollableLayout.getHelper().setCurrentScrollableContainer(views.get(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(AdsBeanBanner ad) {
        // Opens the tapped ad as a Content, tagged with this channel's id and name.
        App.get().gotoDetail(new Content(ad),channel.getId(), channel.getName());
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        mIsVisibleToUser = isVisibleToUser;

        if (!isCreated) {
        }
    }



    public void showFloatView() {

    }

    /**
     * Only logged-in users are queried. Status 0 with data records the card as held, and status 0
     * without data records it as not held. Both cases update the field and the "key_hasnovelcard"
     * preference, while any other status changes neither.
     */
    private void hasNovelCard(){
        if(BeanUser.get(getContext()).isLogin()){
            MyHttp.with(ApiService.class)
                    .QueryNovelVip().compose(MyHttp.<ResMouthCard>progress(false))
                    .subscribe(MyHttp.get().new Callback<ResMouthCard>() {
                        @Override
                        public void onSuccess(ResMouthCard bean) {
                            Log.i("LoginFragment", new Gson().toJson(bean));

                            if(bean.getStatus() == 0){
                                ResMouthCard.DataBean data = bean.getData();
                                if( data == null){
                                    hasNCard = false ;
                                    FinalKit.putBoolean(getContext(),"key_hasnovelcard",false);
                                    Log.i("LoginFragment", "未开通状态");
                                }else{
                                    hasNCard = true ;
                                    FinalKit.putBoolean(getContext(),"key_hasnovelcard",true);
                                    Log.i("LoginFragment", "开通状态");
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hasNovelCard();
        if (getActivity() instanceof  MainActivity) {
            MainActivity mainActivity = (MainActivity) getActivity();
            // Looks up the main fragment registered under the third tab's title. Inside
            // MainActivity the float view is shown only when that fragment is on page 1 and
            // isShowCard is set; under any other activity it is always shown.
            MainFragment mainFragment = (MainFragment) mainActivity.fs.get(getString(R.string.app_tab3));
            if (mainFragment.getCurPage() == 1 && isShowCard) {
               showFloatView();
            }
        } else {
            showFloatView();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("NOVAL","onpause" + getActivity());
    }
}
