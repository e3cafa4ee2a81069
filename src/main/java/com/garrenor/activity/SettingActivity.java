/*
 * Settings screen that shows the app version and a push-notification switch stored under the
 * "pushMsgOn" preference. For a signed-in user it also offers logout, password change and the list
 * of bound 12306 accounts. On create, a signed-in user gets a loading dialog and a chain of
 * requests: initData fetches the synced account id, then posts HANDLERCODE to the handler, which
 * runs initData2 to fetch the account list and build a SingleSwipeAdapter; swiping an item calls
 * unBindData. The dialog field is created once by onSubmit and dismissed by whichever request
 * callback ends the chain. Logout takes one of two server paths depending on whether the user is
 * on a train, then replaces the stored user with an empty one and opens LoginActivity.
 */
package com.garrenor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventExit;
import com.fendator.base.event.UserEvent;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.FinalKit;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.YUtils;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MySwitchButton;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.trips.library.act.ActivityBind12306Activity;
import com.fendator.trips.library.adapter.SingleSwipeAdapter;
import com.fendator.trips.library.bean.Query12306Bean;
import com.fendator.trips.library.bean.Query12306ListBean;
import com.fendator.trips.library.event.HomeEvent;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.bean.User;
import com.garrenor.util.T;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.new_msg)
    MySwitchButton mSwitchButton;
    @BindView(R.id.version)
    TextView mVersion;
    @BindView(R.id.logout)
    TextView mLogout;
    @BindView(R.id.setting_modify)
    LinearLayout msetting_modify;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tv_add_new12306)
    TextView tvAddNew12306;
    private SingleSwipeAdapter adapter;
    /**
     * Account list from the last querySyncBindingAccount response; unBindData reads and removes
     * items from it by the position the swipe callback reports.
     */
    private List<Query12306ListBean.DataBean> beanList;
    /**
     * Loading dialog shared by every request. It is null until onSubmit first runs, which only
     * happens on the signed-in path, and the request callbacks dismiss it.
     */
    private CustomProgressDialog dialog;
    /**
     * Id of the account sent in the latest delete request, read from beanList at the swiped
     * position.
     */
    private String unbindid;
    private int adapterPosition = -1;
    /**
     * Message code that makes the handler run initData2; onDestroy removes any pending message
     * with this code.
     */
    public static final int HANDLERCODE = 999;
    private Handler handler;
    /**
     * Account id returned by querySyncSetting, handed to the adapter together with the list.
     */
    private String syncedId;//已同步的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setUMengPageName("个人中心_设置");
        ButterKnife.bind(this);
        // 版本号
        FinalKit.fill(mVersion, MyApk.getVersionName(this));
        // 消息推送
        boolean pushMsgOn = FinalKit.fetchBoolean(getApplicationContext(), "pushMsgOn", true);
        Log.e("Main","BTN-pushMsgOn"+ pushMsgOn);
        FinalKit.putBoolean(getApplicationContext(), "pushMsgOn", pushMsgOn);
        mSwitchButton.setOn(pushMsgOn);
        // Copies the new switch state into the preference and stops or resumes JPush, so delivery
        // follows the setting.
        mSwitchButton.setOnSwitchStateChangeListener(new MySwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(View view, boolean isOn) {
                Log.e("Main","switchON:" + mSwitchButton.isOn());
                if (!mSwitchButton.isOn()) {
                    mSwitchButton.setOn(false);
                    FinalKit.putBoolean(getApplicationContext(), "pushMsgOn", false);
                    JPushInterface.stopPush(getApplicationContext());
                }else {
                    mSwitchButton.setOn(true);
                    FinalKit.putBoolean(getApplicationContext(), "pushMsgOn", true);
                    JPushInterface.resumePush(getApplicationContext());
                }
            }
        });
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        //如果未登录隐藏退出 修改密码
        if (!BeanUser.isLogin(this)) {
            mLogout.setVisibility(View.GONE);
            msetting_modify.setVisibility(View.GONE);
        }else {
            mLogout.setVisibility(View.VISIBLE);
            msetting_modify.setVisibility(View.VISIBLE);
            // The dialog is shown before initData so that its callbacks, and those of initData2,
            // always have a dialog to dismiss.
            onSubmit();
            initData();
        }
        // Only HANDLERCODE messages are acted on; any other code is passed to the base class and
        // otherwise ignored.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (HANDLERCODE == msg.what) {
                    initData2();
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Bound by raw resource ids, while the switch below dispatches on R.id constants; an id that
     * matches no case reaches default and does nothing.
     */
    @OnClick({2131755462, 2131755932, 2131755874, 2131755933, 2131755934})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_new12306: //配置12306账号
                YUtils.startActivity(SettingActivity.this, ActivityBind12306Activity.class);
                break;
            case R.id.setting_modify://修改密码 跳转忘记密码页面
                Intent intent1 = new Intent(this, PassWordRetrieveActivity.class);
                intent1.putExtra("index", 1);
                startActivity(intent1);
                break;
            case R.id.logout: // 退出登录
                setUMengEvent("setting_logout");
                new AlertDialog.Builder(this).setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Logout only starts after the user confirms; the stored access
                                // token is turned into the request body by
                                // LoginActivity.logout2Param.
                                String url = "https://wifi.12306.cn/wifiapps/authApi/logout";
                                String param = LoginActivity.logout2Param(BeanUser.get(getApplicationContext()).getAccessToken());
                                Log.e("Profile", "param:" + param);
                                final boolean inCar = BeanUser.isInTrain();
                                final String phone = BeanUser.get(getApplicationContext()).getPhone();
                                final String mac, ip;
                                // A missing MAC becomes an empty string; otherwise it is
                                // upper-cased with the colons removed, e.g. aa:bb:cc:dd:ee:ff
                                // becomes AABBCCDDEEFF. The IP is kept as is, or empty when
                                // missing.
                                if (null == MyDevice.getMac(getApplicationContext())) {
                                    mac = "";
                                } else {
                                    mac = MyDevice.getMac(getApplicationContext()).toUpperCase().replace(":", "");
                                }
                                if (null == MyDevice.getIp(getApplicationContext())) {
                                    ip = "";
                                } else {
                                    ip = MyDevice.getIp(getApplicationContext());
                                }
                                // On a train, the logout body is first posted through fromAgent,
                                // and then offInterNet is called with phone, MAC and IP whatever
                                // that first response held.
                                if (inCar) {
                                    MyHttp.with(ApiService.class).fromAgent(url, param, "POST")
                                            .flatMap(new Func1<ResultObject<Object, Object>, Observable<?>>() {
                                                @Override
                                                public Observable<?> call(ResultObject<Object,
                                                        Object> response) {
                                                    return MyHttp.with(ApiService.class).offInterNet(phone, mac, ip);
                                                }
                                            }).compose(MyHttp.<Object>progress(true, "正在退出..."))
                                            .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject>() {
                                                @Override
                                                public void onSuccess(ResultObject result) {
                                                    // Only a SUCCESS code from offInterNet clears the
                                                    // local session. It removes the push alias, blanks
                                                    // the token header, saves an empty User over the
                                                    // stored one, and starts LoginActivity with
                                                    // CLEAR_TOP. The events are posted after that so
                                                    // other screens refresh for the logged-out state.
                                                    if (result.getCode() == ResultCode.SUCCESS) {
                                                        JPushInterface.deleteAlias(SettingActivity.this, 0);
                                                        MyHttp.addHeader("x-access-token", "");
                                                        BeanUser.save(getApplicationContext(), new Gson().toJson(new User()));
                                                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                        finish();
                                                        EventBus.getDefault().post(new HomeEvent());
                                                        EventBus.getDefault().post(new UserEvent());
                                                    } else {
                                                        T.showLong(getBaseContext(), "退出失败..请检查网络..\n" + result.getMsg());
                                                    }
                                                }
                                            });
                                } else {
                                    // Off the train only the plain logout call is made. On success
                                    // it clears the same local state as the train path but leaves
                                    // the request header as it is, and also signs the analytics
                                    // profile off.
                                    MyHttp.with(ApiService.class).logout(BeanUser.get(getApplicationContext()).getAccessToken()).compose(MyHttp.<Object>progress(true, "正在退出..."))
                                            .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject>() {
                                                @Override
                                                public void onSuccess(ResultObject result) {
                                                    if (result.getCode() == ResultCode.SUCCESS) {
                                                        JPushInterface.deleteAlias(SettingActivity.this, 0);
                                                        BeanUser.save(getApplicationContext(), new Gson().toJson(new User()));
                                                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        startActivity(intent);
                                                        finish();
                                                        EventBus.getDefault().post(new HomeEvent());
                                                        EventBus.getDefault().post(new UserEvent());
                                                        MobclickAgent.onProfileSignOff();
                                                    } else {
                                                        T.showLong(getBaseContext(), "退出失败..请检查网络..\n" + result.getMsg());
                                                    }
                                                }
                                            });
                                }
                            }
                        }).setMessage("确认退出登录?").setNegativeButton("取消", null).show();
                break;

            // Toggles the switch and the stored preference only; stopping and resuming push
            // happens in the listener set in onCreate.
            case R.id.new_msg:
                Log.e("Main","switchON:" + mSwitchButton.isOn());
                if (mSwitchButton.isOn()) {
                    mSwitchButton.setOn(false);
                    FinalKit.putBoolean(getApplicationContext(), "pushMsgOn", false);
                } else {
                    mSwitchButton.setOn(true);
                    FinalKit.putBoolean(getApplicationContext(), "pushMsgOn", true);
                }
                setUMengEvent("setting_news");
                break;

            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventExit(EventExit eventExit) {
        // Runs on the main thread whenever an EventExit is posted, closing this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops a pending HANDLERCODE message so initData2 cannot run after the activity is gone.
        handler.removeMessages(HANDLERCODE);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 查询同步状态
     */
    private void initData() {
        // When the response carries data, the synced id is stored and initData2 is scheduled 200
        // ms later through the handler; the dialog stays up for initData2 to dismiss. With no
        // data, a failure or an error, the dialog is dismissed here and the account list is never
        // queried.
        MyHttp.exe(MyHttp.with(com.fendator.trips.library.ApiService.class).querySyncSetting(),
                new MyHttp.OnResult<Query12306Bean.DataBean>() {
            @Override
            public void onSuccess(boolean success, ResultObject<Query12306Bean.DataBean, Object> result) {
                if (success) {
                    if (null != result.getData()) {
                        syncedId = result.getData().getSourceBindingAccountId();
                        //延迟调用
                        handler.sendEmptyMessageDelayed(HANDLERCODE, 200);
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                    MyToast.show(getApplicationContext(), result.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                MyToast.show(getApplicationContext(), e.getMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * 查询配置过的账号
     */
    private void initData2() {
        MyHttp.exe(MyHttp.with(com.fendator.trips.library.ApiService.class).querySyncBindingAccount(),
                new MyHttp.OnResult<ArrayList<Query12306ListBean.DataBean>>() {
            @Override
            public void onSuccess(boolean success, ResultObject<ArrayList<Query12306ListBean.DataBean>,
                    Object> result) {
                // Dismissed first, so the dialog closes whether or not the list request succeeded.
                dialog.dismiss();
                if (success) {
                    beanList = result.getData();
                    // An empty list hides the RecyclerView. A null list leaves it visible and
                    // skips the adapter block below, so nothing is shown in it.
                    if (beanList != null && beanList.size() == 0) {
                        recyclerview.setVisibility(View.GONE);
                    } else {
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                    if (beanList != null && beanList.size() > 0) {
                        //如果小于三个账号则显示配置按钮
                        if (beanList.size() == 3) {
                            tvAddNew12306.setVisibility(View.GONE);
                        } else {
                            tvAddNew12306.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is built on each load; its swipe callback passes the item
                        // position to unBindData.
                        adapter = new SingleSwipeAdapter(beanList,syncedId);
                        adapter.setmOnSwipeItemClickLitener(new SingleSwipeAdapter.OnSwipeItemClickLitener() {
                            @Override
                            public void onSwipeItemClick(View itemView, int adapterPosition) {
                                unBindData(adapterPosition);
                            }
                        });
                        recyclerview.setAdapter(adapter);
                    }
                } else {
                    MyToast.show(getApplicationContext(), result.getMsg());
                }
            }
            @Override
            public void onError(Throwable e) {
                MyToast.show(getApplicationContext(), e.getMessage());
                dialog.dismiss();
            }
        });
    }

    /**
     * 解绑12306账号
     */
    private void unBindData(int unBindposition) {
        // The position must still be valid in beanList, which only changes in this method after a
        // successful delete; the dialog is shown before the request and dismissed in every
        // callback.
        onSubmit();
        unbindid = beanList.get(unBindposition).getId();
        MyHttp.exe(MyHttp.with(com.fendator.trips.library.ApiService.class).deleteSyncBindingAccount(unbindid), new MyHttp.OnResult() {
            @Override
            public void onSuccess(boolean success, ResultObject result) {
                dialog.dismiss();
                if (success) {
                    MyToast.show(SettingActivity.this, "解绑成功");
                    // The item is removed locally at the same position instead of reloading the
                    // list, e.g. deleting position 1 of 3 leaves 2 items and makes the add button
                    // visible again.
                    beanList.remove(unBindposition);
                    if (beanList.size() == 3) {
                        tvAddNew12306.setVisibility(View.GONE);
                    }else {
                        tvAddNew12306.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    MyToast.show(SettingActivity.this, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(getApplicationContext(), e.getMessage());
            }
        });
    }

    /**
     * Creates the dialog once and reuses it; each call resets the message, turns off background
     * dimming and blocks dismissal by outside touch before showing it.
     */
    private void onSubmit() {
        if (dialog == null) {
            dialog = CustomProgressDialog.createDialog(this);
        }
        dialog.setMessage("正在加载中，请稍后...");
        dialog.getWindow().setDimAmount(0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}
