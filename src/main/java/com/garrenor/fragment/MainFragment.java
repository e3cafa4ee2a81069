/*
 * Shows the main navigation screen as a row of swipeable tabs, one per channel, built from a
 * channel menu cached as JSON. initView is the single build path: onCreateView, the retry button
 * and two bus events (a Wi-Fi state change and a refresh request) all end there. Each build clears
 * the old child fragments before making new ones. fs and titleList are shared between builds and
 * filled in step, so they line up by tab index. onResume separately hands the stored user's
 * details to the game SDK, and the top bar's first action opens messages or the login screen.
 */
package com.garrenor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventRefreshMainFragment;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyFragmentManager;
import com.fendator.base.utils.MyGson;
import com.fendator.base.view.MyTopBar;
import com.fendator.change.library.adapter.TabAdapter;
import com.garrenor.R;
import com.garrenor.activity.LoginActivity;
import com.garrenor.activity.MessageNewActivity;
import com.garrenor.base.BaseFragment;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Template;
import com.garrenor.service.WifiState;
import com.garrenor.view.EmptyView;
import com.wedobest.traingames.sdk.DBTGameSDK;
import com.wedobest.traingames.sdk.DBTUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面 导航界面
 */

public class MainFragment extends BaseFragment implements MyTopBar.ActionClickListener {

    @BindView(R.id.content_frame)
    LinearLayout mContentFrame;
    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    private Unbinder unbinder;
    /**
     * Empty array passed to TabAdapter and used as the toArray target; with length zero, toArray
     * allocates a new array sized to titleList.
     */
    private String[] titles = {};
    /**
     * Tab fragments in the same order as titleList; emptied and refilled by every initView call.
     */
    private ArrayList<Fragment> fs = Lists.newArrayList();
    List<String> titleList = Lists.newArrayList();
    private TabAdapter mTabAdapter;
    private View rootView;
    /**
     * Replaced on each initView by the parsed cache; logChanels reads it.
     */
    private ArrayList<Channel> channels = Lists.newArrayList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main, null);
        setUMengPageName("商旅服务");
        unbinder = ButterKnife.bind(this, rootView);
        // Paired with unregister in onDestroyView; both subscribers run on the main thread because
        // they touch views.
        EventBus.getDefault().register(this);
        // The refresh indicator is switched on here; only refreshData changes it afterwards, using
        // the event's state.
        emptyView.setRefreshing(true);
        initView();
        load(BeanUser.isInTrain());
        return rootView;
    }

    /**
     * Delegates to initView; which cache is read is decided inside initView from
     * BeanUser.isInTrain(), not from isCar.
     */
    private void load(boolean isCar) {
        initView();
    }

    /**
     * Debug dump of the parsed menu: each top-level channel name, then each sub-channel's name and
     * id indented below it.
     */
    private void logChanels(String mark) {
        Log.i("chenliangMain", mark + "----------------------------------------------");
        for (int i = 0; i < channels.size(); i++) {
            Channel c = channels.get(i);
            Log.i("chenliangMain", "     " + c.getName());
            if (c.getChannels().size() > 0) {
                for (int j = 0; j < c.getChannels().size(); j++) {
                    Channel c2 = c.getChannels().get(j);
                    Log.i("chenliangMain", "           " + c2.getName() + "    " + c2.getId());
                }
            }
        }
    }

    private void initView() {
        try {
            // Two separate caches, one for the in-train menu and one default; the fallback "[]"
            // makes a missing cache parse to an empty list, which ends in the empty view.
            String key = BeanUser.isInTrain() ? "key_cache_menu_car" : "key_cache_menu";
            String menu = FinalKit.fetchString(getContext(), key, "[]");

            channels = MyGson.get().fromJson(menu, new TypeToken<List<Channel>>() {
            }.getType());
            logChanels(key);
            // Old tab fragments are removed from the child manager before the lists are cleared,
            // so a rebuild leaves no stale fragments attached.
            MyFragmentManager.clearFragment(getChildFragmentManager(), fs);
            mTopBar.setOnActionClickListener(this);
            fs.clear();
            titleList.clear();

            // Example: a menu of INDEX, NOVEL, NEWS gives two tabs, IndexFragment at 0 and
            // NewsChannelFragment at 1; NOVEL and HOTEL leave f null and are dropped, as is any
            // template matching none of the branches.
            for (Channel c : channels) {
                Fragment f = null;
                if (Template.INDEX.getValue().equalsIgnoreCase(c.getTemplate())) {  //常用
                    f = new IndexFragment();

                } else if (Template.NEWS.getValue().equalsIgnoreCase(c.getTemplate())) {  //资讯
                    f = new NewsChannelFragment();

                } else if (Template.MOVIE.getValue().equalsIgnoreCase(c.getTemplate())) {  //电影
                    f = new FilmChannelFragment();

                } else if (Template.NOVEL.getValue().equalsIgnoreCase(c.getTemplate())) {  //小说：不显示

                } else if (Template.APP.getValue().equalsIgnoreCase(c.getTemplate())) {  //应用
                    f = new AppChannelFragment();

                } else if (Template.HOTEL.getValue().equalsIgnoreCase(c.getTemplate())) {  //酒店：不显示

                } else if (Template.TRAVAL2.getValue().equalsIgnoreCase(c.getTemplate())) {  //差旅票务
                    f = new TravalChannelFragment();

                }

                if (f != null) {
                    Bundle d = new Bundle();
                    // Each tab fragment receives its Channel under the key "channel".
                    d.putParcelable("channel", c);
                    f.setArguments(d);
                    fs.add(f);
                    titleList.add(c.getName());
                }
            }

            // Visibility below is decided by titleList, so a menu holding only hidden or unknown
            // templates shows the empty view.
            if (titleList.size() > 0) {
                mTabAdapter = new TabAdapter(getChildFragmentManager(), fs, titles);
                mViewPager.setAdapter(mTabAdapter);

                // Because titles has length zero, toArray returns a fresh array holding every
                // title in tab order.
                tabLayout.setViewPager(mViewPager, titleList.toArray(titles));
                tabLayout.setCurrentTab(0);
                tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // The position is appended to the event name, so the third tab reports
                        // businesstravel_tab2.
                        setUMengEvent("businesstravel_tab" + position);
                    }

                    @Override
                    public void onTabReselect(int position) {
                    }
                });
                mTabAdapter.notifyDataSetChanged();
            }

            if (titleList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                mViewPager.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
            }
            // Keeps one page on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregister before unbinding so no bus event reaches initView once the bound views are
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public int getCurPage() {
        // Returns 0 before the views are bound or after unbind has cleared the field.
        return tabLayout == null ? 0 : tabLayout.getCurrentTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Re-initialises the game SDK with the stored user's id, token, expiry, name and
            // avatar on every resume; any exception is printed and ignored.
            BeanUser user = BeanUser.get(getContext());
            DBTUserInfo dbtUserInfo = new DBTUserInfo(user.getId(), user.getAccessToken(), user.getExpireAt(), user.getName(), user.getAvatar());
            DBTGameSDK.getInstance().initSDK(getActivity(), dbtUserInfo);
            String localUrl = "http://portal.example/cms/resources/games/";
            String netUrl = "https://images.example/wificloud/resources/public/app/games/";
            DBTGameSDK.getInstance().setGameUrl(localUrl, netUrl);  //必须设置游戏本地资源的url和网络url，一定不要搞错！！！
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActionClick(View view, int position) {
        // Only the first top-bar action is handled; the analytics event fires whether or not the
        // user is logged in.
        if (position == 0) {        // 消息
            if (BeanUser.get(getActivity()).isLogin()) {
                startActivity(new Intent(getActivity(), MessageNewActivity.class));
            } else {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TOP reuses a login screen already in the task by finishing the activities
                // above it instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            setUMengEvent("businesstravel_msg");
        }
    }

    @OnClick({R.id.retry, R.id.empty_action_bt})
    public void onViewClicked(View view) {
        // Only retry rebuilds the tabs; the other bound id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.retry:
                load(BeanUser.isInTrain());
                break;
            default:
                break;
        }
    }

    /**
     * Any WifiState post rebuilds the tabs on the main thread; the flag passed on does not change
     * which menu is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openWifi(WifiState w) {
        load(w.CRNeT_WiFi);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(EventRefreshMainFragment s) {
        initView();
        emptyView.setRefreshing(s.state);
        Log.i("chenliangMain", s.state + "");
    }
}
