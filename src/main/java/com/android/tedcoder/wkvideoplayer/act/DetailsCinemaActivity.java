/*
 * Shows the detail page for one film or series, in one of two modes chosen by the "distinguish"
 * extra: "info" for a single programme, or "node" for a programme that carries an episode
 * sequence. onCreate reads the intent extras and builds the views in initView. It then loads the
 * header details and a shuffled recommendation grid, and in "node" mode also the episode page list
 * for the horizontal strip. Details come from the Database cache and are requested only when the
 * cache is empty. Shuffle lists show any cached copy, then request a fresh one that replaces it.
 * Each loader clears the shared swipe-refresh spinner on success or error, and playback goes
 * through doRequestVideoList, which opens PlayActivity.
 */
package com.android.tedcoder.wkvideoplayer.act;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.ApiService;
import com.android.tedcoder.wkvideoplayer.R;
import com.android.tedcoder.wkvideoplayer.adapter.HorizontalItemAdapter;
import com.android.tedcoder.wkvideoplayer.adapter.ItemShuffAdapter;
import com.android.tedcoder.wkvideoplayer.adapter.ItemShuffInfoAdapter;
import com.android.tedcoder.wkvideoplayer.bean.InfoBeanCinemaNodePair;
import com.android.tedcoder.wkvideoplayer.bean.ListPageBeanCinemaMap;
import com.android.tedcoder.wkvideoplayer.bean.NodeBeanCinemaNodePair;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaInfo;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaNode;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaObtainPlay;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaShuffInfo;
import com.android.tedcoder.wkvideoplayer.response.ResCinemaShuffNode;
import com.fendator.base.cache.Database;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyImage;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.MyImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Listens for clicks on its own views, for swipe-to-refresh, and for taps on the episode strip
 * that HorizontalItemAdapter reports back through onItemClick.
 */
public class DetailsCinemaActivity extends AppCompatActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, HorizontalItemAdapter.OnItemClickListener {
    /**
     * Read from the "type" extra. It keys the shuffle cache entries and the shuffle requests, so
     * pages opened for the same channel share one cached shuffle list.
     */
    private String channelId;
    protected NestedScrollView scrollView;
    protected MyFullGridView novelGridview;
    protected TextView novelMore;
    protected MyFullGridView infoGridview;
    private LinearLayout infoCinema;
    private LinearLayout nodeCinema;
    protected TextView novelInfo; //简介
    protected ImageView novelInfoMore; //展开按钮
    protected TextView novelAuther; //导演
    protected TextView novelType; //国家
    protected TextView novelSize; //主演
    protected TextView novelName; //名字
    protected TextView nonelYear; //上映时间
    protected MyImageView novelIcon; //封面
    protected SwipeRefreshLayout refresh;
    private NodeBeanCinemaNodePair nodePair;
    /**
     * Backs novelGridview row for row; the grid's click handler indexes this list by position, so
     * it is replaced only together with adapter.setData.
     */
    private List<NodeBeanCinemaNodePair> nodePairList = new ArrayList<>();
    private InfoBeanCinemaNodePair infoPair;
    /**
     * Backs infoGridview row for row in the same way as nodePairList does for the node grid.
     */
    private List<InfoBeanCinemaNodePair> infoPairList = new ArrayList<>();
    private RecyclerView listViewSet;
    /**
     * Pages of episodes from listSubInfosPage, null until that request succeeds; only the first
     * page is read, by the play button and by the episode strip.
     */
    private List<List<ListPageBeanCinemaMap.MapBean.InfoPairsBean>> infolist;
    private LinearLayout linearPlay;
    private LinearLayout infoPlay;
    private LinearLayout linearInfo;
    /**
     * Read from the "id" extra. It is the node or info id, keys both detail caches, and forms the
     * first path segment of the play-address request.
     */
    private String id_2;
    private String name;
    /**
     * Either "info" or "node"; any other value shows neither section's data and starts no loader.
     */
    private String distinguish;

    /**
     * Stores channelId under the "type" key that onCreate reads back. The grid click handlers also
     * call this, so tapping a related item stacks a new copy of this activity.
     */
    public static void start(Activity act, String channelId, String id, String name, String distinguish) {
        Intent intent = new Intent(act, DetailsCinemaActivity.class);
        intent.putExtra("type", channelId);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("distinguish", distinguish);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_cinema);
        channelId = getIntent().getStringExtra("type");
        id_2 = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        distinguish = getIntent().getStringExtra("distinguish");
        // Must run before the loaders, which use refresh and the adapters that initView creates.
        initView();
        // nodes:自带节目序列的 infos:单节目没有序列
        if ("info".equals(distinguish)) {
            httpCinemaInfo();
            shuffleInfos();
        } else {
            if ("node".equals(distinguish)) {
                httpCinemaNode();
                listSubInfosPage();
                shuffleNodes();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View view) {
        // The "more" button reshuffles only the recommendation grid of the current mode; the
        // header is left as it is.
        if (view.getId() == R.id.novel_more) {
            if ("info".equals(distinguish)) {
                shuffleInfos();
            } else if ("node".equals(distinguish)) {
                shuffleNodes();
            }
        } else if (view.getId() == R.id.novel_info || view.getId() == R.id.novel_info_more) {
            // A maxLines of exactly 4 counts as collapsed. The text then expands to 10000 lines
            // and the arrow turns 0→180 degrees over 500 ms. Any other value, including one taken
            // from the layout, takes the else branch, collapses to 4 lines and turns the arrow
            // back.
            if (novelInfo.getMaxLines() == 4) {
                novelInfo.setMaxLines(10000);
                ObjectAnimator animator = ObjectAnimator.ofFloat(novelInfoMore, "rotation", 0f, 180f);
                animator.setDuration(500);
                animator.start();
            } else {
                novelInfo.setMaxLines(4);
                ObjectAnimator animator = ObjectAnimator.ofFloat(novelInfoMore, "rotation", 180f, 0f);
                animator.setDuration(500);
                animator.start();
            }
        } else if (view.getId() == R.id.info_play) {
            // Plays the film this screen shows.
            doRequestVideoList(id_2);
        } else if (view.getId() == R.id.linea_play) {
            // Plays the first episode of the first sequence. The toast appears while the
            // episode page list has not arrived or holds no first episode.
            if (infolist != null && !infolist.isEmpty() && infolist.get(0) != null && !infolist.get(0).isEmpty()) {
                int infoid = infolist.get(0).get(0).getInfo().getInfoId();
                doRequestVideoList(String.valueOf(infoid));
            } else {
                Toast.makeText(this, "暂无播放地址", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initView() {
        // Every view used later must be found here, because the click and refresh listeners and
        // all loaders touch these fields.
        focusable = findViewById(R.id.focusable);
        novelIcon = findViewById(R.id.novel_icon);
        nonelYear = findViewById(R.id.novel_year);
        novelName = findViewById(R.id.novel_name);
        novelAuther = findViewById(R.id.novel_auther);
        novelType = findViewById(R.id.novel_type);
        novelSize = findViewById(R.id.novel_size);
        novelInfo = findViewById(R.id.novel_info);
        novelInfo.setOnClickListener(this);
        novelInfoMore = findViewById(R.id.novel_info_more);
        novelInfoMore.setOnClickListener(this);
        novelGridview = findViewById(R.id.novel_gridview);
        infoGridview = findViewById(R.id.info_gridview);
        novelMore = findViewById(R.id.novel_more);
        novelMore.setOnClickListener(this);
        refresh = findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        scrollView = findViewById(R.id.scrollView);
        linearInfo = findViewById(R.id.linear_info);
        listViewSet = findViewById(R.id.listview_set);
        nodeCinema = findViewById(R.id.node_cinema);
        infoCinema = findViewById(R.id.info_cinema);
        linearPlay = findViewById(R.id.linea_play);
        linearPlay.setOnClickListener(this);
        infoPlay = findViewById(R.id.info_play);
        infoPlay.setOnClickListener(this);
        novelGridview.setFocusable(false);
        adapter = new ItemShuffAdapter(this);
        novelGridview.setAdapter(adapter);
        // Tapping a related series reopens this screen in "node" mode, passing the node's parent
        // id as the channel, then its node id and name.
        novelGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                start(DetailsCinemaActivity.this, nodePairList.get(position).getNode().getParentId(), nodePairList.get(position).getNode().getNodeId(), nodePairList.get(position).getNode().getNodeName(), "node");
            }
        });
        infoGridview.setFocusable(false);
        itemShuffInfoAdapter = new ItemShuffInfoAdapter(this);
        infoGridview.setAdapter(itemShuffInfoAdapter);
        // Tapping a related programme reopens this screen in "info" mode, passing the info's node
        // id as the channel, then its info id and title.
        infoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                start(DetailsCinemaActivity.this, infoPairList.get(position).getInfo().getNodeId(), infoPairList.get(position).getInfo().getInfoId(), infoPairList.get(position).getInfo().getInfoTitle(), "info");
            }
        });

        // Only the section for the current mode is made visible; which parts start hidden is
        // decided by the layout.
        if ("info".equals(distinguish)) {
            nodeCinema.setVisibility(View.GONE);
            infoCinema.setVisibility(View.VISIBLE);
            infoGridview.setVisibility(View.VISIBLE);
        } else {
            if ("node".equals(distinguish)) {
                infoCinema.setVisibility(View.GONE);
                nodeCinema.setVisibility(View.VISIBLE);
                novelGridview.setVisibility(View.VISIBLE);
            }
        }
        // The episode strip scrolls sideways; its adapter receives the RecyclerView, and taps come
        // back to this activity through setItemClickListener.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listViewSet.setLayoutManager(layoutManager);
        horizontalItemAdapter = new HorizontalItemAdapter(listViewSet);
        listViewSet.setAdapter(horizontalItemAdapter);
        horizontalItemAdapter.setItemClickListener(this);
    }

    /**
     * Minimum gap in milliseconds between two accepted episode taps.
     */
    public static final int MIN_CLICK_TIME = 1000;
    /**
     * Time of the last accepted episode tap. It starts at 0, so the first tap always passes the
     * check.
     */
    private long lasTime = 0L;

    @Override
    public void onItemClick(int position) {
        long cTime = Calendar.getInstance().getTimeInMillis();
        if (cTime - lasTime > MIN_CLICK_TIME) {
            lasTime = cTime;
            int infoid = infolist.get(0).get(position).getInfo().getInfoId();
            doRequestVideoList(String.valueOf(infoid));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the header in node mode. The cover address is the media host followed by the image
     * path attribute. The country label is set without a value here. When the intro is null or
     * empty, a centred placeholder is shown, the expand arrow is hidden, and the info box is given
     * a fixed height of 100 pixels, keeping its other layout sizes.
     */
    private void initViewNodeData(NodeBeanCinemaNodePair novel) {
        MyImage.load(this, "http://media.example" + novel.getPair().getImg_l().getAttribute().getAttributeValue(), novelIcon);
        nonelYear.setText(novel.getPair().getYears().getAttribute().getAttributeValue());
        novelName.setText(novel.getNode().getNodeName());
        novelAuther.setText("导演：" + novel.getPair().getDirector().getAttribute().getAttributeValue());
        novelType.setText("国家：");
        novelSize.setText("主演：" + novel.getPair().getActor().getAttribute().getAttributeValue());
        if (novel.getPair().getIntro().getAttribute().getAttributeValue() != null && !novel.getPair().getIntro().getAttribute().getAttributeValue().equals("")) {
            novelInfo.setText(novel.getPair().getIntro().getAttribute().getAttributeValue());
        } else {
            novelInfo.setText("暂无简介");
            novelInfo.setGravity(Gravity.CENTER);
            novelInfoMore.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearInfo.getLayoutParams());
            params.height = 100;
            params.gravity = Gravity.CENTER;
            linearInfo.setLayoutParams(params);
        }
    }

    /**
     * Fills the header the same way as initViewNodeData, but takes the name from the info title
     * and adds the area attribute after the country label.
     */
    private void initViewInfoData(InfoBeanCinemaNodePair novel) {
        MyImage.load(this, "http://media.example" + novel.getPair().getImg_l().getAttribute().getAttributeValue(), novelIcon);
        nonelYear.setText(novel.getPair().getYears().getAttribute().getAttributeValue());
        novelName.setText(novel.getInfo().getInfoTitle());
        novelAuther.setText("导演：" + novel.getPair().getDirector().getAttribute().getAttributeValue());
        novelType.setText("国家：" + novel.getPair().getArea().getAttribute().getAttributeValue());
        novelSize.setText("主演：" + novel.getPair().getActor().getAttribute().getAttributeValue());
        if (novel.getPair().getIntro().getAttribute().getAttributeValue() != null && !novel.getPair().getIntro().getAttribute().getAttributeValue().equals("")) {
            novelInfo.setText(novel.getPair().getIntro().getAttribute().getAttributeValue());
        } else {
            novelInfo.setText("暂无简介");
            novelInfo.setGravity(Gravity.CENTER);
            novelInfoMore.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(linearInfo.getLayoutParams());
            params.height = 100;
            params.gravity = Gravity.CENTER;
            linearInfo.setLayoutParams(params);
        }
    }

    private View focusable;

    /**
     * 优选影视按照自带节目序列的优选节目接口
     */
    private void httpCinemaNode() {
        // A null cache entry is turned into an empty string before it is parsed. A null result
        // means there is no cache, and a cached pair is shown without any request, including when
        // the page is refreshed.
        String str = Database.getString(this, "QueryCinemaNode" + id_2);
        if (str == null) str = "";
        nodePair = MyGson.get().fromJson(str, NodeBeanCinemaNodePair.class);
        if (nodePair != null) {
            initViewNodeData(nodePair);
            refresh.setRefreshing(false);
        } else {
            refresh.setRefreshing(true);
            MyHttp.with(ApiService.class).getCinemaNodeParam(id_2)
                    .compose(MyHttp.<ResCinemaNode>progress(true))
                    .subscribe(MyHttp.get().new Callback<ResCinemaNode>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            refresh.setRefreshing(false);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onSuccess(ResCinemaNode resCinemaNode) {
                            // Only the first node pair of the response is kept. It is stored as
                            // JSON under the same key, so the next opening of this id is served
                            // from the cache.
                            nodePair = resCinemaNode.getMap().getNodePair().get(0);
                            refresh.setRefreshing(false);
                            Database.putString(DetailsCinemaActivity.this, "QueryCinemaNode" + id_2, MyGson.get().toJson(nodePair));
                            initViewNodeData(nodePair);
                        }
                    });
        }
    }

    /**
     * 优选影视按照infoId（非自带节目序列）的优选节目接口
     */
    private void httpCinemaInfo() {
        // Works like httpCinemaNode, using the info request and the "QueryCinemaInfo" cache key.
        String str = Database.getString(this, "QueryCinemaInfo" + id_2);
        if (str == null) str = "";
        infoPair = MyGson.get().fromJson(str, InfoBeanCinemaNodePair.class);
        if (infoPair != null) {
            initViewInfoData(infoPair);
            refresh.setRefreshing(false);
        } else {
            refresh.setRefreshing(true);
            MyHttp.with(ApiService.class).getCinemainfoParam(id_2)
                    .compose(MyHttp.<ResCinemaInfo>progress(true))
                    .subscribe(MyHttp.get().new Callback<ResCinemaInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            refresh.setRefreshing(false);
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onSuccess(ResCinemaInfo resCinemaInfo) {
                            // Only the first info pair is kept and cached under the same key that
                            // the start of this method reads.
                            infoPair = resCinemaInfo.getMap().getInfoPair().get(0);
                            refresh.setRefreshing(false);
                            Database.putString(DetailsCinemaActivity.this, "QueryCinemaInfo" + id_2, MyGson.get().toJson(infoPair));
                            initViewInfoData(infoPair);
                        }
                    });
        }
    }

    /**
     * Episode labels for the strip, rebuilt on each successful page load.
     */
    private List<String> ItemSet = new ArrayList<>();
    private HorizontalItemAdapter horizontalItemAdapter;

    private void listSubInfosPage() {
        // No cache is used here; the page list is requested every time, including on each refresh.
        refresh.setRefreshing(true);
        MyHttp.with(ApiService.class).getCinemaPageListNodeParam(id_2)
                .compose(MyHttp.<ListPageBeanCinemaMap>progress(true))
                .subscribe(MyHttp.get().new Callback<ListPageBeanCinemaMap>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ListPageBeanCinemaMap listPageBeanCinemaMap) {
                        refresh.setRefreshing(false);
                        infolist = listPageBeanCinemaMap.getMap().getInfoPairs();
                        // Clearing first keeps a refresh from appending a second run of labels.
                        ItemSet.clear();
                        if (infolist != null && !infolist.isEmpty()) {
                            // Labels are the 1-based episode numbers of the first page. A page of
                            // 3 episodes gives "1", "2", "3". Each add goes at index i-1, which is
                            // the end of the list because the list starts empty.
                            int size = infolist.get(0).size();
                            for (int i = 1; i <= size; i++) {
                                ItemSet.add(i - 1, String.valueOf(i));
                            }
                        }
                        // Called even when infolist is null or empty, which leaves the strip with
                        // an empty list.
                        horizontalItemAdapter.setData(ItemSet);
                    }
                });
    }

    private ItemShuffAdapter adapter;

    /**
     * 随机优选节目，自带节目序列的优选节目接口
     */
    private void shuffleNodes() {
        // A cached shuffle list, if any, is shown at once; a new request always follows and
        // replaces it.
        String str = Database.getString(this, "QueryCinemaShuffleNodes" + channelId);
        if (str == null) str = "";
        ResCinemaShuffNode bean = MyGson.get().fromJson(str, ResCinemaShuffNode.class);
        if (bean != null) {
            nodePairList = bean.getMap().getNodePair().get(0);
            adapter.setData(nodePairList);
        }
        refresh.setRefreshing(true);
        MyHttp.with(ApiService.class).getCinemaShuffleNodesParam(channelId)
                .compose(MyHttp.<ResCinemaShuffNode>progress(true))
                .subscribe(MyHttp.get().new Callback<ResCinemaShuffNode>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ResCinemaShuffNode resCinemaShuffNode) {
                        refresh.setRefreshing(false);
                        nodePairList = resCinemaShuffNode.getMap().getNodePair().get(0);
                        // The whole response is cached, not only the list, so the cache read above
                        // parses it back as the same response type.
                        String gson = MyGson.get().toJson(resCinemaShuffNode);
                        Database.putString(DetailsCinemaActivity.this, "QueryCinemaShuffleNodes" + channelId, gson);
                        adapter.setData(nodePairList);
                    }
                });
    }

    private ItemShuffInfoAdapter itemShuffInfoAdapter;

    /**
     * 随机优选节目，非自带节目序列的优选节目接口
     */
    private void shuffleInfos() {
        // Works like shuffleNodes, for single programmes, using the info grid and the
        // "QueryCinemaShuffleInfos" key for this channel.
        String str = Database.getString(this, "QueryCinemaShuffleInfos" + channelId);
        if (str == null) str = "";
        ResCinemaShuffInfo bean = MyGson.get().fromJson(str, ResCinemaShuffInfo.class);
        if (bean != null) {
            infoPairList = bean.getMap().getInfoPair().get(0);
            itemShuffInfoAdapter.setData(infoPairList);
        }
        refresh.setRefreshing(true);
        MyHttp.with(ApiService.class).getCinemaShuffleInfosParam(channelId)
                .compose(MyHttp.<ResCinemaShuffInfo>progress(true))
                .subscribe(MyHttp.get().new Callback<ResCinemaShuffInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ResCinemaShuffInfo resCinemaShuffInfo) {
                        refresh.setRefreshing(false);
                        // The first inner list becomes the grid's data; the whole response is then
                        // cached for the next opening of this channel.
                        infoPairList = resCinemaShuffInfo.getMap().getInfoPair().get(0);
                        Database.putString(DetailsCinemaActivity.this, "QueryCinemaShuffleInfos" + channelId, MyGson.get().toJson(resCinemaShuffInfo));
                        itemShuffInfoAdapter.setData(infoPairList);
                    }
                });
    }

    /**
     * Starts two independent requests, so either callback may run first; the errors of neither
     * request touch the spinner.
     */
    private void doRequestVideoList(String infoid) {
        MyHttp.with(ApiService.class).getCinemaShuffleInfosParam(channelId)
                .compose(MyHttp.<ResCinemaShuffInfo>progress(true))
                .subscribe(MyHttp.get().new Callback<ResCinemaShuffInfo>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ResCinemaShuffInfo resCinemaShuffInfo) {
                        refresh.setRefreshing(false);
                        infoPairList = resCinemaShuffInfo.getMap().getInfoPair().get(0);
                        Database.putString(DetailsCinemaActivity.this, "QueryCinemaShuffleInfos" + channelId, MyGson.get().toJson(resCinemaShuffInfo));
                        itemShuffInfoAdapter.setData(infoPairList);
                    }
                });
        // The path ends with id_2 and the chosen info id, e.g. id_2 "12" and infoid "34" give
        // ".../12/34".
        String url = "http://media.example/cms/app/videoDetail/" + id_2 + "/" + infoid;
        MyHttp.with(ApiService.class).getGetSkipVideo(url)
                .compose(MyHttp.<ResCinemaObtainPlay>progress(true))
                .subscribe(MyHttp.get().new Callback<ResCinemaObtainPlay>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onSuccess(ResCinemaObtainPlay resCinemaObtainPlay) {
                        // The first advert address and the first movie address are taken.
                        // PlayActivity opens only when the movie address is non-empty; the advert
                        // address is passed along as "Skippath".
                        String skipurl = resCinemaObtainPlay.getMap().getAdvertVideo().get(0);
                        String videourl = resCinemaObtainPlay.getMap().getMovieVideo().get(0);
                        if (videourl != null && !"".equals(videourl)) {
                            Intent intent = new Intent(DetailsCinemaActivity.this, PlayActivity.class);
                            intent.putExtra("Videopath", videourl);
                            intent.putExtra("Skippath", skipurl);
                            startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        if ("info".equals(distinguish)) {
            httpCinemaInfo();
            shuffleInfos();
        } else {
            if ("node".equals(distinguish)) {
                httpCinemaNode();
                listSubInfosPage();
                shuffleNodes();
            }
        }
    }

    /**
     * Closes the screen; it takes a View so it can serve as a click handler.
     */
    public void back(View view) {
        finish();
    }
}
