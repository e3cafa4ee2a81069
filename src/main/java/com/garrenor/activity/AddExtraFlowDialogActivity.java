package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.service.WifiService;
import com.garrenor.view.FloatMenu;

/**
 * Asks whether to add extra on-board traffic (the float menu opens it for a signed-in phone below
 * its add limit): the traffic left and the adds made of those allowed. Confirming opens
 * AddExtraFlowActivity, which shows an ad while it asks the train's portal for the traffic.
 */
public class AddExtraFlowDialogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_extra_flow_dialog);
        setFinishOnTouchOutside(false);
        ((TextView) findViewById(R.id.flow_ask)).setText(getString(R.string.shell_flow_ask,
                WifiService.wifiState.overBytes / 1024, FloatMenu.count, FloatMenu.maxCount));
        findViewById(R.id.flow_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddExtraFlowDialogActivity.this, AddExtraFlowActivity.class));
                finish();
            }
        });
        findViewById(R.id.flow_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
