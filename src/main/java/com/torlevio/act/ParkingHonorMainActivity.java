/*
 * Shows an honour list fetched from the server in a ListView, with a return image that closes the
 * screen. inview binds the views and starts the request, which runs on an io thread and answers on
 * the main thread. A status of -1 or a network error shows the same failure toast. Otherwise the
 * returned list goes to HonorAbapter, and the adapter is attached to the ListView.
 */
package com.torlevio.act;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fendator.base.http.MyHttp;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.adapter.HonorAbapter;
import com.torlevio.bean.Beanglory;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkingHonorMainActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView mmage_return;
    private ListView mHonorlistview;
    private HonorAbapter honorAbapter;
    /**
     * Last list received; it stays null until a successful reply arrives.
     */
    List<Beanglory.DataBean> Glorydata;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_honor_main);
        inview();
    }

    List<String>mHonorListView = new ArrayList<>();


    private void inview() {
        honorAbapter = new HonorAbapter();
        mmage_return = ((ImageView) findViewById(R.id.image_return));
        mHonorlistview = (ListView) findViewById(R.id.honor_listview);
        mmage_return.setOnClickListener(this);


        getHttp();//接口请求

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.image_return) {
            finish();
        }


    }

    /**
     * The request takes no parameters. The adapter is attached only on success, so the list stays
     * empty after a failure; each successful reply replaces the data and attaches the adapter
     * again.
     */
    public void getHttp(){

        MyHttp.with(ApiService.class)
                .getfindthr()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Beanglory>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ParkingHonorMainActivity.this,"光荣榜获取失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Beanglory bean) {

                        // Only -1 counts as failure here; any other status is treated as carrying
                        // data.
                        if(bean.getStatus()==-1){
                            Toast.makeText(ParkingHonorMainActivity.this,"光荣榜获取失败",Toast.LENGTH_SHORT).show();
                        }else{

                            Glorydata = bean.getData();

                            honorAbapter.setdata(Glorydata, ParkingHonorMainActivity.this);
                            mHonorlistview.setAdapter(honorAbapter);

                        }
                    }
                });


    }

}
