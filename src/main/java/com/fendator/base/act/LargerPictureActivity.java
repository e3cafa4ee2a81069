/*
 * Full-screen gallery that pages through images whose URLs arrive in the launching Intent, with
 * one ImageView per URL inside a ViewPager. onCreate builds every page up front and then jumps to
 * the requested index. The page listener keeps the top bar title in the form current/total. An
 * EventExit event closes the screen.
 */
package com.fendator.base.act;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendator.base.R;
import com.fendator.base.adaper.PictureViewPagerAdapter;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.event.EventExit;
import com.fendator.base.utils.MyImage;
import com.fendator.base.view.MyTopBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LargerPictureActivity extends MyBaseActivity implements View.OnClickListener {
    private ViewPager vp;
    private PictureViewPagerAdapter adapter;
    private ArrayList<String> list = new ArrayList<>();
    private List<View> views;
    private int pos;
    private int posint;
    private MyTopBar top_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_larger_picture);

        top_bar = (MyTopBar) this.findViewById(R.id.top_bar);
        // Starting index, read under the key spelled "postion"; it is 0 when absent.
        pos = getIntent().getIntExtra("postion", 0);

        list = getIntent().getStringArrayListExtra("list");
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //将要分页显示的View装入数组中
        views = new ArrayList<View>();
        vp = (ViewPager) findViewById(R.id.vp_guide);
        // posint is still 0 here, so the first title always reads 1/N; when pos is not 0, the
        // setCurView call below fires onPageSelected and corrects it.
        if (posint == 0) {
            posint++;
        }
        top_bar.setTitle(posint + "/" + list.size());
        views.clear();

        for (int i = 0; i < list.size(); i++) {
            ImageView iv = new ImageView(getApplication());

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(lp);
            // CENTER_INSIDE shrinks large images to fit but never enlarges small ones.
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            MyImage.load(this, list.get(i), iv);

            views.add(iv);
        }
        adapter = new PictureViewPagerAdapter(views);
        vp.setAdapter(adapter);
        // The listener is registered before setCurView so that the initial jump also updates the
        // title.
        vp.setOnPageChangeListener(new PageChangeListener());
        setCurView(pos);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * position is zero-based, so page 2 of a 5-image list shows 3/5.
         */
        public void onPageSelected(int position) {
            if (position == 0) {
                top_bar.setTitle(position + 1 + "/" + list.size());
            } else {
                top_bar.setTitle(position + 1 + "/" + list.size());
            }
        }
    }


    /**
     * 设置当前的引导页
     */
    private void setCurView(int position) {
        // Out-of-range indices are ignored; with 4 images only 0 to 3 pass, and an empty list
        // rejects every index.
        if (position < 0 || position > list.size() - 1) {
            return;
        }

        vp.setCurrentItem(position);
    }


    @Override
    public void onClick(View v) {
        // Clicked views must carry an Integer tag that holds a page index.
        int position = (Integer) v.getTag();
        setCurView(position);
    }


    /**
     * Runs on the main thread, so finish is called on the UI thread whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        finish();
    }

}
