/*
 * Collects the details for a food order delivered to a chosen coach and seat, shows the cart with
 * its price, and submits the order before moving on to payment. onCreate reads a shop and the cart
 * list from the launching Intent, splits the shop's secret string on ";" into stationInfo, fills
 * the views, wires the count buttons and requests the page options. That request fills the remark
 * tags and the coach, row, seat-type and time lists that the two pickers read. submitAction
 * validates the form, turns the cart into order lines and hands them to createOrder, which derives
 * the seat, time and remark values from the visible text and, on success, closes this screen and
 * opens FoodOrderPayActivity.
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
 * View fields are bound in initView; the remaining fields are the state that the form, the pickers
 * and the order request share.
 */
public class FoodSubmitOrder12306Activity extends MyBaseActivity {
    protected MyTopBar topbar;
    protected TextView trainDate;
    protected TextView trainInfo;
    protected EditText userName;
    protected EditText userPhone;
    protected TextView seatNum;
    private TextView userDate;
    private TextView userTime;
    protected ImageView shopIcon;
    protected TextView shopName;
    protected TextView peisongPrice;
    protected TextView totalPrice;
    protected Button jian;
    protected TextView num;
    protected Button jia;
    protected MySwitchButton orderRemark;
    protected LinearLayout remarksLayout;
    private MyFlowLayout remarks;
    protected MySwitchButton fapiaoSwitch;
    protected LinearLayout fapiaoLayout;
    protected EditText taitou;
    protected EditText shibiema;
    protected EditText email;
    protected MyFullListView productList;
    protected TextView orderTotalPrice;
    protected TextView submit;
    protected LinearLayout numLayout;
    protected LinearLayout remarkLayout;

    /**
     * Replaced in onCreate by the list passed under "carsFoods"; the price total, the order lines
     * and the description handed to the pay screen all iterate this same list.
     */
    public ArrayList<BeanFoodProduct> carsFoods = new ArrayList<BeanFoodProduct>();
    private BeanFoodShop shop;
    private ItemSubmitFoodCarsAdapter carsAdapter;
    private int orderTotal = 0;//订单总额（分）
    /**
     * Count shown in num. jian and jia change it and it never drops below zero. createOrder sends
     * its displayed text as the first part of the remark.
     */
    private int numDefault = 0;
    /**
     * The five option lists start empty and are replaced wholesale by getParams_2; orderOption
     * feeds the remark tags, the other four feed the seat and time pickers.
     */
    private List<String> orderOption = new ArrayList<>();
    private List<String> seatLineOption = new ArrayList<>();
    private List<String> seatTypeOption = new ArrayList<>();
    private List<String> coachNoOption = new ArrayList<>();
    private List<String> serviceTimeOption = new ArrayList<>();
    /**
     * Fields of shop.getSecret() split on ";". initViewData reads indexes 3, 5, 7, 15 and 16, so
     * the string must hold at least 17 fields.
     */
    private String[] stationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSoftInput();
        super.setContentView(R.layout.activity_food_submit_order12306);
        // shop must be read first, since the split below and getParams_2 both dereference it.
        shop = (BeanFoodShop) getIntent().getSerializableExtra("shop");
        stationInfo = shop.getSecret().split(";");
        carsFoods = (ArrayList<BeanFoodProduct>) getIntent().getSerializableExtra("carsFoods");
        // initView must run before initViewData and initCanjuNum, which use the bound views;
        // getParams_2 runs last and fills the option lists asynchronously.
        initView();
        initViewData();
        initCanjuNum();
        getParams_2();
    }

    /**
     * Binds each view field to its layout id; every later method assumes these fields are set.
     */
    private void initView() {
        userDate = (TextView) findViewById(R.id.user_date);
        userTime = (TextView) findViewById(R.id.user_time);
        remarks = (MyFlowLayout) findViewById(R.id.remarks);
        productList = (MyFullListView) findViewById(R.id.product_list);
        topbar = (MyTopBar) findViewById(R.id.topbar);
        trainDate = (TextView) findViewById(R.id.train_date);
        trainInfo = (TextView) findViewById(R.id.train_info);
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
     * Fills the form from the stored user, stationInfo and shop, computes the order total and
     * starting count, attaches the cart adapter and makes the two switches show or hide their
     * sections.
     */
    private void initViewData() {
        // The phone is prefilled only when a user is stored; otherwise the field stays empty and
        // submitAction asks for it.
        if (BeanUser.get(this) != null) {
            userPhone.setText(BeanUser.get(this).getPhone());
        }
        trainDate.setText(stationInfo[3] + "  " + stationInfo[15] + "-" + stationInfo[16]);
        String dateStart = stationInfo[5];
        String timeStart = stationInfo[7];
        // stationInfo[5] is cut as four, two and two characters joined with 年, 月 and 日, and
        // stationInfo[7] as two and two characters, so "0930" shows as "09:30".
        trainInfo.setText(dateStart.substring(0, 4) + "年" + dateStart.substring(4, 6) + "月" + dateStart.substring(6, 8) + "日  " + timeStart.substring(0, 2) + ":" + timeStart.substring(2, 4));
        String dateThis = stationInfo[5];
        if (dateThis.length() > 0) {
            // The same date field is reformatted with dashes for userDate.
            userDate.setText(dateThis.substring(0, 4) + "-" + dateThis.substring(4, 6) + "-" + dateThis.substring(6, 8));
        } else {
            userDate.setText("");
        }
        MyImage.load(this, shop.getMerchantPicUrl(), shopIcon);
        shopName.setText(shop.getCompanyAbbreviation());
        int seatNumV = 0;
        // The running total is in yuan: the distribution cost arrives in fen and is divided by
        // 100, while getPrice() values are added as they are.
        float totalPrice = shop.getDistributionCost() / 100f;
        for (int i = 0; i < carsFoods.size(); i++) {
            float price = carsFoods.get(i).getPrice();
            totalPrice += carsFoods.get(i).getNum() * price;
            // Only products flagged "1" add a lunch box per unit. Example: distribution 300 fen,
            // one flagged item at 4.5 with quantity 2 and a 100 fen box give 3 + 9 + 2 = 14.0, so
            // orderTotal becomes 1400.
            if ("1".equals(carsFoods.get(i).getLunchBoxCostFlag())) {
                float lunchBoxPrice = shop.getLunchBoxCost() / 100f;
                totalPrice += (carsFoods.get(i).getNum() * lunchBoxPrice);
            }
            // seatNumV sums all quantities and becomes the starting count; items with quantities 2
            // and 1 start it at 3.
            seatNumV += carsFoods.get(i).getNum();
        }
        // The total is converted to fen and rounded to the nearest fen: 12.5 becomes 1250 fen.
        orderTotal = Math.round(totalPrice * 100);
        // "%.2f" shows the float total to the fen, matching orderTotal: 12.5 shows as "¥12.50"
        // while 1250 fen is sent.
        orderTotalPrice.setText("¥" + String.format("%.2f", totalPrice));
        this.totalPrice.setText("¥" + String.format("%.2f", totalPrice));
        peisongPrice.setText("¥" + String.format("%.2f", shop.getDistributionCost() / 100f));
        num.setText("" + seatNumV);
        numDefault = seatNumV;
        // jian is animated into view only when the summed quantity exceeds 1.
        if (seatNumV > 1) {
            jianShow(jia, jian);
        }
        // The adapter receives the same cart list instance plus the lunch box cost in fen.
        carsAdapter = new ItemSubmitFoodCarsAdapter(this, carsFoods, shop.getLunchBoxCost());
        productList.setAdapter(carsAdapter);
        orderRemark.setOnSwitchStateChangeListener(new MySwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(View view, boolean on) {
                // The listener reads isOn() rather than its on argument; each change shows or
                // removes remarksLayout.
                if (orderRemark.isOn()) {
                    remarksLayout.setVisibility(View.VISIBLE);
                } else {
                    remarksLayout.setVisibility(View.GONE);
                }
            }
        });
        fapiaoSwitch.setOnSwitchStateChangeListener(new MySwitchButton.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(View view, boolean on) {
                // taitou is demanded by submitAction only while this switch is on.
                if (fapiaoSwitch.isOn()) {
                    fapiaoLayout.setVisibility(View.VISIBLE);
                } else {
                    fapiaoLayout.setVisibility(View.GONE);
                }
            }
        });

        // If any product has type "F", the count and remark sections are shown and numDefault
        // restarts at 1. The label is set to match it.
        for (int i = 0; i < carsFoods.size(); i++) {
            if ("F".equals(carsFoods.get(i).getProductType())) {
                numLayout.setVisibility(View.VISIBLE);
                remarkLayout.setVisibility(View.VISIBLE);
                numDefault = 1;
                num.setText(numDefault + "");
                break;
            }
        }
    }


    /**
     * Public with a single View parameter, the shape Android requires for onClick handlers named
     * in layout XML; shows a MyDialog carrying the fapiao_dialog string.
     */
    public void showMessage(View view) {
        MyDialog dialog = new MyDialog(this);
        dialog.showNo(false);
        dialog.setTitle("提示");
        dialog.setMessage(getResources().getString(R.string.fapiao_dialog));
        dialog.setYesText("我知道了");
        dialog.show();
    }

    /**
     * Rebuilds the flow layout with one CheckBox per key, inflated from item_food_remark and
     * labelled with that key. createOrder later walks the layout's children and appends each
     * checked label to the remark.
     */
    private void remarks(final String[] keys) {
        remarks.setAdapter(new MyFlowLayoutAdapter<String>(keys) {
            @Override
            public View getView(MyFlowViewGroup parent, int position, String s) {
                CheckBox tv = (CheckBox) getLayoutInflater().inflate(R.layout.item_food_remark, remarks, false);
                tv.setText(keys[position]);
                return tv;
            }
        });
        // The tag click handler only returns true; checked state is not tracked here but read from
        // the child views at submit time.
        remarks.setOnTagClickListener(new MyFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, MyFlowViewGroup parent) {
                return true;
            }
        });
    }

    /**
     * 初始化份数
     */
    private void initCanjuNum() {
        // jian starts fully transparent; jianShow fades it in when the count leaves zero.
        jian.setAlpha(0);
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stops at zero, and reaching zero animates jian back to jia's position.
                if (numDefault > 0) {
                    numDefault--;
                    if (numDefault == 0) {
                        jianHide(jian, jia);
                    }
                    num.setText(numDefault + "");
                }
            }
        });
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going up from zero animates jian into view before the increment.
                if (numDefault == 0) jianShow(jia, jian);
                numDefault++;
                num.setText(numDefault + "");
            }
        });
    }

    /**
     * Opens a three-wheel picker of coach, row and seat type built from the lists getParams_2
     * stored, and writes the chosen text into seatNum.
     */
    public void seatNumAction(View view) {
        // The option lists start empty, not null. A null coach list or an empty row list triggers
        // a re-fetch instead of opening the picker.
        if (coachNoOption == null || seatLineOption.isEmpty()) {
            getParams_2();
        } else {
            final MyPicker picker = new MyPicker(this);
            final ArrayList<String> data1 = new ArrayList<>();
            for (int i = 0; i < coachNoOption.size(); i++) {
                data1.add(coachNoOption.get(i) + "车厢");
            }
            final ArrayList<String> data2 = new ArrayList<>();
            for (int i = 0; i < seatLineOption.size(); i++) {
                String s = seatLineOption.get(i) + "排";
                // A row value of "00" becomes "无座"; the OK handler, the wheel listener and
                // createOrder all detect that label by its text.
                if ("00排".equals(s)) {
                    data2.add("无座");
                } else {
                    data2.add(s);
                }
            }
            final ArrayList<String> data3 = new ArrayList<>();
            for (int i = 0; i < seatTypeOption.size(); i++) {
                // "B_U", "B_M" and "B_D" become berth labels, e.g. "B_U" turns into "上座" and then
                // "上铺"; any other value just gains "座", so "A" shows as "A座".
                String s = seatTypeOption.get(i).replace("B_U", "上").replace("B_M", "中").replace("B_D", "下") + "座";
                s = s.replace("上座", "上铺").replace("中座", "中铺").replace("下座", "下铺");
                data3.add(s);
            }
            picker.setData(data1, data2, data3);
            picker.setOnOkClickListener(new MyPicker.OnOkClickListener() {
                @Override
                public void result(int... position) {
                    // Only the first three positions are read. For a 无座 row the seat type is left
                    // out, giving text such as "05车厢无座"; otherwise e.g. "05车厢12排上铺".
                    for (int i = 0; i < position.length; i++) {
                        if (data2.get(position[1]).contains("无座")) {
                            seatNum.setText(data1.get(position[0]) + data2.get(position[1]));
                        } else {
                            seatNum.setText(data1.get(position[0]) + data2.get(position[1]) + data3.get(position[2]));
                        }
                    }
                }
            });
            // Hides the seat-type wheel when the first row is 无座.
            if ("无座".equals(data2.get(0))) {
                picker.wheels[2].setVisibility(View.INVISIBLE);
            }
            // Keeps the seat-type wheel hidden while the row wheel rests on 无座 and shows it for
            // any other row.
            picker.wheels[1].addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if ("无座".equals(data2.get(newValue))) {
                        picker.wheels[2].setVisibility(View.INVISIBLE);
                    } else {
                        picker.wheels[2].setVisibility(View.VISIBLE);
                    }
                }
            });
            picker.setTitle("请选择座位号");
            picker.show();
        }
    }

    /**
     * Runs at the start of onCreate, before setContentView. Sets the window to keep the keyboard
     * hidden, and if the mode still reads unspecified asks the input method manager to hide it
     * from the focused view's window.
     */
    @Override
    protected void hideSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
        if (getWindow().getAttributes().softInputMode ==
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow
                            (getCurrentFocus().getWindowToken(), 2);

        }
    }

    /**
     * Brings showV in: it moves from hideV's x to x 0, rotates from -90 to 0 degrees and fades
     * from transparent to opaque, together over 500 ms. Called as jianShow(jia, jian), so jian
     * emerges from where jia sits.
     */
    private void jianShow(View hideV, View showV) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(showV, "x", new float[]{hideV.getX(), 0f});
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(showV, "rotation", new float[]{-90f, 0f});
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(showV, "alpha", new float[]{0f, 1f});
        set.setDuration(500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        // 动画播放在一起
        set.playTogether(translateAnim, rotationAnim, alphaAnim);
        set.start();
    }

    /**
     * Reverse of jianShow applied to hideV: it slides from x 0 to showV's x, turns to -90 degrees
     * and fades out over 500 ms. jianHide(jian, jia) moves jian back onto jia's position.
     */
    private void jianHide(View hideV, View showV) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(hideV, "x", new float[]{0f, showV.getX()});
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(hideV, "rotation", new float[]{0f, -90f});
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(hideV, "alpha", new float[]{1f, 0f});
        set.setDuration(500);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // 动画播放在一起
        set.playTogether(translateAnim, rotationAnim, alphaAnim);
        set.start();
    }

    /**
     * Posts the shop secret and its MD5 value to foodGetOrderPageParam. Runs from onCreate and
     * again from either picker while its list is empty, so tapping the seat or time field retries
     * a failed first call.
     */
    private void getParams_2() {
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetOrderPageParam(shop.getSecret(), shop.getSecretMd5()),
                new MyHttp.OnResult<ResFoodSubmitParams>() {
                    @Override
                    public void onSuccess(boolean success, ResultObject<ResFoodSubmitParams, Object> result) {
                        if (success) {
                            orderOption = result.getData().getOrderOption();
                            seatLineOption = result.getData().getSeatLineOption();
                            seatTypeOption = result.getData().getSeatTypeOption();
                            coachNoOption = result.getData().getCoachNoOption();
                            serviceTimeOption = result.getData().getServiceTimeOption();
                            // Remark tags exist only after this call succeeds. On failure or
                            // error, all option lists keep their previous values; the seat and
                            // time pickers fetch again.
                            remarks(orderOption.toArray(new String[orderOption.size()]));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.show(getApplicationContext(), "网络异常...");
                    }
                });
    }

    /**
     * Checks run in order and only the first failure is reported: name, phone, seat, phone length
     * of exactly 11 characters, delivery time, then taitou when fapiaoSwitch is on, which also
     * moves focus to taitou.
     */
    public void submitAction(View v) {
        if (TextUtils.isEmpty(userName.getText().toString())) {
            MyToast.show(this, "请输入收餐人姓名");
        } else if (TextUtils.isEmpty(userPhone.getText().toString())) {
            MyToast.show(this, "请输入收餐人手机号");
        } else if (TextUtils.isEmpty(seatNum.getText().toString())) {
            MyToast.show(this, "请选择席位号");
        } else if (userPhone.getText().toString().length() != 11) {
            MyToast.show(this, "手机号格式错误");
        } else if (TextUtils.isEmpty(userTime.getText().toString())) {
            MyToast.show(this, "请选择配送时间");
        } else if (fapiaoSwitch.isOn() && TextUtils.isEmpty(taitou.getText().toString())) {
            MyToast.show(this, "请输入发票抬头");
            taitou.requestFocus();
        } else {
            ArrayList<BeanSubmitOrder> orders = new ArrayList<>();
            int lunchBoxNum = 0;
            // Each cart product becomes an "A1" line with its id, getProductPrice() as text and
            // its quantity.
            for (int i = 0; i < carsFoods.size(); i++) {
                BeanSubmitOrder order = new BeanSubmitOrder();
                order.setConsumptionType("A1");
                order.setProductId(carsFoods.get(i).getProductId());
                order.setProductPrice(carsFoods.get(i).getProductPrice() + "");
                order.setQuantity(carsFoods.get(i).getNum());
                orders.add(order);
                // Lunch box units from all flagged products are summed into a single "A2" line
                // priced at the shop's lunch box cost in fen; flagged quantities 2 and 1 give one
                // line of quantity 3.
                if ("1".equals(carsFoods.get(i).getLunchBoxCostFlag())) {
                    lunchBoxNum += carsFoods.get(i).getNum();
                }
            }
            if (lunchBoxNum > 0) {
                BeanSubmitOrder order = new BeanSubmitOrder();
                order.setConsumptionType("A2");
                order.setProductPrice(shop.getLunchBoxCost() + "");
                order.setQuantity(lunchBoxNum);
                orders.add(order);
            }
            // A "B" line of quantity 1 for the distribution cost is added only when that cost is
            // positive.
            if (shop.getDistributionCost() > 0) {
                BeanSubmitOrder order = new BeanSubmitOrder();
                order.setConsumptionType("B");
                order.setProductPrice(shop.getDistributionCost() + "");
                order.setQuantity(1);
                orders.add(order);
            }
            // The lines go out as a JSON array; orderTotal, computed once in initViewData, is sent
            // alongside them and not recomputed from these lines.
            createOrder(new Gson().toJson(orders));
        }
    }

    /**
     * Derives the remark, seat and time arguments from the visible text, shows a progress dialog
     * and sends the order; s is the JSON array built by submitAction.
     */
    private void createOrder(String s) {
        // The remark starts with the count and appends "#" plus each checked tag: count 2 with
        // tags "A" and "B" checked gives "2#A#B".
        String remark = num.getText().toString();
        for (int i = 0; i < remarks.getChildCount(); i++) {
            CheckBox box = (CheckBox) remarks.getChildAt(i).findViewById(R.id.box);
            if (box.isChecked()) {
                remark += "#" + box.getText().toString();
            }
        }
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在提交...");
        dialog.show();
        // The first two characters of the seat text are sent as the coach and the rest is reduced
        // to a seat code: "05车厢12排上铺" gives coach "05" and seat "12BU", "05车厢12排A座" gives "12A",
        // and any 无座 text sends "无座".
        String seatNumS = "";
        if (seatNum.getText().toString().contains("无座")) seatNumS = "无座";
        else
            seatNumS = seatNum.getText().toString().substring(2).replace("车厢", "").replace("排", "").replace("上铺", "BU").replace("中铺", "BM").replace("下铺", "BD").replace("座", "");
        // The time text "11:30-12:00" splits on "-" into "1130" and "1200". shop.isIs12306() picks
        // "2" and "0", otherwise "1" and "3"; the switch state goes as "1" or "0" with taitou,
        // email and shibiema.
        MyHttp.exe(MyHttp.with(ApiService.class).foodCreateOrder(shop.getSecret(), shop.getSecretMd5(), seatNum.getText().toString().substring(0, 2), seatNumS, userName.getText().toString(), userPhone.getText().toString(), shop.getCompanyId(), s, orderTotal, remark, shop.isIs12306() ? "2" : "1", shop.isIs12306() ? "0" : "3", userTime.getText().toString().split("-")[0].replace(":", ""), userTime.getText().toString().split("-")[1].replace(":", ""), fapiaoSwitch.isOn() ? "1" : "0", taitou.getText().toString(), email.getText().toString(), shibiema.getText().toString()),
                new MyHttp.OnResult<ResCreateFoodOrder>() {
                    @Override
                    public void onSuccess(boolean success, ResultObject<ResCreateFoodOrder, Object> result) {
                        // The dialog is dismissed before the result is checked.
                        dialog.dismiss();
                        if (success) {
                            ResCreateFoodOrder bean = result.getData();
                            bean.setCompanyIcon(shop.getMerchantPicUrl());
                            // The description is each product name followed by "、", so products
                            // "A" and "B" give "A、B、".
                            String des = "";
                            for (int i = 0; i < carsFoods.size(); i++) {
                                des += carsFoods.get(i).getProductName() + "、";
                            }
                            bean.setDes(des);
                            // This screen finishes and EventFoodSubmitSuccess is posted before the
                            // pay screen starts with the response bean, which now carries the shop
                            // icon, the description and the company id.
                            finish();
                            EventBus.getDefault().post(new EventFoodSubmitSuccess());
                            bean.setCompanyId(shop.getCompanyId());
                            Intent intent = new Intent(FoodSubmitOrder12306Activity.this, FoodOrderPayActivity.class);
                            intent.putExtra("bean", bean);
                            startActivity(intent);
                        } else {
                            // A failed result shows the message returned with it.
                            MyToast.show(getApplicationContext(), result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dialog.dismiss();
                        MyToast.show(getApplicationContext(), "网络异常...");
                    }
                });
    }

    /**
     * Offers the service time options on one wheel and writes the choice into userTime, which
     * submitAction requires and createOrder splits on "-".
     */
    public void selectTimeAction(View view) {
        if (serviceTimeOption.isEmpty()) {
            getParams_2();
            return;
        }
        final MyPicker picker = new MyPicker(this);
        final ArrayList<String> data1 = new ArrayList<>();
        for (int i = 0; i < serviceTimeOption.size(); i++) {
            // Each option must have at least nine characters and index 4 is skipped, so
            // "1130-1200" shows as "11:30-12:00".
            data1.add(serviceTimeOption.get(i).substring(0, 2) + ":" + serviceTimeOption.get(i).substring(2, 4) + "-" + serviceTimeOption.get(i).substring(5, 7) + ":" + serviceTimeOption.get(i).substring(7, 9));
        }
        picker.setData(data1);
        // Only the first wheel position is read.
        picker.setOnOkClickListener(new MyPicker.OnOkClickListener() {
            @Override
            public void result(int... position) {
                for (int i = 0; i < position.length; i++) {
                    userTime.setText(data1.get(position[0]));
                }
            }
        });
        picker.setTitle("请选择时间");
        picker.show();
    }

    /**
     * Opens the agreement page in MyBrowserActivity under the title "餐饮协议".
     */
    public void xieyi(View v) {
        MyBrowserActivity.open(this, "餐饮协议", "https://docs.example/agreement/agreement.html");
    }
}
