/*
 * Lists parking-space publicity entries near a given point. onCreate reads the coordinates from
 * the launching Intent, inview wires the back button and requests the first page through MyHttp,
 * and the reply's content list is handed to PublicityAbapter, which is then attached to the
 * ListView.
 */
package com.torlevio.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.adapter.PublicityAbapter;
import com.torlevio.bean.FindpcBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkingPublicityMainActivity extends AppCompatActivity  implements View.OnClickListener{
    private ImageView mImagereturn;
    private Intent intent;
    private double mLatitude;
    private double mLongitude;
    private ListView publicity;
    private PublicityAbapter mPublicityAbapter;
    List<String> mString=new ArrayList<>();
    int  pageNum=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_parking_publicity_main);
              intent = getIntent();
            // Missing extras fall back to 0.0, so the request is still sent, with a zero
            // coordinate.
            mLatitude = intent.getDoubleExtra("mLatitude", 0.0);
            mLongitude = intent.getDoubleExtra("mLongitude",0.0);
            inview();
    }
    private void inview() {
        mPublicityAbapter = new PublicityAbapter();
        mImagereturn = (ImageView) findViewById(R.id.image_return);
        publicity = (ListView) findViewById(R.id.publicity_image);
        mImagereturn.setOnClickListener(this);
        getHttp(0,mLongitude,mLatitude);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_return) {
            finish();
        }
    }
    /**
     * Sends longitude first and latitude second, joined by one space, so 116.4 and 39.9 become
     * "116.4 39.9", with a fixed page size of 10. The call runs on the io scheduler and results
     * arrive on the main thread, where the adapter and Toast calls must run.
     */
    public void getHttp(int pageNum,double mLongitudes,double mLatitudes) {

        MyHttp.with(ApiService.class)
                .getfindp(true,pageNum,10,mLongitudes+" "+mLatitudes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FindpcBean>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request ends here with a short Toast and leaves the
                        // list as it was.
                        Toast.makeText(ParkingPublicityMainActivity.this, "车位公示获取失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(FindpcBean bean) {
                        // Only status 0 counts as success. The adapter gets its data before it is
                        // set on the ListView, because getCount reads that list as soon as the
                        // list is shown.
                        if (bean.getStatus() == 0) {
                            List<FindpcBean.DataBean.ContentBean> content = bean.getData().getContent();
                            mPublicityAbapter.setdata(content, ParkingPublicityMainActivity.this);
                            publicity.setAdapter(mPublicityAbapter);
                        }else{
                            Toast.makeText(ParkingPublicityMainActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }
}
