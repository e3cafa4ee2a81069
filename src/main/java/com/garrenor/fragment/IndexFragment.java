/*
 * Shows a channel's home feed: banners, recommended items and a paged content list. initData fills
 * the list from a saved cache that belongs to the same channel. onViewCreated wires the recycler
 * view, empty view and pull handlers, then starts the first load. load picks sub-channel ids by
 * type and zips three requests whose errors become default responses. The successful results are
 * merged into a map keyed "banner", "recommend" and "content". A refresh rebuilds the channel's
 * banners and recommends and the content list, a load-more appends, and each batch of content is
 * cached again.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.IndexAdapter;
import com.garrenor.base.BaseFragment;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelType;
import com.garrenor.bean.Content;
import com.garrenor.bean.ContentWrap;
import com.garrenor.bean.IndexCache;
import com.garrenor.bean.ListWrap;
import com.garrenor.view.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func3;

public class IndexFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    private Unbinder unbinder;
    private IndexAdapter indexAdapter;
    /**
     * Given to the adapter and only cleared or appended, never reassigned.
     */
    private List<Content> contentList = Lists.newArrayList();
    private Channel channel;
    /**
     * 1 after a refresh; raised by each load-more and lowered again when that load-more brings no
     * content.
     */
    private int page;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls the bound views, which is why the subscriber checks pullView
        // and emptyView for null before touching them.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_flat, null);
        // Binding must precede initData, which touches emptyView.
        unbinder = ButterKnife.bind(this, v);
        initData();
        return v;
    }

    private void initData() {
        // The cache check and the title both guard against a null channel.
        channel = getArguments().getParcelable("channel");
        // The "{}" default parses to a cache with no content list, so a first run skips the copy
        // below; so does a cache another channel wrote.
        IndexCache cache = MyGson.get().fromJson(FinalKit.fetchString(getContext(), "key_cache_index", "{}"), IndexCache.class);
        // StringUtils.equals is null-safe: a cache written for channel id "a" is restored only
        // when the current channel id is also "a".
        if (cache.getContentList() != null && cache.getChannel() != null && channel != null
                && StringUtils.equals(cache.getChannel().getId(), channel.getId())) {
            contentList.clear();
            contentList.addAll(cache.getContentList());
        }
        // Cached content makes the empty view unnecessary before the network answers.
        if (contentList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        }
        if (channel != null) {
            setTitle(channel.getName());
        }
    }

    @Override
    public void onViewCreated(View view, @javax.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pullView.disableWhenHorizontalMove(true);
        pullView.setFooterView(View.inflate(getActivity(), R.layout.i_load_more, null));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(indexAdapter = new IndexAdapter(contentList, channel).setChannel(channel));

        // The empty view shows its spinner until the first result arrives.
        emptyView.setRefreshing(true);
        emptyView.retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(false);
            }
        });
        pullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                load(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load(false);
            }
        });

        load(false);
    }

    private void load(final boolean more) {
        // E.g. page 3 becomes 4 for load-more, and any refresh restarts at 1.
        page = more ? 1 + page : 1;

        // Ids stay "unknown" when no sub-channel has that type. The last banner or recommend match
        // wins, only the first other sub-channel is used, and channelId stays null if there is
        // none.
        String bannerId = "unknown";
        String recommendId = "unknown";
        String channelId = null;
        for (Channel c : channel.getChannels()) {
            if (ChannelType.BANNER.getValue().equalsIgnoreCase(c.getType())) {
                bannerId = c.getId();
            } else if (ChannelType.RECOMMEND.getValue().equalsIgnoreCase(c.getType())) {
                recommendId = c.getId();
            } else if (StringUtils.isBlank(channelId)) {
                channelId = c.getId();
            }
        }

        // zip emits once all three requests answer; onErrorReturn turns a failing request into a
        // default response, so one failure does not fail the others.
        Observable.zip(
                MyHttp.with(ApiService.class).webBannerList(bannerId, "29", BeanUser.get(getContext()).getTrainNo(), true).onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
                        return App.get().getDefaultResponse(throwable);
                    }
                }),
                MyHttp.with(ApiService.class).webContentList(recommendId, BeanUser.get(getContext()).getTrainNo(), true, page, 20, "2.1.1").onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
                        return App.get().getDefaultResponse(throwable);
                    }
                }),
                MyHttp.with(ApiService.class).webContentList(channelId, BeanUser.get(getContext()).getTrainNo(), true, page, 20, "2.1.1").onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
                    @Override
                    public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
                        return App.get().getDefaultResponse(throwable);
                    }
                }),
                new Func3<ResultObject<ListWrap<ContentWrap>, Object>, ResultObject<ListWrap<ContentWrap>, Object>, ResultObject<ListWrap<ContentWrap>, Object>, Map<String, ListWrap<ContentWrap>>>() {
                    @Override
                    public Map<String, ListWrap<ContentWrap>> call(ResultObject<ListWrap<ContentWrap>, Object> banner, ResultObject<ListWrap<ContentWrap>, Object> recommend, ResultObject<ListWrap<ContentWrap>, Object> content) {
                        // A key is left out when its response code is not SUCCESS or its data is
                        // null.
                        Map<String, ListWrap<ContentWrap>> map = new HashMap<>();
                        if (banner.getCode() == ResultCode.SUCCESS && banner.getData() != null) {
                            map.put("banner", banner.getData());
                        }
                        if (recommend.getCode() == ResultCode.SUCCESS && recommend.getData() != null) {
                            map.put("recommend", recommend.getData());
                        }
                        if (content.getCode() == ResultCode.SUCCESS && content.getData() != null) {
                            map.put("content", content.getData());
                        }
                        return map;
                    }
                }
        ).compose(MyHttp.<Map<String, ListWrap<ContentWrap>>>progress(false)).subscribe(
                new Subscriber<Map<String, ListWrap<ContentWrap>>>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted and onError both stop the pull indicator, whichever ends the
                        // stream.
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pullView != null) {
                            pullView.refreshComplete();
                        }
                    }

                    @Override
                    public void onNext(Map<String, ListWrap<ContentWrap>> data) {
                        // Everything hinges on content being present: without it, even a refresh
                        // leaves banners, recommends and the list untouched.
                        if (data != null && data.get("content") != null && data.get("content").getData() != null) {
                            if (!more) {
                                channel.getBanners().clear();
                                if (data != null && data.get("banner") != null && data.get("banner").getData() != null) {
                                    List<ContentWrap> str = data.get("banner").getData();
                                    Log.e("indexDebug", str + "");
                                    // Each banner takes the list-level imgurl. The inner loop
                                    // leaves every banner with the last position's advertOrder:
                                    // orders 1, 2, 3 give each banner 3.
                                    for (ContentWrap banner : data.get("banner").getData()) {
                                        banner.setImgurl(data.get("banner").getImgurl());
                                        for (ListWrap<ContentWrap>.AdPosition adPosition : data.get("banner").getAdPosition()) {
                                            banner.setAdvertOrder(adPosition.advertOrder);
                                        }
                                        channel.getBanners().add(banner.toBanner());
                                    }
                                }
                                channel.getRecommends().clear();
                                if (data != null && data.get("recommend") != null && data.get("recommend").getData() != null) {
                                    for (ContentWrap recommend : data.get("recommend").getData()) {
                                        recommend.setImgurl(data.get("recommend").getImgurl());
                                        channel.getRecommends().add(recommend.toContent());
                                    }
                                }
                                // The content list is cleared only now, after the banners and
                                // recommends were rebuilt for this refresh.
                                contentList.clear();
                            }
                            for (ContentWrap d : data.get("content").getData()) {
                                // The list-level imgurl is copied onto each item before it becomes
                                // a Content.
                                d.setImgurl(data.get("content").getImgurl());
                                contentList.add(d.toContent());
                            }
                            // The cache holds the channel with its banners and recommends, plus
                            // every page loaded so far, which initData restores next time.
                            FinalKit.putString(getContext(), "key_cache_index", MyGson.get().toJson(new IndexCache(channel, contentList)));
                            indexAdapter.setChannel(channel);
                        } else if (more) {
                            // Nothing was added, so the next load-more asks for this page again.
                            page--;
                        }
                        // Any result, even one that added nothing, stops the spinner and hides the
                        // empty view.
                        if (emptyView != null) {
                            emptyView.setRefreshing(false);
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
