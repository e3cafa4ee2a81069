/*
 * Shows a book's chapters as swipeable pages, and for a chapter whose content URL contains ".epub"
 * it downloads the file over several threads and opens it in FBReader instead. The static start
 * method chooses between the two paths. For text chapters it passes the chapter list through a
 * static field; onCreate copies that list, waits for the text view to be laid out, then reads the
 * chapter text from cache or the network. The text is split into pages and shown as one
 * ReadFragment per page in a ViewPager. Reaching the last page appends the next readable chapter,
 * pulling past the first page inserts the previous one, and an unpaid chapter shows a pay panel
 * whose success event reloads the chapter list. dispatchTouchEvent sorts taps by screen zone to
 * turn pages, toggle the menu or close panels, and onPause saves the current chapter and page.
 */
package com.zennora.reader.act;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.ads.library.http.VHttp;
import com.lanvoro.ads.library.utils.Database;
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.event.EventPayPlugin;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ReaderAdapter;
import com.zennora.reader.bean.BeanJuanChapter;
import com.zennora.reader.bean.BeanPage;
import com.zennora.reader.event.EventStyle;
import com.zennora.reader.fragment.ReadFragment;
import com.zennora.reader.response.ResNovelChapter;
import com.zennora.reader.response.ResNovelContent;
import com.zennora.reader.utils.mutilThreadDownLoadFile.FileDownloadThread;
import com.zennora.reader.view.MyTextView;
import com.zennora.reader.view.ReaderProgressBar;
import com.zennora.reader.view.ReaderSetting;
import com.zennora.reader.view.ReaderStyle;
import com.zennora.reader.view.ReaderViewPager;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.sourceforge.simcpux.MD5;

import org.geometerplus.android.fbreader.FBReader;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener so the menu, progress, settings, style and pay buttons share one
 * onClick.
 */
public class ReaderActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Working chapter list for this screen. Every chapter index below (index, BeanPage indexes,
     * mPayIndex) points into it, and refreshChapter replaces its contents after a payment.
     */
    ArrayList<BeanJuanChapter> chapters = new ArrayList<>();
    /**
     * Handoff slot set by start and copied in getIntentData. It must be non-null and hold the
     * chapter at the intent's index before the activity is created.
     */
    public static ArrayList<BeanJuanChapter> chapterss = new ArrayList<>();
    /**
     * pages and fs run in parallel: pager position i shows fs[i], built from pages[i]. Both lists
     * are therefore always appended or prepended together and in the same order.
     */
    private ArrayList<BeanPage> pages = new ArrayList<>();
    private ArrayList<Fragment> fs = new ArrayList<>();
    private LinearLayout noPay;
    private TextView noPayMessage;
    private Button noPayButton;
    private ReaderStyle readerStyle;
    private ReaderSetting readerSetting;
    protected Button novelMenu, novelProgress, novelSettings, baiHeiDay;
    /**
     * index is the chapter being read and is updated on every page selection. indexPage is the
     * pager position to jump to after the first chapter loads, and it is reset to 0 once used.
     */
    private int index, indexPage;
    long downTime;
    protected LinearLayout menuLayout;

    protected MyTextView readerTextview;
    protected ReaderViewPager readerViewPager;
    private ReaderProgressBar readerProgressBar;
    private TextView progressTextView;
    protected TextView actionTitile;
    private TextView chapterName;
    protected ImageView shadowView;
    private ReaderAdapter pagerAdapter;
    private String bookId;
    /**
     * Display size in pixels, read once in onCreate and used by dispatchTouchEvent to divide taps
     * into zones.
     */
    private int width, height;
    /**
     * Time of the last back press, used for the three-second double-press exit.
     */
    private long touchTime;
    /**
     * Records whether the pending payment was hit going forward (nextPage) or backward (prevPage),
     * so refreshChapter resumes in the same direction.
     */
    private boolean isPayNextPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_hwtxtpaly);
        width = this.getWindowManager().getDefaultDisplay().getWidth();
        height = this.getWindowManager().getDefaultDisplay().getHeight();
        EventBus.getDefault().register(this);
        // Order matters here. getIntentData must fill chapters and index before initView divides
        // by chapters.size(), and initPagerView must create the adapter before loadContent adds
        // pages to it.
        getIntentData(getIntent());
        initView();
        initViewData();
        initPagerView();
        loadContent();
    }

    private void loadContent() {
        // Re-posts itself every 100 ms until the text view reports a nonzero width. The chapter
        // request, and the page split that follows it, therefore only run once the view has been
        // measured.
        readerTextview.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (readerTextview.getWidth() == 0) {
                    loadContent();
                } else { //当布局加载完毕，才请求章节内容
                    httpContent(index, true);
                }
            }
        }, 100);
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (index >= chapters.size()) {
                index = chapters.size() - 1;
            }
            // Saves the chapter index and page number of the page on screen, under keys suffixed
            // with the book id. If no pages are loaded yet, pages.get throws and the catch skips
            // the save.
            Database.putInt(this, "CurrentChapterIdIndex" + bookId, pages.get(readerViewPager.getCurrentItem()).getIndex());
            Database.putInt(this, "CurrentChapterIdIndexPage" + bookId, pages.get(readerViewPager.getCurrentItem()).getPagerNumber());
        } catch (Exception e) {
        }
    }

    private void getIntentData(Intent in) {
        // A saved size of 0 counts as unset, so the default from ReaderStyle.textsize is kept.
        int textsizeCache = Database.getInt(this, "MyTextViewSize");
        if (textsizeCache != 0) {
            textsize = textsizeCache;
        }
        index = in.getIntExtra("index", 0);
        indexPage = in.getIntExtra("indexPage", 0);
        bookId = in.getStringExtra("id");
        // Needs chapterss to be non-null, because addAll throws on a null collection.
        // chapters.get(index) below also needs the intent's index to be in range.
        chapters.clear();
        chapters.addAll(chapterss);
        //当前章节是收费章节，则跳到收费章节
        if (chapters.get(index).getChapterState() == 2) {
            if (BeanUser.isLogin(getApplicationContext())) {//已登录
                Intent intent = new Intent(this, NovelJuanChapterActivity.class);
                intent.putExtra("id", bookId);
                startActivity(intent);
                finish();
            } else {//未登录
                EventBus.getDefault().post(new EventToLogin());
                Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                finish();
            }
            Database.putString(this, "CurrentChapterId" + bookId, "");
        }
    }

    /**
     * Static entry point for opening a book at a chapter. The name is kept in a static field that
     * initView and both FBReader launches read. Only the chosen chapter's URL decides between the
     * epub path and this reader.
     */
    public static void start(Context context, int position, ArrayList<BeanJuanChapter> chapters, String id, int indexPage, String name) {
        novelName = name;
        if (chapters != null && chapters.get(position).getContentUrl().contains(".epub")) {
            mContext = context;
            novelId = id;
            epubFileSavePath = "/epub/";
            String contentUrl = chapters.get(position).getContentUrl();
            int lastSlash = contentUrl.lastIndexOf("/");
            // Takes the text after the last slash. For example ".../books/tale.epub" gives
            // "tale.epub", which also keys the finished flag below.
            epubFileName = contentUrl.substring(lastSlash + 1, contentUrl.length());
            epubDownloadUrl = chapters.get(position).getContentUrl();
            isCancleDownFlg = false;
            // downloadTask writes this flag only when the downloaded byte count matched the
            // reported length.
            String hasLoadFinishedFlg = Database.getString(mContext, "loadFinishedFlg" + epubFileName);
            if (!"true".equals(hasLoadFinishedFlg)) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage("图书加载中(1%)......");
                progressDialog.setCancelable(true);
                progressDialog.show();
                // The flag stops a second download from starting while one is running, but a new
                // dialog is still shown. The handler updates whichever dialog is currently stored
                // in the static field.
                if (!isDownLoadingFlg) {
                    isDownLoadingFlg = true;
                    //多线程下载
                    multiThreadDownloadFile(epubDownloadUrl, epubFileName, epubFileSavePath, 3);
                }
                // Dismissing the dialog, including by back since it is cancelable, sets the cancel
                // flag so the handler won't open FBReader when the download ends. The download
                // itself keeps running.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isCancleDownFlg = true;
                    }
                });
            } else {

                // Maps the book id to the file name, then opens FBReader with the relative path
                // "/epub/" plus the name, the same values the handler uses after a download.
                Database.putString(mContext, "novelId" + novelId, epubFileName);
                Intent intent = new Intent(context, FBReader.class);
                intent.putExtra("filename", epubFileName);
                intent.setData(Uri.parse(epubFileSavePath + epubFileName));
                intent.putExtra("url", epubFileSavePath + epubFileName);
                intent.putExtra("novelName", novelName);
                context.startActivity(intent);
            }
        } else {
            Intent in = new Intent(context, ReaderActivity.class);
            in.putExtra("index", position);
            // The list is handed over through the static field. onDestroy sets it to null, except
            // when the screen is recreated by a configuration change.
            chapterss = chapters;
            in.putExtra("id", id);
            in.putExtra("indexPage", indexPage);
            context.startActivity(in);
        }
    }

    private void initView() {
        chapterName = (TextView) findViewById(R.id.chaptername);
        progressTextView = (TextView) findViewById(R.id.context_progress);
        readerStyle = (ReaderStyle) findViewById(R.id.reader_style);
        readerSetting = (ReaderSetting) findViewById(R.id.reader_settings);
        novelMenu = (Button) findViewById(R.id.novel_menu);
        novelMenu.setOnClickListener(this);
        novelProgress = (Button) findViewById(R.id.novel_progress);
        novelProgress.setOnClickListener(this);
        novelSettings = (Button) findViewById(R.id.novel_settings);
        novelSettings.setOnClickListener(this);
        menuLayout = (LinearLayout) findViewById(R.id.menu_layout);
        readerProgressBar = (ReaderProgressBar) findViewById(R.id.reader_rogressBar);
        titleBarLayout = (FrameLayout) findViewById(R.id.titleBar);

        readerViewPager = (ReaderViewPager) findViewById(R.id.readerViewPager);
        shadowView = (ImageView) findViewById(R.id.shadowView);
        readerTextview = (MyTextView) findViewById(R.id.reader_textview);
        readerTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textsize);
        // Chapter percentage with integer division: index 4 of 20 chapters gives 5 * 100 / 20 =
        // 25%, and index 0 of 3 gives 33%.
        progressTextView.setText((index + 1) * 100 / chapters.size() + "%");
        baiHeiDay = (Button) findViewById(R.id.bai_hei_day);
        baiHeiDay.setOnClickListener(this);
        noPay = (LinearLayout) findViewById(R.id.no_pay);
        noPayMessage = (TextView) findViewById(R.id.no_pay_message);
        noPayButton = (Button) findViewById(R.id.no_pay_button);
        actionTitile = (TextView) findViewById(R.id.actionTitile);
        actionTitile.setText(novelName);
        noPayButton.setOnClickListener(this);
        readerTextview.setHangju(Database.getInt(ReaderActivity.this, "hangjudata"));//加载默认的行间距
        //进度条修改
        readerProgressBar.setOnEventListener(new ReaderProgressBar.OnEventListener() {
            @Override
            public void onProgressChanged(int progress, boolean isStop) {
                refreshReaderProgressbar(progress);
                if (isStop) {
                    toPage(progress);
                }
            }

            @Override
            public void pre() { //上一章
                // toPage ignores out-of-range values, so pre at chapter 0 and next at the last
                // chapter do nothing.
                toPage(index - 1);
            }

            @Override
            public void next() { //下一章
                toPage(index + 1);
            }
        });
        //设置
        readerSetting.setOnEventListener(new ReaderSetting.OnEventListener() {
            @Override
            public void onTextSizeChange(int size) { //字号修改
                // Both setting changes discard every page and fragment and refetch the current
                // chapter from its first page, because the split depends on the text metrics. The
                // position inside the chapter is not kept.
                readerTextview.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                pages.clear();
                fs.clear();
                initPagerView();
                pagerAdapter.notifyDataSetChanged();
                httpContent(index, true);
            }

            @Override
            public void onTextHangJuChange(int size) {
                // Line spacing is saved under "hangjudata", which initView reads at start. The
                // text size is not written here.
                Database.putInt(getApplicationContext(), "hangjudata", size);
                readerTextview.setHangju(size);
                pages.clear();
                fs.clear();
                initPagerView();
                pagerAdapter.notifyDataSetChanged();
                httpContent(index, true);
            }
        });
    }

    private void initPagerView() {
        // Empties both lists and builds a fresh adapter over the shared fs list, so every caller
        // starts from an empty pager.
        pages.clear();
        fs.clear();
        pagerAdapter = new ReaderAdapter(this, getSupportFragmentManager(), fs);
        readerViewPager.setAdapter(pagerAdapter);

        readerViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int preState;
            long preTime;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                // When "fanye" is 0 the shadow follows the turning edge at pager width minus the
                // scrolled pixels. For example, a width of 1080 with 300 pixels scrolled puts it
                // at 780.
                if (Database.getInt(getApplicationContext(), "fanye") == 0) {
                    shadowView.setVisibility(View.VISIBLE);
                    shadowView.setTranslationX(readerViewPager.getWidth() - positionOffsetPixels);
                } else {
                    shadowView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (fs.size() > 0) {
                    // The chapter comes from the page itself, because the pager can hold pages
                    // from several chapters at once.
                    index = pages.get(position).getIndex();
                    refreshPageInfo(index);
                    refreshReaderProgressbar(index);
                    // Landing on the last item appends the following readable chapter; any other
                    // page hides the pay panel.
                    if (position == fs.size() - 1) {
                        //最后一页
                        nextPage();
                    } else {
                        noPay.setVisibility(View.GONE);
                    }
                    if (showMemu) {
                        showMenu(false, 300);
                        showMemu = false;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // States 0, 1 and 2 are ViewPager's idle, dragging and settling. Going idle on
                // item 0 straight after a drag, with no settle in between, means the user pulled
                // past the first page. That loads the previous chapter at most once per 500 ms.
                if (state == 0 && readerViewPager.getCurrentItem() == 0 && preState != 2) {
                    if (index == 0) {
                        Toast.makeText(ReaderActivity.this, "当前已到第一页", Toast.LENGTH_SHORT).show();
                    } else if (System.currentTimeMillis() - preTime > 500) {
                        prevPage();
                        preTime = System.currentTimeMillis();
                    }
                }
                preState = state;
            }

        });
    }

    /**
     * Static state shared by start, the handler and the downloadTask thread. Only one epub
     * download is tracked at a time.
     */
    private static String epubDownloadUrl = "";
    private static String epubFileName = "";
    private static String epubFileSavePath = "";
    private static boolean isDownLoadingFlg = false;
    /**
     * Written by the download thread and read by the handler to compute the percentage.
     */
    private static int downloadedSize = 0;
    private static int fileSize = 0;
    private static String novelId = "";
    /**
     * Context from the latest start call. The handler uses it to launch FBReader, and downloadTask
     * uses it to write the finished flag.
     */
    private static Context mContext;
    private static boolean isCancleDownFlg = false;
    private static String novelName;
    private static ProgressDialog progressDialog;

    /**
     * Handles the progress messages that downloadTask posts every second. The message itself is
     * ignored and all data comes from the static fields.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, 999 of 1000 bytes gives 99.9, which is truncated to 99, so only an
            // exact byte match reaches 100. A computed 0 is shown as 1%.
            int progress = Double.valueOf(downloadedSize * 1.0 / fileSize * 100).intValue();
            if (progressDialog != null) {
                if (progress == 0) {
                    progress = 1;
                }
                progressDialog.setMessage("图书加载中(" + progress + "%)......");
            }
            // At 100% this clears the busy flag, opens the book unless the dialog was dismissed,
            // and closes the dialog.
            if (100 == progress) {
                isDownLoadingFlg = false;
                if (!isCancleDownFlg) {
                    Database.putString(mContext, "novelId" + novelId, epubFileName);
                    Intent intent = new Intent(mContext, FBReader.class);
                    intent.putExtra("filename", epubFileName);
                    intent.setData(Uri.parse(epubFileSavePath + epubFileName));
                    intent.putExtra("url", epubFileSavePath + epubFileName);
                    intent.putExtra("novelName", novelName);
                    mContext.startActivity(intent);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The time and position recorded on the down event feed the tap tests made at
            // ACTION_UP.
            downTime = System.currentTimeMillis();
            downX = (int) ev.getX();
            downY = (int) ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // The first matching rule wins. An open progress bar closes on any tap above the
            // bottom 120 px, and that tap still reaches the views; the style and settings panels
            // close on a tap above their own height and consume it.
            if (readerProgressBar.getVisibility() == View.VISIBLE && ev.getY() < height - 120) {
                readerProgressBar.setVisibility(View.GONE);
                refreshReaderProgressbar(index);
                refreshPageInfo(index);
                return super.dispatchTouchEvent(ev);
            }
            if (readerStyle.getVisibility() == View.VISIBLE && ev.getY() < height - readerStyle.getHeight()) {
                readerStyle.setVisibility(View.GONE);
                return true;
            }
            if (readerSetting.getVisibility() == View.VISIBLE && ev.getY() < height - readerSetting.getHeight()) {
                readerSetting.setVisibility(View.GONE);
                return true;
            }
            //单击屏幕中间区域弹出菜单
            if (System.currentTimeMillis() - downTime < 1000 && Math.abs((int) ev.getX() - downX) < 20
                    && width / 3 < ev.getX() && ev.getX() < width / 3 * 2
                    && height / 2 - 300 < ev.getY() && ev.getY() < height / 2 + 300) {
                // Example on a 1080 x 1920 screen: a tap with x between 360 and 720 and y between
                // 660 and 1260, released within 1 s and moved less than 20 px sideways, toggles
                // the menu.
                showMenuAction(null);
                return super.dispatchTouchEvent(ev);
            }
            //翻页
            if (readerStyle.getVisibility() != View.VISIBLE &&
                    readerProgressBar.getVisibility() != View.VISIBLE &&
                    !showMemu &&
                    readerSetting.getVisibility() != View.VISIBLE &&
                    System.currentTimeMillis() - prevClickTime > 300) {
                //点击右边3分之1
                if (ev.getX() > width / 3 * 2 && Math.abs(ev.getX() - downX) < 20) {
                    // 设置下一个视图
                    if (readerViewPager.getCurrentItem() + 1 < pagerAdapter.getCount()) {
                        // The right third moves one page forward when one exists. Landing on the
                        // last page then makes onPageSelected load the next chapter.
                        readerViewPager.setCurrentItem(readerViewPager.getCurrentItem() + 1);
                    }
                }
                //点击左边3分之1
                if (ev.getX() < width / 3 && Math.abs(ev.getX() - downX) < 20) {
                    // 设置上一个视图
                    if ((readerViewPager.getCurrentItem() - 1) >= 0) {
                        readerViewPager.setCurrentItem(readerViewPager.getCurrentItem() - 1);
                    } else {
                        if (index > 0) {
                            // The left third on the first pager item loads the previous chapter,
                            // or shows a toast at chapter 0.
                            prevPage();
                        } else {
                            Toast.makeText(ReaderActivity.this, "当前已到第一页", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // The 300 ms gap starts after any tap that reaches this block, including taps
                // outside both side thirds.
                prevClickTime = System.currentTimeMillis();//记录点击时间
            }
        }
        // While the previous chapter is loading, every event is consumed after the tap handling
        // above. This keeps the pager from scrolling while pages are being inserted at its front.
        if (isLoadingPrevPage) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    ////////////////////////////////////////上拉菜单///////////////////////////////////////
    protected FrameLayout titleBarLayout;
    /**
     * prevClickTime is the time of the last tap that reached the page-turn block; downX and downY
     * come from the last ACTION_DOWN.
     */
    long prevClickTime;
    int downX;
    int downY;

    private void showMenu(boolean isShow, int duration) {
        // Shows only when the menu is hidden: the bottom menu slides up from 200 px below and the
        // title bar slides down from 200 px above. Any other call slides both out. Both animations
        // run for 500 ms.
        if (isShow && !showMemu) {
            // 菜单动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(menuLayout,
                    "translationY", 200.0f, 0.0f);
            animator.setDuration(500);
            animator.start();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(titleBarLayout,
                    "translationY", -200.0f, 0.0f);
            animator2.setDuration(500);
            animator2.start();
            showMemu = true;
        } else {
            // 菜单动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(menuLayout,
                    "translationY", 0.0f, 200.0f);
            animator.setDuration(500);
            animator.start();
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(titleBarLayout,
                    "translationY", 0.0f, -200.0f);
            animator2.setDuration(500);
            animator2.start();
            showMemu = false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in onCreate. The static chapter list is also released here,
        // unless a configuration change is recreating the screen, whose new onCreate reads it.
        EventBus.getDefault().unregister(this);
        if (!isChangingConfigurations()) {
            chapterss = null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.novel_menu) {
            // Opens the chapter list for a result with request code 0.
            Intent intent = new Intent(this, NovelJuanChapterActivity.class);
            intent.putExtra("id", bookId);
            intent.putExtra("ForResult", true);
            startActivityForResult(intent, 0);
            // Each menu action calls showMenuAction, whose parity toggle normally hides the menu
            // that was just used.
            showMenuAction(null);
        } else if (view.getId() == R.id.novel_progress) { //进度条
            readerProgressBar.setVisibility(View.VISIBLE);
            showMenuAction(null);
        } else if (view.getId() == R.id.no_pay_button) {
            // Buys the chapter at mPayIndex, which the last nextPage or prevPage scan set.
            pay();
        } else if (view.getId() == R.id.novel_settings) { //设置
            readerSetting.setVisibility(View.VISIBLE);
            showMenuAction(null);
        } else if (view.getId() == R.id.bai_hei_day) {
            readerStyle.setVisibility(View.VISIBLE);//显示背景样式
            //关闭菜单
            showMenuAction(null);
        }
    }

    public void back(View view) {
        finish();
    }

    public void showMenuAction(View view) {
        // Post-increment: click 0 shows, 1 hides, 2 shows, and so on. The toggle follows only this
        // call count.
        if (click++ % 2 == 0) {
            showMenu(true, 500);
            // The show path passes View.INVISIBLE as system UI visibility, and the hide path
            // requests the fullscreen layout flags.
            menuLayout.setSystemUiVisibility(View.INVISIBLE);

        } else {
            showMenu(false, 500);
            menuLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private int click = 0;
    private boolean showMemu = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns the setup with the new extras and requests content right away, without the width
        // poll that onCreate uses.
        getIntentData(intent);
        initViewData();
        initPagerView();
        httpContent(index, true);
    }

    private void initViewData() {
        // Requires index to be in range of the chapter list.
        chapterName.setText(chapters.get(index).getName());
        readerProgressBar.refresh(chapters.get(index).getName(), index, chapters.size());
        readerProgressBar.setSeekbar(index, chapters.size() - 1);
    }

    private void httpContent(int index, boolean isNextPage) {
        // An out-of-range index only shows a toast, and nothing is loaded.
        if (index >= chapters.size()) {
            Toast.makeText(this, "已经到最后章节", Toast.LENGTH_SHORT).show();
        } else if (index < 0) {
            Toast.makeText(this, "已经到首章节", Toast.LENGTH_SHORT).show();
        } else {
            // A cached chapter is stored by write under its bare chapter id. An empty string
            // counts as missing and triggers a download.
            String content = getContent(chapters.get(index).getId());
            if (content != null && !"".equals(content)) {
                contentToPage(index, isNextPage, content);
                isLoadingPrevPage = false;
            } else {
                VHttp http = new VHttp(this);

                // The token and version are set on VHttp's static fields before each request.
                VHttp.accessToken = BeanUser.get(this).getAccessToken();
                VHttp.versionName = MyApk.getVersionName(this);
                http.setOnResultListener(new VHttp.onResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        ResNovelContent content = gson.fromJson(result, ResNovelContent.class);
                        // Return code 0 caches the text and pages it. Any other code shows the
                        // server message and closes the reader. isLoadingPrevPage is cleared on
                        // every outcome so touch input resumes.
                        if (content.getReturnCode() == 0) {
                            ReaderActivity.this.write(index, content.getResult().getContent().getContent(), isNextPage);
                        } else {
                            MyToast.show(ReaderActivity.this, content.getReturnMsg());
                            ReaderActivity.this.finish();
                        }
                        isLoadingPrevPage = false;
                    }

                    @Override
                    public void onFailure(String message) {
                        isLoadingPrevPage = false;
                    }
                });
                // The token is appended with "&", so the content URL is expected to already carry
                // a query string.
                http.startGet(chapters.get(index).getContentUrl() + "&appToken=" + getToken());
            }
        }
    }

    public static String getToken() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String appKey = "YOUR_APP_KEY";
        // Takes the last four characters of the app key, followed by today's date as yyyyMMdd in
        // the default time zone. The MD5 helper is applied to those bytes and the first 12
        // characters are kept, so the token changes daily. The key must be at least four
        // characters long, or substring throws.
        String s = appKey.substring(appKey.length() - 4) + sdf.format(new Date());
        return MD5.getMessageDigest(s.getBytes()).substring(0, 12);
    }

    private String div(String content) {
        MyLog.i(this, content);
        // Each pass keeps the text before the first "<div" and the text after the first "</div>".
        // For example, "ab<div x>c</div>de" gives start 2 and end 10, so the result is "ab" + "de"
        // = "abde". With no "</div>" left, everything from "<div" onward is dropped.
        while (content.contains("<div")) {
            String first = "";
            int start = content.indexOf("<div");
            int end = content.indexOf("</div>");
            MyLog.i(this, "start：" + start + "  end:" + end);
            if (start > 0) {
                first = content.substring(0, start);
            }
            if (end >= 0) {
                first += content.substring(end + "</div>".length());
            }

            content = first;
            MyLog.i(this, "过滤后：" + content);

        }
        return content;
    }

    private void write(int index, String content, boolean isNextPage) {
        String id = chapters.get(index).getId();
        // Stores the text under the bare chapter id, the same key that getContent reads.
        Database.putString(this, id, content);
        contentToPage(index, isNextPage, content);
    }

    /**
     * @param index       章节下标
     * @param isNextPage  true 追加到末尾（下一章），false 插入到开头（上一章）
     * @param content     章节内容
     */
    private void contentToPage(int index, boolean isNextPage, String content) {
        // Tags are stripped before the text view splits the chapter into pages.
        String s = div(content);
        if (isNextPage) {
            ArrayList<BeanPage> page = readerTextview.split(index, chapters.get(index).getName(), s);
            fs.addAll(initFs(page));
            // Fragments and pages are appended in the same order, keeping the two lists aligned
            // with pager positions.
            pages.addAll(page);
            pagerAdapter.notifyDataSetChanged();
            // The saved page is restored only on the first load after start or a rebuild, then
            // cleared so later appends don't jump.
            if (indexPage > 0) {
                readerViewPager.setCurrentItem(indexPage, true);
                indexPage = 0;
            }
        } else {
            ArrayList<BeanPage> page = readerTextview.split(index, chapters.get(index).getName(), s);
            fs.addAll(0, initFs(page));
            pages.addAll(0, page);
            // The prepended pages shift every position. Setting item page.size() keeps the reader
            // on the page they left: if the previous chapter splits into 12 pages, those take
            // items 0 to 11 and the old first page becomes item 12.
            pagerAdapter = new ReaderAdapter(this, getSupportFragmentManager(), fs);
            readerViewPager.setAdapter(pagerAdapter);
            readerViewPager.setCurrentItem(page.size(), true);
        }


    }


    public String getContent(String id) {
        return Database.getString(this, "" + id);
    }

    /**
     * Field initializers run before onCreate, so getIntentData can replace this default with a
     * saved size.
     */
    public int textsize = ReaderStyle.textsize;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    long currentTime = System.currentTimeMillis();
                    // The first press, or any press 3 s or more after the last one, only shows a
                    // toast; a second press within 3 s finishes. Back is always consumed, so it
                    // never closes the screen directly.
                    if ((currentTime - touchTime) >= 3000) {
                        Toast.makeText(this, "再按一次,退出阅读", Toast.LENGTH_SHORT).show();
                        touchTime = currentTime;
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private ArrayList<Fragment> initFs(ArrayList<BeanPage> pages) {
        ArrayList<Fragment> fs = new ArrayList<>();
        // Builds one ReadFragment per page in page order; the parameter shadows the field of the
        // same name.
        for (int i = 0; i < pages.size(); i++) {
            fs.add(new ReadFragment(pages.get(i).getCon()));
        }
        return fs;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventStyle(EventStyle event) {
        // Color.parseColor throws IllegalArgumentException for a string it doesn't recognise.
        chapterName.setTextColor(Color.parseColor(event.textColor));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucess(EventPayPlugin event) {
        // Only status "1" counts as paid. Any other status leaves the pay panel showing.
        if ("1".equals(event.status)) {
            noPay.setVisibility(View.GONE);
            refreshChapter();
        }
    }

    private void refreshChapter() {
        // Reads the chapter id stored under "CurrentChapterId" plus the book id, which
        // getIntentData clears to an empty string when it redirects. Errors and unsuccessful
        // results are ignored.
        final String chapterId = Database.getString(this, "CurrentChapterId" + bookId);
        MyHttp.exe(MyHttp.with(ApiService.class).QueryNovelChapter(chapterId, "", "1000", "1", "2.1.1"),
                new MyHttp.OnResult<ResNovelChapter.DataBeanX>() {
                    @Override
                    public void onSuccess(boolean success, ResultObject<ResNovelChapter.DataBeanX, Object> result) {
                        if (success) {
                            if (result.getData() != null) {
                                chapters.clear();
                                ResNovelChapter res = new ResNovelChapter();
                                res.setData(result.getData());
                                // The list is replaced with the result of BeanJuanChapter.cache.
                                // nextPage or prevPage then rescans from the page on screen, this
                                // time with the updated chapter states.
                                chapters.addAll(BeanJuanChapter.cache(ReaderActivity.this, res, chapterId));
                                if (isPayNextPage) {
                                    nextPage();
                                } else {
                                    prevPage();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }, "章节列表");

    }

    //刷新进度条
    private void refreshReaderProgressbar(int index) {
        // Requires index to be in range of the chapter list.
        BeanJuanChapter chapter = chapters.get(index);
        readerProgressBar.refresh(chapter.getName(), index, chapters.size());
        readerProgressBar.setSeekbar(index, chapters.size() - 1);
    }

    //刷新底部信息 页码，章节名字
    private void refreshPageInfo(int index) {
        BeanJuanChapter bean = chapters.get(index);
        if (chapters.size() > 0) {
            progressTextView.setText((index + 1) * 100 / chapters.size() + "%");
        }
        chapterName.setText(bean.getName());
    }

    /**
     * Set by prevPage before its request and cleared by httpContent when the content is placed or
     * the request ends. While it is set, touches are swallowed and further prevPage calls are
     * ignored.
     */
    private boolean isLoadingPrevPage = false;

    /**
     * 上一页
     */
    private void prevPage() {
        // Does nothing when no pages are loaded yet or when a previous-chapter load is already
        // pending.
        if (fs.size() > 0 && !isLoadingPrevPage) {
            Log.i("ReaderActivity", "总共章节：" + chapters.size());
            Log.i("ReaderActivity", "当前章节：" + pages.get(readerViewPager.getCurrentItem()).getIndex() + "  " + pages.get(readerViewPager.getCurrentItem()).getTitle());
            Log.i("ReaderActivity", "上一章节：" + (pages.get(readerViewPager.getCurrentItem()).getIndex() - 1));
            // Starts from the chapter of the page on screen rather than the index field.
            int position = pages.get(readerViewPager.getCurrentItem()).getIndex() - 1;
            // Walks backward: state 0 is skipped, state 1 is fetched and inserted in front, and
            // state 2 records the chapter for payment and shows the panel. For example, from
            // chapter 5 with chapter 4 in state 0 and chapter 3 in state 1, chapter 3 loads. If
            // every earlier chapter is in state 0, nothing happens.
            for (int i = position; i >= 0; i--) {
                BeanJuanChapter chapter = chapters.get(i);
                int state = chapter.getChapterState();
                if (state == 0) {
                    // 禁售章节，跳过
                } else if (state == 1) {
                    noPay.setVisibility(View.GONE);
                    isLoadingPrevPage = true;
                    httpContent(i, false);
                    break;
                } else if (state == 2) {
                    mPayIndex = i;
                    isPayNextPage = false;
                    noPay.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * 下一页
     */
    private void nextPage() {
        if (fs.size() > 0) {
            Log.i("ReaderActivity", "总共章节：" + chapters.size());
            Log.i("ReaderActivity", "当前章节：" + pages.get(readerViewPager.getCurrentItem()).getIndex() + "  " + pages.get(readerViewPager.getCurrentItem()).getTitle());
            Log.i("ReaderActivity", "下一章节：" + (pages.get(readerViewPager.getCurrentItem()).getIndex() + 1));
            // Same scan going forward, with one difference: found text is appended through
            // httpContent, and no busy flag is set.
            int position = pages.get(readerViewPager.getCurrentItem()).getIndex() + 1;
            // Past the last chapter a toast is shown and the loop below doesn't run.
            if (position >= chapters.size()) {
                Toast.makeText(this, "已经阅读到最后一页", Toast.LENGTH_SHORT).show();
            }
            for (int i = position; i < chapters.size(); i++) {
                BeanJuanChapter chapter = chapters.get(i);
                int state = chapter.getChapterState();
                if (state == 0) {
                    // 禁售章节，跳过
                } else if (state == 1) {
                    noPay.setVisibility(View.GONE);
                    httpContent(i, true);
                    break;
                } else if (state == 2) {
                    isPayNextPage = true;
                    mPayIndex = i;
                    noPay.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * The chapter the pay button buys, set whenever a scan stops at state 2.
     */
    private int mPayIndex = 0;

    private void toPage(int progress) {
        // Values outside the chapter list are ignored.
        if (progress >= 0 && progress < chapters.size()) {
            BeanJuanChapter chapter = chapters.get(progress);
            int state = chapter.getChapterState();
            if (state == 0) {
                Toast.makeText(this, "禁售，无法查看", Toast.LENGTH_SHORT).show();
                refreshReaderProgressbar(progress);
            } else if (state == 1) {
                // Only state 1 is readable. It rebuilds the pager empty and loads the chosen
                // chapter from its first page.
                index = progress;
                indexPage = 0;
                initViewData();
                initPagerView();
                httpContent(progress, true);
            } else if (state == 2) {
                // Blocked chapters keep the current pages and only refresh the progress bar.
                Toast.makeText(this, "未付费，无法查看", Toast.LENGTH_SHORT).show();
                refreshReaderProgressbar(progress);
            }
        }
    }

    private void pay() {
        // Payment needs a logged-in user. Without one, a login event is posted and a toast shown.
        if (BeanUser.isLogin(this)) {
            BeanJuanChapter chapter = chapters.get(mPayIndex);
            Intent intent = new Intent(this, NovelPayActivity.class);
            intent.putExtra("nodeId", chapter.getNodeId());
            intent.putExtra("infoId", chapter.getInfoId());
            intent.putExtra("name", chapter.getName());
            intent.putExtra("isFinish", true);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(ReaderActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    private static void multiThreadDownloadFile(String downloadUrl, String fileName, String epubFileSavePath, int downloadTN) {
        // Files go under the external storage directory plus "/epub/". The folder is created when
        // missing, and the file name is appended to it.
        String dowloadDir = Environment.getExternalStorageDirectory() + epubFileSavePath;
        File file = new File(dowloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        //进行多线程下载
        downloadTask downloadtask = new downloadTask(downloadUrl, downloadTN, dowloadDir + fileName);
        downloadtask.start();
    }

    /**
     * Coordinator thread: it splits the file into byte ranges, starts one FileDownloadThread per
     * range and polls their progress.
     */
    public static class downloadTask extends Thread {
        String urlStr;
        String fileName;
        /**
         * The default of 4 is replaced by the constructor argument; start passes 3.
         */
        private int threadNum = 4;
        private int blockSize;
        private int downloadSizeMore;

        public downloadTask(String urlStr, int threadNum, String fileName) {
            this.urlStr = urlStr;
            this.threadNum = threadNum;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            FileDownloadThread[] fds = new FileDownloadThread[threadNum];//启动多少线程去下载
            try {
                URL url = new URL(urlStr);
                URLConnection conn = url.openConnection();

                fileSize = conn.getContentLength();
                // Each thread gets a block of fileSize / threadNum bytes, and the last thread also
                // takes the remainder, so the sum can reach fileSize and the progress can reach
                // 100. For example, 1000 bytes over 3 threads gives 333, 333 and 334.
                blockSize = fileSize / threadNum;
                downloadSizeMore = fileSize % threadNum;
                File file = new File(fileName);
                for (int i = 0; i < threadNum; i++) {
                    // Ranges are inclusive: thread i covers blockSize * i to blockSize * (i + 1) -
                    // 1, and the last thread ends at fileSize - 1. For 1000 bytes over 3 threads
                    // this gives 0-332, 333-665 and 666-999.
                    FileDownloadThread fdt = new FileDownloadThread(url, file, blockSize * i, i == threadNum - 1 ? fileSize - 1 : blockSize * (i + 1) - 1);
                    fdt.setName("Thread" + i);
                    fdt.start();
                    fds[i] = fdt;
                }

                boolean finished = false;

                // Each second this sums the bytes of all parts, marks the loop unfinished while
                // any part is still running, and posts a message to the handler. The loop exits
                // after a pass in which every part was finished, and that pass's message is still
                // posted.
                while (!finished) {
                    downloadedSize = 0;
                    finished = true;
                    for (int i = 0; i < fds.length; i++) {
                        downloadedSize += fds[i].getDownloadSize();
                        if (!fds[i].isFinished()) {
                            finished = false;
                        }
                    }
                    handler.sendEmptyMessage(0);
                    sleep(1000);
                }

                // The finished flag is written only when the byte total equals the reported
                // length; otherwise the next start downloads the file again.
                if (finished && downloadedSize == fileSize) {
                    Database.putString(mContext, "loadFinishedFlg" + file.getName(), "true");
                }
            } catch (Exception e) {
            } finally {
                // Any exception ends the task silently, and this reset lets a later start call
                // begin a new download.
                isDownLoadingFlg = false;
            }
        }
    }

}
