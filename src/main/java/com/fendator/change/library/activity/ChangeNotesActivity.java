package com.fendator.change.library.activity;

import android.os.Bundle;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.change.library.R;

/**
 * The seat-change notes: the rules the seat-change screens hold the user to, opened from their
 * title bar.
 */
public class ChangeNotesActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_notes);
        setUMengPageName("换座_换座须知");
    }
}
