/*
 * Shows the news list of one child channel in a RecyclerView, and hands that list to the parent's
 * scrollable header through getScrollableView. On creation it fills the list from JSON cached
 * under the channel id and then requests page 1. Scrolling near the end requests the next page,
 * and a retry or a parent refresh requests page 1 again. Successful replies replace or extend the
 * list the adapter holds, and the whole list is written back to the cache.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultObject;
import com.scrollablelayout.ScrollableHelper;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.UniversalAdapter;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Content;
import com.garrenor.bean.ContentWrap;
import com.garrenor.bean.ListWrap;
import com.garrenor.listener.EndlessRecyclerOnScrollListener;
import com.garrenor.listener.OnRefreshListener;
import com.garrenor.listener.OnRetryClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class NewsFragment extends MyBaseFragment implements ScrollableHelper.ScrollableContainer, OnRefreshListener {



    Channel channel;

    /**
     * Page number of the last request, counting from 1. It rises on load-more and falls back when
     * a load-more fails.
     */
    int page;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    UniversalAdapter universalAdapter;

    Unbinder unbinder;

    ArrayList<Content> list = Lists.newArrayList();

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
    public int initViewId() {
        // The layout is inflated directly in the onCreateView override rather than through this
        // id.
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sub_test, container, false);
        unbinder = ButterKnife.bind(this, layout);

        channel = getArguments().getParcelable("channel");

        // Show the cached list for this channel until fresh data arrives
        if (channel != null) {
            list.clear();
            // The cache key is the channel id, and the "[]" default gives an empty list when
            // nothing is stored.
            String json = FinalKit.fetchString(getContext(), channel.getId(), "[]");
            List<Content> contents = MyGson.get().fromJson(json, new TypeToken<List<Content>>() {
            }.getType());
            list.addAll(contents);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(universalAdapter = new UniversalAdapter(list,channel));
        universalAdapter.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                load(false);
            }
        });
        recyclerView.addOnScrollListener(mOnScrollListener);

        load(false);
        return layout;
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);

            load(true);
        }
    };

    private void load(final boolean more) {

        if (channel != null) {

            universalAdapter.setRefreshing(true);

            // From page 3, a load-more asks for page 4, while a refresh resets to page 1.
            page = more ? ++page : 1;
            if(more){
                universalAdapter.setShowFooter(true);
            }

            MyHttp.with(ApiService.class).webContentList(channel.getId(), BeanUser.get(getContext()).getTrainNo()
                    , true, page, 20, "2.1.1").onErrorReturn(new Func1() {

                @Override
                public Object call(Object throwable) {
                    if (more) {
                        // Undoing the increment makes the next load-more ask for the same page; if
                        // page 4 fails, page returns to 3 and the next scroll requests 4 again.
                        page--;
                    }
                    return App.get().getDefaultResponse(throwable);
                }
            }).compose(MyHttp.progress(false)).subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ContentWrap>, Object>>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    if(universalAdapter!=null){
                        // Clears the refreshing and footer flags set at the start of load.
                        universalAdapter.setRefreshing(false);
                        universalAdapter.setShowFooter(false);
                    }
                }

                @Override
                public void onSuccess(ResultObject<ListWrap<ContentWrap>, Object> result) {
                    if (result != null && result.getData() != null && result.getData().getData() != null) {
                        // A refresh replaces the list and a load-more appends to it, in place, so
                        // the adapter keeps the same list object.
                        if(!more){
                            list.clear();
                        }
                        for (ContentWrap contentWrap : result.getData().getData()) {
                            list.add(contentWrap.toContent());
                        }

                        // An empty result does not overwrite the cache, so an earlier cached list
                        // survives. The saved JSON includes every appended page.
                        if (list.size() > 0) {
                            FinalKit.putString(getContext(), channel.getId(), MyGson.get().toJson(list));
                        }
                    }
                }
            });

        }
    }



    @Override
    public void onRefresh() {
        // Called by the parent when it loads, to reload this page from page 1.
        load(false);
    }




}
