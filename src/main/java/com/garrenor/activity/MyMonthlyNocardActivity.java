/*
 * Shown when the user has no month card. It shows a banner image scaled to the full screen width
 * at a 75:37 width-to-height ratio. Top-bar action 0 opens the payment record screen, and the open
 * button goes to the card pay screen; both finish this one.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.garrenor.ApiService;
import com.garrenor.App;
import com.garrenor.R;
import com.zennora.reader.act.NovelMouthCardPayActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class MyMonthlyNocardActivity extends AppCompatActivity implements MyTopBar.ActionClickListener {
    @BindView(R.id.top_bar)
    MyTopBar mTopBar;
    @BindView(R.id.iv_mymonthly)
    ImageView iv_mymonthly;
    @BindView(R.id.tv_mymonthType)
    TextView tv_mymonthType;
    @BindView(R.id.btn_open)
    Button btn_open;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymonthlynocard1);
        ButterKnife.bind(this);
        mTopBar.setOnActionClickListener(this);

        adapterImage();
    }

    //使ImageView适应不同的屏幕大小
    private void adapterImage() {
        WindowManager wm = this.getWindowManager();
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int weight = metric.widthPixels;// 屏幕原样宽度像素//不同型号手机此值不一样
        int height = metric.widthPixels * 37 / 75;// 宽高比 75:37

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The drawable is resolved by name at run time; if no "icon_wo" exists, the id is 0 and
        // openRawResource throws.
        int id = getResources().getIdentifier("icon_wo", "drawable", getBaseContext().getPackageName());
        InputStream is = getResources().openRawResource(id);
        Bitmap bm;
        try {
            // The image is decoded at full size with default options; the finally block closes the
            // stream even if decoding throws, and ignores close errors.
            bm = BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        // The decoded bitmap and the computed width and height go to MyImage.getZoomImage, and its
        // result is what the view shows.
        iv_mymonthly.setImageBitmap(MyImage.getZoomImage(bm, weight, height));
    }

    @Override
    public void onActionClick(View v, int position) {
        if (App.TagON) Log.e("SONGPAY", "position:" + position);
        // Position 0 opens the payment record screen and finishes; position 1 does nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(this, MyMonthlyDetailActivity.class);
                this.startActivity(intent);
                finish();
                break;
            case 1:
                break;
        }
    }


    /**
     * 查询月卡剩余时间
     */
    private void getNovelMonthCardStatus() {
        // Issues the remaining-time query with a progress indicator; errors are logged and passed
        // to the base callback, and a success response is ignored.
        MyHttp.with(ApiService.class)
                .MonthCardRemain()
                .compose(MyHttp.progress(true))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<Object, Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        if (App.TagON) Log.d("SONGPAY", "error:" + e.getMessage());
                        super.onError(e);
                    }

                    @Override
                    public void onSuccess(ResultObject<Object, Object> resultObject) {
                    }

                });


    }

    /**
     * The open button starts the card pay screen and finishes this one.
     */
    @OnClick({R.id.btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open:
                Intent intent = new Intent(getBaseContext(), NovelMouthCardPayActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
