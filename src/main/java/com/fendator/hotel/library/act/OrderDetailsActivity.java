/*
 * Shows the details of one hotel order. onCreate takes the order code from the "order" extra,
 * requests the order details over HTTP and binds the views. The reply arrives on the main thread,
 * is stored, and is rendered by setdata, which picks the price label, the cancel text and the
 * button states. onClick then routes each tap: the action button pays or books again, the cancel
 * button confirms and posts a cancel request, and the other rows open navigation, the dialler,
 * review, invoice, a per-night price dialog or the order-trail dialog. The handlers read
 * beanOrderDetails, csTel, breakfast and submit, which stay unset until setdata runs.
 */
package com.fendator.hotel.library.act;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.dialog.CommomDialog;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.adapter.HoteliDetailAdapter;
import com.fendator.hotel.library.bean.BeanCancelOrder;
import com.fendator.hotel.library.bean.BeanOrderDetails;
import com.fendator.hotel.library.bean.BeanOrderItem;
import com.fendator.hotel.library.bean.TrailBean;
import com.fendator.hotel.library.dialog.DialogOrderInfo;
import com.fendator.hotel.library.utils.TimeCount;
import com.garrenor.gpslibrary.activity.RouteSearchActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 酒店订单详情
 */

public class OrderDetailsActivity extends MyBaseActivity implements View.OnClickListener{

    private LinearLayout llDetailed;
    private TextView tvDetailed,tvConfirm;
    TextView tvText;
    private TextView tvPrice;
    private TextView tvTheDetail;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvRoom;
    private TextView tvDate;
    private TextView tvTime;
    private TextView tvNavigation;
    private TextView tvContact;
    private TextView tvReview;
    private LinearLayout llNavigation;
    private LinearLayout llContact;
    private LinearLayout llReview;
    String order;
    private LinearLayout ll_invoice;
    private TextView tvNames;
    private TextView tvStayName;
    private TextView tvStayPhone;
    private TextView tvStayDemand;
    private TextView tvStayInvoice;
    private TextView tvStayPreferential;
    private TextView tvStayOrder;
    private TextView Cancel;
    private TextView Submit;
    /**
     * Set by setdata: true only when the state is "待支付". The action button then opens payment
     * instead of booking again.
     */
    private boolean submit = false;
   /**
    * Countdown started by TimeCount for unpaid orders. It is held here so onDestroy can cancel it
    * and stop it writing to tvDetailed after the screen is gone.
    */
   private  CountDownTimer timeCount;
   private TextView tvDetail;
    /**
     * Customer service number from the order data. The contact row dials it, so it is null until
     * the details have loaded.
     */
    String csTel;
    /**
     * Breakfast label shared by setdata and the per-night dialog. Each of them recomputes it from
     * the breakfast count before using it.
     */
    String breakfast;
    /**
     * Cancel-policy text built in setdata. The branch it comes from depends on cancelAble and on
     * how the server timestamp compares with the cancel deadline.
     */
    SpannableString spannableString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // The same order code is used later for the cancel request, the trail request, and the
        // review and invoice screens.
        order = getIntent().getStringExtra("order");
        // This request can be started before init because its result is observed on the main
        // thread. The callback cannot run until onCreate returns, so the views are already bound
        // when setdata uses them.
        getData(order);
        init();
    }

    /**
     * Binds every view used by setdata and onClick and registers this activity as their single
     * click listener. It must run before any data is rendered.
     */
    public void init() {
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        llDetailed = (LinearLayout) findViewById(R.id.ll_detailed);
        tvDetailed = (TextView) findViewById(R.id.tv_detailed);

        tvText = (TextView) findViewById(R.id.tv1);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvTheDetail = (TextView) findViewById(R.id.tv_the_detail);
        tvDetail = (TextView) findViewById(R.id.tv_detail);

        tvName = (TextView) findViewById(R.id.tv_name);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvRoom = (TextView) findViewById(R.id.tv_room);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvNavigation = (TextView) findViewById(R.id.tv_navigation);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvReview = (TextView) findViewById(R.id.tv_review);
        llNavigation = (LinearLayout) findViewById(R.id.ll_navigation);
        llContact = (LinearLayout) findViewById(R.id.ll_contact);
        llReview = (LinearLayout) findViewById(R.id.ll_review);
        ll_invoice = (LinearLayout) findViewById(R.id.ll_invoice);

        tvNames = (TextView) findViewById(R.id.tv_names);
        tvStayName = (TextView) findViewById(R.id.tv_stay_name);
        tvStayPhone = (TextView) findViewById(R.id.tv_stay_phone);
        tvStayDemand = (TextView) findViewById(R.id.tv_stay_demand);
        tvStayInvoice = (TextView) findViewById(R.id.tv_stay_invoice);
        tvStayPreferential = (TextView) findViewById(R.id.tv_stay_preferential);
        tvStayOrder = (TextView) findViewById(R.id.tv_stay_order);

        Cancel = (TextView) findViewById(R.id.cancel);
        Submit = (TextView) findViewById(R.id.submit);


        ll_invoice.setOnClickListener(this);
        llDetailed.setOnClickListener(this);
        tvTheDetail.setOnClickListener(this);
        llNavigation.setOnClickListener(this);
        llContact.setOnClickListener(this);
        llReview.setOnClickListener(this);
        ll_invoice.setOnClickListener(this);
        Submit.setOnClickListener(this);
        Cancel.setOnClickListener(this);
    }

    @Override
    public void back(View v) {
        this.finish();
    }
    //客服
    public void customer(View v){

    }

    /**
     * The details reply that the click handlers read. It is null until the first successful
     * response, which is why several handlers return early while it is null.
     */
    BeanOrderDetails beanOrderDetails;
   DialogOrderInfo orderInfo;

    /**
     * Fills the whole screen from one details reply. The state name drives most choices: the
     * review and invoice rows only appear for "已成交", the action button pays only for "待支付", and
     * "已取消" disables cancelling. Ends by hiding the detail row for cancelled or unpaid orders.
     */
    public void setdata(final BeanOrderDetails bean) {
        beanOrderDetails = bean;
        // The review row is shown only when evaluateFlag is 1 and the order is "已成交". Otherwise it
        // keeps its layout visibility.
        if (bean.getData().getEvaluateFlag() == 1) {
            if (bean.getData().getStateName().equals("已成交")) {
                llReview.setVisibility(View.VISIBLE);
            }
        }

        // Invoice flag "1" or "2" means an invoice was requested (platform or merchant, as shown
        // below). The invoice row only appears for such orders once they are "已成交".
        if (bean.getData().getOrderInfo().getInvoiceFlag().equals("1")
                || bean.getData().getOrderInfo().getInvoiceFlag().equals("2")) {
            if (bean.getData().getStateName().equals("已成交")) {
                ll_invoice.setVisibility(View.VISIBLE);
            }
        }
        csTel = bean.getData().getTel();
        tvConfirm.setText(bean.getData().getStateName());

        // Pay method "0" shows the total as prepaid and "1" shows the total as paid at the hotel.
        // "2" shows the guarantee fee instead of the total. Each amount is wrapped in a red font
        // tag rendered by Html.fromHtml.
        if (bean.getData().getPayMethod().equals("0")) {

            String  info = "<font color='#F56358'>" + bean.getData().getFeeDetail().getTotalFee() + "</font>";
            tvText.setText("预付金额:");
            tvPrice.setText(Html.fromHtml(info));
        } else if (bean.getData().getPayMethod().equals("1")) {

            tvText.setText("到店支付:");
            String  info = "<font color='#F56358'>" + bean.getData().getFeeDetail().getTotalFee() + "</font>";
            tvPrice.setText(Html.fromHtml(info));

            // Pay-at-hotel orders hide the cancel-policy line entirely, so the text set into it
            // later is not visible.
            tvDetail.setVisibility(View.GONE);

        } else if (bean.getData().getPayMethod().equals("2")) {
            tvText.setText("担保付款:");
            String  info = "<font color='#F56358'>" + bean.getData().getFeeDetail().getGuaranteeFee() + "</font>";
            tvPrice.setText(Html.fromHtml(info));

        }
        tvName.setText(bean.getData().getHotelName());
        tvAddress.setText(bean.getData().getAddress());
        tvRoom.setText(bean.getData().getRoomTypeName());
        // Each stay date passes through two MyDate helpers before display. The line reads as
        // check-in, a dash, check-out, then the night and room counts, such as "…-… 2晚1间" for two
        // nights and one room.
        String data = MyDate.dataOne(bean.getData().getCheckInDate());
       String time = MyDate.times(data);
        String datas = MyDate.dataOne(bean.getData().getCheckOutDate());
        String times = MyDate.times(datas);
        tvDate.setText(time + "-" + times + " " + bean.getData().getNight() + "晚" + bean.getData().getRooms() + "间");
        // Breakfast count 0, 1 and 2 map to distinct labels, and any count above 2 shares one
        // label. A negative count matches no branch and leaves breakfast unchanged.
        if (beanOrderDetails.getData().getBreakfast() == 0) {
            breakfast = "无早餐";
        } else if (beanOrderDetails.getData().getBreakfast() == 1) {
            breakfast = "单早";
        } else if (beanOrderDetails.getData().getBreakfast() == 2) {
            breakfast = "双早";
        } else if (beanOrderDetails.getData().getBreakfast() > 2) {
            breakfast = "含早";
        }
        // Only pay-at-hotel orders show the latest arrival time. Every other pay method shows that
        // the room is held all night.
        if (beanOrderDetails.getData().getPayMethod().equals("1")) {

            tvTime.setText(bean.getData().getBedTypeName() + "  " + breakfast + " " + "最晚到店时间:" + bean.getData().getSaveTime());
        } else {
            tvTime.setText(bean.getData().getBedTypeName() + "  " + breakfast + " " + "房间整晚保留");
        }
        tvNames.setText(bean.getData().getHotelName());
        tvStayName.setText(bean.getData().getOrderInfo().getPassengers());
        tvStayPhone.setText(bean.getData().getOrderInfo().getPhoneNumber());
        tvStayDemand.setText(bean.getData().getOrderInfo().getPreferential());
        // A flag outside "0", "1" and "2" matches no branch and leaves the invoice text as it was.
        if (bean.getData().getOrderInfo().getInvoiceFlag().equals("0")) {
            tvStayInvoice.setText("不需要");
        } else if (bean.getData().getOrderInfo().getInvoiceFlag().equals("1")) {
            tvStayInvoice.setText("平台开票");
        } else if (bean.getData().getOrderInfo().getInvoiceFlag().equals("2")) {
            tvStayInvoice.setText("商户开票");
        }
        tvStayOrder.setText(bean.getData().getOrderInfo().getOrderCode());



        long timestamp;

       // The deadline string is formatted by two MyDate helpers into cancels, which is spliced
       // into the free-cancel sentence below.
       String limitCancelDate = bean.getData().getLimitCancelDate();
        String cancel = MyDate.cancel(limitCancelDate);
        String cancels = MyDate.cancels(cancel);

        // Re-enables cancelling before the branches below decide. Only those branches switch it
        // off.
        Cancel.setEnabled(true);


        // cancelAble 0 disables and greys the cancel button outright. The free-cancel sentence
        // still replaces the no-cancel text when the server timestamp is before the parsed
        // deadline.
        if (bean.getData().getCancelAble() == 0) {
            spannableString = new SpannableString("该订单确认后，不可取消");
            Cancel.setEnabled(false);
            Cancel.setBackgroundColor(getResources().getColor(R.color.orderColor));
            timestamp = bean.getTimestamp();
            // The deadline is parsed with the full date-time pattern so it can be compared with
            // the timestamp carried by the reply.
            long timet = MyDate.getStringToDate(bean.getData().getLimitCancelDate(), "yyyy-MM-dd HH:mm:ss");
            if (timestamp < timet) {
                spannableString = new SpannableString("订单确认后，订单可在" + cancels + "前免费取消或修改。房间整晚保留，请及时入住");
                // The red span runs from index 10, just after the ten-character prefix, to length
                // minus 18. The suffix is 21 characters long, so the span covers cancels plus its
                // first three characters. If cancels is 5 characters, the length is 36 and the
                // span is 10 to 18. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 10, spannableString.length() - 18, 33);
                tvDetail.setText(spannableString);
            }
        } else {
            // cancelAble 1: once the timestamp is past the deadline, the no-cancel text is shown.
            // Cancelling stays enabled only while the order is "待支付" or "确认中". Other states
            // disable and grey the button.
            if (bean.getData().getCancelAble() == 1) {
                timestamp = bean.getTimestamp();
                long timet = MyDate.getStringToDate(bean.getData().getLimitCancelDate(), "yyyy-MM-dd HH:mm:ss");
                if (timestamp > timet) {
                    if (bean.getData().getStateName().equals("待支付") || bean.getData().getStateName().equals("确认中")) {
                        spannableString = new SpannableString("该订单确认后，不可取消");

                        Cancel.setEnabled(true);
                    } else {
                        spannableString = new SpannableString("该订单确认后，不可取消");
                        Cancel.setEnabled(false);
                        Cancel.setBackgroundColor(getResources().getColor(R.color.orderColor));
                    }
                    tvDetail.setText(spannableString);
                } else {
                    // Before the deadline, the same red-highlighted free-cancel sentence is built.
                    // It is set into tvDetail a few lines below rather than here.
                    spannableString = new SpannableString("订单确认后，订单可在" + cancels + "前免费取消或修改。房间整晚保留，请及时入住");
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 10, spannableString.length() - 18, 33);
                }
            }
        }

        int latestCancelTime = bean.getData().getLatestCancelTime();
        // Writes whichever policy text the branches above left in spannableString.
        tvDetail.setText(spannableString);
        if (bean.getData().getStateName().equals("待支付")) {
            // Starts the payment countdown from latestCancelTime on tvDetailed. The timer is kept
            // so onDestroy can stop it.
            timeCount = TimeCount.getTimeCount(latestCancelTime, tvDetailed, this, true);
            Submit.setText("立即支付");
            submit = true;
        } else {
            Submit.setText("再次预定");
            submit = false;
        }
        // A cancelled order overrides the earlier choice and always ends with the cancel button
        // disabled and greyed.
        if (bean.getData().getStateName().equals("已取消")) {
            tvDetailed.setText("订单已取消");
            Cancel.setEnabled(false);

            Cancel.setBackgroundColor(getResources().getColor(R.color.orderColor));

        }


        // Tests the status text set from the state name at the start, so cancelled and unpaid
        // orders hide the detail row.
        if (tvConfirm.getText().toString().contains("已取消") || tvConfirm.getText().toString().contains("待支付")) {
            llDetailed.setVisibility(View.GONE);
        } else {
            llDetailed.setVisibility(View.VISIBLE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        // Routes every click registered in init by view id. Unknown ids do nothing.
        int id = v.getId();
        if (id == R.id.ll_detailed) {
            // Shows the progress dialog first. showAlterDialog then opens the trail dialog and
            // dismisses the progress dialog when the trail request answers.
            if (!tvConfirm.getText().toString().contains("已取消")) {
                onSubmit();
                showAlterDialog();
            }
        } else if (id == R.id.cancel) {
                // Confirmation dialog. Only a positive answer shows progress and posts the cancel
                // request, and that request's callbacks dismiss the progress dialog.
                new CommomDialog(this, R.style.dialog, "是否确认取消?", new CommomDialog.OnCloseListener() {
                    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {

                            onSubmit();

                            cancelHotel(order);
                            dialog.dismiss();

                        }


                    }
                }).setTitle("操作提示").setNegativeButton("取消").setPositiveButton("确认").show();

        } else if (id == R.id.submit) {
                if (beanOrderDetails == null) {
                    return;
                }
                // The submit flag from setdata decides the action: an unpaid order opens payment
                // with the whole details bean, and any other order opens the hotel page to book
                // again.
                if (submit) {

                    Intent order = new Intent(this, OrderPayActivity.class);
                    order.putExtra("orderCode", beanOrderDetails);
                    startActivity(order);
                } else {
                    Intent hotel = new Intent(this, HotelInfoActivity.class);


                    hotel.putExtra("hotelId", beanOrderDetails.getData().getHotelId());
                    hotel.putExtra("orderDetail", "1");
                    // Writes the order's city into the static cityCode of HotelIndexFragment
                    // before opening the hotel page. This is state shared beyond this screen.
                    HotelIndexFragment.cityCode = beanOrderDetails.getData().getCity() + "";
                    startActivity(hotel);
                }

        } else if (id == R.id.ll_review) {
                Intent review = new Intent(this, HotelEvaluationActivity.class);
                review.putExtra("order", order);
                startActivity(review);
        } else if (id == R.id.ll_invoice) {
                Intent invoice = new Intent(this, HotelInvoiceActivity.class);
                invoice.putExtra("order", order);
                // Passes mbean, the same reply object that getData stored, along with the order
                // code.
                invoice.putExtra("mbean", mbean);
                startActivity(invoice);
        } else if (id == R.id.ll_contact) {
                // Before dialling, CALL_PHONE is checked. If a rationale is due, the user is sent
                // to this app's settings page. Otherwise the permission is requested with request
                // code 1, and dialling only happens when it is already granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                        Intent intents = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intents.setData(uri);
                        startActivity(intents);
                    } else {
                        //申请许可
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                } else {
                    //拨号：激活系统的拨号组件
                    CallPhone(this,csTel);
                }

        } else if (id == R.id.ll_navigation) {
                if (beanOrderDetails == null) {
                    return;
                }
                // Hands the hotel coordinates, name and address to the route screen as extras.
                Intent route = new Intent(this, RouteSearchActivity.class);
                route.putExtra("endLatitude", beanOrderDetails.getData().getLat());
                route.putExtra("endLongitude", beanOrderDetails.getData().getLng());
                route.putExtra("hotelname", beanOrderDetails.getData().getHotelName());
                route.putExtra("address", beanOrderDetails.getData().getAddress());
                startActivity(route);
        } else if (id == R.id.tv_the_detail) {
                if (beanOrderDetails == null) {
                    return;
                }



                // Builds one dialog row per night, starting at the check-in date parsed with a
                // date-only pattern. roomCharge must hold at least as many prices as there are
                // nights, because index i is read for each night.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(MyDate.getStringToDate(beanOrderDetails.getData().getCheckInDate(), "yyyy-MM-dd"));
                ArrayList<BeanOrderItem> items = new ArrayList<>();
                // Example: with check-in on 2 March and 3 nights, the rows are dated 2, 3 and 4
                // March, each with its own roomCharge price.
                for (int i = 0; i <beanOrderDetails.getData().getNight(); i++) {

                    if (beanOrderDetails.getData().getBreakfast() == 0) {
                        breakfast = "无早餐";
                    } else if (beanOrderDetails.getData().getBreakfast() == 1) {
                        breakfast = "单早";
                    } else if (beanOrderDetails.getData().getBreakfast() == 2) {
                        breakfast = "双早";
                    } else if (beanOrderDetails.getData().getBreakfast() > 2) {
                        breakfast = "含早";
                    }

                    // The nightly rows come from this order's check-in date and nights; roomCharge
                    // holds one price a night.
                    items.add(new BeanOrderItem(dateFormat.format(calendar.getTimeInMillis()), breakfast, beanOrderDetails.getData().getFeeDetail().getRoomCharge().get(i).getPrice(),beanOrderDetails.getData().getRooms()));
                    // Advances the calendar one day after each row. Month and year roll over
                    // through Calendar.
                    calendar.add(Calendar.DAY_OF_MONTH, 1);


                }
                // A new dialog is created on each click with the rows just built.
                orderInfo = new DialogOrderInfo(this, items);
                orderInfo.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed. Clearing the field keeps a later call
        // from cancelling it twice.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
    }

    /**
     * @param context
     * @param trim    拨号：激活系统的拨号组件，对需要某些数据通过隐式意图传递给另一个Activity
     */
    private void CallPhone(Context context, String trim) {
        // Uses ACTION_DIAL with a "tel:" URI, which opens the dialler with the number filled in
        // rather than placing the call.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + trim));
        context.startActivity(intent);
    }

    /**
     * Holds the same details reply as beanOrderDetails. It is only read when opening the invoice
     * screen.
     */
    BeanOrderDetails mbean = null;

    /**
     * Requests the order details on the io scheduler and delivers the result on the main thread.
     * Success stores and renders the reply; failure only logs and shows a toast, so the screen
     * stays unfilled.
     */
    public void getData(String orderCode) {
        MyHttp.with(ApiService.class)
                .getHotelsOrderDetail(orderCode)
                .subscribeOn(Schedulers.io())                //请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread())      //回调 在主线程
                .subscribe(new Observer<BeanOrderDetails>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyLog.i(this, "异常：" + e.getMessage());
                        Toast.makeText(OrderDetailsActivity.this, "订单详情加载失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BeanOrderDetails new_version_beans) {
                        MyLog.i(this, "异常：" + new_version_beans);
                        // Stored before setdata so the invoice screen can get the bean even though
                        // setdata keeps its own reference.
                        mbean = new_version_beans;
                        setdata(new_version_beans);
                    }
                });
    }



    CustomProgressDialog mCustomProgressDialogdialog;
    /**
     * Posts a cancel request for the order with an empty second argument. Both callbacks dismiss
     * the progress dialog shown by the click handler.
     */
    public void cancelHotel(String orderCode) {
        MyHttp.with(ApiService.class)
                .getcancelHotelsOrder(orderCode,"")
                .subscribeOn(Schedulers.io())                //请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread())      //回调 在主线程
                .subscribe(new Observer<BeanCancelOrder>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        MyLog.i(this, "异常：" + e.getMessage());
                    }

                    @Override
                    public void onNext(BeanCancelOrder new_version_beans) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        MyLog.i(this, "异常：" + new_version_beans);
                        // The reply's data flag tells success from refusal. Success closes this
                        // screen, and refusal only shows a toast, leaving the screen open.
                        if (new_version_beans.isData()) {
                            Toast.makeText(OrderDetailsActivity.this, "订单取消成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(OrderDetailsActivity.this, "订单取消失败", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
    }

    private String StringNmae;
    private AlertDialog.Builder alterDiaglog;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void showAlterDialog() {
        // Reset on each open so trail notes from an earlier dialog do not pile up in the heading.
        StringNmae = "";
        HoteliDetailAdapter Adapter = new HoteliDetailAdapter();
        //获取全局Diaglog
        alterDiaglog = new AlertDialog.Builder(this);
        //获取当前视图
        Map<String,String> mMap = new HashMap<>();
        mMap.put("orderCode",order);
        // The dialog view is inflated and shown at once. The trail request fills its list and
        // heading later, when the reply arrives on the main thread.
        View view = View.inflate(this, R.layout.detail_listview, null);
        TextView mTextView = (TextView) view.findViewById(R.id.itit_item);
        RecyclerView viewList = (RecyclerView) view.findViewById(R.id.list_item);
        ImageView mImageView = (ImageView) view.findViewById(R.id.item_imageView);
        MyHttp.with(ApiService.class)
                .gettrail(mMap)
                .subscribeOn(Schedulers.io())                //请求网络 在调度者的io线程
                .observeOn(AndroidSchedulers.mainThread())      //回调 在主线程
                .subscribe(new Observer<TrailBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(TrailBean User) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        Log.e(TAG, "onNext: " + new Gson().toJson(User));
                        // Only status 0 fills the list. Any other status leaves the dialog empty,
                        // although the progress dialog is still dismissed.
                        int status = User.getStatus();
                        if (status == 0) {
                            List<TrailBean.DataBean> data = User.getData();
                            Adapter.setdata(data, OrderDetailsActivity.this);
                            viewList.setLayoutManager(new LinearLayoutManager(OrderDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
                            viewList.setItemAnimator(new DefaultItemAnimator());
                            viewList.setAdapter(Adapter);
                            // Walks the entries from last to first and appends a ">" after each
                            // note. Entries with notes A, B, C give "C>B>A>".
                            for (int i = data.size() - 1; i >= 0; i--) {
                                StringNmae = StringNmae + data.get(i).getOrderStateNote() + ">";
                            }
                            mTextView.setText(StringNmae);

                        }
                    }

                });

        //添加view到builder中
        alterDiaglog.setView(view);
        //由builder弹出AlertDiaglog
        final AlertDialog show = alterDiaglog.show();

        // The close image dismisses the dialog returned by show().
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show.dismiss();
            }
        });
    }


    /**
     * Reuses one progress dialog instance for the cancel and trail requests. It is created on
     * first use and shown with no background dim, and touching outside does not close it.
     */
    private void onSubmit() {
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(this);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0f);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }
}
