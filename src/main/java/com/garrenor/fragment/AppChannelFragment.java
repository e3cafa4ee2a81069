/*
 * Shows one channel's content as a pull-to-refresh grid. On view creation it reads the channel
 * from the arguments, fills the list from the cache stored under that channel's id, and then
 * loads. load() zips a banner request with a paged channel-content request; on a train it adds one
 * content request per sub-channel. Each request turns its error into a default response, so the
 * zip still emits. onNext rebuilds the channel's banners, merges channels of the same name into
 * channelList, and writes the list back to the cache. A retry click or an open-wifi event reloads
 * from page 1.
 */
package com.garrenor.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventOpenWifi;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.orhanobut.logger.Logger;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.AppChannelAdapter;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelType;
import com.garrenor.bean.ChannelWrap;
import com.garrenor.bean.Content;
import com.garrenor.bean.ContentWrap;
import com.garrenor.bean.ListWrap;
import com.garrenor.bean.Template;
import com.garrenor.listener.OnRetryClickListener;
import com.garrenor.view.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.functions.FuncN;

public class AppChannelFragment extends MyBaseFragment implements OnRetryClickListener {

    Channel channel;
    Unbinder unbinder;

    /**
     * The same list instance is handed to AppChannelAdapter, so clearing or adding here changes
     * the list the adapter was given. It is also saved as JSON under the channel id.
     */
    List<Channel> channelList = Lists.newArrayList();
    EmptyView emptyView;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout pullView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    AppChannelAdapter appChannelAdapter;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flat, null);
        // Looked up by hand rather than bound through ButterKnife like pullView and recyclerView.
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
        unbinder = ButterKnife.bind(this, view);
        // Must be matched by the unregister in onDestroyView. EventBus throws if the same object
        // registers twice, which would happen when the view is recreated.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public int initViewId() {
        // Returns 0 because onCreateView inflates the layout itself.
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding a Parcelable under "channel". If getArguments() returns null,
        // this line throws.
        channel = getArguments().getParcelable("channel");
        if (channel != null) {
            log_channelId = channel.getId() == null ? "" : channel.getId();
            log_channelName = channel.getName() == null ? "" : channel.getName();
            // 先显示上次缓存的频道数据
            String json = FinalKit.fetchString(getContext(), channel.getId(), "[]");
            // This local channelList shadows the field. Its entries are copied into the field, so
            // the adapter built below starts with the cached data before any request returns.
            List<Channel> channelList = MyGson.get().fromJson(json, new TypeToken<List<Channel>>() {
            }.getType());
            this.channelList.addAll(channelList);
        }
        pullView.disableWhenHorizontalMove(true);
        // In REFRESH mode a pull only triggers onRefreshBegin.
        pullView.setMode(PtrFrameLayout.Mode.REFRESH);
        // Load-more maps to load(true), which fetches the next page, and refresh maps to
        // load(false), which starts again at page 1.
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
        // The grid has 6 spans per row. An i_novel item takes 2 spans, so 3 fit in a row; an
        // i_film item takes 3, so 2 fit; any other view type takes all 6 and fills the row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 6);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // appChannelAdapter is only assigned on the setAdapter line below. This works
                // because lookups run during layout, which comes after that assignment.
                int layoutId = appChannelAdapter.getItemViewType(position);
                switch (layoutId) {
                    case R.layout.i_novel:
                        return 2;
                    case R.layout.i_film:
                        return 3;
                    default:
                        return 6;
                }
            }
        });
        recyclerView.setLayoutManager(manager);
        // setChannel returns the adapter, so the assignment, the setAdapter call and the channel
        // setup happen in one expression.
        recyclerView.setAdapter(appChannelAdapter = new AppChannelAdapter(channelList).setChannel(channel));
        appChannelAdapter.setOnRetryClickListener(this);
        load(false);
    }

    /**
     * Page number, starting at 1. A refresh resets it to 1 and a load-more adds 1 to it.
     */
    private int page;
    /**
     * The most recent request. It is unsubscribed in onDestroyView.
     */
    private Subscription subscription;


    /**
     * more selects load-more (the next page, appending) over refresh (page 1, replacing). The
     * refreshing flag is set here and cleared in onCompleted or onError.
     */
    private void load(final boolean more) {
        if (appChannelAdapter != null) appChannelAdapter.setRefreshing(true);
        // For example, page 3 becomes 4 on a load-more, while any refresh sets it to 1.
        page = more ? page +1 : 1;
        // Stays "unknown" when no sub-channel has the banner type. When several have it, the last
        // one in the loop wins.
        String bannerId = "unknown";
        String channelId = channel.getId();
        // channel.getChannels() must be non-null, both here and in the train branch.
        for (Channel c : channel.getChannels()) {
            if (ChannelType.BANNER.getValue().equalsIgnoreCase(c.getType())) {
                bannerId = c.getId();
                log_bannerId = bannerId;
                log_bannerName = c.getName() == null ? "" : c.getName();
            }
        }
        // A non-blank idFromWeb replaces the channel id in the content request only. The banner
        // request still uses bannerId.
        if (StringUtils.isNotBlank(channel.getIdFromWeb())) {
            channelId = channel.getIdFromWeb();
            log_channelId = channelId;
            log_channelName = channel.getName() == null ? "" : channel.getName();
        }

        Observable<Map<String, List<?>>> httpObservable = null;
        if (BeanUser.isInTrain()) {
            List<Observable<ResultObject<Object, Object>>> oList = Lists.newArrayList();
            for (Channel c : channel.getChannels()) {
                // Fetches one content request per sub-channel, asking for page 1 with up to 100
                // items. Mapping the error to a default response keeps one failing sub-channel
                // from terminating the zip.
                oList.add(MyHttp.with(ApiService.class).trainContentList(c.getId(), true, 1, 100)
                        .onErrorReturn(new Func1<Throwable, ResultObject<Object, Object>>() {
                            @Override
                            public ResultObject<Object, Object> call(Throwable throwable) {
                                return (ResultObject<Object, Object>) App.get().getDefaultResponse(throwable);
                            }
                        }));
            }
            // args arrive in the same order as oList, so args[i] belongs to
            // channel.getChannels().get(i). Each result is built from that index.
            Observable<List<Channel>> trainChannels = Observable.zip(oList, new FuncN<List<Channel>>() {
                @Override
                public List<Channel> call(Object... args) {
                    List<Channel> channels = Lists.newArrayList();
                    if (args != null && args.length > 0) {
                        for (int i = 0; i < args.length; i++) {
                            ResultObject<Object, Object> ro = (ResultObject<Object, Object>) args[i];
                            // Results that failed or have no attributes are skipped, so the output
                            // can hold fewer channels than were requested.
                            if (ro.getCode() != ResultCode.SUCCESS || ro.getAttributes() == null) continue;
                            int total = -1;
                            if (ro.getAttributes().get("total") != null) {
                                // total is the first element of the "total" list. -1 marks it as
                                // absent.
                                total = ((Number) ((List) ro.getAttributes().get("total")).get(0)).intValue();
                            }
                            // Only the first inner list of infoPairs is read.
                            List<List<LinkedTreeMap>> list = (List<List<LinkedTreeMap>>) ro.getAttributes().get("infoPairs");
                            List<LinkedTreeMap> infoPairList = list.get(0);
                            // The Gson round trip builds a new Channel, so the contents added
                            // below do not go into the sub-channel held by the original channel.
                            Channel c = MyGson.get().fromJson(MyGson.get().toJson(channel.getChannels().get(i)), Channel.class);
                            for (LinkedTreeMap infoPair : infoPairList) {
                                LinkedTreeMap info = (LinkedTreeMap) infoPair.get("info");
                                LinkedTreeMap pair = (LinkedTreeMap) infoPair.get("pair");
                                ContentWrap cw = new ContentWrap(info, pair, c.getTemplate());
                                cw.setFrom(1);
                                c.getContents().add(cw.toContent());
                                // If no total came back, the count of pairs is used instead; for
                                // example, no "total" and 5 pairs gives "5". The total is only set
                                // inside the loop, so a channel with no pairs keeps its copied
                                // contentTotal.
                                if (total < 0) total = infoPairList.size();
                                c.setContentTotal(String.valueOf(total));
                            }
                            // Every train channel is given the APP template, whatever template it
                            // was copied with.
                            c.setTemplate(Template.APP.getValue());
                            channels.add(c);
                        }
                    }
                    return channels;
                }
            });
            // Emits once, after the banner, web-channel and train streams have each emitted.
            httpObservable = Observable.zip(
                    MyHttp.with(ApiService.class).webBannerList(bannerId, "33", BeanUser.get(getContext()).getTrainNo(), true)
                            .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
                                @Override
                                public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
                                    return (ResultObject<ListWrap<ContentWrap>, Object>) App.get().getDefaultResponse(throwable);
                                }
                            }),
                    MyHttp.with(ApiService.class).webChannelList(channelId, channel.getTemplate(), BeanUser.get(getContext()).getTrainNo(), page, 20, true, MyApk.getVersionName(getContext()), "android")
                            .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ChannelWrap>, Object>>() {
                                @Override
                                public ResultObject<ListWrap<ChannelWrap>, Object> call(Throwable throwable) {
                                    return (ResultObject<ListWrap<ChannelWrap>, Object>) App.get().getDefaultResponse(throwable);
                                }
                            }),
                    trainChannels,
                    new Func3<ResultObject<ListWrap<ContentWrap>, Object>, ResultObject<ListWrap<ChannelWrap>, Object>, List<Channel>, Map<String, List<?>>>() {
                        @Override
                        public Map<String, List<?>> call(ResultObject<ListWrap<ContentWrap>, Object> banner, ResultObject<ListWrap<ChannelWrap>, Object> webChannels, List<Channel> trainChannels) {
                            // Keys appear only for parts that succeeded: imgurl, adPosition and
                            // banner together, content, and train. onNext checks each key, so a
                            // failed part is simply left out.
                            Map<String, List<?>> map = Maps.newHashMap();
                            if (banner != null && banner.getCode() == ResultCode.SUCCESS && banner.getData() != null && banner.getData().getData() != null) {
                                map.put("imgurl", Lists.newArrayList(banner.getData().getImgurl()));
                                map.put("adPosition", banner.getData().getAdPosition());
                                map.put("banner", banner.getData().getData());
                            }
                            if (webChannels != null && webChannels.getCode() == ResultCode.SUCCESS && webChannels.getData() != null && webChannels.getData().getData() != null) {
                                map.put("content", webChannels.getData().getData());
                            }
                            if (trainChannels != null) {
                                map.put("train", trainChannels);
                            }
                            return map;
                        }
                    }
            );
        } else {
            // The same banner and content requests as the train branch, but without the
            // per-sub-channel requests, so the map never has a "train" key.
            httpObservable = Observable.zip(
                    MyHttp.with(ApiService.class).webBannerList(bannerId, "33", BeanUser.get(getContext()).getTrainNo(), true)
                            .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ContentWrap>, Object>>() {
                                @Override
                                public ResultObject<ListWrap<ContentWrap>, Object> call(Throwable throwable) {
                                    return (ResultObject<ListWrap<ContentWrap>, Object>) App.get().getDefaultResponse(throwable);
                                }
                            }),
                    MyHttp.with(ApiService.class).webChannelList(channelId, channel.getTemplate(), BeanUser.get(getContext()).getTrainNo(), page, 20, true, MyApk.getVersionName(getContext()), "android")
                            .onErrorReturn(new Func1<Throwable, ResultObject<ListWrap<ChannelWrap>, Object>>() {
                                @Override
                                public ResultObject<ListWrap<ChannelWrap>, Object> call(Throwable throwable) {
                                    return (ResultObject<ListWrap<ChannelWrap>, Object>) App.get().getDefaultResponse(throwable);
                                }
                            }),
                    new Func2<ResultObject<ListWrap<ContentWrap>, Object>, ResultObject<ListWrap<ChannelWrap>, Object>, Map<String, List<?>>>() {
                        @Override
                        public Map<String, List<?>> call(ResultObject<ListWrap<ContentWrap>, Object> banner, ResultObject<ListWrap<ChannelWrap>, Object> content) {
                            Map<String, List<?>> map = Maps.newHashMap();
                            if (banner != null && banner.getCode() == ResultCode.SUCCESS && banner.getData() != null && banner.getData().getData() != null) {
                                map.put("imgurl", Lists.newArrayList(banner.getData().getImgurl()));
                                map.put("adPosition", banner.getData().getAdPosition());
                                map.put("banner", banner.getData().getData());
                            }
                            if (content != null && content.getCode() == ResultCode.SUCCESS && content.getData() != null && content.getData().getData() != null) {
                                map.put("content", content.getData().getData());
                            }
                            return map;
                        }
                    }
            );

        }
        // Both onCompleted and onError stop the pull indicator and clear the refreshing flag. The
        // null checks cover views cleared by ButterKnife's unbind.
        subscription = httpObservable.compose(MyHttp.<Map<String, List<?>>>progress(false))
                .subscribe(new Subscriber<Map<String, List<?>>>() {
                    @Override
                    public void onCompleted() {
                        Logger.d("onCompleted" + channel.getName());
                        if (pullView != null) pullView.refreshComplete();
                        if (appChannelAdapter != null) appChannelAdapter.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (pullView != null) pullView.refreshComplete();
                        if (appChannelAdapter != null) appChannelAdapter.setRefreshing(false);
                    }

                    @Override
                    public void onNext(Map<String, List<?>> map) {
                        // Hidden on every emission, even when no part of the map succeeded.
                        emptyView.setVisibility(View.GONE);
                        List<ContentWrap> cwBanners;
                        if (map.get("banner") != null) {
                            cwBanners = (List<ContentWrap>) map.get("banner");
                            // Banners are replaced on every load, load-more included, not
                            // appended.
                            channel.getBanners().clear();
                            for (ContentWrap cwBanner : cwBanners) {
                                if (map.get("imgurl") != null) {
                                    // Every non-null imgurl entry is assigned in turn, so the last
                                    // one wins. The map built above holds a single-element list
                                    // here.
                                    for (Object obj : map.get("imgurl")) {
                                        if (obj != null) {
                                            String url = obj.toString();
                                            cwBanner.setImgurl(url);
                                        }
                                    }
                                }
                                if (map.get("adPosition") != null) {
                                    // As with imgurl, the advertOrder of the last non-null
                                    // adPosition is the one kept on each banner.
                                    for (Object obj : map.get("adPosition")) {
                                        if (obj != null) {
                                            ListWrap.AdPosition adPosition = (ListWrap.AdPosition) obj;
                                            cwBanner.setAdvertOrder(adPosition.advertOrder);
                                        }
                                    }
                                }
                                channel.getBanners().add(cwBanner.toBanner());
                            }
                        }

                        // On a refresh the list is cleared, even when no part succeeded; the
                        // size check below keeps the cache intact.
                        if (!more) channelList.clear();

                        List<Channel> trainChannels;
                        if (map.get("train") != null) {
                            trainChannels = (List<Channel>) map.get("train");
                            for (Channel train : trainChannels) {
                                train.setFrom(1);
                                // On a refresh every train channel is added. On a load-more only
                                // those whose name is not already in channelList are added.
                                if (!more || containChannel(train) == null) channelList.add(train);
                            }
                        }
                        List<ChannelWrap> cwContents;
                        if (map.get("content") != null) {
                            cwContents = (List<ChannelWrap>) map.get("content");
                            Channel c;
                            for (ChannelWrap cc : cwContents) {
                                c = cc.toChannel();
                                // Only channels of the NORMAL type are used; web channels of any
                                // other type are dropped.
                                if (ChannelType.NORMAL.getValue().equalsIgnoreCase(c.getType())) {
                                    for (Content content : c.getContents()) {
                                        // Tags each content item with the id of its owning channel
                                        // before the merge, so the tag survives when the item
                                        // moves into a channel of the same name.
                                        content.setChannelId(c.getId());
                                    }
                                    // 同名频道合并内容，按包名去重
                                    Channel _temp = containChannel(c);
                                    if (_temp == null) {
                                        channelList.add(c);
                                    } else {
                                        // The existing channel records the web channel's id and
                                        // receives only the content whose package name is not
                                        // already there. Content with a blank package name is
                                        // always added.
                                        _temp.setIdFromWeb(c.getId());
                                        List<Content> _tempContents = new ArrayList<Content>();
                                        for (Content content : c.getContents()) {
                                            if (!containContent(_temp.getContents(), content)) _tempContents.add(content);
                                        }
                                        if (_tempContents.size() > 0) _temp.getContents().addAll(_tempContents);
                                        try {
                                            // The totals are added as integers; for example, "12"
                                            // and "8" give "20". If either total is null or not
                                            // numeric, parseInt throws and the existing total is
                                            // left as it was.
                                            _temp.setContentTotal(String.valueOf(Integer.parseInt(_temp.getContentTotal()) + Integer.parseInt(c.getContentTotal())));
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                        }
                        if (channelList != null && channelList.size() > 0) {
                            // Hands the channel to the adapter again, since its banners were just
                            // rebuilt.
                            appChannelAdapter.setChannel(channel);
                            FinalKit.putString(getContext(), channel.getId(), MyGson.get().toJson(channelList));
                        }

                    }
                });
    }

    /**
     * Matches on package name, ignoring case. Returns false for a null or empty list, a null item,
     * or a blank package name, so such items never count as duplicates.
     */
    private boolean containContent(List<Content> list, Content c) {
        if (list == null || list.size() <= 0 || c == null || StringUtils.isBlank(c.getPackageName())) return false;
        for (Content c1 : list) {
            if (c.getPackageName().equalsIgnoreCase(c1.getPackageName())) return true;
        }
        return false;
    }

    /**
     * Returns the first channelList entry whose name matches c's, ignoring case, or null. A
     * channel with a blank name never matches anything.
     */
    private Channel containChannel(Channel c) {

        Channel temp = null;
        if (c != null && !StringUtils.isBlank(c.getName()) && channelList != null && channelList.size() >= 0) {
            for (Channel _t : channelList) {
                if (c.getName().equalsIgnoreCase(_t.getName())) return _t;
            }
        }
        return temp;
    }

    @Override
    public void onRetryClick() {
        // Reloads from page 1, replacing the list.
        load(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending request before unbinding, so no callback is delivered after the views
        // are released.
        if (subscription != null) subscription.unsubscribe();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openWifi(EventOpenWifi event) {
        load(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Channel and banner ids and names recorded during onViewCreated and load. They hold ""
     * instead of null.
     */
    private String log_channelId = "";
    private String log_channelName = "";
    private String log_bannerId = "";
    private String log_bannerName = "";
}
