/*
 * Shows one carpool entry received through the launching Intent: a header with the trip fields and
 * a list of participants fetched from the server. onCreate reads the entry and runs inview, which
 * binds the views, writes the publish time and calls inlistView. inlistView requests the details
 * for the entry's collageNo on an IO thread and handles the answer on the main thread. The answer
 * fills the header from the entries whose isPublisher is 0, then replaces the list adapter with
 * one over every returned entry. An EventPraticipate named "0" runs the same request again, so the
 * header and the list reload.
 */
package com.ellario.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyFullListView;
import com.ellario.Apadter.ReleaseParticipateItemAdapter;
import com.ellario.ApiService;
import com.ellario.Bean.CarPFBean;
import com.ellario.Bean.ReleaseDetailsBean;
import com.ellario.Event.EventPraticipate;
import com.ellario.R;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActivityParticipateDetailsActivity extends MyBaseActivity {
    private ImageView carReleaseRutrun;
    private TextView parFabutime;
    private LinearLayout mainItemLinear;
    private ImageView itemRes;
    private TextView itemStrat;
    private TextView itemState;
    private ImageView carEnd;
    private TextView itemEnd;
    private TextView itemTime;
    private TextView itemOne;
    private TextView itemFour;
    private TextView itemTwe;
    private TextView itemRemarks;
    private MyFullListView releaseDetailsListview;
    private ReleaseParticipateItemAdapter releaseDetailsBaseAdapter;
    /**
     * The entry from the Intent. Every request reads its collageNo, so this field must stay set
     * for the activity's lifetime.
     */
    private CarPFBean.DataBean dataBean;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participate_details);
        intent = getIntent();
        // Reads the extra under the key dataBean, the same key WoReleaseFramentAdapter writes. The
        // cast and the two getId calls below need the extra to be a CarPFBean.DataBean with both
        // carPoolInfo and daCarpool set, or onCreate throws.
        dataBean = (CarPFBean.DataBean) intent.getSerializableExtra("dataBean");
        String id = dataBean.getCarPoolInfo().getId();
        String id1 = dataBean.getDaCarpool().getId();
        Log.e(TAG, "onCreate: " + id + " " + id1);
        // inview must run after dataBean is assigned, because it reads the entry and starts the
        // request.
        inview();

    }

    private void inview() {
        carReleaseRutrun = (ImageView) findViewById(R.id.car_release_rutrun);
        parFabutime = (TextView) findViewById(R.id.par_fabutime);
        mainItemLinear = (LinearLayout) findViewById(R.id.main_item_linear);
        itemRes = (ImageView) findViewById(R.id.item_res);
        itemStrat = (TextView) findViewById(R.id.item_strat);
        itemState = (TextView) findViewById(R.id.item_state);
        carEnd = (ImageView) findViewById(R.id.car_end);
        itemEnd = (TextView) findViewById(R.id.item_end);
        itemTime = (TextView) findViewById(R.id.item_time);
        itemOne = (TextView) findViewById(R.id.item_one);
        itemFour = (TextView) findViewById(R.id.item_four);
        itemTwe = (TextView) findViewById(R.id.item_twe);
        itemRemarks = (TextView) findViewById(R.id.item_remarks);
        releaseDetailsListview = (MyFullListView) findViewById(R.id.release_details_listview);
        final int states = dataBean.getCarPoolInfo().getStates();
        // 发布时间
        final String dateToString = MyDate.getDateToString(dataBean.getCarPoolInfo().getCreateTime(), "MM-dd HH:mm");
        // The publish time uses MM-dd HH:mm, without the year, unlike the yyyy-MM-dd HH:mm pattern
        // used for the trip time in the header.
        parFabutime.setText("发布时间：" + dateToString);
        // 请求拼车详情列表
        inlistView();
    }
    /**
     * Delivered on the main thread, so calling inlistView from here is safe for the view updates
     * that follow. Only an event whose name equals "0" triggers a reload; other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventPraticipate praticipate) {
        if (praticipate.getName().equals("0")){
            inlistView();
        }
    }
    private void inlistView() {
        // The only parameter is the entry's collageNo, so every reload asks for the same carpool.
        HashMap<String, String> stringStringHashMap = new HashMap<>();
        stringStringHashMap.put("collageNo", dataBean.getCarPoolInfo().getCollageNo());
        // subscribeOn puts the network call on an IO thread, and observeOn moves onNext and
        // onError to the main thread, where they may update views.
        MyHttp.with(ApiService.class).GetDetails(stringStringHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReleaseDetailsBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and reported to the user; the header and list keep
                        // whatever they last showed.
                        MyLog.e(ActivityParticipateDetailsActivity.this, "" + e.toString());
                        MyToast.show(ActivityParticipateDetailsActivity.this, "乘客信息加载失败，请检查网络");
                    }

                    @Override
                    public void onNext(ReleaseDetailsBean releaseDetailsBean) {
                        List<ReleaseDetailsBean.DataBean> data = releaseDetailsBean.getData();
                        // Scans every entry and writes the header from those with isPublisher 0.
                        // If several match, each one overwrites the header and the last is kept;
                        // if none match, the header keeps its previous or XML content.
                        for (int i = 0; i < data.size(); i++) {
                            int isPublisher = data.get(i).getIsPublisher();
                            if (isPublisher==0) {


                                final int states = data.get(i).getStates();
                                final ReleaseDetailsBean.DataBean dataBean = data.get(i);
                                // State 0 writes the fields directly instead of through indata. It
                                // keeps the current text colors and uses the colored end-point
                                // icons.
                                if (states == 0) {
                                    itemState.setTextColor(Color.parseColor("#C82C2B"));
                                    itemState.setText("拼车中");
                                    itemStrat.setText(data.get(i).getTrainstationName());
                                    itemEnd.setText(data.get(i).getDestinationName());
                                    long temp=data.get(i).getCreateTime();
                                    String dateToString = MyDate.getDateToString(temp, "yyyy-MM-dd HH:mm");
                                    itemTime.setText(dateToString);
                                    itemFour.setText(data.get(i).getPedestalNum()+"");
                                    itemRemarks.setText("备注："+data.get(i).getRemarks());
                                    itemRes.setImageResource(R.drawable.iocn_car_res_color);
                                    carEnd.setImageResource(R.drawable.icon_car_end_color);

                                } else if (states == 1) {
                                    // indata never touches itemState, so the green label set here
                                    // is kept.
                                    itemState.setTextColor(Color.parseColor("#2ED731"));
                                    itemState.setText("已完成");
                                    // 以灰色样式显示行程信息
                                    indata(dataBean);

                                } else {
                                    // Any other states value, negatives included, shows 已失效 with a
                                    // grey label.
                                    itemState.setTextColor(Color.parseColor("#999999"));
                                    itemState.setText("已失效");
                                    indata(dataBean);
                                }

                            }
                        }
                        MyLog.e(TAG, "onNext:ReleaseDetailsBean " + releaseDetailsBean.getData().size());
                        // The adapter is rebuilt on each response over the full list, including
                        // any entry shown in the header, so a reload replaces the old rows.
                        List<ReleaseDetailsBean.DataBean> data1 = releaseDetailsBean.getData();
                        releaseDetailsBaseAdapter = new ReleaseParticipateItemAdapter(ActivityParticipateDetailsActivity.this, data1);
                        releaseDetailsListview.setAdapter(releaseDetailsBaseAdapter);
                    }
                });
    }

    /**
     * Greys every trip field of the header except itemState and switches both end icons to
     * icon_car_rise. It then fills the texts from mybean, leaving the state label to the caller.
     */
    public void indata(ReleaseDetailsBean.DataBean mybean) {
        itemStrat.setTextColor(Color.parseColor("#999999"));
        itemEnd.setTextColor(Color.parseColor("#999999"));
        itemTime.setTextColor(Color.parseColor("#999999"));
        itemOne.setTextColor(Color.parseColor("#999999"));
        itemTwe.setTextColor(Color.parseColor("#999999"));
        itemRemarks.setTextColor(Color.parseColor("#999999"));
        itemFour.setTextColor(Color.parseColor("#999999"));
        itemRes.setImageResource(R.drawable.icon_car_rise);
        carEnd.setImageResource(R.drawable.icon_car_rise);
        itemStrat.setText(mybean.getTrainstationName());
        itemEnd.setText(mybean.getDestinationName());
        String dateToString = MyDate.getDateToString(mybean.getCreateTime(), "yyyy-MM-dd HH:mm");
        itemTime.setText(dateToString);
        // Prefixing an empty string yields text. Passing the int alone would call setText(int),
        // which would look it up as a string resource ID.
        itemFour.setText("" + mybean.getPedestalNum());
        itemRemarks.setText("备注："+mybean.getRemarks());
    }


}
