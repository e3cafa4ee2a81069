/*
 * Main screen with a four-tab bottom navigation bar. fs maps each tab's title string to a fragment
 * created once in initFragment. Selecting an item looks up its fragment by the item's title and
 * swaps it into contentContainer. Many EventBus subscriber methods turn events posted elsewhere
 * into screen launches or tab switches, and EventExit clears the stored login. onResume shows the
 * floating menu again and may restart WifiService, limited by a ten-minute gap. Pressing back
 * twice within one second closes the screen.
 */
package com.garrenor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.android.tedcoder.wkvideoplayer.view.EventPlay;
import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.base.event.EventChangeActivity;
import com.fendator.base.event.EventCityJume;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.EventFoodActivity;
import com.fendator.base.event.EventHatActivity;
import com.fendator.base.event.EventJump;
import com.fendator.base.event.EventLogin;
import com.fendator.base.event.EventLoginActivity;
import com.fendator.base.event.EventNovelPay;
import com.fendator.base.event.EventOrderActivity;
import com.fendator.base.event.EventReleaseChangeActivity;
import com.fendator.base.event.EventScreenActivity;
import com.fendator.base.event.EventSmallScreenActivity;
import com.fendator.base.event.EventToFood;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.event.EventToMouthCard;
import com.fendator.base.utils.MyLog;
import com.fendator.change.library.activity.ChangeActivity;
import com.fendator.change.library.activity.ReleaseChangeActivity;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.trips.library.util.TrainsEvent;
import com.my.pay.PayDialog;
import com.garrenor.App;
import com.garrenor.HttpConfig;
import com.garrenor.R;
import com.garrenor.bean.ExplorationAppsBean;
import com.garrenor.fragment.HomeFragment;
import com.garrenor.fragment.LoginFragment;
import com.garrenor.fragment.MainFragment;
import com.garrenor.fragment.TravelFragment;
import com.garrenor.service.WifiService;
import com.garrenor.util.LibraryConfig;
import com.garrenor.util.TokenUtils;
import com.garrenor.view.FloatMenu;
import com.garrenor.view.VerticalScrollLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {
    /**
     * Keyed by the strings app_tab1 to app_tab4. A navigation item whose title differs from these
     * strings makes fs.get return null.
     */
    public HashMap<String, Fragment> fs = new HashMap<String, Fragment>();
    protected BottomNavigationView navigation;
    private long touchTime;
    private FloatMenu floatMenu = null;
    private VerticalScrollLayout mFliping;
    /**
     * Holds the title of the most recently selected navigation item, set in the selection
     * listener.
     */
    public String currentTabStr = "";
    /**
     * Time in milliseconds of the last WifiService start; 0 means it has not been started yet by
     * this activity.
     */
    private long startWifiServiceTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        setUMengPageName("12306生活主页");
        // initView must run before initFragment, because initFragment may call
        // navigation.setSelectedItemId.
        initView();
        initFragment();
        showFloatMenu();
        checkVersion();
        if (BeanUser.isLogin(this)) {
            // The token state is queried only when a user is logged in.
            TokenUtils.queryTokenState();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String jump = intent.getStringExtra("jump");
        // A "myjourney" jump extra on a reused activity switches back to the first tab and also
        // marks the first menu item as selected.
        if (jump != null && jump.equals("myjourney")) {
            replaceFragment(fs.get(getString(R.string.app_tab1)));
            navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
        }
    }

    private void initView() {
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        // A null tint list leaves the menu icons in their own colours instead of tinting them.
        navigation.setItemIconTintList(null);
        floatMenu = new FloatMenu(this);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                ArrayList<String> arrayList = new ArrayList();
                arrayList.add(getString(R.string.app_tab1));
                arrayList.add(getString(R.string.app_tab2));
                arrayList.add(getString(R.string.app_tab3));
                arrayList.add(getString(R.string.app_tab4));
                currentTabStr = String.valueOf(item.getTitle());
                // The event name uses the tab's position in the list: the third tab's title gives
                // "main_tab_2". A title not in the list gives "main_tab_-1".
                setUMengEvent("main_tab_" + arrayList.indexOf(currentTabStr));
                // Posts a plain string event: "showMonthCard" for the third tab and
                // "removeNovelMonthCard" for every other tab.
                if (currentTabStr.equals(getString(R.string.app_tab3)))
                    EventBus.getDefault().post("showMonthCard");
                else
                    EventBus.getDefault().post("removeNovelMonthCard");
                replaceFragment(fs.get(item.getTitle()));
                // Returning true lets the bar show the tapped item as selected.
                return true;
            }
        });
        BottomNavigationViewHelper.disableShiftMode(navigation);
    }

    private void showFloatMenu() {
        if (floatMenu != null) {
            floatMenu.show();
        }
    }

    private void initFragment() {
        // All four fragments are created here once and then reused on every tab switch.
        fs.put(getString(R.string.app_tab1), new HomeFragment());
        fs.put(getString(R.string.app_tab2), new TravelFragment());
        fs.put(getString(R.string.app_tab3), new MainFragment());
        fs.put(getString(R.string.app_tab4), new LoginFragment());
        // The first tab's fragment is shown by default, before any jump extra is checked.
        replaceFragment(fs.get(getString(R.string.app_tab1)));
        String jump = getIntent().getStringExtra("jump");
        if (jump != null && jump.equals("myjourney")) {
            replaceFragment(fs.get(getString(R.string.app_tab1)));
            navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
        }
    }

    private void replaceFragment(Fragment f) {
        replace(R.id.contentContainer, f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showFloatMenu();
        autoStartWifiService();
    }

    private void autoStartWifiService() {
        // Runs only while WifiService.wifiState.CRNeT_WiFi is false, and only if the service was
        // never started or the last start was more than 600000 ms ago. Started at time t, a resume
        // at t+5 min does nothing, while a resume at t+11 min starts the service again and resets
        // the time.
        if (!WifiService.wifiState.CRNeT_WiFi && (startWifiServiceTime == 0 || System.currentTimeMillis() - startWifiServiceTime > 10 * 60 * 1000)) {
            WifiService.start(this);
            startWifiServiceTime = System.currentTimeMillis();
        }
    }

    public static class BottomNavigationViewHelper {
        @SuppressLint("RestrictedApi")
        public static void disableShiftMode(BottomNavigationView view) {
            // Treats the bar's first child as its menu view.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) view.getChildAt(0);
            try {
                // Reads the private field mShiftingMode by reflection. If the field is absent, the
                // exception is logged and the loop below is skipped, so the items keep their
                // default behaviour.
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                shiftingMode.setAccessible(false);
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    //noinspection RestrictedApi
                    item.setShifting(false);
                    // set once again checked value, so view will be updated
                    //noinspection RestrictedApi
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                Log.e("BNVHelper", "没有mShiftingMode这个成员变量", e);
            } catch (IllegalAccessException e) {
                Log.e("BNVHelper", "无法修改mShiftingMode的值", e);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events are handled here; key-up and other actions go to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                ) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    long currentTime = System.currentTimeMillis();
                    // The first press shows the toast and records its time. A second press within
                    // 1000 ms finishes the activity. For example, presses 600 ms apart exit, while
                    // presses 1200 ms apart show the toast again.
                    if (currentTime - touchTime >= 1000) {
                        Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                        touchTime = currentTime;
                    } else {
                        this.finish();
                    }
                    // Consuming the back key keeps the default back handling from also closing the
                    // activity.
                    return (true);
            }
        }
        return (super.dispatchKeyEvent(event));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toMouthCard(EventToMouthCard event) {
        // Always opens the web view at "novel/index.html?local=yueka". The config beans and type
        // extras are added only when a "novel" config is found.
        Intent intent = new Intent(getBaseContext(), CordovaWebViewActivity.class);
        String path = "novel";
        String url = "novel/index.html?local=yueka";
        ExplorationAppsBean mbean = LibraryConfig.getConfig(getApplicationContext(), path);
        if (mbean != null) {
            ExplorationAppsBean commonBean = LibraryConfig.getConfig(getApplicationContext(), "common");
            Log.e("DEBUGPAY", "commonBean:" + commonBean);
            intent.putExtra("commonBean", commonBean);
            intent.putExtra("mbean", mbean);
            intent.putExtra("type", mbean.type);
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void novelPay(EventNovelPay event) {
        // The dialog is attached to the app's current activity rather than to this one. It gets
        // the event's product codes and price plus the logged-in user's access token.
        PayDialog dialog = new PayDialog(App.get().getCurrentActivity(), "", event.productCodes, event.price, BeanUser.get(MainActivity.this).getAccessToken());
        dialog.show();
    }

    /**
     * 去登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toLogin(EventToLogin event) {
        MyLog.i("this", "去登录.....");
        Intent intent = new Intent(this, LoginActivity.class);
        // The "from" extra tells LoginActivity which screen asked for the login.
        intent.putExtra("from", "NovelJuanChapterActivity");
        startActivity(intent);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventLogin(EventLogin event) {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 进入行程首页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent event) {
        // Switches content to the first tab and marks the first menu item as selected.
        replaceFragment(fs.get(getString(R.string.app_tab1)));
        navigation.setSelectedItemId(navigation.getMenu().getItem(0).getItemId());
    }

    /**
     * 查看订单
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventOrderActivity(EventOrderActivity event) {
        Intent t = new Intent(MainActivity.this, OrderActivity.class);
        // The event's position is passed on as the "index" extra.
        t.putExtra("index", event.position);
        startActivity(t);
    }

    /**
     * 购买小红帽
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventHatActivity(EventHatActivity event) {
        Intent hatIntent = new Intent(MainActivity.this, SmallHatPayActivity.class);
        startActivity(hatIntent);
    }

    /**
     * 跳转到旅途
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void EventJump(EventJump event) {
        // Being sticky, an EventJump posted before this subscriber registers is still delivered
        // once it does. Only the content changes here; the bar's selected item is left as it was.
        replaceFragment(fs.get(getString(R.string.app_tab2)));
    }

    /**
     * 去登录界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventLoginActivity(EventLoginActivity event) {
        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到大屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventScreenActivity(EventScreenActivity event) {
        Intent intent = new Intent(MainActivity.this, BigScreenActivity.class);
        // Passes the event's station under "location".
        intent.putExtra("location", event.getStation());
        startActivity(intent);
    }

    /**
     * 跳转小屏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventSmallScreenActivity(EventSmallScreenActivity event) {
        Intent intent = new Intent(MainActivity.this, SmallScreenActivity.class);
        intent.putExtra("location", event.getStation());
        // Passes both the station name and its code.
        intent.putExtra("stationCode", event.getStationCode());
        startActivity(intent);
    }

    /**
     * 跳转到变更中心
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventChangeActivity(EventChangeActivity event) {
        Intent intent = new Intent(MainActivity.this, ChangeActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转至外卖
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventFootActivity(EventToFood event) {
        Intent intent = new Intent(MainActivity.this, FoodSearchActivity.class);
        // Forwards the event's train number and date.
        intent.putExtra("trainNo", event.getmTrainNo());
        intent.putExtra("date", event.getmDate());
        startActivity(intent);
    }

    /**
     * 跳转到查询城市
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventCityJume(EventCityJume event) {
        Intent intent = new Intent(MainActivity.this, DingWeiCityActivity.class);
        // Opens the city picker with the "city" extra fixed to "1".
        intent.putExtra("city", "1");
        startActivity(intent);
    }

    /**
     * 跳转到发布变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventReleaseChangeActivity(EventReleaseChangeActivity event) {
        JourneyBeanBase.DataBean dataBean = event.getmBean();
        Intent releaseIntent = new Intent(MainActivity.this, ReleaseChangeActivity.class);
        // Forwards the journey data under the key "journeyBean".
        releaseIntent.putExtra("journeyBean", dataBean);
        startActivity(releaseIntent);
    }

    /**
     * 跳转到外卖界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventFoodActivity(EventFoodActivity event) {
        Intent intent = new Intent(MainActivity.this, FoodSearchActivity.class);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventExit(EventExit event) {
        // Logout clears the train number, the login flag and the access token on the stored user.
        // It then saves the user as JSON, and only after that calls HttpConfig.init.
        // HotSplashActivity also subscribes to EventExit and closes on it.
        BeanUser user = BeanUser.get(MainActivity.this);
        user.setTrainNo("");
        user.setLogin(false);
        user.setAccessToken("");
        MyLog.i("debugsetToken", "004");
        BeanUser.save(MainActivity.this, new Gson().toJson(user));
        HttpConfig.init(MainActivity.this);
        MyLog.i("debugtest", "EventExit....");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventPlay(EventPlay event) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Main2Activity(EventPlay event) {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
