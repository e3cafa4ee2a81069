/*
 * Shows two tabs, MineChangeFragment then MineAcceptFragment, in a FixedViewPager tied to a
 * SlidingTabLayout. titles and fs share index order, so tab i shows fragment i. The screen opens
 * on tab 0 unless the launching intent's "type" extra is "receive", which selects tab 1.
 */
package com.fendator.change.library.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyTopBar;
import com.fendator.change.library.R;
import com.fendator.change.library.adapter.TabAdapter;
import com.fendator.change.library.fragment.MineAcceptFragment;
import com.fendator.change.library.fragment.MineChangeFragment;
import com.fendator.change.library.view.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的换座详情tab切换
 */

public class MyChangeActivity extends MyBaseActivity {

    List<String> titleList = new ArrayList<>();
    private String[] titles;
    private TabAdapter mTabAdapter;
    private ArrayList<Fragment> fs = new ArrayList<>();
    private String type;
    SlidingTabLayout tabLayout;
    FixedViewPager mViewPager;
    MyTopBar topBar;
    private TextView bar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_change);
        setUMengPageName("换座_我的换座");
        initView();
    }

    private void initView() {
        topBar = (MyTopBar) findViewById(R.id.top_bar);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (FixedViewPager) findViewById(R.id.view_pager);
        bar_title = (TextView) findViewById(R.id.bar_title);
        bar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titles = new String[]{"我发布的", "我接受的"};//tab总标题
        fs.add(new MineChangeFragment());
        fs.add(new MineAcceptFragment());
        // The adapter takes the fragment list and titles together, so adding a tab means adding to
        // both at the same index.
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), fs, titles);
        mViewPager.setAdapter(mTabAdapter);
        tabLayout.setViewPager(mViewPager, titles);
        tabLayout.setCurrentTab(0);
        mTabAdapter.notifyDataSetChanged();
        // Without the extra, type is null and the first tab stays selected; only the exact value
        // "receive" switches to the second tab.
        type = getIntent().getStringExtra("type");
        if (type != null && type.equals("receive")) {
            tabLayout.setCurrentTab(1);
        }

    }


}
