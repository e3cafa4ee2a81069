/*
 * Shows the seat-change release screen, putting one of two fragments into a single container
 * depending on how the screen was started. If the intent carries a decodedString extra,
 * ReleaseChangeFragmentTwo is shown and the string is posted as a sticky ChangeEvent. Otherwise
 * ReleaseChangeFragmentOne is shown, and a JourneyChangeEvent is posted if a journeyBean extra
 * exists. Sticky events stay in EventBus, so a subscriber that registers after the post still
 * receives them. Back presses go first to the fragment in the container, and the top-bar action
 * opens ChangeNotesActivity.
 */
package com.fendator.change.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendator.base.base.HandleBackInterface;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.trips.library.bean.JourneyBeanBase;
import com.fendator.base.event.ChangeEvent;
import com.fendator.base.event.JourneyChangeEvent;
import com.fendator.base.view.MyTopBar;
import com.fendator.change.library.R;
import com.fendator.change.library.fragment.ReleaseChangeFragmentOne;
import com.fendator.change.library.fragment.ReleaseChangeFragmentTwo;

import org.greenrobot.eventbus.EventBus;

public class ReleaseChangeActivity extends MyBaseActivity implements MyTopBar.ActionClickListener {

    MyTopBar topBar;
    private FragmentTransaction transaction;
    private FragmentManager fragmentManager;
    private ReleaseChangeFragmentOne releaseChangeFragmentOne;
    private ReleaseChangeFragmentTwo releaseChangeFragmentTwo;
    private TextView bar_title;
    private JourneyBeanBase.DataBean journeyBean;
    private String decodedString;
    private JourneyChangeEvent journeyChangeEvent;
    private ChangeEvent event;
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_change);
        setUMengPageName("换座_发布换座请求");

        topBar = findViewById(R.id.top_bar);
        topBar.setOnActionClickListener(this);
        bar_title = topBar.findViewById(R.id.bar_title);
        bar_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        Intent intent = getIntent();
        //接收扫码的二维码信息
        journeyBean = intent.getParcelableExtra("journeyBean");
        decodedString = intent.getStringExtra("decodedString");
        // The scanned string wins: when both extras are present, journeyBean is read but not
        // posted.
        if (null != decodedString) {
            //关于扫码发布，第二个fragment
            releaseChangeFragmentTwo = new ReleaseChangeFragmentTwo();
            fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();
            // The fragment is added only on first creation; after recreation the FragmentManager
            // restores it, and adding again would put a second copy in the container.
            if (null == savedInstanceState) {
                transaction.add(R.id.container, releaseChangeFragmentTwo, "releaseOne")
                        .commit();
            }
            event = new ChangeEvent();
            event.setDecodedString(decodedString);
            //发送信息给第二个fragment
            EventBus.getDefault().postSticky(event);
        } else {
            if (null == savedInstanceState) {
                initView();
            }
            //关于从我的行程页面发布换座，第一个fragment
            if (null != journeyBean) {
                journeyChangeEvent = new JourneyChangeEvent(journeyBean);
                EventBus.getDefault().postSticky(journeyChangeEvent);
            }
        }

    }

    /**
     * 添加第一个fragment
     */
    private void initView() {
        releaseChangeFragmentOne = new ReleaseChangeFragmentOne();
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container, releaseChangeFragmentOne, "releaseOne")
                .commit();
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        // The default back action runs when the shown fragment does not implement
        // HandleBackInterface, or when its onBackPressed returns false and so does not consume the
        // press.
        if (!(shown instanceof HandleBackInterface) || !((HandleBackInterface) shown).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActionClick(View v, int position) {
        // The clicked view and position are ignored, so every top-bar action opens the notes
        // screen.
        startActivity(new Intent(this, ChangeNotesActivity.class));
    }
}
