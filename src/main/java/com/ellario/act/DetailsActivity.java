/*
 * Shows a carpool offer received in the "contentBean" extra and lets the user join it. onCreate
 * reads the extras, then initView binds the views and click handlers and calls data(), which fills
 * the read-only summary and prefills the join form. onClick limits the passenger count to between
 * one and the offer's seat count, checks the form and then calls indata, which posts the join
 * request through RxJava. onActivityResult can replace the destination with a place picked in
 * EndActivity. The fields shared between these steps are contentBean, dateToString, index and the
 * form values that onClick copies for indata.
 */
package com.ellario.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.view.MyPicker;
import com.ellario.ApiService;
import com.ellario.Bean.CarMatchingBean;
import com.ellario.Bean.CarPoolinGBean;
import com.ellario.R;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DetailsActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView car_return;
    private TextView car_record;
    /**
     * The offer being joined. onCreate, data() and indata all dereference it, so the "contentBean"
     * extra must be present. It supplies the seat limit, the stations, the time, the coordinate
     * strings and the collage number.
     */
    private CarMatchingBean.DataBean.ContentBean contentBean;
    /**
     * 出发站
     */
    private TextView details_strat;
    /**
     * 状态
     */
    private TextView details_state;
    /**
     * 目的地
     */
    private TextView details_end;
    /**
     * 时间
     */
    private TextView details_time;
    /**
     * 联系人
     */
    private TextView item_one;
    /**
     * 座位数
     */
    private TextView details_four;
    /**
     * 微信
     */
    private TextView item_twe;
    /**
     * 备注
     */
    private TextView details_remarks;
    private LinearLayout main_item_linear;
    /**
     * 出发站
     */
    private TextView details_release_station;
    /**
     * 到达站
     */
    private TextView details_release_end;
    /**
     * 时间
     */
    private TextView details_release_time;
    private ImageView details_release_btnDecrease;
    /**
     * 人数
     */
    private TextView details_etAmount;
    private ImageView details_release_btnIncrease;
    /**
     * 手机号
     */
    private EditText details_release_tell;
    /**
     * 备注
     */
    private EditText details_release_note;
    private Button details_confirm;
    private Intent intent;
    private String city;
    private String dingwei;
    MyPicker picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardetails);
        intent = getIntent();
        // If the extra is missing, the cast yields null and the log call on the next line throws a
        // NullPointerException.
        contentBean = (CarMatchingBean.DataBean.ContentBean) intent.getSerializableExtra("contentBean");
        city = intent.getStringExtra("city");
        Log.e("TAG", "onCreate: "+contentBean.toString() );
        initView();
    }

    private void initView() {
        details_strat = (TextView) findViewById(R.id.details_strat);
        details_state = (TextView) findViewById(R.id.details_state);
        details_end = (TextView) findViewById(R.id.details_end);
        details_time = (TextView) findViewById(R.id.details_time);
        item_one = (TextView) findViewById(R.id.item_one);
        details_four = (TextView) findViewById(R.id.details_four);
        item_twe = (TextView) findViewById(R.id.item_twe);
        details_remarks = (TextView) findViewById(R.id.details_remarks);
        main_item_linear = (LinearLayout) findViewById(R.id.main_item_linear);
        details_release_station = (TextView) findViewById(R.id.details_release_station);
        details_release_end = (TextView) findViewById(R.id.details_release_end);
        details_release_time = (TextView) findViewById(R.id.details_release_time);
        details_release_btnDecrease = (ImageView) findViewById(R.id.details_release_btnDecrease);
        details_etAmount = (TextView) findViewById(R.id.details_etAmount);
        details_release_btnIncrease = (ImageView) findViewById(R.id.details_release_btnIncrease);
        details_release_tell = (EditText) findViewById(R.id.details_release_tell);
        details_release_note = (EditText) findViewById(R.id.details_release_note);
        details_confirm = (Button) findViewById(R.id.details_confirm);
        car_return = (ImageView) findViewById(R.id.car_return);
        car_record = (TextView) findViewById(R.id.car_record);

        car_return.setOnClickListener(this);
        details_release_station.setOnClickListener(this);
        details_release_end.setOnClickListener(this);
        details_release_time.setOnClickListener(this);
        details_release_btnDecrease.setOnClickListener(this);
        details_release_btnIncrease.setOnClickListener(this);
        car_record.setOnClickListener(this);
        details_confirm.setOnClickListener(this);

        data();
    }

    /**
     * 数据填充
     */
    private void data() {
        details_strat.setText(contentBean.getTrainstationName());
        // The status label always shows the same fixed text in red, whatever the offer holds.
        details_state.setTextColor(Color.parseColor("#C82C2B"));
        details_state.setText("拼车中");
        details_end.setText(contentBean.getDestinationName());
        // Formats the offer's use time to minute precision, so any seconds are dropped. This one
        // string is both displayed and later sent as useACarTime.
        dateToString = MyDate.getDateToString(contentBean.getUseACarTime(), "yyyy-MM-dd HH:mm");
        details_time.setText(""+dateToString);
        details_four.setText(""+contentBean.getPedestalNum());
        details_remarks.setText("备注："+contentBean.getRemarks());

        // Prefills the join form with the offer's stations and time, so the placeholder checks in
        // onClick pass without the user choosing anything.
        details_release_station.setText(contentBean.getTrainstationName());
        details_release_time.setText(""+dateToString);
        details_release_end.setText(""+contentBean.getDestinationName());

    }

    /**
     * Passenger count chosen on the form. It starts at 1, and the buttons keep it between 1 and
     * the offer's seat count. The amount label is rewritten only when the count actually changes.
     */
    int index = 1;
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.car_return) {
            finish();
        } else if (i == R.id.details_release_btnDecrease) {
            // The count never drops below one. At index 1, a press only shows a toast.
            if (index<=1){
                Toast.makeText(this, "最少乘坐一人", Toast.LENGTH_SHORT).show();
            }else {
                index--;
                details_etAmount.setText(""+index);
            }
        } else if (i == R.id.details_release_btnIncrease) {
            // Increments first and rolls back if the limit is passed. With 2 seats and index 2:
            // index becomes 3, 3 > 2, so it returns to 2 and a toast is shown.
            index++;
            if (index>contentBean.getPedestalNum()){
                // 超出座位数时保持原人数
                index--;
                Toast.makeText(this, "人数大于座位", Toast.LENGTH_SHORT).show();
            }else {
                details_etAmount.setText(""+index);
            }
        } else if (i == R.id.details_confirm) {
            // The trimmed values are stored in fields because indata reads them instead of taking
            // parameters.
            mCar_station = details_release_station.getText().toString().trim();
            mCar_end = details_release_end.getText().toString().trim();
            trim = details_release_time.getText().toString().trim();
            mCar_etAamout = details_etAmount.getText().toString().trim();
            mCar_note = details_release_note.getText().toString().trim();
            tell = details_release_tell.getText().toString().trim();
            // The phone check runs here, but its result only matters once the station, destination
            // and time checks have passed.
            boolean mobileNO = MyVerification.isMobileNO(tell);
            // Each check rejects empty text or the placeholder the view shows before a choice is
            // made. The first failing check shows its toast and stops the chain.
            if (TextUtils.isEmpty(mCar_station) || mCar_station.equals("选择车站")) {
                Toast.makeText(this, "请选择始发站", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(mCar_end) || mCar_end.equals("选择目的地")) {
                Toast.makeText(this, "请选择目的地", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(trim) || trim.equals("选择时间")) {
                Toast.makeText(this, "请选择时间", Toast.LENGTH_SHORT).show();
            } else if (!mobileNO) {
                Toast.makeText(this, "请输入有效的手机号", Toast.LENGTH_SHORT).show();
            } else {
                indata();
            }
        }
    }

    private String mCar_station;
    /**
     * Set from a picked place in onActivityResult. The request takes its coordinates from
     * contentBean's LAL strings, and these values appear only in the log.
     */
    private double endlongitude;
    private double endlatitude;
    private String mCar_end;
    private String dateToString;
    private String trim;
    private String tell;
    private String mCar_etAamout;
    private String mCar_note;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only when the result code matches EndActivity.RESULT_CODE_INPUTTIPS (100), which
        // EndActivity sets along with a "poiItem" parcelable.
        if (requestCode == 902) {
            if (resultCode == EndActivity.RESULT_CODE_INPUTTIPS) {
                if (data != null && !data.equals("")) {
                    PoiItem poiItem = (PoiItem) data.getParcelableExtra("poiItem");
                    String adressname = poiItem.getTitle();
                    LatLonPoint point = poiItem.getLatLonPoint();
                    endlongitude = point.getLongitude();
                    endlatitude = point.getLatitude();
                    // Switches the destination text to the dark color used for a chosen value.
                    details_release_end.setTextColor(Color.parseColor("#333333"));
                    details_release_end.setText(adressname);
                    Log.e("TAG", "onActivityResult: "+endlongitude+","+endlatitude );
                }
            }
        }
    }

    /**
     * 加入拼车
     */
    public void indata(){
        // All request parameters are sent as strings, so the passenger count and phone number
        // travel as text.
        Map<String, String> map = new HashMap<>();
        map.put("trainStationName",mCar_station);
        map.put("trainStationLAL",contentBean.getTrainStationLAL());
        map.put("destinationName",mCar_end);
        map.put("destinationLAL",contentBean.getDestinationLAL());
        // useACarTime comes from the offer's formatted time in dateToString, not from the text the
        // time view currently shows.
        map.put("useACarTime",dateToString);
        map.put("busRiderPhone",tell);
        // pedestalNum carries the passenger count chosen with the buttons, not the offer's seat
        // count.
        map.put("pedestalNum",mCar_etAamout);
        map.put("collageNo",contentBean.getCollageNo());
        // isPublisher and states are sent as fixed values.
        map.put("isPublisher","0");
        map.put("states","");
        map.put("remarks",mCar_note);
        Log.e("TAG", "indata: "
                +mCar_station+" "
                +contentBean.getTrainStationLAL()+" "
                +mCar_end+" "
                +endlatitude+" "
                +endlongitude+" "
                +dateToString+" "
                +tell+" "
                +mCar_etAamout+" "
                +"0"
                +mCar_note);
        // The request runs on the IO scheduler, and callbacks come back on the main thread, which
        // the Toast calls in the observer require.
        MyHttp.with(ApiService.class).POSTCarPool("https://carpool.example/operatemonit/carpoolingfrontend/api/CarpoolParticipant/joinCarpool", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CarPoolinGBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures are logged and reported to the user.
                        Log.e("TAG", "onError: "+e.toString() );
                        // A transport failure shows a generic toast; nothing is retried.
                        Toast.makeText(DetailsActivity.this, "加入拼车失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CarPoolinGBean carPoolinGBean) {
                        // Status 0 shows the server's message, and any other status shows its
                        // error text. The "" + prefix turns a null into the text "null" instead of
                        // throwing.
                        int status = carPoolinGBean.getStatus();
                        if (status==0){
                            Toast.makeText(DetailsActivity.this, ""+carPoolinGBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(DetailsActivity.this, ""+carPoolinGBean.getError(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
