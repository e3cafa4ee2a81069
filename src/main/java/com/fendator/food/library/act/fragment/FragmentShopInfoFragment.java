/*
 * Shows a merchant's base details and opens picture galleries for it. The base details are loaded
 * two seconds after each onResume, but only while shop is still null, so one success keeps them
 * for the rest of the fragment's life. Tapping the phone text opens the dialer. The two click
 * labels each fetch a picture list and open FoodImageShowActivity with those URLs. Both picture
 * flows show a progress dialog until the request ends. Both also read the company id and
 * abbreviation from the hosting FoodShopActivity, so they require that activity as host.
 */
package com.fendator.food.library.act.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.act.FoodImageShowActivity;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.food.library.bean.BeanFoodShop;
import com.fendator.food.library.response.ResFoodShiJing;
import com.fendator.food.library.response.ResFoodZiZhi;

import java.util.ArrayList;

/**
 * Lint's ValidFragment check is suppressed because a constructor takes companyId. It keeps the id
 * in the arguments, where a fragment the system re-creates through the empty constructor finds it
 * again.
 */
@SuppressLint("ValidFragment")
public class FragmentShopInfoFragment extends Fragment {

    /**
     * Null until the base-info request succeeds. Both the phone click and getShopInfo check it
     * before doing anything.
     */
    private BeanFoodShop shop;
    private TextView shopDes;
    private TextView shopTime;
    private TextView shopAddr;
    private TextView shopPhone;
    private TextView click1;
    private TextView click2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reads the id that the one-argument constructor stored in the arguments.
        companyId = getArguments().getString("companyId");
        View view = inflater.inflate(R.layout.fragment_shop_info, null);
        initView(view);
        return view;
    }

    /**
     * Sent with all three merchant requests.
     */
    private String companyId;
    public FragmentShopInfoFragment(){
    }
    public FragmentShopInfoFragment(String companyId){
        Bundle args=new Bundle();
        args.putString("companyId",companyId);
        setArguments(args);
    }
    private void initView(View view) {
        shopDes = ((TextView) view.findViewById(R.id.shop_des));
        shopTime = ((TextView) view.findViewById(R.id.business_time));
        shopAddr = ((TextView) view.findViewById(R.id.shop_addr));
        shopPhone = ((TextView) view.findViewById(R.id.shop_phone));
        click1= ((TextView) view.findViewById(R.id.click1));
        click2= ((TextView) view.findViewById(R.id.click2));
        shopPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the base-info request succeeds there is no number to dial.
                if (shop == null) {
                    return;
                }
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does
                // not place the call.
                Uri data = Uri.parse("tel:" + shop.getCustomerContactPhone1());
                intent.setData(data);
                startActivity(intent);
            }
        });
        // Loads the qualification pictures.
        click1 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getZizhi();
            }
        });
        // Loads the storefront pictures.
        click2 .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShiJing();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume schedules another attempt. After shop is set, getShopInfo does nothing, so
        // the later attempts are cheap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopInfo();
            }
        },2000);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called only after shop has been assigned from a successful response.
     */
    private void refreshView() {
        shopDes.setText("公告:"+shop.getAnnouncement());
        shopAddr.setText("地址:"+shop.getAddress());
        // Each time must be at least four characters, and its first four are shown as hh:mm.
        // Example: "0930" and "2100" give "09:30-21:00". A shorter string throws
        // StringIndexOutOfBoundsException.
        shopTime.setText("营业世间:"+shop.getBusinessStartTime().substring(0,2)+":"+
                shop.getBusinessStartTime().substring(2,4)+"-"+
                shop.getBusinessEndTime().substring(0,2)+":"+
                shop.getBusinessEndTime().substring(2,4));
        shopPhone.setText("电话:"+shop.getCustomerContactPhone1());
    }

    private void getShopInfo() {
        // Once shop is set, no further base-info requests are made.
        if (shop == null) {
            MyHttp.exe(MyHttp.with(ApiService.class).foodGetMerchantBase(companyId), new MyHttp.OnResult<BeanFoodShop>() {
                @Override
                public void onSuccess(boolean b, ResultObject<BeanFoodShop, Object> resultObject) {
                    // On failure or error shop stays null, so the next onResume tries again.
                    if (b) {
                        shop = resultObject.getData();
                        refreshView();
                    }
                }

                @Override
                public void onError(Throwable throwable) {

                }
            });
        }
    }

    private void getZizhi() {
        // The dialog is shown before the request and closed in both callbacks.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetMerchantQualification(companyId), new MyHttp.OnResult<ResFoodZiZhi>() {
            @Override
            public void onSuccess(boolean b, ResultObject<ResFoodZiZhi, Object> resultObject) {
                // The dialog is closed first, so it disappears whatever the result holds.
                progressDialog.dismiss();
                if (b) {
                    // A missing data object or picture list leaves the user on this screen without
                    // any message.
                    if (resultObject.getData() != null && resultObject.getData().getPictureList() != null) {
                        // Full picture URLs, in the order the server returns them.
                        ArrayList<String> icons = new ArrayList<String>();
                        for (int i = 0; i < resultObject.getData().getPictureList().size(); i++) {
                            icons.add(resultObject.getData().getPictureList().get(i).getUrlFull());
                        }
                        // The cast throws ClassCastException if the host is not FoodShopActivity,
                        // and this line also needs that activity's shop to be set.
                        String id = ((FoodShopActivity)getActivity()).shop.getCompanyId();
                        String name = ((FoodShopActivity)getActivity()).shop.getCompanyAbbreviation();
                        Intent in =new Intent(getActivity(), FoodImageShowActivity.class);
                        // An ArrayList<String> is Serializable, so it can travel as a single
                        // extra.
                        in.putExtra("data", icons);
                        in.putExtra("title", "营业资质");
                        in.putExtra("id", id);
                        in.putExtra("name", name);
                        startActivity(in);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                progressDialog.dismiss();
            }
        });
    }

    private void getShiJing() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("请稍后...");
        progressDialog.show();
        // Same flow as getZizhi, with a different endpoint and title.
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetMerchantPic(companyId), new MyHttp.OnResult<ResFoodShiJing>() {
            @Override
            public void onSuccess(boolean b, ResultObject<ResFoodShiJing, Object> resultObject) {
                // The dialog is closed first, so it disappears whatever the result holds.
                progressDialog.dismiss();
                if (b) {
                    if (resultObject.getData() != null && resultObject.getData().getPictureList() != null) {
                        ArrayList<String> icons = new ArrayList<String>();
                        for (int i = 0; i < resultObject.getData().getPictureList().size(); i++) {
                            icons.add(resultObject.getData().getPictureList().get(i).getUrlFull());
                        }
                        // The cast throws ClassCastException if the host is not FoodShopActivity.
                        String id = ((FoodShopActivity)getActivity()).shop.getCompanyId();
                        String name = ((FoodShopActivity)getActivity()).shop.getCompanyAbbreviation();
                        Intent in =new Intent(getActivity(), FoodImageShowActivity.class);
                        in.putExtra("data", icons);
                        in.putExtra("id", id);
                        in.putExtra("name", name);
                        in.putExtra("title", "商家展示");
                        startActivity(in);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                progressDialog.dismiss();
            }
        });
    }
}
