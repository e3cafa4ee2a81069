/*
 * Shows the review summary screen. onCreate sets the layout and calls init, which binds the score
 * and review text views and attaches an adapter over list to the grid. list starts empty, and the
 * grid shows whatever the list holds.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyFullGridView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemReviewGradviewAdapter;
import com.fendator.hotel.library.bean.BeanReview;

import java.util.ArrayList;
import java.util.List;

public class HotelReviewActivity extends MyBaseActivity {
    private TextView tvReviewScore;
    private TextView tvReview, tvReviewTotal;
    private MyFullGridView gdReview;
    /**
     * This same instance is handed to the adapter in init, so later changes should go into this
     * list rather than replace it.
     */
    private List<BeanReview> list = new ArrayList<>();
    private HotelItemReviewGradviewAdapter hotelItemReviewGradviewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_review);
        init();
    }

    public void init() {
        tvReviewScore = (TextView) findViewById(R.id.tv_review_score);
        tvReview = (TextView) findViewById(R.id.tv_review);
        tvReviewTotal = (TextView) findViewById(R.id.tv_review_total);
        gdReview = (MyFullGridView) findViewById(R.id.gd_review);
        hotelItemReviewGradviewAdapter = new HotelItemReviewGradviewAdapter(this, list);
        gdReview.setAdapter(hotelItemReviewGradviewAdapter);
    }

    public void getdata() {

    }
}
