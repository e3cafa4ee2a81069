/*
 * Hosts the hotel module's two tabs, a home fragment and an order fragment, switched by a bottom
 * navigation bar. onCreate resets the date picker's static selections, builds the views, creates
 * both fragments in a map keyed by tab title, shows the home tab, and then sets up the HTTP base
 * URL and DataConfig for the current city. When openActivity is set, the order tab shows a back
 * button and hides the bar, and the back key returns to the home tab instead of leaving the
 * screen.
 */
package com.fendator.hotel.library.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.act.fragment.HotelOrderFragment;
import com.fendator.hotel.library.dialog.DialogDatePicker;

import java.util.HashMap;

public class MainHotelActivity extends MyBaseActivity {
    // 底部导航
    protected BottomNavigationView navigation;
    // 所有的fragment
    public HashMap<String,Fragment> fs = new HashMap<>();
    // 是否用activity打开
    public boolean openActivity = false;

    CustomProgressDialog mCustomProgressDialogdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the date picker's static start and end items so a new session does not reuse a
        // previously picked range.
        DialogDatePicker.startItem = null;
        DialogDatePicker.endItem = null;

        setContentView(R.layout.activity_hotel_main);

        initView();
        initFragment();
        initData();
    }

    public static void open(Context context){
        context.startActivity(new Intent(context,MainHotelActivity.class));
    }

    private void initData() {
        MyHttp.init(this);
        MyHttp.setBaseUrl("https://hotel.example/operatemonit/wifiapps/hotelfrontend/");
        // DataConfig is initialized with the cityCode it already holds.
        DataConfig.init(this,DataConfig.cityCode);
    }

    private void initView() {
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The order tab is matched by its literal title, and fragments are looked up by
                // item title, so menu titles must equal the hotel_tab strings used as map keys.
                if("我的订单".equals(item.getTitle())){
                    if(openActivity){
                        HotelOrderFragment f = (HotelOrderFragment) fs.get("我的订单");
                        f.showBack(true);
                        navigation.setVisibility(View.GONE);
                    }

                }
                replace(R.id.hotel_contentContainer,fs.get(item.getTitle()));
                return true;
            }
        });
    }

    private void initFragment() {
        // Map keys are the tab title strings, and the navigation listener looks fragments up by
        // those same titles.
        fs.put(getString(R.string.hotel_tab1), new HotelIndexFragment());
        HotelOrderFragment orders = new HotelOrderFragment();
        orders.showTitleBar(true);
        orders.showBack(false);
        fs.put(getString(R.string.hotel_tab2), orders);
        replace(R.id.hotel_contentContainer,fs.get(getString(R.string.hotel_tab1)));
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            // Back is intercepted only in openActivity mode on the order tab; selecting home runs
            // the listener, which swaps in the home fragment, and returning true consumes the key.
            if(openActivity && navigation.getSelectedItemId() == R.id.navigation_orders){
                navigation.setSelectedItemId(R.id.navigation_home);
                navigation.setVisibility(View.VISIBLE);
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the date picker's static position when this screen is destroyed.
        DialogDatePicker.posi = 0;
    }


}
