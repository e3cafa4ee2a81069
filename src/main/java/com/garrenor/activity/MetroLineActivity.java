/*
 * Shows a metro map image for one city. The city comes either as a "CloseBean" extra or as plain
 * "lat", "lng" and "name" extras. The coordinates go to the metro-picture API, and the URL it
 * returns is loaded with Glide into the zoomable image view. Tapping the title opens
 * MetroLineCityActivity for a result, and a returned "CloseBean" starts the same fetch again and
 * retitles the page. Every fetch's subscription is added to one CompositeSubscription that
 * onDestroy unsubscribes, and one progress dialog is shared by all fetches.
 */
package com.garrenor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.bean.MetroCityBean;
import com.garrenor.bean.MetroPictrueBean;
import com.garrenor.view.ZoomImageView;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 地铁线路页面
 */

public class MetroLineActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView metroline_return;
    private ZoomImageView lineImg;
    private CustomProgressDialog customProgressdialog;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private static final String TAG = "MetroLineActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_metroline);

        setUMengPageName("地铁线路");

        initView();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.metro_choosecity_tv);
        metroline_return = (ImageView) findViewById(R.id.metroline_return);
        metroline_return.setOnClickListener(this);
        titleTv.setOnClickListener(this);
        lineImg = (ZoomImageView) findViewById(R.id.metroline_img);
        // 获取窗口管理器
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The image is sized to the full screen width with a parent-filling height, and its max
        // width and height are capped at the screen size so a large map is not drawn wider or
        // taller than the display.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams lp = lineImg.getLayoutParams();
        lp.width = screenWidth;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lineImg.setLayoutParams(lp);
        lineImg.setMaxWidth(screenWidth);
        lineImg.setMaxHeight(screenHeight);

        // "CloseBean" wins when both kinds of extra are present; with neither, no request is made
        // and the title keeps its layout text.
        if (getIntent().hasExtra("CloseBean")) {
            MetroCityBean.DataBean metroCityBean = (MetroCityBean.DataBean) getIntent().getSerializableExtra("CloseBean");
            indata(metroCityBean.lat, metroCityBean.lng);
            titleTv.setText(metroCityBean.name);
        } else if (getIntent().hasExtra("lat")) {
            titleTv.setText(getIntent().getStringExtra("name"));
            indata(getIntent().getStringExtra("lat"), getIntent().getStringExtra("lng"));
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before truncation, e.g. 10dp at
     * density 1.5 gives 15.5, which becomes 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shows the loading dialog, then fetches the map URL off the main thread. Callbacks arrive on
     * the main thread, so they can touch views. onDestroy drops the requests still in flight, so
     * no answer reaches a destroyed screen.
     */
    private void indata(String lat, String lng) {
        Log.e(TAG,"lat: "+lat+"  lng  "+lng);
        // The dialog is created and shown before subscribing, so customProgressdialog is non-null
        // by the time any callback cancels it.
        onSubmit();
        subscriptions.add(MyHttp.with(ApiService.class).getMetroPicture(lat, lng).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MetroPictrueBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG, "onError: " + e.toString());
                // A failed request only closes the dialog; the image view keeps whatever it showed
                // before.
                customProgressdialog.cancel();
            }

            @Override
            public void onNext(MetroPictrueBean metroPictrueBean) {
                // A null "data" URL means the server has no map for this city, so a toast is shown
                // and the image view is hidden.
                if (metroPictrueBean != null) {
                    String url = metroPictrueBean.data;
                    Log.e(TAG, "onNext: " + metroPictrueBean.data);
                    customProgressdialog.cancel();
                    if (url == null) {
                        MyToast.show(MetroLineActivity.this, "暂无路线图");
                        lineImg.setVisibility(View.GONE);

                    } else {
                        lineImg.setVisibility(View.VISIBLE);
                        // Alpha 0 keeps the view invisible while Glide fetches, and
                        // onResourceReady restores alpha 1 once the new map has arrived.
                        lineImg.setAlpha(0f);
                        lineImg.init();
                        RequestOptions requestOptions = new RequestOptions();
                        // DiskCacheStrategy.ALL keeps both the original and the decoded image on
                        // disk, so opening the same city again can skip the network.
                        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(MetroLineActivity.this)
                                .load(url)
                                .apply(requestOptions)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        MyToast.show(MetroLineActivity.this, "路线图加载失败");
                                        // Returning false lets Glide go on with its default
                                        // failure handling for the target.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Alpha is restored before the drawable is set; returning
                                        // false below lets Glide also deliver the drawable to
                                        // lineImg through into().
                                        lineImg.setAlpha(1f);
                                        lineImg.setImageDrawable(resource);
                                        return false;
                                    }
                                })
                                .into(lineImg);
                    }
                } else {
                    MyToast.show(MetroLineActivity.this, "暂无路线图");
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unsubscribe, an in-flight request no longer delivers callbacks, so no view or
        // dialog is touched after destruction.
        subscriptions.unsubscribe();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying "CloseBean" is accepted whatever its request or result code; the
        // picker returns it with result code 3. Backing out of the picker yields null data, so
        // nothing reloads.
        if (data != null) {
            if (data.hasExtra("CloseBean")) {
                MetroCityBean.DataBean dataBean = (MetroCityBean.DataBean) data.getSerializableExtra("CloseBean");
                indata(dataBean.lat, dataBean.lng);
                titleTv.setText(dataBean.name);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.metroline_return:
                finish();
                break;
            case R.id.metro_choosecity_tv:
                Intent intent = new Intent(MetroLineActivity.this, MetroLineCityActivity.class);
                // 17 is the request code; onActivityResult does not compare it.
                startActivityForResult(intent, 17);
                break;
            default:
                break;
        }
    }
    /***
     * 加载对话框
     */
    private void onSubmit() {
        // The dialog is built once and reused by later fetches; dim amount 0 leaves the screen
        // behind it undimmed, and outside taps cannot dismiss it.
        if (customProgressdialog == null) {
            customProgressdialog = CustomProgressDialog.createDialog(this);
        }
        customProgressdialog.setMessage("正在加载中，请稍后...");
        customProgressdialog.getWindow().setDimAmount(0f);
        customProgressdialog.setCanceledOnTouchOutside(false);
        customProgressdialog.show();
    }
}
