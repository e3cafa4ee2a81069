/*
 * Serves a fixed set of pages to a ViewPager, taking page i from the fragment list and its tab
 * title from the title list at the same index.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {
    Context context;
    List<String> mlistString;
    List<Fragment> Fragmentlist;
    public MyFragmentPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentlist,List<String> mlistString) {
        super(fm);
        this.context=context;
        this.mlistString=mlistString;
        this.Fragmentlist=fragmentlist;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragmentlist.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragment list alone, so the title list needs at least as
        // many entries or getPageTitle throws an index error.
        return Fragmentlist.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mlistString.get(position);
    }
}
