/*
 * Shows a two-page swipeable screen with a tab strip. indata builds a title list and a matching
 * list of two Framg pages, and inview passes both lists to a MyFragmentPagerAdapter, attaches it
 * to the ViewPager and links the TabLayout to that pager.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fendator.base.base.MyBaseActivity;
import com.torlevio.R;
import com.torlevio.adapter.MyFragmentPagerAdapter;
import com.torlevio.fragment.Framg;

import java.util.ArrayList;
import java.util.List;

public class ParkingPersonalActivity extends MyBaseActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout mTabLayout;
    private ViewPager vp;
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private List<Fragment> fragmentlist;
    private List<String> mlistString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_personal);
        // indata must run before inview, because the adapter is built from fragmentlist and
        // mlistString and would otherwise receive null lists.
        indata();
        inview();
    }
    private void inview() {
        vp = (ViewPager) findViewById(R.id.vp_pager);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), this, fragmentlist, mlistString);
        vp.setAdapter(myFragmentPagerAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page and takes each tab label from
        // getPageTitle.
        mTabLayout.setupWithViewPager(vp);
        /**
         * TabLayout.addOnTabSelectedListener 第一步：实现TabLayout.OnTabSelectedListener接口
         */
        mTabLayout.addOnTabSelectedListener(this);
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void indata() {
        mlistString=new ArrayList<>();
        fragmentlist = new ArrayList<Fragment>();
        mlistString.add("我的车位");
        mlistString.add("我的收藏");
        // The loop count of 2 matches the two titles added above, so each page index has a title.
        for(int i=0;i<2;i++){
            fragmentlist.add(new Framg());
        }
    }
}
