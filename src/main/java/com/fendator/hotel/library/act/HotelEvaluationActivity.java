/*
 * Lets a guest rate a hotel order with five cascading score checkboxes, pick review tags from a
 * grid, and submit both to the server. Checking a box also checks every lower box, and unchecking
 * one clears every higher box. This works because each listener calls setChecked on the other
 * boxes, and those calls run their own listeners before it finishes. The highest checked box picks
 * the label in tvReview and which of five tag lists the grid adapter shows; the grid is hidden
 * while no box is checked. On submit, getdata counts the checked boxes as the score, joins the
 * adapter's selected tags and posts them with the order code.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyFullGridView;
import com.fendator.base.view.MyTopBar;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemEvaluationGradviewAdapter;
import com.fendator.hotel.library.bean.BeanInvoice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HotelEvaluationActivity extends MyBaseActivity {

    private MyTopBar topBar;
    private CheckBox cbScore;
    private CheckBox cbScore1;
    private CheckBox cbScore2;
    private CheckBox cbScore3;
    private CheckBox cbScore4;
    private TextView tvReview;
    private MyFullGridView gdReview;
    private HotelItemEvaluationGradviewAdapter hotelItemEvaluationGradviewAdapter;
    private TextView submit;
    /**
     * Order code taken from the launching intent's "order" extra; getdata sends it as "orderCode".
     */
    private String order;
    /**
     * Tag lists for the grid, one per score level: list1 is shown for one box checked (and for
     * none), up to list5 for all five checked.
     */
    private List<String> list1=new ArrayList<>();
    private List<String> list2=new ArrayList<>();
    private List<String> list3=new ArrayList<>();
    private List<String> list4=new ArrayList<>();
    private List<String> list5=new ArrayList<>();
    int index=0;
    String indexString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_evaluation);
        order = getIntent().getStringExtra("order");
        init();
    }

    public void init() {
        topBar=(MyTopBar) findViewById(R.id.top_bar);
        cbScore=(CheckBox) findViewById(R.id.cb_score);
        cbScore1=(CheckBox) findViewById(R.id.cb_score1);
        cbScore2=(CheckBox) findViewById(R.id.cb_score2);
        cbScore3=(CheckBox) findViewById(R.id.cb_score3);
        cbScore4=(CheckBox) findViewById(R.id.cb_score4);
        tvReview=(TextView) findViewById(R.id.tv_review);
        gdReview=(MyFullGridView) findViewById(R.id.gd_review);
        submit=(TextView) findViewById(R.id.submit);
        hotelItemEvaluationGradviewAdapter = new HotelItemEvaluationGradviewAdapter(this);
        gdReview.setAdapter(hotelItemEvaluationGradviewAdapter);
        // Sets the grid's starting visibility from the checkboxes' initial states, before any
        // listener is attached, so the grid is hidden if the layout starts with none checked.
        Isfalse();
        list1.add("交通不便");
        list1.add("火车站较远");
        list1.add("公交车不便");
        list1.add("服务差");
        list1.add("卫生差");
        list1.add("设施差");
        list1.add("前台服务差");
        list1.add("床不舒服");
        list1.add("浴室不干净");
        list1.add("酒店外面吵");

        list2.add("交通不便");
        list2.add("火车站较远");
        list2.add("公交车不便");
        list2.add("服务差");
        list2.add("卫生一般");
        list2.add("设施一般");
        list2.add("酒店一般");
        list2.add("床不舒服");
        list2.add("浴室不干净");
        list2.add("酒店外面吵");

        list3.add("交通不便");
        list3.add("火车站较远");
        list3.add("卫生一般");
        list3.add("设施一般");
        list3.add("浴室一般");
        list3.add("水压不稳定");
        list3.add("服务还行");
        list3.add("有点吵");
        list3.add("床不太舒服");
        list3.add("电视不给力");

        list4.add("交通方便");
        list4.add("离火车站近");
        list4.add("靠近市中心");
        list4.add("干净卫生");
        list4.add("设备齐全");
        list4.add("很安静");
        list4.add("风景不错");
        list4.add("房间还行");
        list4.add("浴室干净");
        list4.add("水压稳定");
        list4.add("床上用品不错");

        list5.add("交通方便");
        list5.add("离火车站近");
        list5.add("靠近市中心");
        list5.add("坏境很好");
        list5.add("干净卫生");
        list5.add("设施齐全");
        list5.add("老板热情");
        list5.add("很安静");
        list5.add("风景很好");
        list5.add("房间很好");
        list5.add("浴室很赞");
        list5.add("床上用品赞");

        // The grid starts on the lowest-score tags, the same list shown when only the first box is
        // checked.
        hotelItemEvaluationGradviewAdapter.setdata(list1);
        gdReview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the tapped position itself; notifyDataSetChanged redraws the
                // cells so the selection becomes visible.
                hotelItemEvaluationGradviewAdapter.setSeclection(position);
                hotelItemEvaluationGradviewAdapter.notifyDataSetChanged();
            }
        });
        cbScore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked, either directly or through a higher box's cascade: one box's worth,
                // label "一般" and list1.
                if (isChecked){
                    Isfalse();
                    tvReview.setText("一般");
                    hotelItemEvaluationGradviewAdapter.setdata(list1);
                }else {
                    // Each call fires only if that box was checked, and its else branch clears the
                    // boxes above it first. The deepest listener therefore runs first, and this
                    // branch's Isfalse, label and list1 come last; with all five unchecked,
                    // Isfalse hides the grid.
                    cbScore1.setChecked(false);
                    cbScore2.setChecked(false);
                    cbScore3.setChecked(false);
                    cbScore4.setChecked(false);
                    Isfalse();
                    tvReview.setText("一般");
                    hotelItemEvaluationGradviewAdapter.setdata(list1);
                }
            }
        });
        cbScore1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Isfalse();
                    // setChecked fires a listener only when the state changes, so an already
                    // checked cbScore adds no nested call. If it was unchecked, its listener runs
                    // first, and the label and list set below replace its list1.
                    cbScore.setChecked(true);
                    tvReview.setText("一般");
                    hotelItemEvaluationGradviewAdapter.setdata(list2);
                }else {
                    // Unchecking runs the higher listeners first, down to cbScore4. Their list3 to
                    // list5 are then overwritten by the "一般" and list1 set here.
                    cbScore2.setChecked(false);
                    cbScore3.setChecked(false);
                    cbScore4.setChecked(false);
                    tvReview.setText("一般");
                    hotelItemEvaluationGradviewAdapter.setdata(list1);
                }
            }
        });
        cbScore2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Isfalse();
                    cbScore.setChecked(true);
                    cbScore1.setChecked(true);
                    tvReview.setText("尚可");
                    hotelItemEvaluationGradviewAdapter.setdata(list3);
                } else {
                    // The unchecking branches here and in the two boxes above skip Isfalse:
                    // cbScore stays checked, so the grid stays visible.
                    cbScore3.setChecked(false);
                    cbScore4.setChecked(false);
                    tvReview.setText("一般");
                    // Two boxes remain, so this matches what cbScore1's checked branch sets.
                    hotelItemEvaluationGradviewAdapter.setdata(list2);
                }
            }
        });
        cbScore3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    Isfalse();
                    cbScore.setChecked(true);
                    cbScore1.setChecked(true);
                    cbScore2.setChecked(true);
                    tvReview.setText("好");
                    hotelItemEvaluationGradviewAdapter.setdata(list4);
                }else {
                    // Three boxes remain, matching cbScore2's checked state of "尚可" with list3.
                    cbScore4.setChecked(false);
                    tvReview.setText("尚可");
                    hotelItemEvaluationGradviewAdapter.setdata(list3);
                }
            }
        });
        cbScore4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Isfalse sees this box already checked, so the grid is shown whatever was
                    // checked before.
                    Isfalse();
                    // Example from only cbScore checked: this call changes nothing. Checking
                    // cbScore1, cbScore2 and cbScore3 then runs their listeners in turn, leaving
                    // "好" and list4 until the two lines below set "很好" and list5.
                    cbScore.setChecked(true);
                    cbScore1.setChecked(true);
                    cbScore2.setChecked(true);
                    cbScore3.setChecked(true);
                    tvReview.setText("很好");
                    hotelItemEvaluationGradviewAdapter.setdata(list5);
                }else {
                    // Four boxes remain, so this repeats cbScore3's checked label and list4.
                    tvReview.setText("好");
                    hotelItemEvaluationGradviewAdapter.setdata(list4);
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> select=hotelItemEvaluationGradviewAdapter.getSelect();
                getdata(select);
            }
        });

    }


    /**
     * Sends orderCode, evaluateValue and evaluateContent through ApiService.getevaluate; besides
     * the request, it only updates index and indexString.
     */
    public void getdata(List<String> select) {
        Map<String,String> mMap = new HashMap<>();
        mMap.put("orderCode",order);
        // the score is the number of boxes checked (checking one checks all below it)
        index = (cbScore.isChecked() ? 1 : 0) + (cbScore1.isChecked() ? 1 : 0) + (cbScore2.isChecked() ? 1 : 0)
                + (cbScore3.isChecked() ? 1 : 0) + (cbScore4.isChecked() ? 1 : 0);
        // Example: tapping the fourth box checks the first four, giving index 4 and "4"; with none
        // checked it sends "0".
        mMap.put("evaluateValue",index+"");

        // selected tags joined with "#"
        indexString = "";
        for (int i = 0; i < select.size(); i++) {
            // Example: selected tags "A" and "B" give "A#B#", since every tag is followed by "#";
            // an empty selection sends an empty string.
            indexString =indexString+select.get(i)+"#";
        }
        mMap.put("evaluateContent",indexString+"");
        // The request runs on an io thread and the result is delivered on the main thread, where
        // the toast can be shown.
        MyHttp.with(ApiService.class).getevaluate(mMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanInvoice>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // A failed request is only logged; the user sees no message.
                        Log.e(TAG, "onError: " + e.toString());
                    }
                    @Override
                    public void onNext(BeanInvoice bean) {
                        // The server's message is shown whatever outcome it reports, and the
                        // activity stays open.
                        MyToast.show(HotelEvaluationActivity.this, bean.getMessage());
                    }
                });
    }

    //判断五个多选框是否都不选
    public void Isfalse(){
        // Called from init, from every checked branch and from cbScore's unchecked branch; it only
        // toggles the grid's visibility, never its data.
        if (!cbScore.isChecked()&&!cbScore1.isChecked()&&!cbScore2.isChecked()&&!cbScore3.isChecked()&&!cbScore4.isChecked()){
            gdReview.setVisibility(View.GONE);
        }else {
            gdReview.setVisibility(View.VISIBLE);
        }
    }

}
