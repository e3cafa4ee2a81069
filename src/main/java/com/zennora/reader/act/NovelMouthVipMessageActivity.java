package com.zennora.reader.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zennora.reader.R;

/**
 * 包月说明: what the novel month card gives.
 */
public class NovelMouthVipMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novel_mouth_vip_message);
    }

    public void back(View view) {
        finish();
    }
}
