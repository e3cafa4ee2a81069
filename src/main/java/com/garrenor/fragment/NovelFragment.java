/*
 * Shows one sub-channel's items in a three-column grid that loads 20 items per page from the
 * channel list API. The list is first filled from a JSON cache stored in preferences under the
 * channel id, and each successful load writes the merged list back to that cache. A first load
 * starts one second after the view is created. Further loads come from the parent's
 * pull-to-refresh via onRefresh, the adapter's retry action, a wifi event, and, for later pages,
 * scrolling near the end. The page counter, end-of-data flag and list are shared by all of these
 * triggers.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventOpenWifi;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultObject;
import com.orhanobut.logger.Logger;
import com.scrollablelayout.ScrollableHelper;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.UniversalAdapter;
import com.garrenor.base.BaseFragment;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelWrap;
import com.garrenor.bean.ListWrap;
import com.garrenor.listener.EndlessRecyclerOnScrollListener;
import com.garrenor.listener.OnRefreshListener;
import com.garrenor.listener.OnRetryClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Func1;

public class NovelFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;


    Channel channel;
    List<Channel> list = Lists.newArrayList();
    UniversalAdapter universalAdapter;

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in onCreateView, so each created view holds one EventBus
        // subscription.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openWifi(EventOpenWifi event) {
        // Passes more = false, so this reloads from page 1 rather than requesting the next page.
        load(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_sub_test, container,false);
        unbinder = ButterKnife.bind(this, layout);
        EventBus.getDefault().register(this);

        channel = getArguments().getParcelable("channel");

        if (channel != null) {
            list.clear();

            // The cache holds the JSON written at the end of a successful load; the "[]" default
            // yields an empty list for a channel that was never loaded.
            String json = FinalKit.fetchString(getContext(), channel.getId(), "[]");

            List<Channel> l = MyGson.get().fromJson(json, new TypeToken<List<Channel>>() {
            }.getType());

            list.addAll(l);
            log_channelId = (channel.getId() == null ? "" : channel.getId());
            log_channelName = (channel.getName() == null ? "" : channel.getName());
        }

        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Load-more footer rows and empty-view rows span all three columns, and every
                // other item takes one column.
                int id = universalAdapter.getItemViewType(position);
                switch (id) {
                    case R.layout.i_load_more:
                        return 3;
                    case R.layout.i_empty_view:
                        return 3;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.setAdapter(universalAdapter = new UniversalAdapter(list, channel));

        universalAdapter.setOnRetryClickListener(new OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                load(false);
            }
        });

        recyclerView.addOnScrollListener(mOnScrollListener);

        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context check skips the delayed load if the fragment was detached during the
        // one-second wait.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null) {
                    load(false);
                }
            }
        },1000) ;
    }

    private boolean mHasAllLoadFlg = false;

    private EndlessRecyclerOnScrollListener mOnScrollListener =
            new EndlessRecyclerOnScrollListener(2) {
                @Override
                public void onLoadMore(View view) {
                    super.onLoadMore(view);
                    // Once a short page has marked the end, further scrolling only shows a toast
                    // and requests nothing.
                    if (!mHasAllLoadFlg) {
                        load(true);
                    } else {
                        Toast.makeText(getActivity(), "没有更多了...", Toast.LENGTH_SHORT)
                             .show();
                    }
                }
            };

    private String log_channelId = "";
    private String log_channelName = "";

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    int page;
    private void load(final boolean more) {
        if (channel == null) {
            return;
        }

        if (universalAdapter != null) {
            universalAdapter.setRefreshing(true);
        }

        // A fresh load restarts at page 1, while a load-more advances the counter, for example
        // from 2 to 3.
        page = more ? ++page : 1;

        if (more) {
            universalAdapter.setShowFooter(true);
        }

        MyHttp.with(ApiService.class)
                .webChannelList(channel.getId(),channel.getTemplate(),BeanUser.get(getContext()).getTrainNo(),
                        page,20,true,MyApk.getVersionName(getContext()),"android")
              .onErrorReturn(new Func1() {
                  @Override
                  public Object call(Object o) {
                      // On failure a load-more steps the page back. A failed request for page 3
                      // returns the counter to 2, so the next scroll asks for page 3 again.
                      if (more) {
                          page--;
                      }
                      return App.get().getDefaultResponse(o);
                  }
              })
              .compose(MyHttp.<ResultObject<ListWrap<ChannelWrap>, Object>>progress(false))
              .subscribe(
                      MyHttp.get().new Callback<ResultObject<ListWrap<ChannelWrap>, Object>>() {
                          @Override
                          public void onFinish() {
                              Logger.d("onFinish" + page);
                              super.onFinish();
                              // Runs after both success and error, clearing the refreshing state
                              // and hiding the footer.
                              if (universalAdapter != null) {
                                  universalAdapter.setRefreshing(false);
                                  universalAdapter.setShowFooter(false);
                              }
                          }

                          @Override
                          public void onSuccess(ResultObject<ListWrap<ChannelWrap>, Object> result) {
                              Log.i("woqu", new Gson().toJson(result));
                              if (result != null && result.getData() != null && result.getData()
                                      .getData() != null) {
                                  // A fresh load replaces the list, while a load-more appends to
                                  // it.
                                  if (!more) {
                                      list.clear();
                                  }

                                  // A page with fewer than 20 items is taken as the last. A
                                  // 13-item page stops further paging until a fresh load returns a
                                  // full page.
                                  if (result.getData().getData().size() < 20) {
                                      mHasAllLoadFlg = true;
                                  } else {
                                      mHasAllLoadFlg = false;
                                  }

                                  for (ChannelWrap w : result.getData().getData()) {
                                        w.setFrom(0);
                                      Channel c = w.toChannel();

                                      c.setParentId(channel.getId());

                                      // 通过ID是否相同，过滤数据
                                      boolean has = false;
                                      // Items whose id is already in the list are skipped,
                                      // including repeats within the same response. Each item is
                                      // checked with a linear scan of the list.
                                      for (int i = 0; i < list.size(); i++) {
                                          if (c.getId().equals(list.get(i).getId())) {
                                              has = true;
                                          }
                                      }

                                      if (!has) {
                                          list.add(c);
                                      }
                                  }

                                  // Caches the whole merged list, covering all loaded pages, so
                                  // the next onCreateView starts with it.
                                  FinalKit.putString(getContext(), channel.getId(),MyGson.get().toJson(list));
                              }
                          }
                      });
    }


    @Override
    public void onRefresh() {
        load(false);
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
    }


}
