/*
 * Shows one novel's detail screen and starts reading it. Novel info, the "you may like" list and
 * chapter lists are cached as JSON in the key-value Database and fetched through ApiService when
 * needed. onCreate calls juan(), which loads the volume list and then the first volume's chapters
 * through httpChapter or httpChapterNoLogin. Those calls store the chapter JSON and a per-novel
 * "turnUrl" key, and the read button later branches on that key. An epub link is downloaded in
 * byte ranges by downloadTask, with progress sent through handler before FBReader opens; other
 * links open ReaderActivity from the cached chapter list. Download state lives in static fields
 * shared by every instance, and the shelf button rewrites the "shujia" list and posts EventShuJia.
 */
package com.zennora.reader.act;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvoro.ads.library.utils.Database;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyGson;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ItemYouLikeAdapter;
import com.zennora.reader.bean.BeanJuanChapter;
import com.zennora.reader.bean.BeanNovel;
import com.zennora.reader.bean.BeanNovel2;
import com.zennora.reader.bean.BeanNovelLike;
import com.zennora.reader.event.EventShuJia;
import com.zennora.reader.response.ResNovelChapter;
import com.zennora.reader.response.ResNovelChapterNoLogin;
import com.zennora.reader.response.ResNovelJuan;
import com.zennora.reader.response.ResNovelLike;
import com.zennora.reader.utils.FileUtils;
import com.zennora.reader.utils.mutilThreadDownLoadFile.FileDownloadThread;
import com.zennora.reader.view.MyGridView;
import com.fendator.base.view.MyImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.geometerplus.android.fbreader.FBReader;
import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own click and pull-to-refresh listener, and onClick tells views apart by
 * their id.
 */
public class NovelInfoActivity extends MyBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Button addButton;
    /**
     * Novel id from the intent. It is the suffix of every per-novel Database key, such as turnUrl,
     * novelId, CurrentChapterId and QueryNovelInfo3.
     */
    private String id_2;
    /**
     * Category from the caller. It keys the like-list cache, is passed to QueryNovelLike, and is
     * handed on when a liked novel is opened.
     */
    private String type;
    private String name;
    /**
     * Stays null until httpNovelInfo parses the cache or a network reply. The menu click returns
     * early while it is null.
     */
    private BeanNovel2.DataBean novel;
    /**
     * Takes focus each time the like list is rebuilt in novelLikeData.
     */
    private View focusable;

    protected TextView novelName;
    protected TextView novelAuther;
    protected TextView novelType;
    protected TextView novelSize;
    protected TextView novelInfo;
    protected ImageView novelInfoMore;
    protected MyGridView novelGridview;
    protected LinearLayout novelMore;
    protected LinearLayout novelMenu;
    protected Button novelReader;
    protected Button novelConnectWifi;
    protected MyImageView novelIcon;
    protected SwipeRefreshLayout refresh;
    protected NestedScrollView scrollView;

    private ItemYouLikeAdapter adapter;
    private ArrayList<BeanNovelLike> novelLikes = new ArrayList<>();
    /**
     * Passed as the last argument of QueryNovelLike. Screens opened from the grid get false.
     */
    private boolean guessLike;
    /**
     * Coordinator thread from multiThreadDownloadFile. onDestroy interrupts it only in the
     * instance whose context started the download.
     */
    private Thread mDownloadEpubThread;

    private TextView zhangCount;
    private TextView zhangCount2;

    private TextView priceState;
    private TextView state;

    protected LinearLayout infoLayout;
    protected LinearLayout likeLayout;
    protected LinearLayout menuLayout;
    private int banner;

    /**
     * The download thread writes these two sizes and the main-thread handler reads them to work
     * out the percentage.
     */
    private static int downloadedSize = 0;
    private static int fileSize = 0;
    /**
     * Last path segment of the epub URL. When the download reaches 100% it is saved under
     * "novelId" + id_2, which is where onClick and onResume look for it.
     */
    private static String mEpubFileName = "";
    /**
     * Added to the external storage directory when saving. It is also used without that prefix as
     * the data URI and "url" extra for FBReader.
     */
    private static String epubFileSavePath = "/epub/";
    private static String epubNovelId = "";
    /**
     * Set when the progress dialog is dismissed. At 100%, a true value stops FBReader from
     * opening, but the file name is still recorded.
     */
    private static boolean isCancleDownFlg = false;
    /**
     * Blocks a second download from starting. It is cleared in downloadTask's finally block, at
     * 100% in handler, and in onDestroy of the starting instance.
     */
    private static boolean isDownLoadingFlg = false;
    private static ProgressDialog progressDialog;
    /**
     * Context of the instance that started the current download. onDestroy compares it with this
     * to decide whether to stop the download.
     */
    private static Context mContext;
    /**
     * Request code for FBReader, matched in onActivityResult.
     */
    public static final int FROM_INFOPAGE_RBREADER = 0x21;

    /**
     * Puts the arguments into extras under the same keys that onCreate reads back.
     */
    public static void start(Activity act, String type, String id, String name, boolean guessLike, int banner) {
        Intent intent = new Intent(act, NovelInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        intent.putExtra("name", name);
        intent.putExtra("guessLike", guessLike);
        intent.putExtra("banner", banner);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_info);

        type = getIntent().getStringExtra("type");
        id_2 = getIntent().getStringExtra("id");
        // This static id is overwritten by every instance that opens. The download handler and the
        // epub keys use id_2 instead.
        epubNovelId = id_2;
        name = getIntent().getStringExtra("name");
        banner = getIntent().getIntExtra("banner", 0);
        guessLike = getIntent().getBooleanExtra("guessLike", false);
        Log.e(TAG, "bannerasas: " + name);

        // initView must run first because the data calls write into its views. httpNovelInfo can
        // fill the views at once when its cache is present.
        initView();
        juan();
        httpNovelInfo();
        httpNovelLike();
    }

    @RequiresApi(api = 16)
    @Override
    public void onClick(View view) {
        // Each branch handles one view id.
        if (view.getId() == R.id.add_button) {
            add();
        } else if (view.getId() == R.id.novel_more) {
            httpNovelLike();
        } else if (view.getId() == R.id.novel_menu) {
            // The chapter menu needs the loaded novel's node id. Until the info arrives, the click
            // does nothing.
            if (novel == null || novel.getNodeId() == null) {
                return;
            }
            Intent intent = new Intent(this, NovelJuanChapterActivity.class);
            intent.putExtra("id", id_2);
            intent.putExtra("nodeId", novel.getNodeId());
            intent.putExtra("name", name);
            startActivity(intent);
        } else if (view.getId() == R.id.novel_info || view.getId() == R.id.novel_info_more) {

            // Four lines is the collapsed state and 10000 means no practical limit. Any value
            // other than exactly 4 counts as expanded. The arrow turns 0 to 180 degrees on expand
            // and back on collapse, over 500 ms.
            if (novelInfo.getMaxLines() == 4) {
                novelInfo.setMaxLines(10000);
                ObjectAnimator animator = ObjectAnimator.ofFloat(novelInfoMore, "rotation", 0F, 180F);
                animator.setDuration(500);
                animator.start();
            } else {
                novelInfo.setMaxLines(4);
                ObjectAnimator animator = ObjectAnimator.ofFloat(novelInfoMore, "rotation", 180F, 0F);
                animator.setDuration(500);
                animator.start();
            }
        } else if (view.getId() == R.id.novel_reader) {
            // turnUrl is the first chapter's link, stored by httpChapter or httpChapterNoLogin. A
            // link containing ".epub" sends reading to FBReader; any other link goes to
            // ReaderActivity.
            String turnUrl = Database.getString(this, "turnUrl" + id_2);
            if (turnUrl.toLowerCase().contains(".epub")) {
                // A saved name whose file still exists in /epub/ opens at once. Otherwise the book
                // is downloaded again.
                String epubFileName = Database.getString(this, "novelId" + id_2);
                Boolean epubFileExist = FileUtils.isExist("/epub/", epubFileName);
                if (!epubFileName.isEmpty() && epubFileExist) {
                    Log.e(TAG, "fdfdfdfd: " + epubFileName);
                    Intent intent = new Intent(this, FBReader.class);
                    intent.putExtra("filename", epubFileName);
                    intent.setData(Uri.parse("/epub/" + epubFileName));
                    intent.putExtra("url", "/epub/" + epubFileName);
                    intent.putExtra("novelName", name);
                    Database.putString(this, "currentid", id_2);
                    Database.putString(this, "currentname", name);
                    this.startActivityForResult(intent, FROM_INFOPAGE_RBREADER);
                } else {
                    isCancleDownFlg = false;
                    // Every click creates a new dialog and stores it in the static field, so the
                    // running download updates the newest one. The text starts at 1% to match the
                    // handler, which never shows 0.
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("图书加载中(1%)......");
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                    // The file name is the text after the last '/'. For example, "a/b/book.epub"
                    // gives "book.epub". With no slash, lastIndexOf returns -1 and the whole
                    // string is used.
                    // Download state is static, so it is shared by every instance of this screen.
                    // A second click while a download runs only shows a new dialog. The running
                    // download then updates that dialog through the static progressDialog.
                    if (!isDownLoadingFlg) {
                        isDownLoadingFlg = true;
                        mEpubFileName = turnUrl.substring(turnUrl.lastIndexOf("/") + 1, turnUrl.length());
                        multiThreadDownloadFile(this, turnUrl, mEpubFileName, epubFileSavePath, 2);
                    }
                    // Dismissing the dialog, by back or by the handler at 100%, sets the cancel
                    // flag. The handler checks the flag before it dismisses, so a finished
                    // download still opens the reader. A user dismissal only skips opening the
                    // book; the download keeps running.
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isCancleDownFlg = true;
                        }
                    });
                }
            } else {
                // The reading position is kept per novel: a page index, a chapter index and a
                // chapter id.
                int indexPage = Database.getInt(this, "CurrentChapterIdIndexPage" + id_2);
                int index = Database.getInt(this, "CurrentChapterIdIndex" + id_2);
                String chapterId = Database.getString(this, "CurrentChapterId" + id_2);
                // With no saved chapter, the first volume's node id from resNovelJuan is used and
                // saved along with the current novel. The try block swallows failures such as an
                // empty volume list.
                if ("".equals(chapterId)) {
                    try {
                        if (resNovelJuan != null && resNovelJuan.getData() != null && resNovelJuan.getData().getData() != null) {
                            chapterId = resNovelJuan.getData().getData().get(0).getNodeId();
                            Database.putString(this, "CurrentChapterId" + id_2, chapterId);
                            Database.putString(this, "currentid", id_2);
                            Database.putString(this, "currentname", name);
                        }
                    } catch (Exception e) {

                    }
                }
                Gson gson = new Gson();
                // The cache key depends on the login state, "zhang" or "zhangNoLogin". These match
                // the keys written by httpChapter (both keys) and httpChapterNoLogin (the second
                // only).
                if (BeanUser.isLogin(this)) {
                    String str = Database.getString(this, "zhang" + chapterId);
                    if (str == null) {
                        str = "";
                    }
                    // Gson returns null for an empty string, so a missing cache takes the else
                    // branch. That branch runs juan() again to refill the cache, and the user has
                    // to click again once it lands.
                    ResNovelChapter bean = gson.fromJson(str, ResNovelChapter.class);
                    if (bean != null && bean.getStatus() == 0 && bean.getData() != null && bean.getData().getData() != null) {
                        // Opens the reader at the saved chapter index and page, and records this
                        // novel as the current one.
                        ReaderActivity.start(this, index, zhangData(bean, id_2), id_2, indexPage, name);
                        Database.putString(this, "currentid", id_2);
                        Database.putString(this, "currentname", name);
                    } else {
                        juan();
                    }
                } else {
                    String str = Database.getString(this, "zhangNoLogin" + chapterId);
                    Log.e(TAG, "onClick: " + str);
                    if (str == null) {
                        str = "";
                    }
                    ResNovelChapterNoLogin bean = gson.fromJson(str, ResNovelChapterNoLogin.class);
                    if (bean != null && bean.getStatus() == 0 && bean.getData() != null && bean.getData().getData() != null) {
                        ReaderActivity.start(this, index, zhangDataNoLogin(bean, id_2), id_2, indexPage, name);
                        Database.putString(this, "currentid", id_2);
                        Database.putString(this, "currentname", name);
                    } else {
                        juan();
                    }
                }
            }
        } else if (view.getId() == R.id.novel_connect_wifi) {

        }
    }

    /**
     * Turns each chapter of the logged-in response into a BeanJuanChapter with its VIP, lock, paid
     * and price fields, keeping the response order.
     */
    private ArrayList<BeanJuanChapter> zhangData(ResNovelChapter res, String id) {
        ArrayList<BeanJuanChapter> beans = new ArrayList<>();
        if (res.getData().getData() != null) {
            for (int i = 0; i < res.getData().getData().size(); i++) {
                BeanJuanChapter bean = new BeanJuanChapter();
                bean.setChapter(true);
                bean.setId(res.getData().getData().get(i).getInfoId());
                bean.setName(res.getData().getData().get(i).getInfoTitle());
                bean.setVipFlag(res.getData().getData().get(i).getVipflag());
                bean.setLockUpFlag(res.getData().getData().get(i).getLockUpFlag());
                bean.setPaid(res.getData().getData().get(i).getPaid());
                bean.setInfoId(res.getData().getData().get(i).getInfoId());
                bean.setContentUrl(res.getData().getData().get(i).getTurnUrl());
                bean.setPrice(res.getData().getData().get(i).getPrice());
                bean.setZhang(true);
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * The logged-in-free variant has no paid or price fields. The VIP flag comes from the
     * chapter's infoAttr entries whose fieldCode is "vipflag", and when several match the last one
     * wins. The bean is added before that loop, which works because the list holds the same
     * reference.
     */
    private ArrayList<BeanJuanChapter> zhangDataNoLogin(ResNovelChapterNoLogin res, String id) {
        ArrayList<BeanJuanChapter> datas = new ArrayList<>();
        for (int i = 0; i < res.getData().getData().size(); i++) {
            BeanJuanChapter bean = new BeanJuanChapter();
            bean.setChapter(true);
            bean.setId(res.getData().getData().get(i).getInfoId());
            bean.setName(res.getData().getData().get(i).getInfoTitle());
            bean.setInfoId(res.getData().getData().get(i).getInfoId());
            bean.setContentUrl(res.getData().getData().get(i).getTurnUrl());
            bean.setZhang(true);
            datas.add(bean);
            if (res.getData().getData().get(i) != null && res.getData().getData().get(i).getInfoAttr() != null) {
                for (int j = 0; j < res.getData().getData().get(i).getInfoAttr().size(); j++) {
                    if ("vipflag".equals(res.getData().getData().get(i).getInfoAttr().get(j).getFieldCode())) {
                        bean.setVipFlag(res.getData().getData().get(i).getInfoAttr().get(j).getAttributeValue());
                    }
                }
            }
        }
        return datas;
    }

    /**
     * Finds the views and points their listeners at this activity. The three sections start
     * hidden: initViewData shows info and menu, and novelLikeData shows likes.
     */
    private void initView() {
        focusable = findViewById(R.id.focusable);

        zhangCount = (TextView) findViewById(R.id.zhang_count);
        zhangCount2 = (TextView) findViewById(R.id.zhang_count2);

        priceState = (TextView) findViewById(R.id.price_state);
        state = (TextView) findViewById(R.id.state);

        novelIcon = (MyImageView) findViewById(R.id.novel_icon);
        novelName = (TextView) findViewById(R.id.novel_name);
        novelAuther = (TextView) findViewById(R.id.novel_auther);
        novelType = (TextView) findViewById(R.id.novel_type);
        novelSize = (TextView) findViewById(R.id.novel_size);
        novelInfo = (TextView) findViewById(R.id.novel_info);
        novelInfo.setOnClickListener(this);

        novelInfoMore = (ImageView) findViewById(R.id.novel_info_more);
        novelInfoMore.setOnClickListener(this);

        novelGridview = (MyGridView) findViewById(R.id.novel_gridview);
        novelMore = (LinearLayout) findViewById(R.id.novel_more);
        novelMore.setOnClickListener(this);
        novelMenu = (LinearLayout) findViewById(R.id.novel_menu);
        novelMenu.setOnClickListener(this);
        novelReader = (Button) findViewById(R.id.novel_reader);
        novelReader.setOnClickListener(this);
        addButton = (Button) findViewById(R.id.add_button);
        addButton.setOnClickListener(this);
        novelConnectWifi = (Button) findViewById(R.id.novel_connect_wifi);
        novelConnectWifi.setOnClickListener(this);
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);

        infoLayout = (LinearLayout) findViewById(R.id.info_layout);
        likeLayout = (LinearLayout) findViewById(R.id.like_layout);
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);

        novelGridview.setFocusable(false);

        // The adapter keeps a reference to novelLikes, so novelLikeData refills that same list
        // rather than replacing it.
        adapter = new ItemYouLikeAdapter(this, novelLikes);
        novelGridview.setAdapter(adapter);
        novelGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens another detail screen on top of this one for the tapped novel, with the
                // same type, guessLike false and banner 0.
                start(NovelInfoActivity.this, type, novelLikes.get(position).getId(), novelLikes.get(position).getName(), false, 0);
            }
        });

        infoLayout.setVisibility(View.GONE);
        likeLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
    }

    /**
     * Runs on every return to the screen, so the label follows progress saved by the reader. For
     * non-epub books a saved chapter id means "continue"; for epub books the saved file name
     * decides.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String chapterId = Database.getString(this, "CurrentChapterId" + id_2);
        if (!Database.getString(this, "turnUrl" + id_2).contains(".epub")) {
            if ("".equals(chapterId)) {
                novelReader.setText("开始阅读");
            } else {
                novelReader.setText("继续阅读");
            }
        } else {
            String fileName = Database.getString(this, "novelId" + id_2);
            if (fileName.isEmpty()) {
                novelReader.setText("开始阅读");
            } else {
                novelReader.setText("继续阅读");
            }
        }
    }

    /**
     * Walks the nodeAttr key/value pairs and sends each known fieldCode to its view. Unknown codes
     * are ignored.
     */
    private void initViewData(BeanNovel2.DataBean novel) {
        infoLayout.setVisibility(View.VISIBLE);
        menuLayout.setVisibility(View.VISIBLE);

        novelName.setText(novel.getNodeName());
        // The caller's type is stored on the bean, so a copy added to the shelf carries it.
        novel.setType(type);
        for (int i = 0; i < novel.getNodeAttr().size(); i++) {
            if ("coverurl".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                Glide.with(this).load(novel.getNodeAttr().get(i).getAttributeValue()).into(novelIcon);
                novel.setImage(novel.getNodeAttr().get(i).getAttributeValue());
            } else if ("authorname".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                novelAuther.setText(novel.getNodeAttr().get(i).getAttributeValue());
            } else if ("bookType".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                novelType.setText(novel.getNodeAttr().get(i).getAttributeValue());
            } else if ("allwords".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                // The word count is shown in units of 10000 with two decimals: "123456" gives
                // 12.3456, shown as "12.35". Integer.parseInt throws if the value is not an
                // integer.
                novelSize.setText(String.format("%.2f", Integer.parseInt(novel.getNodeAttr().get(i).getAttributeValue()) / 10000f) + "万字");
            } else if ("intro".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                novelInfo.setText(novel.getNodeAttr().get(i).getAttributeValue());
                // An empty or blank intro hides both the text and its expand arrow.
                if ("".equals(novelInfo.getText().toString().trim())) {
                    novelInfoMore.setVisibility(View.GONE);
                    novelInfo.setVisibility(View.GONE);
                }
            } else if ("countChapter".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                zhangCount.setText("章节(" + novel.getNodeAttr().get(i).getAttributeValue() + ")");
                zhangCount2.setText("章 节 数：" + novel.getNodeAttr().get(i).getAttributeValue() + "章");
            } else if ("status".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                // Maps status codes to labels. A code not in the map makes get return null, which
                // string concatenation prints as "null".
                HashMap<String, String> maps = new HashMap<>();
                maps.put("30", "连载中");
                maps.put("40", "暂停中");
                maps.put("45", "完结申请");
                maps.put("50", "已完结");
                state.setText("状    态:" + maps.get(novel.getNodeAttr().get(i).getAttributeValue()));
            } else if ("vipstatus".equals(novel.getNodeAttr().get(i).getFieldCode())) {
                // "-1" means free and "1" means VIP. Any other value leaves the label as it was.
                if ("-1".equals(novel.getNodeAttr().get(i).getAttributeValue())) {
                    priceState.setText("是否收费:免费");
                } else if ("1".equals(novel.getNodeAttr().get(i).getAttributeValue())) {
                    priceState.setText("是否收费:VIP");
                }
            }
        }
        // Puts the status text in front of the chapter count, so it relies on the loop above
        // having set both.
        zhangCount.setText(state.getText().toString() + zhangCount.getText().toString());

        // If this novel's node id is already in the "shujia" list, the button switches to the
        // remove label. Only the node id is compared.
        String json = Database.getString(this, "shujia");
        Type type = new TypeToken<ArrayList<BeanNovel>>() {
        }.getType();
        ArrayList<BeanNovel> novels = new Gson().fromJson(json, type);
        if (novels != null) {
            for (int i = 0; i < novels.size(); i++) {
                if (novel.getNodeId().equals(novels.get(i).getNodeId())) {
                    addButton.setText("移出书架");
                    break;
                }
            }
        }
    }

    /**
     * Cache first: the network is used only when "QueryNovelInfo3" + id_2 is missing or empty.
     * This means pull-to-refresh with a cache present does not fetch the info again.
     */
    private void httpNovelInfo() {
        String str = Database.getString(this, "QueryNovelInfo3" + id_2);
        if (str == null) {
            str = "";
        }
        novel = new Gson().fromJson(str, BeanNovel2.DataBean.class);
        if (novel != null) {
            initViewData(novel);
            refresh.setRefreshing(false);
        } else {
            refresh.setRefreshing(true);
            MyHttp.with(ApiService.class).QueryNovelInfo2(id_2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BeanNovel2>() {

                @Override
                public void onNext(BeanNovel2 bean) {
                    if (bean != null) {
                        BeanNovel2.DataBean data = bean.getData();
                        novel = data;
                        // Caches the data bean, so later opens of this novel skip the request.
                        Database.putString(NovelInfoActivity.this, "QueryNovelInfo3" + id_2, new Gson().toJson(data));
                        initViewData(novel);
                    }
                    // Refreshes the like list even when the reply was null.
                    httpNovelLike();
                    refresh.setRefreshing(false);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "onError: " + e.toString());
                    refresh.setRefreshing(false);
                }

                @Override
                public void onCompleted() {

                }
            });
        }
    }

    /**
     * Shows the cached list right away, then always fetches it again and replaces both the cache
     * and the list. The grid can therefore render twice.
     */
    private void httpNovelLike() {
        String str = Database.getString(this, "QueryNovelLike" + type);
        if (str == null) {
            str = "";
        }
        ResNovelLike bean = new Gson().fromJson(str, ResNovelLike.class);
        if (bean != null && bean.getStatus() == 0 && bean.getData() != null && bean.getData().getData() != null) {
            novelLikeData(bean);

        }

        MyHttp.with(ApiService.class).QueryNovelLike(type, "1", "true", "1", "3", guessLike).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResNovelLike>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NovelInfoActivity.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ResNovelLike bean) {
                // The cache is written before the status check. A failed reply is stored, and both
                // paths then skip it at the same check.
                Database.putString(NovelInfoActivity.this, "QueryNovelLike" + type, new Gson().toJson(bean));
                if (bean != null && bean.getStatus() == 0 && bean.getData() != null && bean.getData().getData() != null) {
                    novelLikeData(bean);
                }
            }
        });
    }

    /**
     * Rebuilds the shared list in place. The cover URL is read only when a novel has more than one
     * attribute. The like section becomes visible only if at least one novel is added.
     */
    private void novelLikeData(ResNovelLike bean) {
        novelLikes.clear();
        for (int i = 0; i < bean.getData().getData().size(); i++) {
            BeanNovelLike like = new BeanNovelLike();
            like.setId(bean.getData().getData().get(i).getNodeId());
            if (bean.getData().getData().get(i).getNodeAttr() != null && bean.getData().getData().get(i).getNodeAttr().size() > 1) {
                for (int j = 0; j < bean.getData().getData().get(i).getNodeAttr().size(); j++) {
                    if ("coverurl".equals(bean.getData().getData().get(i).getNodeAttr().get(j).getFieldCode())) {
                        like.setIcon(bean.getData().getData().get(i).getNodeAttr().get(j).getAttributeValue());
                    }
                }
            }
            like.setName(bean.getData().getData().get(i).getNodeName());
            novelLikes.add(like);
            likeLayout.setVisibility(View.VISIBLE);
        }
        // Notifies the adapter of the new data, then moves focus to the focus view.
        adapter.notifyDataSetChanged();
        focusable.requestFocus();
    }

    /**
     * Reloads the info, which returns to the cache when one exists, and the like list.
     */
    @Override
    public void onRefresh() {
        httpNovelInfo();
        httpNovelLike();
    }

    @Override
    public void back(View view) {
        finish();
    }

    /**
     * Volume list from juan(). onClick reads its first volume when no chapter has been saved.
     */
    private ResNovelJuan resNovelJuan;

    /**
     * Requests the volume list with fixed paging arguments. On success it posts formatting through
     * a new Handler, and errors are ignored. This is what starts the chain that fills the chapter
     * caches and turnUrl.
     */
    private void juan() {
        MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelJuan(id_2, "1", "true", "3", "1000", "1"), new MyHttp.OnResult<ResNovelJuan.DataBeanX>() {
            @Override
            public void onSuccess(boolean success, ResultObject<ResNovelJuan.DataBeanX, Object> result) {
                if (success && result.getData() != null) {
                    resNovelJuan = new ResNovelJuan();
                    resNovelJuan.setData(result.getData());
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            juanDataFormat(resNovelJuan);
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, "卷列表");
    }

    /**
     * Only the first volume is used. Its node id picks the chapter request that matches the login
     * state, and get(0) throws if the list is empty.
     */
    private void juanDataFormat(ResNovelJuan bean) {
        if (bean != null && bean.getData() != null && bean.getData().getData() != null) {
            if (BeanUser.isLogin(this)) {
                httpChapter(bean.getData().getData().get(0).getNodeId());
            } else {
                httpChapterNoLogin(bean.getData().getData().get(0).getNodeId());
            }
        }
    }

    private Gson gson = new Gson();

    /**
     * Stores the whole result JSON under both "zhang" and "zhangNoLogin" for this volume id, so
     * onClick can parse it in either login state. It also saves the first chapter's turnUrl for
     * this novel.
     */
    private void httpChapter(String id) {
        MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelChapter(id, "", "1000", "1", "2.1.1"), new MyHttp.OnResult<ResNovelChapter.DataBeanX>() {
            @Override
            public void onSuccess(boolean success, ResultObject<ResNovelChapter.DataBeanX, Object> result) {
                if (success && result.getData() != null) {
                    Database.putString(NovelInfoActivity.this, "zhang" + id, gson.toJson(result));
                    Database.putString(NovelInfoActivity.this, "zhangNoLogin" + id, gson.toJson(result));
                    Database.putString(NovelInfoActivity.this, "turnUrl" + id_2, result.getData().getData().get(0).getTurnUrl());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, "章节列表");
    }

    /**
     * Stores only the "zhangNoLogin" entry, serialized with MyGson, plus the first chapter's
     * turnUrl.
     */
    private void httpChapterNoLogin(String id) {
        MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelChapterNoLogin(id, "", "1000", "1", "true", "1"), new MyHttp.OnResult<ResNovelChapterNoLogin.DataBeanX>() {
            @Override
            public void onSuccess(boolean success, ResultObject<ResNovelChapterNoLogin.DataBeanX, Object> result) {
                if (success && result.getData() != null) {
                    Database.putString(NovelInfoActivity.this, "zhangNoLogin" + id, MyGson.get().toJson(result));
                    Database.putString(NovelInfoActivity.this, "turnUrl" + id_2, result.getData().getData().get(0).getTurnUrl());
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, "章节列表");
    }

    /**
     * 多线程下载epub文件
     *
     * @param context          接受该方法的上下文
     * @param urlStr           URL
     * @param fileName         文件名
     * @param epubFileSavePath 保存目录
     * @param downloadTN       线程数
     */
    private void multiThreadDownloadFile(Context context, String urlStr, String fileName, String epubFileSavePath, int downloadTN) {
        // The target folder is the external storage root plus "/epub/". mkdirs also creates any
        // missing parent folders.
        String dowloadDir = Environment.getExternalStorageDirectory() + epubFileSavePath; // 文件保存在SD卡中的路径
        File file = new File(dowloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The owner context is recorded before the thread starts, so onDestroy can tell which
        // instance started the download.
        mContext = context;
        this.mDownloadEpubThread = new downloadTask(urlStr, downloadTN, dowloadDir + fileName);
        mDownloadEpubThread.start(); // 下载文件
    }

    /**
     * 每个文件有一个子线程下载
     */
    public class downloadTask extends Thread {
        String urlStr;
        String fileName;
        /**
         * The default of 10 is always replaced by the constructor argument;
         * multiThreadDownloadFile passes 2.
         */
        private int threadNum = 10;
        private int blockSize;
        private int downloadSizeMore;

        public downloadTask(String urlStr, int threadNum, String fileName) {
            this.urlStr = urlStr;
            this.threadNum = threadNum;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            FileDownloadThread[] fds = new FileDownloadThread[threadNum]; // 根据线程数设置下载线程池
            try {
                URL url = new URL(this.urlStr);
                URLConnection conn = url.openConnection();
                fileSize = conn.getContentLength();// 根据响应获取文件大小
                this.blockSize = (fileSize / threadNum);// 设置每个线程下载的文件大小
                this.downloadSizeMore = (fileSize % threadNum);// 获取多线程对文件不能整均分时，剩余的字节数
                File file = new File(this.fileName);// 新建要下载的文件
                for (int i = 0; i < threadNum; i++) {// 初始化每条线程并启动
                    // Thread i asks for the inclusive range i * blockSize to (i + 1) * blockSize -
                    // 1, and the last thread runs to fileSize - 1. For 1001 bytes that gives 0–499 and 500–1000.
                    FileDownloadThread fdt = new FileDownloadThread(url, file, i * blockSize, i == threadNum - 1 ? fileSize - 1 : (i + 1) * blockSize - 1);

                    fdt.setName("Thread" + i);
                    fdt.start();
                    fds[i] = fdt;
                }
                // Each pass adds up every thread's progress and counts as finished only when every
                // thread reports it is done.
                boolean finished = false;
                while (!finished) {// 循环判断所有线程是否完成下载
                    // The total starts at zero, so that when every thread reports its full range
                    // the sum equals fileSize and the percentage reaches exactly 100. For example,
                    // 1001 bytes and 2 threads give ranges of 500 and 501, and 500 + 501 = 1001.
                    downloadedSize = 0;
                    finished = true;
                    for (int i = 0; i < fds.length; i++) {
                        downloadedSize += fds[i].getDownloadSize();// 设置下载了的文件长度
                        if (!fds[i].isFinished()) {
                            finished = false;
                        }
                    }
                    // The handler ignores the message code and reads the static sizes.
                    // Interrupting this thread makes sleep throw InterruptedException, which ends
                    // the loop through the catch below.
                    handler.sendEmptyMessage(0);// 发送消息 通知主程序更新文件下载长度
                    sleep(1000);
                }
            } catch (Exception e) {
            } finally {
                isDownLoadingFlg = false;
            }
        }
    }

    /**
     * 监听消息
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // The fraction is truncated: 500 of 1001 bytes gives 49.95, shown as 49, and 1001 of
            // 1001 gives 100. A fileSize of 0 gives NaN, which intValue turns into 0.
            int processValue = Double.valueOf(downloadedSize * 1.0 / fileSize * 100).intValue();
            if (progressDialog != null) {
                // 0% is shown as 1% to match the dialog's first message.
                if (processValue == 0) {
                    processValue = 1;
                }
                progressDialog.setMessage("图书加载中(" + processValue + "%)......");
            }
            // Exactly 100 means the threads' sizes add up to fileSize. The saved name then lets
            // onClick and onResume find the file.
            if (100 == processValue) {
                isDownLoadingFlg = false;
                Database.putString(NovelInfoActivity.this, "novelId" + id_2, mEpubFileName);
                if (!isCancleDownFlg) {
                    Intent intent = new Intent(mContext, FBReader.class);
                    intent.putExtra("filename", mEpubFileName);
                    intent.setData(Uri.parse(epubFileSavePath + mEpubFileName));
                    intent.putExtra("url", epubFileSavePath + mEpubFileName);
                    intent.putExtra("novelName", name);
                    Database.putString(NovelInfoActivity.this, "currentid", id_2);
                    Database.putString(NovelInfoActivity.this, "currentname", name);
                    NovelInfoActivity.this.startActivityForResult(intent, FROM_INFOPAGE_RBREADER);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A reader result of 1 opens the chapter list for this novel.
        switch (requestCode) {
            case FROM_INFOPAGE_RBREADER:
                if (1 == resultCode) {
                    Intent intent1 = new Intent(this, NovelJuanChapterActivity.class);
                    intent1.putExtra("id", id_2);
                    intent1.putExtra("nodeId", novel.getNodeId());
                    intent1.putExtra("name", name);
                    startActivity(intent1);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that started the download stops it. Other instances leave the shared
        // download and dialog alone.
        if (mContext == this) {
            mDownloadEpubThread.interrupt();
            handler.removeCallbacksAndMessages(null);
            isDownLoadingFlg = false;
            mContext = null;
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * The button label decides the action: any label other than "加入书架" removes the novel. Adding
     * puts it at the front of the list. The event lets other screens reload the shelf.
     */
    private void add() {
        String json = Database.getString(this, "shujia");

        Type type = new TypeToken<ArrayList<BeanNovel2.DataBean>>() {
        }.getType();
        ArrayList<BeanNovel2.DataBean> novels = new Gson().fromJson(json, type);
        if (novels == null) {
            novels = new ArrayList<>();
        }
        if (!addButton.getText().toString().equals("加入书架")) {
            for (int i = 0; i < novels.size(); i++) {
                // Removes only the first entry with a matching node id, then stops searching.
                if (novels.get(i).getNodeId().equals(novel.getNodeId())) {
                    novels.remove(i);
                    addButton.setText("加入书架");
                    break;
                }
            }
            Database.putString(this, "shujia", new Gson().toJson(novels));
            MyToast.show(this, "移出成功");
        } else {
            addButton.setText("移出书架");
            novels.add(0, novel);
            Database.putString(this, "shujia", new Gson().toJson(novels));
            MyToast.show(this, "添加成功");
        }
        EventBus.getDefault().post(new EventShuJia());
    }
}
