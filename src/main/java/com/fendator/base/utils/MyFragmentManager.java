package com.fendator.base.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Removes the given fragments from a fragment manager, before a pager gets new pages.
 */
public class MyFragmentManager {

    public static void clearFragment(FragmentManager manager, List<? extends Fragment> fragments) {
        if (manager == null || fragments == null || fragments.isEmpty()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        for (Fragment f : fragments) {
            if (f != null && f.isAdded()) {
                ft.remove(f);
            }
        }
        ft.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }
}
