/*
 * Lets the user pick one entry from a list of accounts fetched from the server and save it as the
 * sync target, together with the state of a switch. Each time the screen resumes, a loading dialog
 * is shown and the current sync setting is fetched first. Its stored account id is kept, and 200
 * ms later, through the handler, the account list is fetched and rendered with that id passed to
 * the adapter. Tapping a row records its position. The save button sends nothing until a position
 * is chosen, then posts the setting and closes the screen on success.
 */
package com.fendator.trips.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MySwitchButton;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.R;
import com.fendator.trips.library.adapter.SingleAdapter;
import com.fendator.trips.library.bean.Query12306Bean;
import com.fendator.trips.library.bean.Query12306ListBean;
import com.fendator.trips.library.bean.Sync12306Bean;

import java.util.ArrayList;
import java.util.List;

public class ActivitySync12306Activity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Message code the handler reacts to by requesting the account list; onDestroy removes any
     * pending message with this code.
     */
    public static final int HANDLERCODE = 999;
    private MyTopBar topBar;
    private MySwitchButton newMsg;
    private TextView tvAddNew12306;
    private Intent intent;
    private RecyclerView recyclerview;
    private SingleAdapter adapter;
    private List<Query12306ListBean.DataBean> beanList;
    /**
     * Index into beanList of the tapped row, or -1 when no row is chosen; the save button checks
     * for -1, and each list reload resets it so an index from an earlier list is never sent.
     */
    private int adapterPosition = -1;
    private TextView tvSave;
    MySwitchButton mSwitchButton ;

    private Handler handler;
    /**
     * Taken from the sync setting response and handed to the adapter whenever the list is rebuilt.
     */
    private String syncedId;// 已经同步的12306ID
    /**
     * Created once by onSubmit and reused on later resumes; the request chain started by initData
     * dismisses it in its callbacks, while saveSync shows no dialog.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_12306);
        topBar = findViewById(R.id.top_bar);
        mSwitchButton = findViewById(R.id.switch_btn);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        tvAddNew12306 = findViewById(R.id.tv_add_new12306);
        newMsg = findViewById(R.id.switch_btn);
        tvSave = findViewById(R.id.tv_save);
        tvAddNew12306.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        // The switch starts on, so a save without touching it sends true.
        mSwitchButton.setOn(true);
        // Built with the default constructor in onCreate, so it uses the main thread's looper and
        // initData2 runs on the UI thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (HANDLERCODE == msg.what){
                    initData2();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate fetches the setting and list again after returning
        // from ActivityBind12306Activity, opened by the add button.
        initData();
    }

    @Override
    protected void onDestroy() {
        // Dropping a pending delayed message keeps initData2 from starting a request after the
        // screen is destroyed.
        handler.removeMessages(HANDLERCODE);
        super.onDestroy();
    }

    /**
     * Fetches the account list and rebuilds the adapter with syncedId; null data leaves the screen
     * unchanged, and an empty list also keeps the previous adapter and add-button visibility.
     */
    private void initData2(){
        MyHttp.exe(MyHttp.with(ApiService.class).querySyncBindingAccount(),new MyHttp.OnResult<ArrayList<Query12306ListBean.DataBean>>(){

            @Override
            public void onSuccess(boolean success, ResultObject<ArrayList<Query12306ListBean.DataBean>, Object> result) {
                dialog.dismiss();
                if (success){
                    beanList = result.getData();
                    if (beanList == null){
                        return;
                    } else if (beanList.size() > 0){
                        // Three entries hide the add button, fewer show it; for example 2 entries
                        // leave it visible and 3 entries set it to GONE.
                        if (beanList.size() == 3){
                            tvAddNew12306.setVisibility(View.GONE);
                        } else {
                            tvAddNew12306.setVisibility(View.VISIBLE);
                        }
                        // Reset because old positions do not refer to rows of the newly fetched
                        // list.
                        adapterPosition = -1;
                        adapter = new SingleAdapter(beanList,syncedId);
                        adapter.setOnItemClickLitener(new SingleAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View itemView, int position) {
                                adapterPosition = position;
                                // The adapter is given the selection so it can mark the chosen
                                // row, while adapterPosition keeps the same index for saveSync.
                                adapter.setSelection(position);
                            }
                        });
                        recyclerview.setAdapter(adapter);
                    }


                } else {
                    MyToast.show(getApplicationContext(),result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(getApplicationContext(),e.getMessage());
            }
        });
    }



    private void initData() {
        // The dialog is shown before this request so it covers both this call and the delayed list
        // request that follows.
        onSubmit();
        MyHttp.exe(MyHttp.with(ApiService.class).querySyncSetting(),new MyHttp.OnResult<Query12306Bean.DataBean>() {
            @Override
            public void onSuccess(boolean success, ResultObject<Query12306Bean.DataBean, Object> result) {
                if (success){
                    if (result.getData() != null){
                        syncedId = result.getData().getSourceBindingAccountId();
                        // The list is only requested when a setting exists; with null data the
                        // dialog is dismissed and the list is not loaded on this pass.
                        handler.sendEmptyMessageDelayed(HANDLERCODE,200);
                    } else {
                        dialog.dismiss();
                    }

                } else {
                    dialog.dismiss();
                    MyToast.show(getApplicationContext(),result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                MyToast.show(getApplicationContext(),e.getMessage());
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_add_new12306) {
            intent = new Intent(this, ActivityBind12306Activity.class);
            startActivity(intent);
        } else if (viewId == R.id.tv_save) {
            if (adapterPosition == -1){
                MyToast.show(this,"请选定需要同步的账号");
            } else {
                saveSync();
            }
        }
    }

    private void saveSync(){
        // Sends the switch state and the id of the chosen entry; onClick only calls this once
        // adapterPosition is no longer -1.
        MyHttp.exe(MyHttp.with(ApiService.class).saveSyncSetting(mSwitchButton.isOn(),beanList.get(adapterPosition).getId()),new MyHttp.OnResult<Sync12306Bean.DataBean>() {
            @Override
            public void onSuccess(boolean success, ResultObject<Sync12306Bean.DataBean, Object> result) {
                // On an unsuccessful result the server message is shown and the screen stays open.
                if (success){
                    MyToast.show(ActivitySync12306Activity.this,"同步成功");
                    finish();
                } else {
                    MyToast.show(ActivitySync12306Activity.this,result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                MyToast.show(ActivitySync12306Activity.this,e.getMessage());
            }
        });
    }

    /**
     * Builds the dialog lazily once, then before each show reapplies the message, turns off
     * background dimming and blocks dismissal by outside touch.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0.0f);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
