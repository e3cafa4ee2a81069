package com.fendator.base.act;

import android.content.Intent;
import android.os.Bundle;

/**
 * The ticket scan screen of the trip screens: scans like MyZxingActivity and answers the way
 * their onActivityResult reads it, extras "result_type" (RESULT_SUCCESS) and "result_string" (the
 * text).
 */
public class FragmentCaptureActivity extends MyZxingActivity {

    public static final String RESULT_TYPE = "result_type";
    public static final String RESULT_STRING = "result_string";
    public static final int RESULT_SUCCESS = 1;

    @Override
    protected void onDecoded(String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, RESULT_SUCCESS);
        bundle.putString(RESULT_STRING, text);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
