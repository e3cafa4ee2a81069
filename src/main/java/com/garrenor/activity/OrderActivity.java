package com.garrenor.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.change.library.adapter.TabAdapter;
import com.fendator.food.library.act.fragment.FoodOrderFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.garrenor.R;
import com.garrenor.fragment.HotelOrderFragment;

import java.util.ArrayList;

/**
 * "My orders": the user's hotel and food orders, one tab each. Opened from the "me" tab and by
 * EventOrderActivity, whose position comes in the "index" extra and picks the tab; the ViewPager
 * keeps it in range, so the food screens' index 2 shows the food orders, the last tab.
 */
public class OrderActivity extends MyBaseActivity {

    private final String[] titles = {"酒店订单", "订餐订单"};
    private final ArrayList<Fragment> fs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setUMengPageName("我的订单");
        fs.add(new HotelOrderFragment());
        fs.add(new FoodOrderFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(fs.size());
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), fs, titles));
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
    }
}
