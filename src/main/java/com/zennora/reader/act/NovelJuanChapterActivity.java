/*
 * Shows a book's juans in one list and the chapters of the selected juan in a second list, and
 * sends a tapped chapter to the reader, to the pay screen or to a refusal toast. httpJuan loads
 * the juan list from a per-book JSON cache in Database or from the network. juanData then
 * re-caches that list, fills the first list and loads the chapters of the first juan. Chapter
 * loads use the logged-in or logged-out endpoint according to BeanUser.isLogin; each draws any
 * cached copy at once and then always refetches, and chapterId marks which response may still be
 * applied. A pull to refresh rebuilds everything from the network, and a pay event reloads the
 * selected juan's chapters.
 */
package com.zennora.reader.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanvoro.ads.library.utils.Database;
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.event.EventPayPlugin;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ItemJuanChapterAdapter;
import com.zennora.reader.bean.BeanJuanChapter;
import com.zennora.reader.response.ResNovelChapter;
import com.zennora.reader.response.ResNovelChapterNoLogin;
import com.zennora.reader.response.ResNovelJuan;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for pull-to-refresh, for scrolling of both lists and for the
 * open toggle, so each callback below serves both lists.
 */
public class NovelJuanChapterActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, View.OnClickListener {

    private ItemJuanChapterAdapter adapter2;
    private SwipeRefreshLayout refresh;
    private ListView listview2;
    private ListView listview1;
    private ItemJuanChapterAdapter adapter1;
    /**
     * Book id from the launching Intent's id extra; it keys the juan cache and the
     * CurrentChapterId entry and is passed on to ReaderActivity.
     */
    private String id_2;
    private boolean ForResult;
    /**
     * Cleared and refilled in place by zhangData and zhangDataNoLogin rather than reassigned, so
     * it stays the same object that onCreate hands to adapter2.
     */
    private ArrayList<BeanJuanChapter> chapters = new ArrayList<>();
    /**
     * Refilled in place by juanData in the same way for adapter1; each entry holds a juan id and
     * its display label.
     */
    private ArrayList<BeanJuanChapter> juans = new ArrayList<>();
    private String juanId = "";
    private String juanNumber = "第一卷";
    private String name;
    /**
     * Holds the juan id last passed to httpChapter or httpChapterNoLogin. Network replies for any
     * other id are dropped, and this id is sent as nodeId to NovelPayActivity.
     */
    String chapterId;
    boolean isLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_juan_chapter);
        // Paired with the unregister in onDestroy; EventBus refuses a second registration of the
        // same subscriber, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        // Must run after setContentView, because it looks views up in that layout, and before the
        // adapters are attached to listview1 and listview2.
        initView();
        id_2 = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        ForResult = getIntent().getBooleanExtra("ForResult", false);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        adapter1 = new ItemJuanChapterAdapter(this, juans, false);
        adapter2 = new ItemJuanChapterAdapter(this, chapters, true);
        listview1.setAdapter(adapter1);
        listview2.setAdapter(adapter2);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recording the selection lets novelPay reload this same juan after a payment.
                adapter1.setSelected(position);
                juanId = juans.get(position).getId();
                // Position is zero-based, so the second row (position 1) is labelled 第2卷.
                juanNumber = "第" + (position + 1) + "卷";
                // Login state is read on every tap, so logging in while this screen is open
                // switches the next tap to the logged-in endpoint.
                if (BeanUser.isLogin(getApplicationContext())) {
                    httpChapter(juans.get(position).getId());
                } else
                    httpChapterNoLogin(juans.get(position).getId());

            }
        });
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanJuanChapter beanJuanChapter = chapters.get(position);
                int bt = beanJuanChapter.getChapterState();
                // State 1 opens the reader, 2 checks login and then opens the pay screen, and 0
                // shows a toast; any other value does nothing.
                switch (bt) {
                    case 1://阅读
                        toReader(position);
                        break;
                    case 2://未付款
                        // isLogin() posts EventToLogin and shows a toast when no user is logged
                        // in, so the pay screen opens only for a logged-in user.
                        if (isLogin()) {
                            Intent intent = new Intent(NovelJuanChapterActivity.this, NovelPayActivity.class);
                            intent.putExtra("nodeId", chapterId);
                            intent.putExtra("infoId", beanJuanChapter.getInfoId());
                            intent.putExtra("name", beanJuanChapter.getName());
                            startActivity(intent);
                        }
                        break;
                    case 0://禁售
                        Toast.makeText(NovelJuanChapterActivity.this, "禁售，无法阅读", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
        // Both lists share onScroll, so whichever list scrolled last decides whether
        // pull-to-refresh is enabled.
        listview1.setOnScrollListener(this);
        listview2.setOnScrollListener(this);
        httpJuan();
    }

    private void toReader(int position) {
        // Stores the current juan id per book before opening the reader; the whole chapter list
        // and the tapped index go to ReaderActivity.start.
        Database.putString(this, "CurrentChapterId" + id_2, chapterId);
        ReaderActivity.start(this, position, chapters, id_2, 0, name);
    }

    private void httpJuan() {
        Gson gson = new Gson();
        String juan = Database.getString(NovelJuanChapterActivity.this, "juan" + id_2);
        // Gson returns null for empty input, so a missing cache entry becomes a null ResNovelJuan
        // and falls through to the network. Once a valid entry exists, this method reads only the
        // cache; onRefresh clears the entry first, so a pull fetches from the network.
        if (juan == null) juan = "";
        ResNovelJuan juans = gson.fromJson(juan, ResNovelJuan.class);
        if (juans != null && juans.getStatus() == 0 && juans.getData() != null) {
            juanData(juans);
        } else {
            // The spinner is shown only on the network path; a cache hit fills the list without
            // it.
            refresh.setRefreshing(true);
            // Sends isSort 1, getAttr true, templetClass 3, pageLength 1000 and pageIndex 1; no
            // later page is ever requested.
            MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelJuan(id_2, "1", "true", "3", "1000", "1")
                    , new MyHttp.OnResult<ResNovelJuan.DataBeanX>() {
                @Override
                public void onSuccess(boolean ok, ResultObject<ResNovelJuan.DataBeanX, Object> resultObject) {
                    // A failed reply, or one without data, leaves both lists as they were and only
                    // stops the spinner.
                    if (ok) {
                        if (resultObject.getData() != null) {
                            // Only data is copied into the new wrapper. When this is serialized
                            // and read back, httpJuan still requires getStatus() == 0, so the
                            // wrapper's initial status decides whether the cache is reused.
                            ResNovelJuan juans = new ResNovelJuan();
                            juans.setData(resultObject.getData());
                            juanData(juans);
                        }
                    }
                    refresh.setRefreshing(false);
                }

                @Override
                public void onError(Throwable throwable) {
                    refresh.setRefreshing(false);
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates lists and the spinner. A status of "1" reloads
     * the chapters of the juan selected in adapter1, first from cache and then from the network;
     * the size check keeps get() off an empty list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void novelPay(EventPayPlugin ob) {
        if ("1".equals(ob.status) && juans.size() > 0) {
            if (BeanUser.isLogin(getApplicationContext())) {
                httpChapter(juans.get(adapter1.getSelected()).getId());
            } else {
                httpChapterNoLogin(juans.get(adapter1.getSelected()).getId());
            }
        }
    }

    private void juanData(ResNovelJuan juans) {
        // Runs before httpChapter below replaces chapterId, so it stores the id from the previous
        // chapter load, which is still null on the first load.
        Database.putString(this, "CurrentChapterId" + id_2, chapterId);
        this.juans.clear();
        for (int i = 0; i < juans.getData().getData().size(); i++) {
            // Labels count from 1; the entry at i = 0 becomes 第1卷 followed by two spaces and the
            // node name.
            this.juans.add(new BeanJuanChapter(juans.getData().getData().get(i).getNodeId(), "第" + (i+1) + "卷  " + juans.getData().getData().get(i).getNodeName()));
        }
        Gson gson = new Gson();
        // Re-serialized even when the data came from the cache, in which case the entry is
        // rewritten with the same content.
        Database.putString(this, "juan" + id_2, gson.toJson(juans));
        adapter1.notifyDataSetChanged();
        // Stops the juan spinner; the chapter load just below turns it on again.
        refresh.setRefreshing(false);
        if (this.juans.size() > 0) {
            if (BeanUser.isLogin(getApplicationContext()))
                httpChapter(this.juans.get(0).getId());
            else
                httpChapterNoLogin(this.juans.get(0).getId());
        }
        // With a single juan, the side list, yinying and the open toggle are hidden, leaving only
        // the chapter list.
        if (this.juans.size() == 1) {
            listview1.setVisibility(View.GONE);
            yinying.setVisibility(View.GONE);
            open.setVisibility(View.GONE);
        }
        if (this.juans.size() > 0) {
            juanId = this.juans.get(0).getId();
        }
    }

    /**
     * Draws any cached chapters for this juan at once, then always refetches, and the network
     * result replaces what was drawn.
     */
    private void httpChapter(final String id) {
        Gson gson = new Gson();
        String zhang = Database.getString(NovelJuanChapterActivity.this, "zhang" + id);
        if (zhang == null) zhang = "";
        ResNovelChapter chapters = gson.fromJson(zhang, ResNovelChapter.class);
        if (chapters != null && chapters.getStatus() == 0 && chapters.getData() != null) {
            zhangData(chapters, id);
        }
        // Set before the request so the callback can tell whether another juan was picked in the
        // meantime; a reply for an older id is ignored.
        chapterId = id;
        refresh.setRefreshing(true);
        // Sends an empty trainNo, pageLength 1000, pageIndex 1 and appVer 2.1.1.
        MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelChapter
                        (id, "", "1000", "1", "2.1.1"),
                new MyHttp.OnResult<ResNovelChapter.DataBeanX>() {

                    @Override
                    public void onSuccess(boolean ok, ResultObject<ResNovelChapter.DataBeanX, Object> resultObject) {
                        if (ok && id.equals(chapterId)) {
                            if (resultObject.getData() != null) {
                                ResNovelChapter chapters = new ResNovelChapter();
                                chapters.setData(resultObject.getData());
                                zhangData(chapters, id);
                            }
                        }
                        // Reached on every success, including ignored replies, so the spinner
                        // always stops here.
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        refresh.setRefreshing(false);
                    }
                });
    }
    /**
     * Follows the same cache-then-network flow as httpChapter, but the cache is keyed zhangNoLogin
     * plus the id, so the logged-in and logged-out copies of a juan never overwrite each other.
     */
    private void httpChapterNoLogin(final String id) {
        Gson gson = new Gson();
        String zhang = Database.getString(NovelJuanChapterActivity.this, "zhangNoLogin" + id);
        if (zhang == null) zhang = "";
        ResNovelChapterNoLogin chapters = gson.fromJson(zhang, ResNovelChapterNoLogin.class);
        if (chapters != null && chapters.getStatus() == 0 && chapters.getData() != null) {
            zhangDataNoLogin(chapters, id);
        }
        chapterId = id;
        refresh.setRefreshing(true);
        // Sends an empty trainNo, pageLength 1000, pageIndex 1, getAttr true and isSort 1.
        MyHttp.exe(MyHttp.with(ApiService.class)
                        .QueryNovelChapterNoLogin(id, "", "1000",
                                "1", "true", "1"),
                new MyHttp.OnResult<ResNovelChapterNoLogin.DataBeanX>() {

                    @Override
                    public void onSuccess(boolean ok, ResultObject<ResNovelChapterNoLogin.DataBeanX, Object> resultObject) {
                        if (ok && id.equals(chapterId)) {
                            if (resultObject.getData() != null) {
                                ResNovelChapterNoLogin chapters = new ResNovelChapterNoLogin();
                                chapters.setData(resultObject.getData());
                                zhangDataNoLogin(chapters, id);
                            }
                        }
                        refresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        refresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Replaces the chapter rows with one row per returned item, and the juan id becomes each row's
     * nodeId. A null item list leaves no rows and still writes the cache.
     */
    private void zhangData(ResNovelChapter chapters, String id) {
        this.chapters.clear();
        if (chapters.getData().getData() != null)
            for (int i = 0; i < chapters.getData().getData().size(); i++) {
                BeanJuanChapter beanJuanChapter = new BeanJuanChapter();
                beanJuanChapter.setChapter(true);
                beanJuanChapter.setNodeId(id);
                // The item's infoId fills both id and infoId of the row.
                beanJuanChapter.setId(chapters.getData().getData().get(i).getInfoId());
                beanJuanChapter.setName(chapters.getData().getData().get(i).getInfoTitle());
                beanJuanChapter.setVipFlag(chapters.getData().getData().get(i).getVipflag());
                beanJuanChapter.setLockUpFlag(chapters.getData().getData().get(i).getLockUpFlag());
                beanJuanChapter.setPaid(chapters.getData().getData().get(i).getPaid());
                beanJuanChapter.setInfoId(chapters.getData().getData().get(i).getInfoId());
                beanJuanChapter.setContentUrl(chapters.getData().getData().get(i).getTurnUrl());
                beanJuanChapter.setPrice(chapters.getData().getData().get(i).getPrice());
                beanJuanChapter.setZhang(true);
                this.chapters.add(beanJuanChapter);
            }
        Gson gson = new Gson();
        Database.putString(NovelJuanChapterActivity.this, "zhang" + id, gson.toJson(chapters));
        adapter2.notifyDataSetChanged();
    }
    /**
     * Builds rows like zhangData, but reads vipflag from the item's infoAttr list and sets no
     * nodeId, lock, paid or price values.
     */
    private void zhangDataNoLogin(ResNovelChapterNoLogin chapters, String id) {
        this.chapters.clear();
        if (chapters.getData().getData() != null)
        for (int i = 0; i < chapters.getData().getData().size(); i++) {
            BeanJuanChapter beanJuanChapter = new BeanJuanChapter();
            beanJuanChapter.setChapter(true);
            beanJuanChapter.setId(chapters.getData().getData().get(i).getInfoId());
            beanJuanChapter.setName(chapters.getData().getData().get(i).getInfoTitle());
            beanJuanChapter.setInfoId(chapters.getData().getData().get(i).getInfoId());
            beanJuanChapter.setContentUrl(chapters.getData().getData().get(i).getTurnUrl());
            beanJuanChapter.setZhang(true);
            this.chapters.add(beanJuanChapter);
            if (chapters.getData().getData().get(i) != null && chapters.getData().getData().get(i).getInfoAttr() != null)
                for (int j = 0; j < chapters.getData().getData().get(i).getInfoAttr().size(); j++) {
                    // Every attribute is scanned, so if several carry the vipflag field code, the
                    // last one wins.
                    if ("vipflag".equals(chapters.getData().getData().get(i).getInfoAttr().get(j).getFieldCode())) {
                        beanJuanChapter.setVipFlag(chapters.getData().getData().get(i).getInfoAttr().get(j).getAttributeValue());
                    }
                }
        }
        Gson gson = new Gson();
        Database.putString(NovelJuanChapterActivity.this, "zhangNoLogin" + id, gson.toJson(chapters));
        adapter2.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets the selection to the first juan, which is the juan whose chapters juanData will
        // load.
        adapter1.setSelected(0);
        Database.putString(this, "juan" + id_2, "");
        httpJuan();
    }

    public void reader() {
    }

    public boolean isLogin() {
        if (BeanUser.isLogin(getApplicationContext())) {
            isLogin = true;
        } else {
            isLogin = false;
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
        return isLogin;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Enabling refresh only at the first row stops an upward scroll inside a list from being
        // taken as a pull to refresh.
        if (firstVisibleItem == 0) {
            refresh.setEnabled(true);
        } else {
            refresh.setEnabled(false);
        }
    }

    public void back(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The toggle keeps its state in the view tag, where "0" means the juan list is shown. The
        // layout must give the view a tag, since getTag().toString() needs a non-null value.
        if (v.getId() == R.id.open) {
            if ("0".equals(v.getTag().toString())) {
                ((ImageView) v).setImageResource(R.drawable.reader_right);
                listview1.setVisibility(View.GONE);
                v.setTag("1");
            } else {
                ((ImageView) v).setImageResource(R.drawable.reader_left);
                listview1.setVisibility(View.VISIBLE);
                v.setTag("0");
            }
        }
    }

    protected ImageView yinying;
    protected ImageView open;

    private void initView() {
        listview1 = (ListView) findViewById(R.id.listview1);
        listview2 = (ListView) findViewById(R.id.listview2);
        yinying = (ImageView) findViewById(R.id.yinying);
        open = (ImageView) findViewById(R.id.open);
        // Registering this activity as the listener routes taps on open to onClick.
        open.setOnClickListener(this);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
    }
}
