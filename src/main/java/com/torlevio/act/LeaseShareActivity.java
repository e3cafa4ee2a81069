/*
 * Shows the activity_lease_share layout and nothing more; it keeps no state and sets no listeners.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torlevio.R;

public class LeaseShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lease_share);
    }
}
