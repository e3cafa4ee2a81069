/*
 * Shows the no-evaluation layout; onCreate sets the content view and then calls init, which does
 * nothing.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.hotel.library.R;

public class HotelNoEvaluationActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_noevaluation);
        init();
    }

    public void init() {
    }
}
