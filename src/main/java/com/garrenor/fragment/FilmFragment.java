/*
 * Shows one film sub-channel as a two-column grid of sub-channel and content items loaded page by
 * page from the server. onCreateView reads the Channel argument, first fills the list from a
 * per-channel cache, sets up the grid and adapter, and starts a page-1 load. Scrolling near the
 * end loads the next page, while a retry or the parent's onRefresh reloads page 1. Each good
 * response turns nodePairs into Channel items and infoPairs into Content items. These are added to
 * the shared list, which is cleared first on a refresh; the whole list is written back to the
 * cache and the adapter is notified.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.scrollablelayout.ScrollableHelper;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.UniversalAdapter;
import com.garrenor.base.BaseFragment;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelWrap;
import com.garrenor.bean.ContentWrap;
import com.garrenor.bean.Template;
import com.garrenor.listener.EndlessRecyclerOnScrollListener;
import com.garrenor.listener.OnRefreshListener;
import com.garrenor.listener.OnRetryClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class FilmFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    UniversalAdapter universalAdapter;
    Unbinder unbinder;

    /**
     * Last page asked for: 0 before any load, reset to 1 by each refresh.
     */
    int page;
    Channel channel;

    /**
     * The same instance is handed to the adapter, so every change here must be followed by a
     * notify for the grid to show it.
     */
    ArrayList list = Lists.newArrayList();

    /**
     * The parent ScrollableLayout uses this RecyclerView as the scroll target while this tab is
     * selected.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sub_test, container, false);

        unbinder = ButterKnife.bind(this, layout);

        //获取子栏目的列表
        channel = getArguments().getParcelable("channel");


        if (channel != null) {
            list.clear();
            //子栏目使用本地数据缓存, key 为栏目id
            String key = channel.getId();
            // The cache key is the channel id; with no entry, the "[]" default yields an empty
            // list and the grid starts empty.
            String json = FinalKit.fetchString(getContext(),key,"[]");
            // Read with a raw List type token, so the cached entries carry no element type.
            ArrayList contents = MyGson.get().fromJson(json, new TypeToken<List>() {
            }.getType());
            if (contents.size() > 0) {
                list.addAll(contents);
            }

            //下面是对传入的channel 进行空处理后提供给  结尾统计数据使用
            log_channelId = channel.getId() == null ? "" : channel.getId();
            log_channelName = channel.getName() == null ? "" : channel.getName();

            // Both the channel and second-level statistics fields come from the same channel.
            log_secChannelId = channel.getId() == null ? "" : channel.getId();
            log_secChannelName = channel.getName() == null ? "" : channel.getName();
        }
        // Two columns: load-more and empty-view rows span both columns, while every other item
        // takes one, giving two items per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int layouId = universalAdapter.getItemViewType(position);
                switch (layouId) {
                    case R.layout.i_load_more:
                    case R.layout.i_empty_view:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (channel != null) {
            // No adapter is created without a channel, and the listener below is then skipped.
            recyclerView.setAdapter(universalAdapter = new UniversalAdapter(list, channel));
        }

        //点击重试时重新加载
        if (universalAdapter != null) universalAdapter.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                // A retry always restarts from page 1 and replaces the list, even when a load-more
                // was the request that failed.
                if (channel != null) {
                    load(false);
                }
            }
        });

        //加载更多的回调
        recyclerView.addOnScrollListener(mOnScrollListener);

        // Loading starts when the view is created, not on first visibility, so a tab begins
        // loading as soon as the ViewPager builds it.
        load(false);

        return layout;
    }

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);
            load(true);
        }
    };

    private void load(boolean isLoadMore) {
        if (universalAdapter != null) {
            // A refresh resets to page 1, and a load-more advances by one. For example, a refresh
            // then two load-mores ask for page 3. A load-more that fails gives its page back, so
            // the next one asks for it again.
            page = isLoadMore ? page + 1 : 1;
            universalAdapter.setRefreshing(true);
            if (isLoadMore) { // 加载更多时显示底部
                universalAdapter.setShowFooter(true);
            }
        }
        // A snapshot of the page this request asks for, which onFinish compares against the shared
        // field.
        final int requestPage = page;
        if (channel != null) {
            log_channelId = channel.getId() == null ? "" : channel.getId();
            log_channelName = channel.getName() == null ? "" : channel.getName();
            //channelId 栏目ID  page 页数   size 每页大小
            MyHttp.with(ApiService.class)
                    .trainChannelOrContentList(channel.getId(), page, 20)
                    .onErrorReturn(new Func1() { // 错误返回
                        @Override
                        public Object call(Object e) {
                            return App.get().getDefaultResponse(e);
                        }
                    })
                    .compose(MyHttp.progress(false))
                    .subscribe(MyHttp.get().new Callback<ResultObject<Object, Object>>() {
                        // Set only when the code is SUCCESS and attributes are present; any other
                        // outcome counts as failed for the page rollback.
                        boolean loaded;

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // The rollback is skipped once a newer load has moved page: a
                            // load-more for page 3 that fails after a refresh set page to 1 leaves
                            // it at 1.
                            if (isLoadMore && !loaded && page == requestPage) page--;
                            if (universalAdapter != null) {
                                universalAdapter.setRefreshing(false);
                                // The footer is hidden after every request, whether it succeeded
                                // or not.
                                universalAdapter.setShowFooter(false);
                            }
                        }

                        @Override
                        public void onSuccess(ResultObject<Object, Object> result) {
                            if (result.getCode() == ResultCode.SUCCESS) {
                                if (result.getAttributes() != null) {
                                    loaded = true;
                                    if (!isLoadMore) {
                                        list.clear();
                                    }

                                    //拿到子栏目
                                    List<List<LinkedTreeMap>> nodes = (List) result.getAttributes().get("nodePairs");
                                    //拿到内容图片的
                                    List<List<LinkedTreeMap>> infos = (List) result.getAttributes().get("infoPairs");
                                    if (nodes != null && nodes.size() > 0) {
                                        // Only the first inner list of nodePairs is read, and the
                                        // same goes for infoPairs below.
                                        List<LinkedTreeMap> nodePairList = nodes.get(0);
                                        for (LinkedTreeMap nodePair : nodePairList) {
                                            ChannelWrap cw = new ChannelWrap((LinkedTreeMap) nodePair.get("node"), (LinkedTreeMap) nodePair.get("pair"), Template.MOVIE.getValue());
                                            cw.setFrom(1);
                                            list.add(cw.toChannel());
                                        }
                                    }
                                    if (infos != null && infos.size() > 0) {
                                        List<LinkedTreeMap> infoPairList = infos.get(0);
                                        for (LinkedTreeMap infoPair : infoPairList) {
                                            ContentWrap cw = new ContentWrap((LinkedTreeMap) infoPair.get("info"), (LinkedTreeMap) infoPair.get("pair"), Template.MOVIE.getValue());
                                            // The check does not depend on the item, so a channel
                                            // with a null or empty id drops every content item
                                            // while its sub-channel items are still added.
                                            if (channel.getId() == null || channel.getId().equals("")) {
                                                continue;
                                            }
                                            cw.setNodeId(channel.getId());
                                            cw.setFrom(1);
                                            list.add(cw.toContent());
                                        }
                                    }
                                    //这里增加缓存
                                    if (channel.getId() != null && !channel.getId().equals("")) {

                                        // The cache gets the whole list, including earlier pages,
                                        // so a recreated tab first shows every page loaded so far
                                        // until the page-1 reload replaces it.
                                        FinalKit.putString(getContext(), channel.getId(), MyGson.get().toJson(list));

                                    }
                                    //数据全部都填充 包括缓存完毕后 进行适配器改变进行 刷新
                                    universalAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 为ViewPager设置的 方法
     * 这个位置为更新的响应位置
     */
    @Override
    public void onRefresh() {
        // Called by FilmChannelFragment.load() for the tab currently shown.
        load(false);
    }

    private String log_channelId = "";
    private String log_channelName = "";
    private String log_secChannelId = "";
    private String log_secChannelName = "";

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Logs the visibility change only when App.TagON is set.
        if(App.TagON) Log.e("SONG", "Film onFragmentVisibleChange: " +isVisible );
    }
}
