package com.ellario.act;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fendator.base.base.MyBaseActivity;
import com.ellario.R;
import com.ellario.frament.WoParticipateFrament;
import com.ellario.frament.WoReleaseFrament;

/**
 * 我的拼车: two tabs, the carpools I published (WoReleaseFrament) and those I joined
 * (WoParticipateFrament).
 */
public class RecordActivity extends MyBaseActivity implements View.OnClickListener {

    private final String[] titles = {"我发布的", "我参与的"};
    private final Fragment[] fragments = {new WoReleaseFrament(), new WoParticipateFrament()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ImageView car_return = (ImageView) findViewById(R.id.car_return);
        car_return.setOnClickListener(this);
        ViewPager vp = (ViewPager) findViewById(R.id.vp_pager);
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(vp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.car_return) {
            finish();
        }
    }
}
