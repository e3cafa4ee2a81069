/*
 * Shows one merchant's menu, comments and info in three tabs, keeps a shopping cart for that
 * merchant, and sends the cart for a server check before opening an order screen. The shop is
 * fetched by getProduct; refreshShop then fills the header and restores cached quantities into
 * carsFoods through getCacheCars. addFoodProduct and deleteFoodProduct change carsFoods, and
 * refreshCarsInfos recomputes the bottom bar from it. onStop saves the cart as JSON under a
 * per-company key, and paySucess empties it. The is12306 flag, read from the launching intent,
 * picks which pair of API calls and which order activity are used.
 */
package com.fendator.food.library.act;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.cache.Database;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventFoodSubmitSuccess;
import com.fendator.base.event.EventRefreshCarsInfos;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyTopBar;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.act.fragment.FoodCommentFragment;
import com.fendator.food.library.act.fragment.FragmentShopInfoFragment;
import com.fendator.food.library.act.fragment.FragmentShopProductFragment;
import com.fendator.change.library.adapter.TabAdapter;
import com.fendator.food.library.bean.BeanFoodProduct;
import com.fendator.food.library.bean.BeanFoodShop;
import com.fendator.food.library.bean.BeanFoodType;
import com.fendator.food.library.bean.BeanSubmitCheckOrder;
import com.fendator.food.library.view.FoodCarsDialog;
import com.fendator.food.library.view.FoodInfoDialog;
import com.fendator.food.library.view.MyHooldeView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

public class FoodShopActivity extends MyBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    protected SwipeRefreshLayout refresh;
    protected RoundedImageView shopIcon;
    protected TextView shopName;
    protected TextView shopTime;
    protected TextView shopDes;
    protected TextView shopBookDate;
    protected TextView shopCancelDate;
    protected CommonTabLayout tabs;
    protected ViewPager viewpager;
    /**
     * Order must match the fragments added in initViewPager, since the adapter and the tab strip
     * both index pages by position.
     */
    private String[] titles = {"商品", "评论", "商家"};
    private ArrayList<Fragment> fs = new ArrayList<>();
    private TabAdapter tabAdapter;
    public ImageView car;
    protected TextView totalPrice;
    protected TextView otherPrice;
    protected TextView toPay;
    private FoodCarsDialog carsDialog;
    /**
     * Holds the same product objects that live in the shop's column lists, so setting a count here
     * also changes what the product lists show.
     */
    public ArrayList<BeanFoodProduct> carsFoods = new ArrayList<>();
    protected TextView startPrice;
    protected MyTopBar topbar;
    private FoodInfoDialog infoDialog;
    protected View bottomBg;
    protected LinearLayout bottomView;
    protected FrameLayout framelayout;
    private String companyId;
    private String secret;
    private String secretMd5;
    protected TextView productNum;
    /**
     * Copied onto the shop in refreshShop, so checkOrder can read it from the shop rather than
     * from this field.
     */
    private boolean is12306=false;

    /**
     * Null until the first successful fetch; refreshCarsInfos, onClick and addFoodProduct read it
     * without a null check, so they rely on that fetch having finished.
     */
    public BeanFoodShop shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_food_shop);

        // Extras are read before initViewPager because the comment and info fragments are built
        // with companyId, and before getProduct, which sends them to the server.
        companyId = getIntent().getStringExtra("companyId");
        secret = getIntent().getStringExtra("secret");
        secretMd5 = getIntent().getStringExtra("secretMd5");
        is12306=getIntent().getBooleanExtra("is12306",false);
        setUMengPageName("订餐_商店");

        initView();
        initViewPager();

        getProduct();
    }

    private void initView() {
        refresh = (SwipeRefreshLayout) findViewById(R.id.refresh);
        refresh.setOnRefreshListener(this);
        shopIcon = (RoundedImageView) findViewById(R.id.shop_icon);
        shopName = (TextView) findViewById(R.id.shop_name);
        shopTime = (TextView) findViewById(R.id.shop_time);
        shopDes = (TextView) findViewById(R.id.shop_des);
        shopBookDate = (TextView) findViewById(R.id.shop_book_date);
        shopCancelDate = (TextView) findViewById(R.id.shop_cancel_date);
        tabs = (CommonTabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        framelayout = (FrameLayout) findViewById(R.id.framelayout);
        // A limit above the page count keeps all three fragments alive when switching tabs.
        viewpager.setOffscreenPageLimit(5);
        car = (ImageView) findViewById(R.id.car);
        totalPrice = (TextView) findViewById(R.id.total_price);
        otherPrice = (TextView) findViewById(R.id.other_price);
        toPay = (TextView) findViewById(R.id.to_pay);
        toPay.setOnClickListener(this);
        topbar = (MyTopBar) findViewById(R.id.topbar);
        bottomBg = findViewById(R.id.bottom_bg);
        bottomView = (LinearLayout) findViewById(R.id.bottomView);
        productNum = (TextView) findViewById(R.id.product_num);
        topbar.bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        infoDialog = new FoodInfoDialog(this);
        carsDialog = new FoodCarsDialog(this, topbar, bottomBg);
        car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setUMengEvent("food_shop_car");
                // An empty cart only shows a toast; otherwise the click toggles the cart dialog
                // open or shut.
                if (carsFoods.size() == 0) {
                    MyToast.show(getApplicationContext(), "购物车为空");
                } else {
                    if (carsDialog.show) {
                        carsDialog.hide();
                    } else {
                        carsDialog.show(framelayout, carsFoods, shop);
                    }
                    // Raises the bottom bar above the dialog just shown in the same frame, so
                    // totals and the pay button stay visible and clickable.
                    bottomView.bringToFront();
                }
            }
        });
        startPrice = (TextView) findViewById(R.id.start_price);
        // Hidden until refreshShop has shop data, which makes it visible again.
        framelayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        regiest(0);
    }

    private void regiest(int posi) {
        if (shop != null) {
        }
    }

    private void unregister(int prePosition) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregister(viewpager.getCurrentItem());
    }

    private void initViewPager() {
        fs.add(new FragmentShopProductFragment());
        fs.add(new FoodCommentFragment(companyId));
        fs.add(new FragmentShopInfoFragment(companyId));

        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        // Each tab entry captures its own index so getTabTitle returns the matching title;
        // returning 0 for both icons gives text-only tabs.
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            tabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titles[index];
                }

                @Override
                public int getTabSelectedIcon() {
                    return 0;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        tabs.setTabData(tabEntities);
        tabAdapter = new TabAdapter(getSupportFragmentManager(), fs, titles);
        viewpager.setAdapter(tabAdapter);
        tabAdapter.notifyDataSetChanged();
        // Tab selection moves the pager and page selection moves the tab, which keeps the two in
        // step whichever one the user touches.
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                viewpager.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int prePosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                regiest(position);
                tabs.setCurrentTab(position);
                unregister(prePosition);
                prePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Must run only after a successful fetch: it stores the shop, restores the cart, fills the
     * header, then hands the product columns to the first fragment. Calling it again, as paySucess
     * does, rebuilds the cart from the cache.
     */
    private void refreshShop(BeanFoodShop b) {
        shop = b;
        shop.setIs12306(is12306);
        getCacheCars();
        MyImage.load(getApplicationContext(), b.getMerchantPicUrl(), shopIcon);
        shopName.setText(b.getCompanyAbbreviation());
        // Distribution cost is in hundredths of a yuan, so 550 shows as 5.5. The starting price is
        // shown as stored.
        startPrice.setText("起送¥" + b.getStartingPrice() + " | 配送¥" + b.getDistributionCost()/100f);
        // business hours come as "HHmm"
        shopTime.setText("营业时间:  " + b.getBusinessStartTime().substring(0, 2) + ":" + b.getBusinessStartTime().substring(2, 4) + "-" + b.getBusinessEndTime().substring(0, 2) + ":" + b.getBusinessEndTime().substring(2, 4));
        shopDes.setText("店铺公告:" + b.getAnnouncement());
        // deadlines come as "yyyyMMddHHmm..."
        String str = b.getEndOrdersTime();
        // Characters 4–5 give the month, 6–7 the day, 8–9 the hour and 10–11 the minute; the year
        // is dropped, and a string under twelve characters throws.
        shopBookDate.setText(str.substring(4, 6) + "月" + str.substring(6, 8) + "日 " + str.substring(8, 10) + ":" + str.substring(10, 12));
        str = b.getEndReturnTime();
        shopCancelDate.setText(str.substring(4, 6) + "月" + str.substring(6, 8) + "日 " + str.substring(8, 10) + ":" + str.substring(10, 12));
        if (b.getDistributionCost() > 0) {
            // "%.0f" rounds half up, so a cost of 550 becomes 5.5 and shows as 6.
            otherPrice.setText("另需配送费" + String.format("%.0f", b.getDistributionCost() / 100f) + "元");
        } else {
            // With no delivery cost both the label and its parent row are hidden.
            otherPrice.setVisibility(View.GONE);
            ((View) otherPrice.getParent()).setVisibility(View.GONE);
        }


        framelayout.setVisibility(View.VISIBLE);
        ((FragmentShopProductFragment) fs.get(0)).setData((ArrayList<BeanFoodType>) shop.getColumnList());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.to_pay) {
            // Login is checked first; a guest gets a toast and a login event, and no total is
            // computed.
            if (!BeanUser.isLogin(FoodShopActivity.this)) {
                MyToast.show(this, "请先登录,才能使用订餐服务");
                EventToLogin.post();
                return;
            }
            float p = 0;
            for (int i = 0; i < carsFoods.size(); i++) {
                float n = carsFoods.get(i).getNum();
                p += carsFoods.get(i).getPrice() * n;
            }
            // The starting price is compared against the sum of getPrice times count; with an
            // empty cart this sum is 0, so a positive starting price shows this message before the
            // empty-cart one.
            if (p < shop.getStartingPrice()) {
                MyToast.show(getApplicationContext(), "起送金额：" + shop.getStartingPrice()+",请达到金额后提交");
            } else if (carsFoods.size() == 0) {
                MyToast.show(getApplicationContext(), "请选择商品");
            } else {
                // The intent's credentials are stored on the shop because checkOrder and the order
                // screen read them from there.
                shop.setSecret(secret);
                shop.setSecretMd5(secretMd5);
                checkOrder();
            }
        }
    }

    /**
     * Runs on the main thread and gives the cart icon a 200 ms bounce from 70% to full size each
     * time the event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void carsAnimator(MyHooldeView.EventAnimator a) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator x = ObjectAnimator.ofFloat(car, "scaleX", 0.7f, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(car, "scaleY", 0.7f, 1f);
        set.play(x).with(y);
        set.setDuration(200);
        set.setInterpolator(new BounceInterpolator());
        set.start();
    }

    /**
     * The event itself is never read, so getCacheCars can call this with null. It sums count times
     * getPrice over the cart and redraws the badge, total, pay button and delivery row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCarsInfos(EventRefreshCarsInfos e) {
        float total = 0;
        int totalNum = 0;
        for (int i = 0; i < carsFoods.size(); i++) {
            BeanFoodProduct b = carsFoods.get(i);
            total += b.getNum() * b.getPrice();
            totalNum += b.getNum();
        }

        if (totalNum > 0) {
            productNum.setText(totalNum + "");
            productNum.setVisibility(View.VISIBLE);

            // Float text always has a fraction, so "¥12.0" contains "." and ends in "0", and
            // dropping two characters gives "¥12"; "¥12.5" is kept.
            String totalStr = "¥" + total;
            if (totalStr.contains(".") && totalStr.endsWith("0")) {
                totalStr = totalStr.substring(0, totalStr.length() - 2);
            }
            if (totalStr.endsWith(".00")) {
                totalStr = totalStr.replace(".00", "");
            }
            totalPrice.setText(totalStr);
            ((View) otherPrice.getParent()).setVisibility(View.VISIBLE);
            if (total < shop.getStartingPrice()) {
                // Shows the amount still missing, e.g. a starting price of 20 with a total of 15.0
                // reads "还差¥5.0起送".
                toPay.setText("还差¥" + (shop.getStartingPrice() - total) + "起送");
            } else {
                toPay.setText("提交订单");
            }
            // Both the button and the icon are disabled while the cart is empty and enabled once
            // it holds anything.
            toPay.setEnabled(true);
            car.setEnabled(true);
        } else {
            productNum.setVisibility(View.GONE);
            totalPrice.setText("未选购商品");
            ((View) otherPrice.getParent()).setVisibility(View.GONE);
            toPay.setText("¥" + shop.getStartingPrice() + "元起送");
            toPay.setEnabled(false);
            car.setEnabled(false);
        }
        // The delivery row is set last, so it overrides the visibility set in either branch above.
        if (shop.getDistributionCost() > 0) {
            otherPrice.setText("另需配送费" + String.format("%.0f", shop.getDistributionCost() / 100f) + "元");
            ((View) otherPrice.getParent()).setVisibility(View.VISIBLE);
        } else {
            ((View) otherPrice.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes to product events and opens the detail dialog for that product.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showProductInfo(BeanFoodProduct b) {
        infoDialog.show(b);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back closes the info dialog first, then the cart dialog, and consumes the key in either
        // case; only with both closed does back reach the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (infoDialog.show) {
                infoDialog.hide();
                return true;
            } else if (carsDialog.show) {
                carsDialog.hide();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Checks the cart against the shop's weight and money limits. A product not yet in the cart is
     * counted once, on top of each cart item's weight or price times its count. Either limit being
     * exceeded lowers b's count by one when above zero, shows a dialog, and keeps b out of the
     * cart if it is new.
     */
    public void addFoodProduct(BeanFoodProduct b) {
        MyLog.i(this,"-------------------------------------------");
        MyLog.i(this,"最大重量： "+shop.getOrderWeightMax());
        MyLog.i(this,"最大金额： "+shop.getOrderMaxMoney());
        boolean isFull = false;
        double totalT = 0;
        if (!carsFoods.contains(b)) {
            totalT=b.getProductWeight();
        }
        for (int i = 0; i < carsFoods.size(); i++) {
            totalT += carsFoods.get(i).getProductWeight() * carsFoods.get(i).getNum();
        }
        MyLog.i(this,"目前重量： "+totalT);
        // The weight limit is compared as stored, with no unit conversion.
        if (totalT > shop.getOrderWeightMax()) {
            if (b.getNum() > 0) {
                b.setNum(b.getNum() - 1);
            }
            MyDialog d = new MyDialog(this);
            d.setMessage("您选择的商品已经超过最大配送重量" + shop.getOrderWeightMax() + "kg,请重新选择");
            d.showNo(false);
            d.show();
            isFull = true;
        }

        long totalP = 0;
        if (!carsFoods.contains(b)) {
            // Prices are whole yuan here: a productPrice of 1250 counts as 12, since the float
            // result is cast to long and cart items use integer division.
            totalP =(long) (b.getProductPrice()/100f);
        }
        for (int i = 0; i < carsFoods.size(); i++) {
            int p = carsFoods.get(i).getProductPrice() / 100;
            totalP += carsFoods.get(i).getNum() * p;
        }
        MyLog.i(this,"目前金额： "+totalP);
        // The money limit is divided by 100 with integer division too, so a limit of 9950 allows
        // totals up to 99.
        if (totalP > shop.getOrderMaxMoney() / 100) {
            if (b.getNum() > 0) {
                b.setNum(b.getNum() - 1);
            }
            MyDialog d = new MyDialog(this);
            d.setMessage("您选择的商品已经超过最大配送金额" + shop.getOrderMaxMoney() / 100 + "元,请重新选择");
            d.showNo(false);
            d.show();
            isFull = true;
        }
        // An existing cart item is never added again, so a product appears in the list at most
        // once through this method.
        if (!carsFoods.contains(b)) {
            if (!isFull) {
                carsFoods.add(b);
            }
        }
    }

    /**
     * Only removes the object from the list; its count is left as it is.
     */
    public void deleteFoodProduct(BeanFoodProduct b) {
        if (carsFoods.contains(b)) {
            carsFoods.remove(b);
        }
    }

    /**
     * Shows a progress dialog and the pull-to-refresh spinner, then asks one of two endpoints for
     * the shop depending on is12306.
     */
    private void getProduct() {
        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("请稍后...");
        dialog.show();
        refresh.setRefreshing(true);
        Observable<ResultObject<BeanFoodShop, Object>> method;
        if(is12306){
            method= MyHttp.with(ApiService.class).foodGetMerchantProduct12306(companyId,secret,secretMd5);
        }else{
            method= MyHttp.with(ApiService.class).foodGetMerchantProduct(companyId,secret,secretMd5);
        }
        MyHttp.exe(method, new MyHttp.OnResult<BeanFoodShop>() {
            @Override
            public void onSuccess(boolean success, ResultObject<BeanFoodShop, Object> body) {
                dialog.dismiss();
                if (success){
                    // After a successful load pull-to-refresh is turned off, so onRefresh can fire
                    // again only while the first load has not yet succeeded.
                    refresh.setRefreshing(false);
                    refresh.setEnabled(false);
                    refreshShop(body.getData());
                } else {
                    // A response marked as failed closes the screen and shows the server's
                    // message, whereas a network error keeps the screen open.
                    finish();
                    MyToast.show(getApplicationContext(),body.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                refresh.setRefreshing(false);
                MyLog.i(this,e.getMessage());
                MyToast.show(getApplicationContext(),"网络异常...");
            }
        });
    }

    /**
     * Restores cached cart quantities onto the shop's products.
     */
    private void getCacheCars() {
        // The key is "购物车" followed by the company id, the same key onStop and paySucess write.
        // When nothing can be parsed, carsCache is null and no counts are restored.
        ArrayList<BeanFoodProduct> carsCache = new Gson().fromJson(Database.getString(this, "购物车" + shop.getCompanyId()), new TypeToken<ArrayList<BeanFoodProduct>>() {
        }.getType());
        if (carsCache != null) {
            // Walks every product of every column and copies the cached count onto each one whose
            // productId matches, adding the live product object to the cart. Only the count comes
            // from the cache; every other field comes from the fresh server data.
            for (int i = 0; i < shop.getColumnList().size(); i++) {
                for (int j = 0; j < shop.getColumnList().get(i).getProductList().size(); j++) {
                    for (int k = 0; k < carsCache.size(); k++) {
                        if (carsCache.get(k).getProductId().equals(shop.getColumnList().get(i).getProductList().get(j).getProductId())) {
                            shop.getColumnList().get(i).getProductList().get(j).setNum(carsCache.get(k).getNum());
                            carsFoods.add(shop.getColumnList().get(i).getProductList().get(j));
                        }
                    }
                }
            }
        }
        // Called even when nothing was restored, so the bottom bar always matches the cart after a
        // load.
        refreshCarsInfos(null);
    }

    @Override
    protected void onStop() {
        // Saving is skipped when the shop never loaded, since the key needs its company id.
        if (shop != null) {
            Database.putString(this, "购物车" + shop.getCompanyId(), new Gson().toJson(carsFoods));
        }
        super.onStop();
    }

    /**
     * Turns the cart into order lines: one "A1" line per product with its price and count, one
     * "A2" line for lunch boxes, and one "B" line for delivery. It sends them as JSON to the check
     * endpoint chosen by the shop's is12306 flag.
     */
    private void checkOrder() {
        carsDialog.hide();
        final Observable<ResultObject<Object, Object>> method;
        ArrayList<BeanSubmitCheckOrder> orders = new ArrayList<>();
        int lunchBoxNum = 0;
        for (int i = 0; i < carsFoods.size(); i++) {
            BeanSubmitCheckOrder b = new BeanSubmitCheckOrder();
            b.setConsumptionType("A1");
            b.setProductId(carsFoods.get(i).getProductId());
            b.setProductPrice(carsFoods.get(i).getProductPrice());
            b.setQuantity(carsFoods.get(i).getNum());
            orders.add(b);
            // Only products whose flag is the string "1" add to the lunch-box count, e.g. two
            // flagged rice and one flagged soup give an "A2" line with quantity 3 at the shop's
            // box price.
            if ("1".equals(carsFoods.get(i).getLunchBoxCostFlag())) {
                lunchBoxNum += carsFoods.get(i).getNum();
            }
        }
        // Lunch-box and delivery lines are added only when their quantity or cost is above zero.
        if (lunchBoxNum > 0) {
            BeanSubmitCheckOrder b = new BeanSubmitCheckOrder();
            b.setConsumptionType("A2");
            b.setProductPrice(shop.getLunchBoxCost());
            b.setQuantity(lunchBoxNum);
            orders.add(b);
        }

        if (shop.getDistributionCost() > 0) {
            BeanSubmitCheckOrder b = new BeanSubmitCheckOrder();
            b.setConsumptionType("B");
            b.setProductPrice(shop.getDistributionCost());
            b.setQuantity(1);
            orders.add(b);
        }

        if(shop.isIs12306()){
            method=MyHttp.with(ApiService.class).foodCheckSubmit12306(shop.getSecret(),shop.getSecretMd5(),shop.getCompanyId(),new Gson().toJson(orders));
        }else{
            method=MyHttp.with(ApiService.class).foodCheckSubmit(shop.getSecret(),shop.getSecretMd5(),shop.getCompanyId(),new Gson().toJson(orders));
        }
        MyLog.i(this,"companyId:"+shop.getCompanyId());
        MyLog.i(this,"json:"+new Gson().toJson(orders));

        final ProgressDialog dialog=new ProgressDialog(this);
        dialog.setMessage("正在校验...");
        dialog.show();

        MyHttp.exe(method, new MyHttp.OnResult<Object>() {
            @Override
            public void onSuccess(boolean success, ResultObject<Object, Object> body) {
                dialog.dismiss();
                if(success){
                    // A passed check opens the order screen that matches the shop's flag, handing
                    // over the cart and the shop; a failed check only shows the server message.
                    if(shop.isIs12306()){
                        Intent i=new Intent(getApplicationContext(),FoodSubmitOrder12306Activity.class);
                        i.putExtra("carsFoods",carsFoods);
                        i.putExtra("shop", shop);
                        startActivity(i);
                    } else {
                        Intent i=new Intent(getApplicationContext(),FoodSubmitOrderActivity.class);
                        i.putExtra("carsFoods",carsFoods);
                        i.putExtra("shop", shop);
                        startActivity(i);
                    }
                } else {
                    MyToast.show(getApplicationContext(),body.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(getApplicationContext(),"网络异常...");
            }
        });
    }

    /**
     * 支付成功
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucess(EventFoodSubmitSuccess e){
        // Counts are zeroed before clearing because these objects are still shown in the product
        // lists; clearing alone would leave the old counts on screen.
        for (int i = 0; i < carsFoods.size(); i++) {
            carsFoods.get(i).setNum(0);
        }
        carsFoods.clear();
        // Saves the empty cart so a later load restores nothing, then refreshShop rebuilds the
        // cart from that empty cache and redraws the bottom bar.
        Database.putString(this, "购物车" + shop.getCompanyId(), new Gson().toJson(carsFoods));
        refreshShop(shop);
    }

    /**
     * Pull-to-refresh reloads the whole shop.
     */
    @Override
    public void onRefresh() {
        getProduct();
    }
}
