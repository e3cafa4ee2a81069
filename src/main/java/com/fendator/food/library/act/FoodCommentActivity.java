/*
 * Lets the user rate an order on two scales and shows two groups of option tags fetched from the
 * server. onCreate binds the views and calls getComments, which fills text1 and text2 and only
 * then calls initViewData to attach the flow layout adapters. submitAction reads both ratings and
 * posts them with the order id from the launching Intent's "id" extra, keeping a progress dialog
 * up until the request answers.
 */
package com.fendator.food.library.act;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyFlowLayout;
import com.fendator.base.view.MyFlowLayoutAdapter;
import com.fendator.base.view.MyFlowViewGroup;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.response.ResComments;

import rx.Observable;

public class FoodCommentActivity extends MyBaseActivity {


    protected RatingBar score1;

    /**
     * flowlayout1 shows text1, the merchant options, and flowlayout2 shows text2, the delivery
     * options.
     */
    protected MyFlowLayout flowlayout1;

    protected RatingBar score2;

    protected MyFlowLayout flowlayout2;

    protected Button actionButton;
    /**
     * Null until getComments succeeds. Each array holds the good options followed by the bad ones.
     */
    public String[] text1;
    public String[] text2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_food_comment);
        initView();

        getComments();
    }

    private void initView() {
        score1 = findViewById(R.id.score1);
        flowlayout1 = findViewById(R.id.flowlayout1);
        score2 = findViewById(R.id.score2);
        flowlayout2 = findViewById(R.id.flowlayout2);
        actionButton = findViewById(R.id.actionButton);
    }

    /**
     * Must run only after text1 and text2 are filled, as the adapters read them by position. The
     * rating listeners do nothing, so ratings are read only at submit time.
     */
    private void initViewData() {
        score1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

            }
        });

        score2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {

            }
        });

        flowlayout1.setAdapter(new MyFlowLayoutAdapter<String>(text1) {
            @Override
            public View getView(MyFlowViewGroup parent, int position, String scenery) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_food_comments, flowlayout1, false);
                tv.setText(text1[position]);
                return tv;
            }
        });

        flowlayout2.setAdapter(new MyFlowLayoutAdapter<String>(text2) {
            @Override
            public View getView(MyFlowViewGroup parent, int position, String scenery) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_food_comments, flowlayout2, false);
                tv.setText(text2[position]);
                return tv;
            }

        });
    }

    private void getComments() {
        Observable<ResultObject<ResComments, Object>> observable = MyHttp.with(ApiService.class).foodGetCommentsParams();
        MyHttp.exe(observable, new MyHttp.OnResult<ResComments>() {
            @Override
            public void onSuccess(boolean result, ResultObject<ResComments, Object> data) {
                // When result is false, nothing is filled and initViewData is not called, so the
                // flow layouts get no adapter.
                if (result) {
                    // Sizes text1 to hold both lists, copies the good options to the front and the
                    // bad ones after them. With 3 good and 2 bad options, the good ones fill
                    // indices 0 to 2 and the bad ones 3 and 4.
                    text1 = new String[data.getData().getMerchantGoodOption().size() + data.getData().getMerchantBadOption().size()];
                    data.getData().getMerchantGoodOption().toArray(text1);
                    System.arraycopy(data.getData().getMerchantBadOption().toArray(), 0, text1, data.getData().getMerchantGoodOption().size(), data.getData().getMerchantBadOption().size());
                    // Same concatenation for the delivery options into text2.
                    text2 = new String[data.getData().getDeliverGoodOption().size() + data.getData().getDeliverBadOption().size()];
                    data.getData().getDeliverGoodOption().toArray(text2);
                    System.arraycopy(data.getData().getDeliverBadOption().toArray(), 0, text2, data.getData().getDeliverGoodOption().size(), data.getData().getDeliverBadOption().size());
                    initViewData();
                }
            }

            // Errors are ignored, which also leaves the layouts without an adapter.
            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Sends evaluateList as the two ratings inside brackets. For example, ratings 4.0 and 3.5 give
     * "[4.0,3.5]".
     */
    public void submitAction(View view) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodEvaluateOrder(BeanUser.get(this).getName(), getIntent().getStringExtra("id"), "[" + score1.getRating() + "," + score2.getRating() + "]"), new MyHttp.OnResult<Object>() {
            @Override
            public void onSuccess(boolean result, ResultObject<Object, Object> data) {
                dialog.dismiss();
                // finish runs before the toast, and the toast uses the application context, so it
                // does not depend on the finishing activity.
                if (result) {
                    finish();
                    MyToast.show(getApplicationContext(), "评价成功");
                } else {
                    MyToast.show(getApplicationContext(), "评价失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed in both callbacks, on success and on error.
                MyToast.show(getApplicationContext(), "评价失败");
                dialog.dismiss();
            }
        });
    }
}
