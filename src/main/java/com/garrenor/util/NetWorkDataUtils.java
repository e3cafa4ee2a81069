/*
 * Fetches the channel menu from the server, caches it as JSON and posts an
 * EventRefreshMainFragment so the main screen can redraw. requestWithoutCar asks for the web
 * channel list only. It drops movie and novel channels, keeps the raw wraps in the static
 * channelWrapList and caches the rest under "key_cache_menu". requestWithCar zips the web list
 * with the train channel list and splices the train's movie and app channels into the menu. It
 * then zips sub-channel requests for those two slots, fills in their children and caches the
 * result under "key_cache_menu_car". In requestWithCar every request is wrapped with
 * onErrorReturn, so a failed source yields the App default response instead of cancelling the zip.
 */
package com.garrenor.util;

import android.content.Context;
import android.widget.Toast;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventRefreshMainFragment;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.bean.Channel;
import com.garrenor.bean.ChannelType;
import com.garrenor.bean.ChannelWrap;
import com.garrenor.bean.ListWrap;
import com.garrenor.bean.Template;
import com.garrenor.service.WifiService;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.FuncN;

public class NetWorkDataUtils {

    /**
     * Holds the last unfiltered wrap list from requestWithoutCar, including the movie and novel
     * entries that the cached menu leaves out. It stays null until the first successful response
     * and is replaced by each later one.
     */
    public static   List<ChannelWrap> channelWrapList;

    /**
     * Loads the web menu with the user's stored train number, the literals 1 and 20, the app
     * version name and "android". The outcome arrives asynchronously through the Callback.
     */
    public static  void requestWithoutCar(Context con) {
        boolean[] end = {false};
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd hh:mm:ss");
        // 清除车次缓存
        WifiService.mTrainNo = "";
        MyHttp.with(ApiService.class)
                .webChannelList("0", "", BeanUser.get(App.get())
                        .getTrainNo(), 1, 20, true, MyApk.getVersionName(con), "android")
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject<ListWrap<ChannelWrap>, Object>>() {

                    @Override
                    public void onSuccess(ResultObject<ListWrap<ChannelWrap>, Object> result) {
                        // Only a SUCCESS code is handled here. Any other code caches nothing and
                        // posts no event, so the main fragment is not told to refresh.
                        if (result.getCode() == ResultCode.SUCCESS) {
                            ListWrap<ChannelWrap> data = result.getData();
                            ArrayList<Channel> channels = Lists.newArrayList();
                            for (ChannelWrap channelWrap : data.getData()) {
                                Channel channel = channelWrap.toChannel();
                                // Matching is case-insensitive, so a list [home, MOVIE, news]
                                // yields [home, news]. A channel whose template is null compares
                                // false with both and is kept.
                                if (Template.MOVIE.getValue().equalsIgnoreCase(channel.getTemplate())
                                        || Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
                                    continue;
                                }
                                channels.add(channel);
                            }

                            channelWrapList = data.getData();


                            // The cache is written only when something survived the filter, so an
                            // empty response leaves the previously cached menu in place.
                            if (channels.size() > 0) {
                                FinalKit.putString(App.get(), "key_cache_menu", MyGson.get().toJson(channels));
                            }
                            // The flag is true exactly when at least one channel was kept, for
                            // example false when the server returned only movie and novel
                            // channels.
                            EventBus.getDefault().post(new EventRefreshMainFragment(channels.size() > 0));
                            end[0] = true;
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures run the base handling first, then still post a
                        // refresh event with false so the screen is not left waiting.
                        super.onError(e);
                        EventBus.getDefault().post(new EventRefreshMainFragment(false));
                    }
                });
    }


    /**
     * Builds the menu for the on-train network from two parallel requests, then a second round of
     * sub-channel requests. The final list goes to onSuccess, which caches it and posts the
     * refresh event.
     */
    public static void requestWithCar(Context con) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd hh:mm:ss");

        // zip emits only after both sources emit. The onErrorReturn wrappers turn a failure into
        // App's default response, so one unreachable server still lets the other's data through.
        Observable.zip(MyHttp.with(ApiService.class)
                        .webChannelList("0", "", BeanUser.get(con)
                                .getTrainNo(), 1, 20, true, MyApk.getVersionName(con), "android")
                        .onErrorReturn(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return App.get().getDefaultResponse(o);
                            }
                        })
                , MyHttp.with(ApiService.class)
                        .trainChannelList()
                        .onErrorReturn(new Func1() {
                            @Override
                            public Object call(Object o) {
                                return App.get().getDefaultResponse(o);
                            }
                        })
                , new Func2<ResultObject<ListWrap<ChannelWrap>, Object>, ResultObject<Object, List<ChannelWrap>>, Map<String, Object>>() {
                            // Merges both responses into a map holding the channel list plus the
                            // movie and app slot positions, where -1 means the slot does not
                            // exist. The flatMap below unpacks this map.
                            @Override
                            public Map<String, Object> call(ResultObject<ListWrap<ChannelWrap>, Object> result,
                                                            ResultObject<Object, List<ChannelWrap>> train) {
                                Map<String, Object> map = Maps.newHashMap();
                                List<Channel> channels = Lists.newArrayList();
                                int filmIndex = -1;
                                int appIndex = -1;
                                if (result.getCode() == ResultCode.SUCCESS) {
                                    ListWrap<ChannelWrap> data = result.getData();
                                    for (ChannelWrap channelWrap : data.getData()) {
                                        // Each wrap's own node id is copied into its web node id
                                        // before conversion. The replacement branches below use
                                        // the same setter to carry an old channel's id over to its
                                        // replacement.
                                        channelWrap.setNodeIdFromWeb(channelWrap.getNodeId());
                                        Channel channel = channelWrap.toChannel();
                                        channels.add(channel);
                                    }
                                } else {
                                    channels.addAll(channels);
                                }
                                // If the web source produced nothing, the menu falls back to the
                                // bundled asset "web.json" parsed as a Channel list. If that asset
                                // cannot be read, the list stays empty.
                                if (channels.size() == 0) {
                                    try {
                                        String defaultMenu = FinalKit.inputStream2String(con.getAssets().open("web.json"));
                                        channels = MyGson.get().fromJson(defaultMenu, new TypeToken<List<Channel>>() {
                                        }.getType());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Train data is merged only when its code is SUCCESS and
                                // attributes exist. Otherwise both indexes stay -1 and the flatMap
                                // makes no sub-channel requests.
                                if (train.getCode() == ResultCode.SUCCESS
                                        && train.getAttributes() != null) {
                                    List<ChannelWrap> app = train.getAttributes().get("app");
                                    List<ChannelWrap> movie = train.getAttributes().get("movie");

                                    // The scan keeps the last match, so with movie channels at
                                    // positions 1 and 4, filmIndex ends as 4.
                                    for (int i = 0; i < channels.size(); i++) {
                                        Channel channel = channels.get(i);
                                        if (Template.MOVIE.getValue().equalsIgnoreCase(channel.getTemplate())) {
                                            filmIndex = i;
                                        }
                                    }
                                    // Each train movie wrap is relabelled as a MOVIE template
                                    // named "影院" with from set to 1. When the menu has no movie
                                    // slot, the first wrap is inserted at index 2 if more than two
                                    // channels exist (5 channels → index 2, shifting the rest),
                                    // otherwise it is appended. Every later wrap replaces whatever
                                    // sits at filmIndex, so only the last wrap remains in the
                                    // slot.
                                    for (ChannelWrap channelWrap : movie != null ? movie : Lists.<ChannelWrap>newArrayList()) {
                                        channelWrap.setTempletClass(Template.MOVIE.getValue());
                                        channelWrap.setNodeName("影院");
                                        channelWrap.setFrom(1);
                                        if (filmIndex < 0) {
                                            if (channels.size() > 2) {
                                                filmIndex = 2;
                                                channels.add(2, channelWrap.toChannel());
                                            } else {
                                                filmIndex = channels.size();
                                                channels.add(channelWrap.toChannel());
                                            }
                                        } else {
                                            // Removing and re-adding at the same index keeps the
                                            // slot's position. The new channel inherits the
                                            // removed channel's id through setNodeIdFromWeb.
                                            Channel oldChannel = channels.remove(filmIndex);
                                            channelWrap.setNodeIdFromWeb(oldChannel.getId());
                                            channels.add(filmIndex, channelWrap.toChannel());
                                        }
                                    }

                                    // The app slot is searched only after the movie insertion, so
                                    // its index already reflects any shift caused by that insert.
                                    for (int i = 0; i < channels.size(); i++) {
                                        Channel channel = channels.get(i);
                                        if (Template.APP.getValue().equalsIgnoreCase(channel.getTemplate())) {
                                            appIndex = i;
                                        }
                                    }

                                    // Null entries are skipped. A missing app slot is appended at
                                    // the end, and later wraps replace it in place the same way as
                                    // the movie slot.
                                    for (ChannelWrap channelWrap : app != null ? app : Lists.<ChannelWrap>newArrayList()) {
                                        if (channelWrap == null) {
                                            continue;
                                        }
                                        channelWrap.setTempletClass(Template.APP.getValue());
                                        channelWrap.setFrom(1);
                                        channelWrap.setNodeName("应用");
                                        if (appIndex < 0) {
                                            appIndex = channels.size();
                                            channels.add(channelWrap.toChannel());
                                        } else {
                                            Channel oldChannel = channels.remove(appIndex);
                                            channelWrap.setNodeIdFromWeb(oldChannel.getId());
                                            channels.add(appIndex, channelWrap.toChannel());
                                        }
                                    }
                                }

                                // The indexes are stored boxed as Integer and unboxed with casts
                                // in the flatMap, so the keys and types here must match those
                                // reads.
                                map.put("channels", channels);
                                map.put("filmIndex", filmIndex);
                                map.put("appIndex", appIndex);
                                return map;
                            }

                        }
        )
                .flatMap(new Func1<Map<String, Object>, Observable<List<Channel>>>() {
                    @Override
                    public Observable<List<Channel>> call(Map<String, Object> map) {
                        List<Channel> channels = (List<Channel>) map.get("channels");
                        int filmIndex = (int) map.get("filmIndex");
                        int appIndex = (int) map.get("appIndex");
                        List<Observable<ResultObject<Object, Object>>> oList = Lists.newArrayList();
                        // The film request is added before the app request. So when filmIndex >
                        // -1, zip argument 0 is the film result. Without a film slot, argument 0
                        // is the app result.
                        if (filmIndex > -1) {
                            oList.add(MyHttp.with(ApiService.class)
                                    .trainSubChannelList(channels.get(filmIndex).getId(), true, 1, 100)
                                    .onErrorReturn(new Func1() {
                                        @Override
                                        public Object call(Object o) {
                                            return App.get().getDefaultResponse(o);
                                        }
                                    }));
                        }
                        if (appIndex > -1) {
                            oList.add(MyHttp.with(ApiService.class)
                                    .trainSubChannelList(channels.get(appIndex).getId(), true, 1, 100)
                                    .onErrorReturn(new Func1() {
                                        @Override
                                        public Object call(Object o) {
                                            return App.get().getDefaultResponse(o);
                                        }
                                    }));
                        }
                        // When neither slot exists, the merged list is emitted unchanged without
                        // further requests.
                        return oList.size() > 0 ? Observable.zip(oList, new FuncN<List<Channel>>() {
                            @Override
                            public List<Channel> call(Object... args) {
                                if (args != null) {
                                    for (int i = 0; i < args.length; i++) {
                                        Object arg = args[i];
                                        if (arg instanceof ResultObject) {
                                            ResultObject ro = (ResultObject) arg;
                                            // A result is used only if it succeeded and its
                                            // attributes are a Gson LinkedTreeMap with a non-empty
                                            // "nodePairs" list. Only the first element of
                                            // "nodePairs" is read, as the list of node/pair maps.
                                            if (ro.getCode() == ResultCode.SUCCESS
                                                    && ro.getAttributes() != null
                                                    && ro.getAttributes() instanceof LinkedTreeMap
                                                    && ro.getAttributes().get("nodePairs") != null
                                                    && !((List) ro.getAttributes().get("nodePairs")).isEmpty()) {
                                                List<LinkedTreeMap> nodePairList = ((List<List<LinkedTreeMap>>) ro.getAttributes().get("nodePairs")).get(0);
                                                // The film slot's existing children are cleared
                                                // before refilling. The app slot is not cleared, so
                                                // its new children are added after any it already
                                                // has.
                                                if (filmIndex > -1 && i == 0) {
                                                    channels.get(filmIndex).getChannels().clear();
                                                }
                                                for (LinkedTreeMap nodePair : nodePairList) {
                                                    // Each pair's "node" and "pair" maps become a
                                                    // ChannelWrap built with the MOVIE template for both
                                                    // slots, then marked NORMAL with from set to 1.
                                                    ChannelWrap cw = new ChannelWrap((LinkedTreeMap) nodePair.get("node"),
                                                            (LinkedTreeMap) nodePair.get("pair"),
                                                            Template.MOVIE.getValue());
                                                    cw.setNodeType(ChannelType.NORMAL.getValue());
                                                    cw.setFrom(1);
                                                    // Children go to the film slot only for argument 0
                                                    // when that slot exists. Every other argument goes
                                                    // to the app slot.
                                                    if (filmIndex > -1 && i == 0) {
                                                        channels.get(filmIndex).getChannels().add(cw.toChannel());
                                                    } else {
                                                        channels.get(appIndex).getChannels().add(cw.toChannel());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                return channels;
                            }
                        })
                                : Observable.just(channels);
                    }
                })
                .compose(MyHttp.progress(false))
                .subscribe(MyHttp.get().new Callback<List<Channel>>() {

                    // Caches the menu only when it is non-empty, then posts true or false
                    // according to whether anything was cached.
                    @Override
                    public void onSuccess(List<Channel> list) {
                        ArrayList<Channel> channels = Lists.newArrayList();
                        if (list.size() > 0) {
                            channels.clear();
                            channels.addAll(list);
                            FinalKit.putString(App.get(), "key_cache_menu_car", MyGson.get().toJson(channels));
                        }
                        EventBus.getDefault().post(new EventRefreshMainFragment(channels.size() > 0));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures outside the wrapped requests land here. The raw "web.json" text
                        // is stored as the car menu cache, a false refresh is posted and a short
                        // toast is shown.
                        super.onError(e);
                        try {
                            String defaultMenu = FinalKit.inputStream2String(con.getAssets().open("web.json"));

                            FinalKit.putString(App.get(), "key_cache_menu_car", defaultMenu);
                        } catch (IOException el) {
                            el.printStackTrace();
                        }
                        EventBus.getDefault().post(new EventRefreshMainFragment(false));
                        Toast.makeText(con, "车载环境信号不稳定", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
