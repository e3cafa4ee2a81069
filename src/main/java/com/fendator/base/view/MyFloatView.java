/*
 * Floating panel placed at an absolute position and size over an Activity's content, inflated from
 * a subclass layout and hidden until show() is called. The constructor inflates, positions and
 * attaches the view and then calls initView(), so subclasses can look up views right away.
 * replace() switches which Fragment is visible inside a container of the panel through the host's
 * fragment manager.
 */
package com.fendator.base.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fendator.base.base.MyBaseActivity;

public abstract class MyFloatView extends LinearLayout {
    public int x, y, w, h;
    public Context con;
    public View rootView;

    public MyFloatView(Context con, int x, int y, int w, int h) {
        super(con);
        this.con = con;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        init();
    }

    public void dismiss() {
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    private void init() {
        rootView = LayoutInflater.from(con).inflate(layoutId(), null, false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        // The float view attaches itself to the Activity's content with the given width and
        // height, so the Context must be an Activity.
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dismiss();
        setX(x);
        setY(y);
        ((Activity) con).addContentView(this, new ViewGroup.LayoutParams(w, h));
        // Setting a listener makes rootView clickable, so taps on the panel are consumed here
        // rather than reaching views behind it.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        initView();
    }

    public abstract int layoutId();

    public abstract void initView();

    /**
     * 当前显示的Fragment
     */
    private Fragment currentFragment;

    /**
     * 显示一个Fragment
     */
    public void replace(int layoutId, Fragment f) {
        // Hides the current Fragment and shows f if already added, otherwise adds it to the
        // container; this requires the Context to be a MyBaseActivity, and state loss is allowed
        // on commit.
        if (f != currentFragment) {
            FragmentTransaction mft = ((MyBaseActivity) con).getSupportFragmentManager().beginTransaction();
            if (currentFragment != null) {
                mft.hide(currentFragment);
            }
            if (f.isAdded()) {
                mft.show(f);
            } else {
                mft.add(layoutId, f);
            }
            mft.commitAllowingStateLoss();
            currentFragment = f;
        }
    }
}
