/*
 * Shows the timetable of one train on one date and lets the user add that trip between a start and
 * an end stop passed in the intent. onCreate reads the train code, date and both stop beans from
 * the launching intent, binds the list adapter and loads the timetable at once with a progress
 * indicator. On submit, a login check runs first; when the user is not signed in, an EventToLogin
 * is posted on the default EventBus and nothing is sent. Otherwise all four intent values must be
 * present before the add request goes out, and a reply status of 0 posts a HomeEvent.
 */
package com.fendator.trips.library.act;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.NormalAdapter;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.ChooseTrainsBean;
import com.fendator.trips.library.bean.CompleteAddBean;
import com.fendator.trips.library.bean.TimesDelayBean;
import com.fendator.trips.library.event.HomeEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityTimesActivity extends MyBaseActivity implements View.OnClickListener{

    private MyTopBar topBar;
    private RecyclerView recyclerView;
    private String train;
    private String date;
    ChooseTrainsBean chooseTrainsBean;
    private List<TimesDelayBean.DataBean> trainlist =new ArrayList<>();
    private List<String> trainNameList = new ArrayList<>();
    private TextView submit;
    private ChooseStandBean startchooseStandBean;
    private ChooseStandBean endchooseStandBean;
    private NormalAdapter timesAdapter;
    private CheckBox checkBox;
    private String trainNo;
 /**
  * Mirrors the last result of isLogin().
  */
 private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_times);

        topBar = findViewById(R.id.top_bar);
        recyclerView = findViewById(R.id.recyclerview);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(this);
        checkBox = findViewById(R.id.cb_alarm);
        // The four extras are read under the keys "train", "date", "startchoose" and "endchoose";
        // any may be null, initData sends train and date as received, and only submit checks them.
        train = getIntent().getStringExtra("train");
        date = getIntent().getStringExtra("date");
        startchooseStandBean =(ChooseStandBean)getIntent().getSerializableExtra("startchoose");
        endchooseStandBean =(ChooseStandBean)getIntent().getSerializableExtra("endchoose");
        timesAdapter =new NormalAdapter(this);
        //车次信息
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(timesAdapter);
        initData();
    }
    private void initData() {
        // Passes date, train code and true to the timetable query; the server's data list is
        // handed to the adapter as returned, so a null data field reaches the adapter unchanged.
        MyHttp.with(ApiService.class).queryByTrainCode(date, train,true).compose(MyHttp.progress(true))
                .subscribe(MyHttp.get().new Callback<TimesDelayBean>() {
                    @Override
                    public void onSuccess(TimesDelayBean result) {
                        trainlist =new ArrayList<>();
                        trainlist.clear();
                        trainNameList.clear();
                        trainlist =  result.getData();
                        timesAdapter.setData(trainlist);
                    }
                });
    }



    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.submit) {
                // isLogin() both checks the state and, when signed out, posts EventToLogin, so a
                // tap while signed out only produces that event.
                if (isLogin()){
                    isLogin = true;
                    // Any missing value ends the tap silently, with no request and no message.
                    if (date == null) {
                        return;
                    } else if (train == null) {
                        return;
                    } else if (startchooseStandBean == null) {
                        return;
                    } else if (endchooseStandBean == null) {
                        return;
                    }
                    // Station codes and times go start then end. The checkbox state is sent
                    // last.
                    MyHttp.with(ApiService.class).
                            getAddComplete(date, train, startchooseStandBean.getStationcode(),endchooseStandBean.getStationcode(),startchooseStandBean.getTime(),endchooseStandBean.getTime(), checkBox.isChecked()).compose(MyHttp.progress(true)).subscribe(MyHttp.get().new Callback<CompleteAddBean>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            MyToast.show(ActivityTimesActivity.this, e.getMessage());
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        public void onSuccess(CompleteAddBean result) {
                            int  status = result.getStatus();
                            // Status 0 counts as success: HomeEvent is posted and the server
                            // message is shown, falling back to a fixed text when it is null; any
                            // other status shows the server message as a plain short Toast.
                            if(status == 0){
                                EventBus.getDefault().post(new HomeEvent());

                                if(result.getMessage() != null){
                                    MyToast.show(ActivityTimesActivity.this,result.getMessage());
                                } else {
                                    MyToast.show(ActivityTimesActivity.this,"添加成功");
                                }

                            }else {
                                Toast.makeText(ActivityTimesActivity.this,result.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                            Log.e("sssssssssssss",""+result);

                        }
                    });
                }
        }

    }
    /**
     * Formats a millisecond timestamp with the given SimpleDateFormat pattern in the default time
     * zone and locale; a new formatter is built on each call, so callers share no formatter state.
     */
    public static String getFormatedDateTime(String pattern, long dateTime) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(pattern);
        return sDateFormat.format(new Date(dateTime+0));
    }
    /**
     * Reads the login state from BeanUser, stores it in the isLogin field, and on false posts
     * EventToLogin to the default EventBus before returning.
     */
    public boolean isLogin(){
        if (BeanUser.isLogin(getApplicationContext())){
            isLogin = true;
        } else {
            isLogin = false;
            EventBus.getDefault().post(new EventToLogin());
            return false;
        }
        return true;
    }
}
