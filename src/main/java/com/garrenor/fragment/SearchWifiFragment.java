package com.garrenor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventFlowInfo;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyApk;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.json.ResultObject;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.activity.CordovaWebViewActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.base.BaseFragment;
import com.garrenor.service.WifiService;
import com.garrenor.service.WifiState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The train's network: whether the internet is open for this phone (the network's name, traffic
 * used and left, a button to release it) or not (a button to open it, through the login when signed
 * out), the Wi-Fi networks around (refreshed by a new scan) and the help page. It follows WifiService's
 * state and traffic as they are posted.
 */
public class SearchWifiFragment extends BaseFragment {

    @BindView(R.id.tv_help_wifi)
    TextView tv_help;
    @BindView(R.id.block1_searchwifi_success)
    LinearLayout block_success;
    @BindView(R.id.connect_wifi_name)
    TextView connect_wifi_name;
    @BindView(R.id.btn_disconnect_wifi)
    Button btn_disconnect;
    @BindView(R.id.block2_searchwifi_fail)
    LinearLayout block_fail;
    @BindView(R.id.btn_connect_wifi)
    Button btn_connect;
    @BindView(R.id.tv11_float)
    TextView tv_usedfloat;
    @BindView(R.id.tv21_float)
    TextView tv_restfloat;
    @BindView(R.id.lv_wifis)
    ListView lv_wifi;
    @BindView(R.id.floats_infos)
    LinearLayout floats_infos;
    @BindView(R.id.view_separator)
    View view_separator;
    @BindView(R.id.title_wifis)
    LinearLayout tv_titleWifis;
    @BindView(R.id.iv_refresh_wifis)
    ImageView iv_refresh;
    @BindView(R.id.block3)
    FrameLayout block3;
    private Unbinder unbinder;
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showWifis();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_wifi, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        getContext().registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        showState(WifiService.wifiState);
        showWifis();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        getContext().unregisterReceiver(scanReceiver);
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_help_wifi, R.id.btn_disconnect_wifi, R.id.btn_connect_wifi, R.id.iv_refresh_wifis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_help_wifi:
                Intent intent = new Intent(getActivity(), CordovaWebViewActivity.class);
                intent.putExtra("url", "https://wifi.12306.cn/wifiapps/appHelpWeb/index.html?appName=zhongtiexing&appVer="
                        + MyApk.getVersionName(getContext()) + "&devOs=0");
                startActivity(intent);
                break;
            case R.id.btn_connect_wifi:
                if (BeanUser.isLogin(getContext())) {
                    WifiService.start(getContext());
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.btn_disconnect_wifi:
                offInternet();
                break;
            case R.id.iv_refresh_wifis:
                wifiManager().startScan();
                showWifis();
                break;
        }
    }

    /** Releases the train's internet for this phone; the state turns off once the portal agrees. */
    private void offInternet() {
        BeanUser user = BeanUser.get(getContext());
        MyHttp.with(ApiService.class)
                .offInterNet(user.getPhone(), MyDevice.getMac(getContext()).replace(":", ""), MyDevice.getIp(getContext()))
                .compose(MyHttp.<ResultObject>progress(false))
                .subscribe(MyHttp.get().new Callback<ResultObject>() {
                    @Override
                    public void onSuccess(ResultObject result) {
                        WifiService.wifiState.CRNeT_WiFi = false;
                        EventBus.getDefault().post(WifiService.wifiState);
                    }
                });
    }

    private WifiManager wifiManager() {
        return (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private void showWifis() {
        List<String> names = new ArrayList<>();
        List<ScanResult> results = wifiManager().getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (r.SSID != null && !r.SSID.isEmpty() && !names.contains(r.SSID)) {
                    names.add(r.SSID);
                }
            }
        }
        lv_wifi.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        block3.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showState(WifiState state) {
        block_success.setVisibility(state.CRNeT_WiFi ? View.VISIBLE : View.GONE);
        floats_infos.setVisibility(state.CRNeT_WiFi ? View.VISIBLE : View.GONE);
        block_fail.setVisibility(state.CRNeT_WiFi ? View.GONE : View.VISIBLE);
        if (state.CRNeT_WiFi) {
            connect_wifi_name.setText(wifiManager().getConnectionInfo().getSSID());
            showFlow(state.usedBytes, state.overBytes);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void flowInfo(EventFlowInfo event) {
        showFlow(event.usedBytes, event.overBytes);
    }

    private void showFlow(int used, int over) {
        tv_usedfloat.setText("已用" + used / 1024 + "M");
        tv_restfloat.setText("剩余" + over / 1024 + "M");
    }
}
