/*
 * Shows the detail of one food order passed in through the "order" intent extra, fetching the full
 * record from the server and filling a scrollable form with it. onCreate binds the views and calls
 * getInfo. On success, initViewData fills the fields and picks the action buttons from the order
 * state; on failure, a refresh text lets the user retry. A successful cancel or return, or a
 * payment event with status "1", each ends by calling getInfo again, so the form is redrawn from
 * fresh server data. Cancel and return also post an EventFoodCancel on the default EventBus,
 * carrying the order id and a status string.
 */
package com.fendator.food.library.act;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventFoodCancel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.base.view.MyFullListView;
import com.fendator.base.view.MyTopBar;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.adapter.ItemFoodOrderInfoCarsAdapter;
import com.fendator.food.library.bean.BeanFoodOrder;
import com.fendator.food.library.bean.BeanFoodProduct;
import com.fendator.food.library.response.ResCreateFoodOrder;
import com.fendator.food.library.response.ResFoodOrderInfo;
import com.my.pay.event.EventPayPlugin;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodOrderInfoActivity extends MyBaseActivity {

    private MyTopBar topbar;
    private TextView orderState;
    private ImageView shopIcon;
    private TextView shopName;
    private MyFullListView productList;
    private TextView remarks;
    private TextView userNum;
    private TextView totalPrice;
    private TextView foodDate;
    private TextView station;
    private TextView userName;
    private TextView userPhone;
    private TextView trainsNum;
    private TextView seatNum;
    private TextView orderId;
    private TextView trainsInfo;
    private TextView bookDate;
    private Button actionButton;
    private TextView fapiao;
    private LinearLayout fapiaoLayout;
    private TextView taitou;
    private TextView shibiema;
    private TextView email;
    /**
     * Customer contact phone from the last loaded detail. It stays null until a load succeeds, and
     * phoneAction does nothing while it is null.
     */
    String phone;

    /**
     * Backs the product adapter and is cleared and refilled on each load.
     */
    public ArrayList<BeanFoodProduct> foods = new ArrayList<>();
    private ItemFoodOrderInfoCarsAdapter adapter;
    /**
     * Summary from the intent. Its id drives every request, and the pay button builds its payment
     * bean from it rather than from the fetched detail.
     */
    private BeanFoodOrder order;
    protected ScrollView scrollLayout;
    protected TextView refresh;
    private Button pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_order_info);
        // Precondition: the launching intent must carry a BeanFoodOrder under "order", since
        // getOrderId is called on it two lines below.
        order = (BeanFoodOrder) getIntent().getSerializableExtra("order");
        initView();
        getInfo(order.getOrderId());
    }

    private void initView() {
        topbar = (MyTopBar) findViewById(R.id.topbar);
        orderState = (TextView) findViewById(R.id.order_state);
        shopIcon = (ImageView) findViewById(R.id.shop_icon);
        shopName = (TextView) findViewById(R.id.shop_name);
        productList = (MyFullListView) findViewById(R.id.product_list);
        remarks = (TextView) findViewById(R.id.remarks);
        userNum = (TextView) findViewById(R.id.user_num);
        totalPrice = (TextView) findViewById(R.id.total_price);
        foodDate = (TextView) findViewById(R.id.food_date);
        station = (TextView) findViewById(R.id.station);
        userName = (TextView) findViewById(R.id.user_name);
        userPhone = (TextView) findViewById(R.id.user_phone);
        trainsNum = (TextView) findViewById(R.id.trains_num);
        seatNum = (TextView) findViewById(R.id.seat_num);
        orderId = (TextView) findViewById(R.id.order_id);
        trainsInfo = (TextView) findViewById(R.id.trains_info);
        bookDate = (TextView) findViewById(R.id.book_date);
        actionButton = (Button) findViewById(R.id.actionButton);
        fapiao = (TextView) findViewById(R.id.fapiao);
        fapiaoLayout = (LinearLayout) findViewById(R.id.fapiao_layout);
        taitou = (TextView) findViewById(R.id.taitou);
        shibiema = (TextView) findViewById(R.id.shibiema);
        email = (TextView) findViewById(R.id.email);
        scrollLayout = (ScrollView) findViewById(R.id.scroll_layout);
        // Content stays hidden until a detail load succeeds; initViewData makes it visible and
        // hides the refresh text.
        scrollLayout.setVisibility(View.GONE);
        refresh = (TextView) findViewById(R.id.refresh);
        pay = (Button) findViewById(R.id.pay);

        // Retry handler; the refresh text is only made visible after a failed or erroring load.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getInfo(order.getOrderId());
            }
        });
    }

    private void initViewData(ResFoodOrderInfo info){
        scrollLayout.setVisibility(View.VISIBLE);
        refresh.setVisibility(View.GONE);
        phone=info.getCustomerContactPhone1();
        // Looks up the display title for the current state code in the title collection sent with
        // the detail.
        orderState.setText(info.getOrderStateTitle().get(info.getOrderState()));
        shopIcon = (ImageView) findViewById(R.id.shop_icon);
        MyImage.load(this,info.getMerchantPicUrl(),shopIcon);
        shopName.setText(info.getCompanyAbbreviation());
        productList = (MyFullListView) findViewById(R.id.product_list);
        // commentsInfo1 packs the diner count and the remarks as "#"-separated segments: the first
        // segment is the count and the rest are remarks. Example: "3#no spice#less rice" gives
        // count "3" and remarks "no spice、less rice、".
        String []remarksStr=info.getCommentsInfo1().split("#");
        if (remarksStr.length>1){
            String s="";
            for (int i=1;i<remarksStr.length;i++){
                s=s+remarksStr[i]+"、";
            }
            remarks.setText(s);
        }else {
            remarks.setText("无");
        }
        if (remarksStr.length>0){
            userNum.setText(remarksStr[0]);
        }else {
            userNum.setText("0");
        }
        // The stored total is in cents, e.g. 1250 shows as ¥12.50.
        totalPrice.setText("¥"+String.format("%.2f", info.getOrderTotalPrice()/100.0));
        // serviceDate must be a digit string of at least eight characters, in year, month, day
        // order; a shorter one makes substring throw StringIndexOutOfBoundsException. The same
        // holds for the train date and the order day below.
        foodDate.setText(info.getServiceDate().substring(0,4)+"年"+info.getServiceDate().substring(4,6)+"月"+info.getServiceDate().substring(6,8)+"日");
        station.setText(info.getDestinationName());
        userName.setText(info.getPassengerName());
        userPhone.setText(info.getPassengerPhone());
        trainsNum.setText(info.getBoardTrainCode());
        seatNum.setText(info.getCoachNo()+"车"+info.getSeatNo());
        orderId.setText(info.getOrderCode());
        trainsInfo.setText(info.getTrainDate().substring(0,4)+"年"+info.getTrainDate().substring(4,6)+"月"+info.getTrainDate().substring(6,8)+"日  "+info.getBoardTrainCode()+" "+info.getFromStationName()+"-"+info.getToStationName());
        bookDate.setText(info.getOrderDay().substring(0,4)+"年"+info.getOrderDay().substring(4,6)+"月"+info.getOrderDay().substring(6,8)+"日");
        // Invoice flag "1" fills the title, code and email fields. Any other value, null included,
        // hides the invoice block.
        if ("1".equals(info.getInvoiceFlag())){
            fapiao.setText("需要");
            taitou.setText(info.getDraweeName());
            shibiema.setText(info.getFiscalCode());
            email.setText(info.getInvoiceEmail());
        }else {
            fapiao.setText("不需要");
            fapiaoLayout.setVisibility(View.GONE);
        }
        // the detail is reloaded after cancel/return, so drop the previous products first
        foods.clear();
        foods.addAll(info.getPdetailList());
        // A new adapter is built on each load over the shared foods list.
        adapter = new ItemFoodOrderInfoCarsAdapter(FoodOrderInfoActivity.this, foods, 0);
        productList.setAdapter(adapter);
        // Both buttons are reset before the state decides, because the same views are reused when
        // the detail is reloaded.
        pay.setVisibility(View.GONE);
        actionButton.setVisibility(View.VISIBLE);
        // State "0" offers cancel and pay. State "3" or "4" offers a return. Every other state
        // hides the action button, and pay stays hidden.
        if ("0".equals(info.getOrderState())){
            actionButton.setText("取消订单");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelOrder(order.getOrderId());
                }
            });
            pay.setVisibility(View.VISIBLE);
            pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The payment screen gets a ResCreateFoodOrder built from the intent's order.
                    // Its description joins every product name, each followed by the list
                    // separator.
                    Intent intent = new Intent(FoodOrderInfoActivity.this,FoodOrderPayActivity.class);
                    ResCreateFoodOrder bean=new ResCreateFoodOrder();
                    bean.setCompanyIcon(order.getMerchantPicUrl());
                    bean.setOrderTotalPrice(order.getOrderTotalPrice());
                    bean.setOrderId(order.getOrderId());
                    bean.setCompanyId(order.getCompanyId());
                    bean.setCompanyAbbreviation(order.getCompanyAbbreviation());
                    bean.setPayOutTime(order.getPayOutTime());
                    String des="";
                    for (int i=0;i<order.getPdetailList().size();i++){
                        des=des+order.getPdetailList().get(i).getProductName()+"、";
                    }
                    bean.setDes(des);
                    bean.setDes(des);
                    intent.putExtra("bean",bean);
                    startActivity(intent);
                }
            });
        }else if ("3".equals(info.getOrderState())||"4".equals(info.getOrderState())){
            actionButton.setText("退单");
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancelDialog(order);
                }
            });
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }
    /**
     * Confirmation before a return. returnOrder is reached only through the OK listener, using the
     * id of the order passed in.
     */
    private void cancelDialog(BeanFoodOrder foodOrder){
        final MyDialog dialog = new MyDialog(this);
        dialog.setMessage("你确定要退单吗?");
        dialog.setNoText("我点错了");
        dialog.setYesText("确定退单");
        dialog.setOkListener(new MyDialog.OkListener() {
            @Override
            public void ok() {
                returnOrder(foodOrder.getOrderId());
            }
        });
        dialog.show();
    }
    /**
     * Shown after a successful return. No listener is attached, so either button only closes it.
     */
    private void cancelDialogSucess(){
        final MyDialog dialog = new MyDialog(this);
        dialog.setTitle("订单取消成功");
        dialog.setMessage("尊敬的旅客，你的退款将在1-7个工作日退回您的支付账户，请注意查收");
        dialog.setNoText("取消");
        dialog.setYesText("确定");
        dialog.show();
    }

    /**
     * Opens the status history screen for this order id; the View parameter lets it serve as a
     * click handler.
     */
    public void orderStatusAction(View view) {
        Intent intent = new Intent(this, FoodOrderStatusListActivity.class);
        intent.putExtra("orderId", order.getOrderId());
        startActivity(intent);
    }

    private void getInfo(String id) {
        // Progress dialog shown for the request; both callbacks dismiss it before doing anything
        // else.
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("数据加载...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodGetOrdersDetail(id), new MyHttp.OnResult<ResFoodOrderInfo>() {
            @Override
            public void onSuccess(boolean success, ResultObject<ResFoodOrderInfo, Object> result) {
                dialog.dismiss();
                // Success hands the data to initViewData. A failure reported by the server shows
                // the refresh text and the server's message.
                if (success) {
                    initViewData(result.getData());
                } else {
                    refresh.setVisibility(View.VISIBLE);
                    MyToast.show(getApplicationContext(), result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                refresh.setVisibility(View.VISIBLE);
                MyToast.show(getApplicationContext(), "网络异常...");
            }
        });
    }
    /**
     * Cancels an unpaid order, then reloads the detail so the buttons match the new state.
     */
    private void cancelOrder(String id) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在取消...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodCancelOrder(id), new MyHttp.OnResult<Object>() {
            @Override
            public void onSuccess(boolean success, ResultObject<Object, Object> result) {
                dialog.dismiss();
                if (success) {
                    // Tells other subscribers that this order changed, tagged with status "2".
                    EventBus.getDefault().post(new EventFoodCancel(order.getOrderId(),"2"));
                    // new Handler() binds to the calling thread's Looper, so getInfo is queued to
                    // run after this callback finishes rather than inside it.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            getInfo(id);
                        }
                    });
                    MyToast.show(getApplicationContext(), "取消成功");
                } else {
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
     * Returns an order in state "3" or "4", then shows the refund notice and reloads the detail.
     */
    private void returnOrder(String id) {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("正在退单...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodReturnOrder(id), new MyHttp.OnResult<Object>() {
            @Override
            public void onSuccess(boolean success, ResultObject<Object, Object> result) {
                dialog.dismiss();
                if (success) {
                    cancelDialogSucess();
                    // Same event as for a cancel, but tagged with status "10".
                    EventBus.getDefault().post(new EventFoodCancel(order.getOrderId(),"10"));
                    // Reload is queued the same way as in cancelOrder, so the new progress dialog
                    // comes after this callback ends.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            getInfo(id);
                        }
                    });
                    MyToast.show(getApplicationContext(), "退单成功");
                } else {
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
     * Delivered on the main thread, so getInfo may touch views and dialogs directly. Statuses
     * other than "1" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void paySucess(EventPayPlugin event){
        if ("1".equals(event.status)){
            getInfo(order.getOrderId());
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     */
    public void phoneAction(View view){
        if (phone!=null){
            Intent intent=new Intent(Intent.ACTION_DIAL);
            Uri data=Uri.parse("tel:"+phone);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
