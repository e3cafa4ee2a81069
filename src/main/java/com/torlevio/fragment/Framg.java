package com.torlevio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevio.R;

/**
 * One tab of the personal centre. No service lists a user's spaces or favourites, so the tab
 * shows that it holds nothing yet.
 */
public class Framg extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.parking_framg, container, false);
    }
}
