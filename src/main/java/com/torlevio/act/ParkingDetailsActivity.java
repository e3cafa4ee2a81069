/*
 * Shows one parking spot's details and lets the user collect it, rate it with labels and share it.
 * onCreate takes the BeanParking.DataBean passed under "dataBean", starts a detail request keyed
 * by its pid, then binds the views. The reply is posted to the main thread, so it arrives only
 * after onCreate returns and setData finds the views already bound. Collecting switches between
 * the collect and cancel requests according to collflas, which only a status-0 reply flips.
 * Sharing goes through a Umeng ShareAction board whose per-platform callback builds a web page and
 * reports the outcome to a CustomShareListener.
 */
package com.torlevio.act;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.view.MyFullGridView;
import com.torlevio.ApiService;
import com.torlevio.R;
import com.torlevio.adapter.MyFlowViewGroupAdapter;
import com.torlevio.bean.BeanCollection;
import com.torlevio.bean.BeanParking;
import com.torlevio.bean.BeanParkingDetail;
import com.torlevio.dialog.ParkingCommomDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParkingDetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView mImagereturn;
    private LinearLayout mParkingComment;
    private LinearLayout mPrakingCollection;
    private LinearLayout mParkinglable;
    private LinearLayout mParkingshaer;
    private ImageView mParkingCommentimageview;
    private ImageView mPrakingCollectionimageview;
    private ImageView mParkinglableimageview;
    private ImageView mParkingshaerimageview;
    private CustomShareListener mShareListener;
    private ShareAction mShareAction;
    private MyFullGridView mMyFlowViewGroup;
    private MyFlowViewGroupAdapter myFlowViewGroupAdapter;
    /**
     * Comes from the launching intent; its pid keys the detail, collect and cancel requests, so
     * the intent must carry it under "dataBean".
     */
    private BeanParking.DataBean dataBean;
    private TextView tvAddress;
    private TextView tvDetail;
    private TextView tvSharingReasons;
    private TextView tvPrice;
    private TextView tvSharing;
    private TextView tvUpdata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_details);
        Intent intent = getIntent();
        dataBean = (BeanParking.DataBean) intent.getSerializableExtra("dataBean");
        // Three fixed label strings fill the flow grid. mStringList is a field initialised at
        // construction, so it already exists here, before indata hands it to the adapter.
        mStringList.add("技术好");
        mStringList.add("技术好");
        mStringList.add("技术好");
        // getData runs before inview, but its observer delivers on the main thread via a posted
        // message, so setData can only run after this method has bound the text views.
        getData();
        inview();
    }

    /**
     * Writes the detail reply into the six text views. It expects getData() and getParkInfo() to
     * be non-null, and it relies on inview having already bound the views.
     */
    public void setData(BeanParkingDetail beanParkingDetail) {

        tvAddress.setText(beanParkingDetail.getData().getParkInfo().getAddress());
        tvDetail.setText(beanParkingDetail.getData().getParkInfo().getDetails());

        tvSharingReasons.setText(beanParkingDetail.getData().getParkInfo().getSharingReasons());

        // Concatenating with an empty string hands setText the price as text, whatever its numeric
        // type.
        tvPrice.setText(beanParkingDetail.getData().getParkInfo().getPrice()+"");

        tvSharing.setText(beanParkingDetail.getData().getParkInfo().getUid());
        // The update time is converted with Long.valueOf into the timestamp that
        // MyDate.stampToDate formats into the shown date.
        String time = MyDate.stampToDate(Long.valueOf(beanParkingDetail.getData().getParkInfo().getUpdateTime()));
        tvUpdata.setText(time);
    }

    private void inview() {
        mImagereturn = (ImageView) findViewById(R.id.image_return);
        mParkingComment = ((LinearLayout) findViewById(R.id.parking_comment));
        mPrakingCollection = (LinearLayout) findViewById(R.id.parking_collection);
        mParkinglable = (LinearLayout) findViewById(R.id.parking_label);
        mParkingshaer = (LinearLayout) findViewById(R.id.parking_share);

        mParkingCommentimageview = (ImageView) findViewById(R.id.parking_commentimageview);
        mPrakingCollectionimageview = (ImageView) findViewById(R.id.parking_collectionimageview);
        mParkinglableimageview = (ImageView) findViewById(R.id.parking_labelimageview);
        mParkingshaerimageview = (ImageView) findViewById(R.id.parking_shareimageview);

        mMyFlowViewGroup = (MyFullGridView) findViewById(R.id.parking_MyflowViewGroup);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvSharingReasons = (TextView) findViewById(R.id.tv_sharingReasons);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvSharing = (TextView) findViewById(R.id.tv_sharing);
        tvUpdata = (TextView) findViewById(R.id.tv_update);


        mImagereturn.setOnClickListener(this);
        mParkingComment.setOnClickListener(this);
        mPrakingCollection.setOnClickListener(this);
        mParkinglable.setOnClickListener(this);
        mParkingshaer.setOnClickListener(this);

        myFlowViewGroupAdapter = new MyFlowViewGroupAdapter();
        //分享
        mShareListener = new CustomShareListener(this);
        // The board lists WEIXIN, WEIXIN_CIRCLE and DINGTALK. Tapping one builds a fresh
        // ShareAction for that platform, carrying a web page with a title, a description and the
        // launcher icon as thumbnail, and every branch reports back to mShareListener.
        mShareAction = new ShareAction(ParkingDetailsActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.DINGTALK).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // WEIXIN gets one description, while the WEIXIN_CIRCLE and DINGTALK branches below
                // share another; all branches use the same link, title and thumbnail.
                if (share_media.equals(SHARE_MEDIA.QQ) || share_media.equals(SHARE_MEDIA.WEIXIN)) {
                    UMImage image = new UMImage(ParkingDetailsActivity.this, R.mipmap.ic_launcher);//资源文件
                    UMWeb web = new UMWeb("https://share.example/index.html");  //分享的链接
                    web.setTitle("12306生活，官方铁路服务APP");
                    web.setDescription("下载即享诸多优质铁路客运服务，一站式解决铁路出行问题！");//描述
                    web.setThumb(image);
                    new ShareAction(ParkingDetailsActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();

                } else if (share_media.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                    UMImage image = new UMImage(ParkingDetailsActivity.this, R.mipmap.ic_launcher);//资源文件
                    UMWeb web = new UMWeb("https://share.example/index.html");
                    web.setTitle("12306生活，官方铁路服务APP");//标题
                    web.setDescription("下载12306生活，铁路资讯、服务一手掌握。");//描述
                    web.setThumb(image);  //缩略图
                    new ShareAction(ParkingDetailsActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                } else if (share_media.equals(SHARE_MEDIA.DINGTALK)) {
                    UMImage image = new UMImage(ParkingDetailsActivity.this, R.mipmap.ic_launcher);//资源文件
                    UMWeb web = new UMWeb("https://share.example/index.html");
                    web.setTitle("12306生活，官方铁路服务APP");//标题
                    web.setDescription("下载12306生活，铁路资讯、服务一手掌握。");//描述
                    web.setThumb(image);  //缩略图
                    new ShareAction(ParkingDetailsActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
                }

            }
        });


        // indata needs myFlowViewGroupAdapter, created above, and mStringList, already filled in
        // onCreate.
        indata();

    }

    List<String> mStringList = new ArrayList<>();

    private void indata() {
        myFlowViewGroupAdapter.setadapter(mStringList, this);
        mMyFlowViewGroup.setAdapter(myFlowViewGroupAdapter);

    }

    /**
     * Receives the outcome of every share started from the board. It holds the activity only
     * through a WeakReference, so a pending share does not keep a finished screen alive, and each
     * toast first checks that the activity is still there.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<ParkingDetailsActivity> mActivity;

        private CustomShareListener(Context activity) {
            mActivity = new WeakReference(activity);
        }


        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.e("TAG", "onStart: 开启");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Log.e("TAG", "onResult: 分享");

            // A WEIXIN_FAVORITE result is shown as a successful save; a successful share to any
            // other platform shows no toast.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ParkingDetailsActivity activity = mActivity.get();
                if (activity != null) {
                    Toast.makeText(activity, " 收藏成功啦", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("TAG", "onError: 失败");
            // Failures on the listed platforms are only logged; a failure on any other platform
            // also shows a failure toast.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                ParkingDetailsActivity activity = mActivity.get();
                if (activity != null) {
                    Toast.makeText(activity, " 分享失败啦", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancelled share shows a toast whatever the platform.
            ParkingDetailsActivity activity = mActivity.get();
            if (activity != null) {
                Toast.makeText(activity, " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * true means the spot is treated as not yet collected, so a tap sends the collect request. It
     * starts true on every opening of the screen, and only a status-0 reply to collect or cancel
     * changes it.
     */
    boolean collflas = true;//收藏状态判断
    boolean lableflas = true;
    boolean shareflas = true;

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.image_return) {
            finish();
        } else if (i == R.id.parking_collection) {
            // Collecting, or uncollecting once collected, needs a login. Otherwise EventToLogin is
            // posted for whoever handles login, and the user is told to log in first.
            if (BeanUser.isLogin(ParkingDetailsActivity.this)) {
                if (collflas) collection(); else cancelCollection();
            } else {
                EventBus.getDefault().post(new EventToLogin());
                Toast.makeText(ParkingDetailsActivity.this, "请先登录", Toast.LENGTH_SHORT).show();

            }
        } else if (i == R.id.parking_label) {
            // The label icon switches to its selected state as soon as the label screen is
            // started, without waiting for any result from it.
            Intent intent = new Intent(ParkingDetailsActivity.this, ParkingLabelActivity.class);
            startActivity(intent);
            mParkinglableimageview.setImageResource(R.drawable.icon_labeltrue);

        } else if (i == R.id.parking_share) {
            // The share icon switches to its selected state on the tap itself, before any share
            // happens.
            mParkingshaerimageview.setImageResource(R.drawable.icon_shaaretrue);
            // The share board opens on every version; permissions are requested only on API 23
            // and up. The permission request (code 123) is not awaited, so the board opens while
            // the permission dialog is still pending.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_LOGS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_APN_SETTINGS};
                ActivityCompat.requestPermissions(this, mPermissionList, 123);

            }
            mShareAction.open();


        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open share board is closed when the activity is told of a configuration change, so
        // the user must tap share again.
        mShareAction.close();
    }

    //把返回结果交给友盟分享处理
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //获取详情的请求
    public void getData() {
        // The detail request sends only the pid. The call runs on an io thread, and the reply is
        // delivered on the main thread, where setData touches views.
        Map<String, String> mMap = new HashMap<>();
        mMap.put("pid", dataBean.getPid());

        MyHttp.with(ApiService.class)
                .getParkingDetail(mMap)//请求接口方法
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanParkingDetail>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed detail request is only logged, so the text views keep the
                        // values from the layout.
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanParkingDetail bean) {
                        setData(bean);//调用自己写的设置数据的方法，然后把请求到的bean传过去(网络请求)
                    }
                });

    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ParkingCommomDialog.clonerPopupWindow();
        }
    };

    /**
     * Sends a collect request with type "0" and the spot's pid. Only a reply with status 0 shows
     * the popup in its collected form, switches the icon and clears collflas. Other statuses and
     * errors change nothing on screen.
     */
    public void collection() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("type", "0");
        mMap.put("pid", dataBean.getPid());

        MyHttp.with(ApiService.class)
                .getCollection(mMap)//请求接口方法
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCollection>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanCollection bean) {
                        if (bean.getStatus() == 0) {
                            ParkingCommomDialog.showPopupWindow(null, ParkingDetailsActivity.this, true);
                            mPrakingCollectionimageview.setImageResource(R.drawable.icon_collectiontrue);
                            collflas = false;
                        }
                    }
                });
    }

    /**
     * Cancels the collection, sending the same pid under the key "c_p_id". A status-0 reply shows
     * the popup in its cancelled form, restores the plain icon and sets collflas back to true, so
     * the next tap collects again.
     */
    public void cancelCollection() {
        Map<String, String> mMap = new HashMap<>();
        mMap.put("c_p_id", dataBean.getPid());

        MyHttp.with(ApiService.class)
                .getCancelCollection(mMap)//请求接口方法
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCollection>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanCollection bean) {
                        if (bean.getStatus() == 0) {

                            ParkingCommomDialog.showPopupWindow(null, ParkingDetailsActivity.this, false);
                            mPrakingCollectionimageview.setImageResource(R.drawable.icon_collection);
                            collflas = true;

                        }
                    }
                });
    }
}
