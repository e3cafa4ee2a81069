/*
 * Shows a screen with two choices: one just closes it, and the other closes it and opens
 * MyChangeActivity.
 */
package com.fendator.change.library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyTopBar;
import com.fendator.change.library.R;

public class ToMatchActivity extends MyBaseActivity implements View.OnClickListener {

    MyTopBar topBar;
    TextView tvBackHome;
    TextView tvToMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_match);

        topBar = findViewById(R.id.top_bar);
        tvBackHome = findViewById(R.id.tv_back_home);
        tvBackHome.setOnClickListener(this);
        tvToMine = findViewById(R.id.tv_to_mine);
        tvToMine.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {

        int i = view.getId();
        if (i == R.id.tv_back_home) {
            finish();

        } else if (i == R.id.tv_to_mine) {
            // finish only marks this activity to close, so the startActivity call that follows
            // still launches from this context.
            finish();
            startActivity(new Intent(this, MyChangeActivity.class));

        }


    }
}
