/*
 * Collects receiver, seat and invoice details for a food order and submits it along with the cart
 * passed in by the calling screen. onCreate reads the shop and cart from the intent, fills the
 * form, and starts an asynchronous request for the seat and remark options. seatNumAction uses
 * those options to build a three-wheel picker. submitAction validates the form and turns the cart
 * into a JSON list of charge lines, and createOrder sends the order. On success the screen closes,
 * an EventBus event is posted and the payment screen opens.
 */
package com.fendator.food.library.act;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendator.base.act.MyBrowserActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventFoodSubmitSuccess;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyFlowLayout;
import com.fendator.base.view.MyFlowLayoutAdapter;
import com.fendator.base.view.MyFlowViewGroup;
import com.fendator.base.view.MyFullListView;
import com.fendator.base.view.MyPicker;
import com.fendator.base.view.MySwitchButton;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.wheel.OnWheelChangedListener;
import com.fendator.base.view.wheel.WheelView;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.adapter.ItemSubmitFoodCarsAdapter;
import com.fendator.food.library.bean.BeanFoodProduct;
import com.fendator.food.library.bean.BeanFoodShop;
import com.fendator.food.library.bean.BeanSubmitOrder;
import com.fendator.food.library.response.ResCreateFoodOrder;
import com.fendator.food.library.response.ResFoodSubmitParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  食品 	提交订单 页面   填写信息，提交订单
 *
 */
public class FoodSubmitOrderActivity extends MyBaseActivity {


    protected MyTopBar topbar;
    protected TextView trainDate;
    protected TextView trainInfo;
    protected TextView receiveInfo;
    protected EditText userName;
    protected EditText userPhone;
    protected TextView seatNum;
    protected ImageView shopIcon;
    protected TextView shopName;
    protected TextView peisongPrice;
    protected TextView totalPrice;
    protected Button jian;
    protected TextView num;
    protected Button jia;
    protected MySwitchButton orderRemark;
    protected MySwitchButton fapiaoSwitch;
    protected EditText taitou;
    protected EditText shibiema;
    protected EditText email;
    protected LinearLayout fapiaoLayout;
    protected TextView orderTotalPrice;
    protected TextView submit;
    private MyFlowLayout remarks;
    protected MyFullListView productList;
    private ItemSubmitFoodCarsAdapter carsAdapter;
    /**
     * The shop comes from the "shop" intent extra. Its secret string feeds stationInfo and is sent
     * unchanged with both requests.
     */
    private BeanFoodShop shop;
    protected LinearLayout remarksLayout;
    protected LinearLayout numLayout;
    protected LinearLayout remarkLayout;
    /**
     * The cart is replaced in onCreate by the "carsFoods" intent extra. Every loop over it assumes
     * that extra was present.
     */
    public ArrayList<BeanFoodProduct> carsFoods = new ArrayList<>();
    /**
     * Fields of the shop's secret, split on ";". Only the indices read in initViewData are used,
     * and the secret must have at least 17 fields.
     */
    private String[] stationInfo;

    /**
     * Order total in cents, fixed once in initViewData and sent unchanged by createOrder. It is
     * not recomputed when the portion count changes.
     */
    private int orderTotal=0;
    /**
     * These option lists stay null until getParams_2 succeeds. seatNumAction checks coachNoOption
     * as the sign that they have loaded.
     */
    private List<String> orderOption;
    private List<String> seatLineOption;
    private List<String> seatTypeOption;
    private List<String> coachNoOption;
    /**
     * Portion count shown in num. It starts as the total item quantity, or 1 when any cart item
     * has product type "F". It never drops below 1.
     */
    private int numDefault=1;


    /**
     * Order matters here: the layout is set before initView binds fields, and the later steps read
     * those fields and the shop and cart extras. The options request runs last and fills the
     * remark tags when it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSoftInput();
        super.setContentView(R.layout.activity_food_submit_order);
        shop = (BeanFoodShop) getIntent().getSerializableExtra("shop");
        stationInfo = shop.getSecret().split(";");
        carsFoods = (ArrayList<BeanFoodProduct>) getIntent().getSerializableExtra("carsFoods");

        initView();
        initViewData();
        initCanjuNum();
        getParams_2();
    }

    /**
     * Binds every view field. It must run before any method that reads them.
     */
    private void initView() {
        remarks = findViewById(R.id.remarks);
        productList = findViewById(R.id.product_list);
        topbar = (MyTopBar) findViewById(R.id.topbar);
        trainDate = (TextView) findViewById(R.id.train_date);
        trainInfo = (TextView) findViewById(R.id.train_info);
        receiveInfo = (TextView) findViewById(R.id.receive_info);
        userName = (EditText) findViewById(R.id.user_name);
        userPhone = (EditText) findViewById(R.id.user_phone);
        seatNum = (TextView) findViewById(R.id.seat_num);
        shopIcon = (ImageView) findViewById(R.id.shop_icon);
        shopName = (TextView) findViewById(R.id.shop_name);
        peisongPrice = (TextView) findViewById(R.id.peisong_price);
        totalPrice = (TextView) findViewById(R.id.total_price);
        jian = (Button) findViewById(R.id.jian);
        num = (TextView) findViewById(R.id.num);
        jia = (Button) findViewById(R.id.jia);
        orderRemark = (MySwitchButton) findViewById(R.id.order_remark);
        fapiaoSwitch = (MySwitchButton) findViewById(R.id.fapiao_switch);
        taitou = (EditText) findViewById(R.id.taitou);
        shibiema = (EditText) findViewById(R.id.shibiema);
        email = (EditText) findViewById(R.id.email);
        fapiaoLayout = (LinearLayout) findViewById(R.id.fapiao_layout);
        orderTotalPrice = (TextView) findViewById(R.id.order_total_price);
        submit = (TextView) findViewById(R.id.submit);

        remarksLayout = (LinearLayout) findViewById(R.id.remarks_layout);
        numLayout = (LinearLayout) findViewById(R.id.num_layout);
        remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
    }

 
    /**
     * Fills the train, receiver and shop rows, works out the price totals and portion count, and
     * wires both switches. Example: distribution cost 500 gives 5.0. Two items at price 12.5 add
     * 25.0. If those items carry lunch-box flag "1" and the lunch-box cost is 100, a further 2 ×
     * 1.0 is added. The total is 32.0 and orderTotal is 3200.
     */
    private void initViewData() {  //填写一些车厢车次信息
        // The phone field is only prefilled when a user object is returned. The name stays empty
        // for the user to type.
        if (BeanUser.get(this) != null) {
            userPhone.setText(BeanUser.get(this).getPhone());
        }

        trainDate.setText(stationInfo[3] + "  " + stationInfo[15] + "-" + stationInfo[16]);
        String dateStart = stationInfo[5]; //发车日期
        String timeStart = stationInfo[7];    //发车时间
        // Index 5 is read as a yyyyMMdd date and index 7 as an HHmm time. For example "20240105"
        // and "0930" display as 2024年01月05日  09:30. Shorter strings make substring throw.
        trainInfo.setText(dateStart.substring(0, 4) + "年" +dateStart.substring(4, 6) + "月" + dateStart.substring(6, 8) + "日" +
                "  " + timeStart.substring(0, 2) + ":" + timeStart.substring(2, 4));
        String dateThis = stationInfo[12];
        // An empty index-12 date leaves the receive row blank. Any non-empty value must have at
        // least 8 characters.
        if (dateThis.length() > 0) {
            receiveInfo.setText(dateThis.substring(4, 6) + "月" + dateThis.substring(6, 8) + "日  " + stationInfo[14]);
        } else {
            receiveInfo.setText("");
        }
        MyImage.load(this, shop.getMerchantPicUrl(), shopIcon);
        shopName.setText(shop.getCompanyAbbreviation());
        // Shop costs are stored in cents and divided by 100. Item prices are added as they are.
        float totalPrice=shop.getDistributionCost() / 100f;
        int seatNumV=0;
        for (int i = 0; i < carsFoods.size(); i++) {
            float price = carsFoods.get(i).getPrice();
            totalPrice+= carsFoods.get(i).getNum() * price;
            if("1".equals(carsFoods.get(i).getLunchBoxCostFlag())){
                float lunchBox=shop.getLunchBoxCost() / 100f;
                 totalPrice+=carsFoods.get(i).getNum() * lunchBox;
            }
            seatNumV+=carsFoods.get(i).getNum();
        }
        // Rounding after scaling absorbs float error, so 31.999998 becomes 3200 rather than 3199.
        orderTotal=Math.round(totalPrice*100);
        orderTotalPrice.setText("¥" + totalPrice);
        this.totalPrice.setText("¥" + totalPrice);
        peisongPrice.setText("¥" + shop.getDistributionCost() / 100f);

        // With no "F" item, the portion count equals the summed item quantities.
        numDefault=seatNumV;

        carsAdapter = new ItemSubmitFoodCarsAdapter(this, carsFoods,shop.getLunchBoxCost());
        productList.setAdapter(carsAdapter);

        // Each listener reads the switch's own isOn() to show or hide its section. The remark tags
        // are only visible while the remark switch is on.
        orderRemark.setOnSwitchStateChangeListener(new MySwitchButton.OnSwitchStateChangeListener() {  //备注开关
            @Override
            public void onSwitchStateChange(View view, boolean on) {
                if (orderRemark.isOn()) {
                    remarksLayout.setVisibility(View.VISIBLE);
                } else {
                    remarksLayout.setVisibility(View.GONE);
                }
            }
        });

        fapiaoSwitch.setOnSwitchStateChangeListener(new MySwitchButton.OnSwitchStateChangeListener() {  //发票开关
            @Override
            public void onSwitchStateChange(View view, boolean on) {
                if (fapiaoSwitch.isOn()) {
                    fapiaoLayout.setVisibility(View.VISIBLE);
                } else {
                    fapiaoLayout.setVisibility(View.GONE);
                }
            }
        });

        // A single "F" item is enough to show the portion and remark rows and to reset the count
        // to 1. Otherwise both rows keep their layout visibility.
        for (int i = 0; i < carsFoods.size(); i++) {  //一条F 则这里都显示，不是F则一个都不显示
            if ("F".equals(carsFoods.get(i).getProductType())) {
                numLayout.setVisibility(View.VISIBLE);   //购买份数
                remarkLayout.setVisibility(View.VISIBLE); //备注开关
                numDefault=1;
                break;
            }
        }
        num.setText("" + numDefault);

        // When the count starts above 1, the minus button is animated into view so the user can
        // lower it.
        if (numDefault > 1) {
            jianShow(jia, jian);
        }
    }

    /**
     * Called from the layout. It shows a one-button dialog with the invoice text from resources.
     */
    public void showMessage(View v) {  // 发票说明弹框
        MyDialog dlg = new MyDialog(this);
        dlg.showNo(false);
        dlg.setTitle("提示");
        dlg.setMessage(getResources().getString(R.string.fapiao_dialog));
        dlg.setYesText("我知道了");
        dlg.show();
    }

    /**
     * Turns the option strings into inflated CheckBox tags. createOrder later reads their checked
     * state back through each child.
     */
    private void remarks(final String[] keys) {  //备注内容
        remarks.setAdapter(new MyFlowLayoutAdapter<String>(keys) {
            @Override
            public View getView(MyFlowViewGroup parent, int position, String key) {
                CheckBox tv = (CheckBox) getLayoutInflater().inflate(R.layout.item_food_remark, remarks, false);
                tv.setText(keys[position]);

                return tv;
            }
        });
        remarks.setOnTagClickListener(new MyFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, MyFlowViewGroup parent) {
                return true;
            }
        });
    }

    /**
     * Sets up the portion stepper. The minus button starts fully transparent and only appears once
     * the count leaves 1.
     */
    private void initCanjuNum() {      //购买份数添加 “+”“-”
        jian.setAlpha(0);
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //减号

                // Minus does nothing at 1. Moving from 2 to 1 animates the minus button away.
                if (numDefault > 1) {
                    numDefault--;
                    if (numDefault == 1) {
                        jianHide(jian, jia);
                    }
                    num.setText("" + numDefault);

                }
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {  //加号
            @Override
            public void onClick(View v) {
                // At 1, the minus button is shown before the count goes up to 2, so it is visible
                // whenever the count is above 1.
                if (numDefault == 1) {
                    jianShow(jia, jian);
                }
                numDefault++;
                num.setText("" + numDefault);
            }
        });
    }


    /**
     * Called from the layout. If the options have not loaded yet, it asks for them again and
     * returns without a picker, so the user has to tap again.
     */
    public void seatNumAction(View v) {  //弹出“请选择座位号的弹框列表”
        final MyPicker picker = new MyPicker(this);
        if (coachNoOption == null) {
            getParams_2();
            return;
        }
        final ArrayList<String> coachData = new ArrayList<>();   //车箱号
        for (int i = 0; i < coachNoOption.size(); i++) {
            coachData.add(coachNoOption.get(i) + "车厢");
        }

        final ArrayList<String> seatLineData = new ArrayList<>();  //排数
        for (int i = 0; i < seatLineOption.size(); i++) {
            String seatLine = seatLineOption.get(i) + "排";
            // An option of "00" becomes the label 无座, meaning no seat number. Later code checks
            // for this label instead of a row number.
            if ("00排".equals(seatLine)) {
                seatLine = "无座";
                seatLineData.add(seatLine);
                continue;
            }
            seatLineData.add(seatLine);
        }

        final ArrayList<String> seatTypeData = new ArrayList<>();  //位置
        for (int i = 0; i < seatTypeOption.size(); i++) {
            String str = seatTypeOption.get(i);
            // Berth codes are mapped before 座 is appended, and then 上座/中座/下座 are rewritten to 铺.
            // For example "B_U" becomes 上 then 上座 then 上铺, while "A" becomes A座.
            str = str.replace("B_U", "上");
            str = str.replace("B_M", "中");
            str = str.replace("B_D", "下");
            str = str + "座";
            str = str.replace("上座", "上铺");
            str = str.replace("中座", "中铺");
            str = str.replace("下座", "下铺");
            seatTypeData.add(str);
        }

        picker.setData(coachData, seatLineData, seatTypeData);
        picker.setOnOkClickListener(new MyPicker.OnOkClickListener() {
            @Override
            public void result(int... n) {
                for (int i = 0; i < n.length; i++) {
                    // n holds the chosen index for coach, row and seat type. When the row label is
                    // 无座, the seat-type wheel is ignored, so the text reads like 05车厢无座.
                    if (seatLineData.get(n[1]).contains("无座")) {
                        seatNum.setText(coachData.get(n[0]) + seatLineData.get(n[1]));
                        continue;
                    }
                    seatNum.setText(coachData.get(n[0]) + seatLineData.get(n[1])+seatTypeData.get(n[2]));
                }
            }
        });

        // 默认显示无座不显示铺位
        if ("无座".equals(seatLineData.get(0))) {
            // The seat-type wheel starts hidden when the first row is 无座. The listener below hides
            // it again whenever 无座 is chosen.
            picker.wheels[2].setVisibility((View.INVISIBLE));
        }
        picker.wheels[1].addChangingListener(new OnWheelChangedListener() {   //切换排数监听
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if ("无座".equals(seatLineData.get(newValue))) {
                    picker.wheels[2].setVisibility(View.INVISIBLE);
                } else {
                    picker.wheels[2].setVisibility(View.VISIBLE);
                }
            }
        });

        picker.setTitle("请选择座位号");
        picker.show();
    }

    /**
     * Forces the soft keyboard to start hidden. It only calls the input-method service when the
     * window's mode still reads as unspecified.
     */
    @Override
    protected void hideSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN); //隐藏软键盘
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  //隐藏软键盘
        }
    }

    /**
     * Slides showV in from hideV's x to x 0, rotating from -90° and fading in over 500 ms. Here
     * showV is the minus button.
     */
    private void jianShow(View hideV, View showV) {  //减号 动画
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator backX = ObjectAnimator.ofFloat(showV, "x", hideV.getX(), 0f);
        ObjectAnimator backRate = ObjectAnimator.ofFloat(showV, "rotation", -90f, 0f);
        ObjectAnimator backAlpha = ObjectAnimator.ofFloat(showV, "alpha", 0f, 1f);

        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(backX, backRate, backAlpha);
        animatorSet.start();
    }

    /**
     * The reverse of jianShow: hideV moves from x 0 to showV's x, rotating to -90° and fading out.
     */
    private void jianHide(View hideV, View showV) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator backX = ObjectAnimator.ofFloat(hideV, "x", 0f, showV.getX());
        ObjectAnimator backRate = ObjectAnimator.ofFloat(hideV, "rotation", 0f, -90f);
        ObjectAnimator backAlpha = ObjectAnimator.ofFloat(hideV, "alpha", 1f, 0f);

        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(backX, backRate, backAlpha);
        animatorSet.start();
    }


    //订单页面查询参数接口
    private void getParams_2() {
        // Loads the remark, row, seat-type and coach options for this shop. A failure or a not-ok
        // result leaves the lists null, and seatNumAction asks again.
        MyHttp.exe(MyHttp.with(ApiService.class)
                .foodGetOrderPageParam(shop.getSecret(),shop.getSecretMd5()), new MyHttp.OnResult<ResFoodSubmitParams>() {
            @Override
            public void onSuccess(boolean isOk, ResultObject<ResFoodSubmitParams, Object> bean) {
                if (isOk) {
                    orderOption = bean.getData().getOrderOption();  //备注
                    seatLineOption = bean.getData().getSeatLineOption(); //排数
                    seatTypeOption = bean.getData().getSeatTypeOption();  //位置
                    coachNoOption = bean.getData().getCoachNoOption();   //车箱
                    // Tags are rebuilt each time the options load, so any checked remarks are
                    // lost.
                    remarks(orderOption.toArray(new String[orderOption.size()]));
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }

    /**
     * Called from the layout. Checks run in this order: name, phone present, seat chosen, phone
     * length 11, then invoice title only when invoicing is on. The first failure shows a toast and
     * stops.
     */
    public void submitAction(View v) {   //提交按钮
        if (TextUtils.isEmpty(userName.getText().toString())) {
            MyToast.show(this, "请输入收餐人姓名");
            return;
        }

        if (TextUtils.isEmpty(userPhone.getText().toString())) {
            MyToast.show(this, "请输入收餐人手机号");
            return;
        }

        if (TextUtils.isEmpty(seatNum.getText().toString())) {
            MyToast.show(this, "请选择席位号");
            return;
        }

        if (userPhone.getText().toString().length() != 11) {
            MyToast.show(this, "手机号格式错误");
            return;
        }

        if (fapiaoSwitch.isOn()) {
            if (TextUtils.isEmpty(taitou.getText().toString())) {
                MyToast.show(this, "请输入发票抬头");
                taitou.requestFocus();
                return;
            }
        }


        ArrayList<BeanSubmitOrder> beanSubmitOrders=new ArrayList<>();
        int lunchBoxNum=0;
        // Each cart item becomes one A1 line with its product price and quantity. Lunch-box
        // quantities are summed along the way.
        for (int i = 0; i < carsFoods.size(); i++) {
            BeanSubmitOrder beanSubmitOrder = new BeanSubmitOrder();
            beanSubmitOrder.setConsumptionType("A1");
            beanSubmitOrder.setProductId(carsFoods.get(i).getProductId());
            beanSubmitOrder.setProductPrice(carsFoods.get(i).getProductPrice() + "");
            beanSubmitOrder.setQuantity(carsFoods.get(i).getNum());
            beanSubmitOrders.add(beanSubmitOrder);
            if("1".equals(carsFoods.get(i).getLunchBoxCostFlag())){
                lunchBoxNum+=carsFoods.get(i).getNum();
            }
        }
        // All flagged items share one A2 line. Quantities 2 and 1 give quantity 3 at the shop's
        // lunch-box cost in cents.
        if(lunchBoxNum>0){   //传了餐盒费的一条
            BeanSubmitOrder beanSubmitOrder = new BeanSubmitOrder();
            beanSubmitOrder.setConsumptionType("A2");
            beanSubmitOrder.setProductPrice(shop.getLunchBoxCost() + "");
            beanSubmitOrder.setQuantity(lunchBoxNum);
            beanSubmitOrders.add(beanSubmitOrder);

        }
        // A B line for distribution, quantity 1, is added only when the cost is positive.
        if (shop.getDistributionCost()>0){   //传了配送费的一条
            BeanSubmitOrder beanSubmitOrder = new BeanSubmitOrder();
            beanSubmitOrder.setConsumptionType("B");
            beanSubmitOrder.setProductPrice(shop.getDistributionCost() + "");
            beanSubmitOrder.setQuantity(1);
            beanSubmitOrders.add(beanSubmitOrder);

        }
        // The charge lines are sent as a JSON array string.
        createOrder(new Gson().toJson(beanSubmitOrders));
        
    }

    /**
     * Builds the remark, decodes the seat text, shows a loading dialog and posts the order. Both
     * callbacks dismiss the dialog.
     */
    private void createOrder(String productList) {  //创建订单
        // The remark starts with the portion count, and each checked tag is appended after "#".
        // Count 2 with two tags ticked gives "2#tagA#tagB".
        String remarkStr = num.getText().toString(); //备注  判断哪些打了钩
        for (int i = 0; i < remarks.getChildCount(); i++) {
            CheckBox cb = (CheckBox) remarks.getChildAt(i).findViewById(R.id.box);
            if (cb.isChecked()) {
                remarkStr += "#" + cb.getText().toString();  //拼接备注  用#区分
            }
        }

        final ProgressDialog loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("正在提交...");
        loadingDialog.show();

        //后台接口要求要传的参数
        String coachNo;  //座位号
        // The picker text is decoded back into the server's form. Its first two characters are
        // sent separately as the coach number.
        if (seatNum.getText().toString().contains("无座")) {
            coachNo = "无座";
        } else {
            // Trace for "05车厢12排上铺": dropping 2 characters gives 车厢12排上铺, then 12排上铺, then 12上铺,
            // then 12BU. For "05车厢12排A座" the result is 12A.
            coachNo = seatNum.getText().toString().substring(2);
            coachNo = coachNo.replace("车厢", "");
            coachNo = coachNo.replace("排", "");
            coachNo = coachNo.replace("上铺", "BU");
            coachNo = coachNo.replace("中铺", "BM");
            coachNo = coachNo.replace("下铺", "BD");
            coachNo = coachNo.replace("座", "");
        }


        // The shop's isIs12306 flag picks the values "2"/"0" or "1"/"3" for the two type
        // arguments. The invoice flag is "1" or "0", and the invoice fields are sent even when
        // invoicing is off.
        MyHttp.exe(MyHttp.with(ApiService.class)
                .foodCreateOrder(
                        shop.getSecret(),
                        shop.getSecretMd5(),
                        seatNum.getText().toString().substring(0, 2),//车厢号
                        coachNo,
                        userName.getText().toString(),
                        userPhone.getText().toString(),
                        shop.getCompanyId(),
                        productList,  //商品列表
                        orderTotal,
                        remarkStr,
                        shop.isIs12306()?"2":"1",  //是否是12306的店
                        shop.isIs12306()?"0":"3",
                        "",
                        "",
                        fapiaoSwitch.isOn() ? "1" : "0",
                        taitou.getText().toString(),
                        email.getText().toString(),
                        shibiema.getText().toString()
                ), new MyHttp.OnResult<ResCreateFoodOrder>() {
            @Override
            public void onSuccess(boolean isOk, ResultObject<ResCreateFoodOrder, Object> bean) {
                loadingDialog.dismiss();
                if (isOk) {
                    ResCreateFoodOrder result = bean.getData();
                    result.setCompanyIcon(shop.getMerchantPicUrl());
                    //拼装描述信息
                    String foodName = "";
                    for (int i = 0; i < carsFoods.size(); i++) {
                        // The description is each product name followed by 、, including after the
                        // last name.
                        foodName = foodName + carsFoods.get(i).getProductName() + "、";
                    }
                    result.setDes(foodName);

                    // The screen closes and the success event is posted before the payment screen
                    // starts with the result.
                    FoodSubmitOrderActivity.this.finish();
                    EventBus.getDefault().post(new EventFoodSubmitSuccess());
                    result.setCompanyId(shop.getCompanyId());
                    Intent intent = new Intent(FoodSubmitOrderActivity.this, FoodOrderPayActivity.class);
                    intent.putExtra("bean", result);
                    startActivity(intent);

                } else
                    MyToast.show(getApplicationContext(), bean.getMsg());
            }

            // Network failures only toast, so the form stays filled for another try.
            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                MyToast.show(getApplicationContext(), "网络异常...");
            }
        });

    }

    /**
     * Called from the layout. It opens the catering agreement in the in-app browser.
     */
    public void xieyi(View v){
        MyBrowserActivity.open(this,"餐饮协议","https://docs.example/catering/agreement.html");
    }
}
