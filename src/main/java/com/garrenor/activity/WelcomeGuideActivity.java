package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyConstant;
import com.garrenor.R;
import com.garrenor.bean.ExplorationAppsBean;
import com.garrenor.util.ZipExtractorTask;

import java.io.File;

/**
 * The guide SplashActivity opens on the first run and after each new version: pages to swipe, the
 * last with the button into the app. Entering marks the first run done (key_firstlaunch, which the
 * splash reads), unpacks the H5 bundle the splash copied into the app's files (cordova.zip) into the
 * folder the H5 pages are read from (MyConstant.dir_data_h5_inspector), and opens MainActivity.
 */
public class WelcomeGuideActivity extends MyBaseActivity {

    private static final int[] PAGES = {R.drawable.shell_guide_page1, R.drawable.shell_guide_page2,
            R.drawable.shell_guide_page3};

    private View enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        enter = findViewById(R.id.guide_enter);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView page = new ImageView(container.getContext());
                page.setScaleType(ImageView.ScaleType.FIT_XY);
                page.setImageResource(PAGES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                enter.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });
    }

    private void enter() {
        FinalKit.putBoolean(getApplicationContext(), "key_firstlaunch", true);
        File bundle = new File(getFilesDir(), "cordova.zip");
        if (bundle.exists()) {
            ExplorationAppsBean cordova = new ExplorationAppsBean();
            cordova.name = "cordova";
            new ZipExtractorTask(cordova, bundle.getPath(), MyConstant.dir_data_h5_inspector,
                    getApplicationContext(), true, null, 0).execute();
        }
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }
}
