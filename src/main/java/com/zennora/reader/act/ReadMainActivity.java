/*
 * Hosts the reader's main screen, where a bottom navigation bar switches among four fragments that
 * share one content container. The fragments are kept in one map keyed by tab title. onCreate
 * builds the fragments before it wires the bar, because the bar's listener looks fragments up in
 * that map. Only after that does it select the order tab, and only when the launching intent asks
 * for it. Switching hides the visible fragment and then shows or adds the chosen one, so each tab
 * keeps its state. Two stored reader settings are also copied into static fields of
 * FBReaderSetting.
 */
package com.zennora.reader.act;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.lanvoro.ads.library.utils.Database;
import com.fendator.base.base.MyBaseActivity;
import com.zennora.reader.R;
import com.zennora.reader.fragment.NovelOrderFragment;
import com.zennora.reader.fragment.ReadBookshelfFragment;
import com.zennora.reader.fragment.ReadClassificationFragment;
import com.zennora.reader.fragment.ReadFindFragment;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.geometerplus.android.fbreader.util.FBReaderSetting;

public class ReadMainActivity extends MyBaseActivity {
    //小说里面的主界面


    protected FrameLayout contentContainer;
    protected BottomNavigationView navigation;

    /**
     * Map数据类型，以底部导航条目的标题为键保存对应的Fragment
     */
    public HashMap<String, Fragment> fs;
    public String currentTabStr;
    /**
     * 当前显示的Fragment
     */
    private Fragment currentFragment;
    private String nodeId;

    /**
     * The map and tab string are created here so they exist before onCreate fills them.
     */
    public ReadMainActivity() {
        fs = new HashMap<String, Fragment>();
        currentTabStr = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_read_main);
        // This nodeId is later passed as an argument to the find and classification tabs.
        nodeId = getIntent().getStringExtra("nodeId");
        Log.e("TAG","inview: "+ nodeId);
        initFragment();
        initView();
        // This runs after initView because navigation is only found there. Selecting the item
        // fires the listener, which shows the order fragment in place of the default one.
        if ("订单".equals(getIntent().getStringExtra("tab"))) {
            navigation.setSelectedItemId(R.id.read_tab_order);
        }

        // Values stored under the keys "hangju" and "fanye" go into static reader settings, so
        // later reader code sees them until they are set again.
        FBReaderSetting.lineSpace  = Database.getInt(this,"hangju");
        FBReaderSetting.fanye  = Database.getInt(this,"fanye");

    }

    /**
     * 初始化FragmentMap
     */
    private void initFragment() {
        // Fragments restored by the system would otherwise stay in the container beside the new ones.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getFragments() != null && !fm.getFragments().isEmpty()) {
            FragmentTransaction removeOld = fm.beginTransaction();
            for (Fragment old : fm.getFragments()) {
                // Only fragments placed in this activity's content container are removed; any
                // others the manager holds are left alone.
                if (old != null && old.getId() == R.id.reader_contentContainer) {
                    removeOld.remove(old);
                }
            }
            removeOld.commitAllowingStateLoss();
        }
        // These keys must equal the bottom menu item titles exactly, because the listener looks up
        // fs by the selected item's title. A missing key yields null, which replace would then
        // dereference.
        fs.put("发现", new ReadFindFragment());
        fs.put("书架", new ReadBookshelfFragment());
        fs.put("分类", new ReadClassificationFragment());
        fs.put("订单", new NovelOrderFragment());

        //默认显示 发现页面
        replaceFragment(fs.get("发现"));
        // commitAllowingStateLoss only schedules the add, so the find fragment has not started yet
        // when its arguments are set here. Both tabs share this one Bundle.
        Bundle bundle = new Bundle();
        bundle.putString("nodeId",nodeId);
        fs.get("发现").setArguments(bundle);
        fs.get("分类").setArguments(bundle);

    }

    /**
     * 用来进行Fragment的切换
     */
    private void replaceFragment(Fragment f) {
        replace(R.id.reader_contentContainer, f);
    }

    @Override
    public void replace(int id, Fragment f) {
        // Selecting the tab already shown does nothing. Hide and show are used instead of replace,
        // so each fragment keeps its views and state across tab changes, and currentFragment
        // records which one is visible.
        if (f != currentFragment) {
            FragmentTransaction mft = getSupportFragmentManager().beginTransaction();
            //隐藏
            if(currentFragment != null) {
                mft.hide(currentFragment);
            }
            //显示新的
            if (!f.isAdded()) {
                // The first visit to a tab adds it to the container; later visits only show it.
                mft.add(id, f);
            } else {
                mft.show(f);
            }
            mft.commitAllowingStateLoss();
            currentFragment = f;

        }
    }


    private void initView() {
        contentContainer = (FrameLayout) findViewById(R.id.reader_contentContainer);
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                replace(R.id.reader_contentContainer, fs.get(item.getTitle()));
                // Returning true lets the tapped item be marked as selected.
                return true;
            }
        });

        BottomNavigationViewHelper.disableShiftMode(navigation);

    }








    /**
     * 底部导航栏禁止掉最后一个条目未选中时文字不显示的问题
     */
    public static class BottomNavigationViewHelper {
        @SuppressLint("RestrictedApi")

        public static void disableShiftMode(BottomNavigationView navigationView) {
            // This assumes the menu view is the navigation view's first child.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) navigationView.getChildAt(0);
            try {
                // The private field "mShiftingMode" of the support library menu view is set
                // through reflection. If the field is absent or cannot be written, the error is
                // only logged and the bar keeps its default look.
                Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
                shiftingMode.setAccessible(true);
                shiftingMode.setBoolean(menuView, false);
                // Access is switched back off once the value is written.
                shiftingMode.setAccessible(false);
                for (int i = 0; i < menuView.getChildCount(); i++) {
                    BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                    // Each item's own shifting flag is cleared as well.
                    item.setShifting(false);
                    //让修改生效
                    item.setChecked(item.getItemData().isChecked());
                }
            } catch (NoSuchFieldException e) {
                Log.e("BNVHelper", "没有mShiftingMode这个成员变量", e);
            } catch (IllegalAccessException e) {
                Log.e("BNVHelper", "无法修改mShiftingMode的值", e);
            }
        }
    }

}
