/*
 * Payment success screen. back_read closes it, returning to the screen below it. to_home posts
 * EventToMain on the default EventBus without finishing this activity.
 */
package com.zennora.reader.act;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.event.EventToMain;
import com.zennora.reader.R;

import org.greenrobot.eventbus.EventBus;

public class XiaoshuoPaySuccessActivity extends MyBaseActivity implements View.OnClickListener{

    private LinearLayout pullView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_pay_success);
        pullView = (LinearLayout) findViewById(R.id.pull_view);
        findViewById(R.id.back_read).setOnClickListener(this);
        findViewById(R.id.to_home).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Both buttons share this listener and are told apart by view id.
        if (v.getId() == R.id.to_home) {
            EventBus.getDefault().post(new EventToMain());
        }

        if (v.getId() == R.id.back_read) {
            finish();
        }
    }
}
