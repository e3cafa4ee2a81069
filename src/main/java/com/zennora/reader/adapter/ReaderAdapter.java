package com.zennora.reader.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * 阅读页: one ReadFragment per page, in the order of the list ReaderActivity keeps.
 */
public class ReaderAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<Fragment> fs;

    public ReaderAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fs) {
        super(fm);
        this.fs = fs;
    }

    @Override
    public Fragment getItem(int position) {
        return fs.get(position);
    }

    @Override
    public int getCount() {
        return fs.size();
    }
}
