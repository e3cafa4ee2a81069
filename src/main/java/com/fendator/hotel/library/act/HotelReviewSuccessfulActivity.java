/*
 * Displays a fixed review-success layout: onCreate sets the content view and then calls init, and
 * the shown code loads or holds no other data.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.hotel.library.R;

public class HotelReviewSuccessfulActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_successful);
        init();
    }

    public void init(){

    }

    public void getdata(){

    }
}
