/*
 * Shows the optimization screen. It inflates the layout, looks up the banner view and places one
 * OptimizationFragment in the fragment_op container.
 */
package com.drasania.trip.library.Activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.stx.xhb.xbanner.XBanner;
import com.drasania.trip.library.Fragment.OptimizationFragment;
import com.drasania.trip.library.R;

public class OptimActivity extends AppCompatActivity {
    private FragmentManager manager;
    private FragmentTransaction transaction;
    private static final String TAG = "OptimActivity";

    private XBanner xbaner_op;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_optim);
        initView();
    }

    private void initView() {
        xbaner_op = (XBanner) findViewById(R.id.xbaner_op);
        manager=getSupportFragmentManager();
        // The fragment manager restores its fragments itself when the activity is recreated, such
        // as after a rotation. Adding only when the container is empty keeps a second fragment
        // from being stacked on the restored one.
        if (manager.findFragmentById(R.id.fragment_op) == null) {
            transaction = manager.beginTransaction();
            transaction.add(R.id.fragment_op,new OptimizationFragment());
            transaction.commit();
        }
    }
}
