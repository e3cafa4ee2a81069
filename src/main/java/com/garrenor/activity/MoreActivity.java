/*
 * Shows one channel's contents in a grid with pull-to-refresh and pull-up load-more. The channel
 * comes as a Parcelable extra; its contents are cleared and reseeded from a JSON cache keyed by
 * its two ids, and its template picks the grid's column count and adapter. Each adapter is given
 * the channel object, and contents are always added or removed on that channel's list and then
 * announced with notifyDataSetChanged. load() zips one page from the train source and one from the
 * web source, merges them into Content items, replaces or appends them, and caches the result. The
 * activity is registered on EventBus from onCreate to onDestroy and finishes when an EventExit
 * arrives.
 */
package com.garrenor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.garrenor.adapter.AppAdapter;
import com.garrenor.adapter.FilmAdapter;
import com.garrenor.adapter.NovelAdapter;
import com.garrenor.bean.Channel;
import com.garrenor.bean.Content;
import com.garrenor.bean.ContentWrap;
import com.garrenor.bean.ListWrap;
import com.garrenor.bean.Template;
import com.garrenor.view.EmptyView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

public class MoreActivity extends Activity {
    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.grid_view)
    GridView mGridView;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;
    @BindView(R.id.pull_view)
    PtrClassicFrameLayout mPullView;

    /**
     * One-based page index shared by both sources: refresh resets it to 1, load-more increments
     * it, and an empty load-more rolls it back.
     */
    int page;
    Channel channel;
    AppAdapter appAdapter;
    FilmAdapter filmAdapter;
    NovelAdapter novelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        channel = getIntent().getParcelableExtra("channel");

        if (channel != null) {
            // Contents carried in the intent are dropped, so the grid starts from the cache alone
            // until the first load finishes.
            channel.getContents().clear();

            // A blank web id falls back to the channel id, so the cache key and the web request
            // always carry an id.
            if (StringUtils.isBlank(channel.getIdFromWeb())) {
                channel.setIdFromWeb(channel.getId());
            }

            // For id "12" with no web id the key is "key_cache_more12_12"; the default "[]" parses
            // to an empty list when nothing is cached.
            String cacheJson = FinalKit.fetchString(getApplicationContext(), "key_cache_more" + channel.getId() + "_" + channel.getIdFromWeb(), "[]");
            List<Content> contents = MyGson.get().fromJson(cacheJson, new TypeToken<List<Content>>() {
            }.getType());
            if (channel.getContents() != null && channel.getContents().size() == 0 && contents != null) {
                channel.setContents(contents);
            }

        }

        mTopBar.setTitle(channel.getName());

        // The initial choice between grid and empty view rests only on the cached contents.
        if (channel != null && channel.getContents().size() > 0) {
            mPullView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mPullView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }

        // NOVEL gives 3 columns at 10dp spacing, APP gives 4 at 20dp, and MOVIE gives 2 at 10dp.
        // Any other template sets no adapter, which is why every later notify is null-checked.
        if (Template.NOVEL.getValue().equalsIgnoreCase(channel.getTemplate())) {
            mGridView.setNumColumns(3);
            mGridView.setHorizontalSpacing(FinalKit.dip2px(getApplicationContext(), 10));
            mGridView.setAdapter(novelAdapter = new NovelAdapter(channel, false));

        } else if (Template.APP.getValue().equalsIgnoreCase(channel.getTemplate())) {
            mGridView.setNumColumns(4);
            mGridView.setHorizontalSpacing(FinalKit.dip2px(getApplicationContext(), 20));
            mGridView.setAdapter(appAdapter = new AppAdapter(channel, false));

        } else if (Template.MOVIE.getValue().equalsIgnoreCase(channel.getTemplate())) {
            mGridView.setNumColumns(2);
            mGridView.setHorizontalSpacing(FinalKit.dip2px(getApplicationContext(), 10));
            mGridView.setAdapter(filmAdapter = new FilmAdapter(channel, false));
        }

        // Horizontal drags are not taken as pulls, and the inflated footer is shown while loading
        // more.
        mPullView.disableWhenHorizontalMove(true);
        mPullView.setFooterView(View.inflate(this,R.layout.i_load_more,null));
        // A pull-down refresh calls load(false), which replaces the contents with page 1; a
        // pull-up calls load(true), which appends the next page.
        mPullView.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                load(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                load(false);
            }
        });
        if(appAdapter!=null){
            appAdapter.notifyDataSetChanged();
        }
        if(filmAdapter!=null){
            filmAdapter.notifyDataSetChanged();
        }
        if(novelAdapter!=null){
            novelAdapter.notifyDataSetChanged();
        }

        // Triggers onRefreshBegin right away, so the cached contents are replaced by a fresh first
        // page.
        mPullView.autoRefresh();

    }

    private void load(boolean more){

        // From page 2, load-more asks for page 3, while a refresh always asks for page 1.
        page = more ? (page + 1) : 1;

        if(mEmptyView != null){
            mEmptyView.setRefreshing(true);
        }

        // zip emits only after both requests answer, 20 items a page each; onErrorReturn turns
        // either failure into a default response, so one failing source does not fail the merge.
        Observable.zip(MyHttp.with(ApiService.class).trainContentList(channel.getId(),true,page, 20).onErrorReturn(new Func1() {
            @Override
            public Object call(Object o) {
                return App.get().getDefaultResponse(o);
            }
        }), MyHttp.with(ApiService.class).webContentList(channel.getIdFromWeb(), BeanUser.get(MoreActivity.this).getTrainNo(), true,page, 20,"2.1.1").onErrorReturn(new Func1() {
            @Override
            public Object call(Object o) {
                return App.get().getDefaultResponse(o);
            }
        }), new Func2<ResultObject<Object,Object>,ResultObject<ListWrap<ContentWrap>,Object>,List<Content>>(){

            @Override
            public List<Content> call(ResultObject<Object,Object> car,ResultObject<ListWrap<ContentWrap>,Object> web) {
                List<Content> result = new ArrayList<>();
                if(car!=null && car.getCode() == ResultCode.SUCCESS){
                    // The train response holds its items under the "infoPairs" attribute, whose
                    // first element is a list of maps, each with an "info" and a "pair" map.
                    List<LinkedTreeMap> infoPairList = (List<LinkedTreeMap>) ((List) car.getAttributes().get("infoPairs")).get(0);
                    for(LinkedTreeMap infoPair : infoPairList){
                        ContentWrap cw = new ContentWrap((LinkedTreeMap) infoPair.get("info"),(LinkedTreeMap) infoPair.get("pair"),channel.getTemplate());
                        cw.setFrom(1); //车上来源
                        // Items from both sources are tagged with the channel id as their node id.
                        cw.setNodeId(channel.getId());
                        result.add(cw.toContent());
                    }
                }
                // Web items are appended after the train items, so the merged page lists train
                // content first.
                if(web!=null && web.getCode() == ResultCode.SUCCESS){
                    for(ContentWrap c : web.getData().getData()){
                        c.setNodeId(channel.getId());
                        result.add(c.toContent());
                    }
                }
                return result;
            }
        }).compose(MyHttp.<List<Content>>progress(false)).subscribe(MyHttp.get().new Callback<List<Content>>(){
            @Override
            public void onSuccess(List<Content> contents) {
                // A refresh clears the list even if the new page is empty. An empty load-more
                // undoes the increment, e.g. from 3 back to 2, so the next pull asks for page 3
                // again.
                if(!more)
                channel.getContents().clear();
                if (contents != null && contents.size() > 0)
                channel.getContents().addAll(contents);
                else if (more)
                page--;

                // Only a non-empty list is cached, so an empty refresh leaves the previous cache
                // in place for the next launch.
                if(channel!=null && channel.getContents()!=null && channel.getContents().size()>0) {
                    //缓存数据
                    FinalKit.putString(getApplicationContext(), "key_cache_more"+ channel.getId()+"_"+channel.getIdFromWeb(), MyGson.get().toJson(channel.getContents()));
                }

                if(appAdapter!=null){
                    appAdapter.notifyDataSetChanged();
                }
                if(filmAdapter!=null){
                    filmAdapter.notifyDataSetChanged();
                }
                if(novelAdapter!=null){
                    novelAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFinish() {
                // Runs after success or failure: it stops the pull indicator and picks grid or
                // empty view from the current size of the contents.
                super.onFinish();
                if(mPullView!=null){
                    mPullView.refreshComplete();
                }

                mPullView.setVisibility(channel.getContents().size() > 0 ? View.VISIBLE : View.GONE);
                mEmptyView.setVisibility(channel.getContents().size() > 0 ? View.GONE : View.VISIBLE);

                if(mEmptyView!=null){
                    mEmptyView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Tapping the pull container reloads the first page.
     */
    @OnClick(R.id.pull_view)
    public void onViewClicked() {
        load(false);
    }

    /**
     * Delivered on the main thread, so finish() is called on the UI thread whatever thread posted
     * the exit event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

}
