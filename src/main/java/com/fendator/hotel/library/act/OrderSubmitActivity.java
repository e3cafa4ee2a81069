/*
 * Collects guest details for one hotel room booking, checks the order again with the server, and
 * submits it. open() packs the hotel, product, room and an earlier check result into the intent.
 * onCreate reads them, and initView fills the page from that check result and from the static
 * dates in DialogDatePicker. Picking a room count or an arrival time calls check(), which replaces
 * mCheckbean and redraws the cancellation text, prices and button label. Tapping book validates
 * the phone and runs check1(); when no price-change tip comes back, getHttp() saves the order, and
 * the button label decides whether the details page or the payment page opens next.
 */
package com.fendator.hotel.library.act;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.CommomDialog;
import com.fendator.base.dialog.HotelCommomDialog;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyDevice;
import com.fendator.base.utils.MyVerification;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.MyFullListView;
import com.fendator.base.view.MyTopBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.adapter.ItemRoomUserAdapter;
import com.fendator.hotel.library.bean.BeanCheckHoteOrder;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanOrderItem;
import com.fendator.hotel.library.bean.BeanRoom;
import com.fendator.hotel.library.bean.BeanRoomNum;
import com.fendator.hotel.library.bean.BeanSaveHotelOrder;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.DialogOrderInfo;
import com.fendator.hotel.library.dialog.DialogSelectRoomNum;
import com.fendator.hotel.library.event.EventGetRoom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as its own click listener, so the room count, arrival time, invoice and book views all go
 * through onClick below.
 */
public class OrderSubmitActivity extends MyBaseActivity implements View.OnClickListener {

    protected MyTopBar titlebar;

    protected TextView hotelName;

    protected TextView dateStart;

    protected TextView dateNum;

    protected TextView dateEnd;

    protected TextView info;

    protected TextView cancalMessage;

    protected TextView message;

    protected TextView roomNum;

    protected TextView invoice;

    protected MyFullListView users;

    protected EditText phone;

    protected TextView time;

    protected TextView price;

    protected Button book;

    protected LinearLayout rootView;

    /**
     * Room type taken from the intent. It supplies the bed text on screen and the roomId sent with
     * every check request.
     */
    private BeanRoom room;

    private LinearLayout layoutTime;

    private TextView messageDeatil;

    /**
     * Rebuilt each time the limited-cancel message is shown, so it only holds the latest message.
     */
    SpannableString spannableString;
    private LinearLayout llGuarantee0;
    private TextView tvGuarantee;
    private TextView tvInvoice;
    private LinearLayout llGuarantee;
    private TextView price0;
    private LinearLayout llGuarantee1;
    private LinearLayout llGuarantee2;
    private TextView price1;
    private ImageView ivInvoice;
    /**
     * Product taken from the intent. Its payway value, and whether it has a guarantee policy, pick
     * the price layout, the button label and the pay fields sent to the server.
     */
    private BeanRoom.ProductsBean product;
    private BeanHotel hotel;
    /**
     * Current order-check result. It starts as the one passed to open() and is replaced by every
     * successful check() response. check1() reads its own response without storing it.
     */
    private BeanCheckHoteOrder mCheckbean;
    /**
     * Created only by onSubmit(). The check callbacks test it for null before dismissing it, since
     * it may never have been created.
     */
    CustomProgressDialog mCustomProgressDialogdialog;
    private String[] split1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        // Panning instead of resizing keeps the layout size fixed and moves the focused field,
        // such as the phone box, above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.setContentView(R.layout.activity_hotel_order_submit);
        hotel = (BeanHotel) getIntent().getSerializableExtra("hotel");
        product = (BeanRoom.ProductsBean) getIntent().getSerializableExtra("product");
        room= (BeanRoom) getIntent().getSerializableExtra("room");
        // The check result must be present, because the next line dereferences it. A launch
        // without this extra fails in onCreate.
        mCheckbean = (BeanCheckHoteOrder) getIntent().getSerializableExtra("checkbean");
        LatestCheckInTime = mCheckbean.getData().getLimitMaxTime();
        // initView reads all four extras, so it must run after they are loaded.
        initView();
    }

    /**
     * 打开当前页面
     *
     * @param context
     */
    public static void open(Context context, BeanHotel hotel, BeanRoom.ProductsBean product, BeanRoom room,BeanCheckHoteOrder Checkbean) {
        // The keys here must match the ones onCreate reads. All four beans travel as Serializable
        // extras.
        Intent intent = new Intent(context, OrderSubmitActivity.class);
        intent.putExtra("hotel", hotel);
        intent.putExtra("product", product);
        intent.putExtra("room", room);
        intent.putExtra("checkbean", Checkbean);
        context.startActivity(intent);
    }

    private void initView() {
        rootView = (LinearLayout) findViewById(R.id.root_view);
        // Bottom padding equal to the navigation bar height keeps the bottom of the page clear of
        // the system navigation bar.
        rootView.setPadding(0, 0, 0, MyDevice.getNavigationBarHeight(this));
        titlebar = (MyTopBar) findViewById(R.id.titlebar);
        // The toolbar back arrow asks for confirmation, the same way the hardware back key does in
        // onKeyDown.
        titlebar.bar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDia();
            }
        });
        hotelName = (TextView) findViewById(R.id.hotel_name);
        dateStart = (TextView) findViewById(R.id.date_start);
        dateNum = (TextView) findViewById(R.id.date_num);
        dateEnd = (TextView) findViewById(R.id.date_end);
        info = (TextView) findViewById(R.id.info);
        cancalMessage = (TextView) findViewById(R.id.cancal_message);
        message = (TextView) findViewById(R.id.message);
        roomNum = (TextView) findViewById(R.id.room_num);
        roomNum.setOnClickListener(this);
        users = (MyFullListView) findViewById(R.id.users);
        phone = (EditText) findViewById(R.id.phone);
        time = (TextView) findViewById(R.id.time);
        time.setOnClickListener(this);
        invoice = (TextView) findViewById(R.id.invoice);
        invoice.setOnClickListener(this);
        price = (TextView) findViewById(R.id.price);
        book = (Button) findViewById(R.id.book);
        book.setOnClickListener(this);
        layoutTime = (LinearLayout) findViewById(R.id.layout_time);
        messageDeatil = (TextView) findViewById(R.id.messagedetail);
        llGuarantee0 = (LinearLayout) findViewById(R.id.ll_guarantee0);
        tvGuarantee = (TextView) findViewById(R.id.tv_guarantee);
        llGuarantee = (LinearLayout) findViewById(R.id.ll_guarantee);
        llGuarantee1 = (LinearLayout) findViewById(R.id.ll_guarantee1);
        llGuarantee2 = (LinearLayout) findViewById(R.id.ll_guarantee2);
        price0 = (TextView) findViewById(R.id.price0);
        price1 = (TextView) findViewById(R.id.price1);
        ivInvoice = (ImageView) findViewById(R.id.iv_invoice);
        // When the passed check result carries a price-change tip, the user sees it at once.
        // "继续预定" only closes the dialog and keeps the page open; "返回" closes the page.
        if (mCheckbean.getData().getPriceChangeTip() != null) {
            // Subscribers receive EventGetRoom("1") before the tip is shown. The same event is
            // posted when check1() meets a tip.
            EventBus.getDefault().post(new EventGetRoom("1"));
            new CommomDialog(this, R.style.dialog, mCheckbean.getData().getPriceChangeTip(), new CommomDialog.OnCloseListener() {
                @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                    } else {
                        finish();
                        dialog.dismiss();
                    }
                }
            }).setTitle("温馨提示").setNegativeButton("返回").setPositiveButton("继续预定").show();
        }
        hotelName.setText(mCheckbean.getData().getRoomName());
        // Dates and the night count come from static fields of DialogDatePicker, so those must be
        // set before this page opens. check(), check1(), getHttp() and orderInfoAction() read the
        // same fields.
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
        dateStart.setText(sdf2.format(DialogDatePicker.startDate) + " " + MyDate.getWeek(DialogDatePicker.startDate));
        dateEnd.setText(sdf2.format(DialogDatePicker.endDate) + " " + MyDate.getWeek(DialogDatePicker.endDate));
        dateNum.setText(DialogDatePicker.dayNum + "晚");
        // Each of the three cancellation branches below sets cancalMessage again, so this text is
        // replaced before the method ends.
        cancalMessage.setText(product.getCancelPolicy().getCancelName());
        info.setText("床型:" + room.getBedDetail() + "  " + "早餐:" + product.getBreakfast());
        product.getCancelPolicy();
        long startTime = MyDate.getStringToDate(mCheckbean.getData().getStartTime(), "yyyy-MM-dd HH:mm:ss");
        // bookTime is the value of the guarantee entry at timenum. That index is still 0 here, so
        // the first entry is used. Without a guarantee list, bookTime falls back to the
        // latest-time limit.
        long bookTime;
        if (mCheckbean.getData().getHotelGuaranteeList() != null) {
            bookTime = MyDate.getStringToDate(mCheckbean.getData().getHotelGuaranteeList().get(timenum).getValue(), "yyyy-MM-dd HH:mm:ss");
        } else {
            bookTime = MyDate.getStringToDate(mCheckbean.getData().getLimitMaxTime(), "yyyy-MM-dd HH:mm:ss");
        }
        // Three cases decide the cancellation text. If the server timestamp has reached the start
        // time, the order cannot be cancelled. Otherwise, if the start time is at or after
        // bookTime, cancellation is free. Otherwise the window is limited. For example, a start at
        // 14:00, a bookTime of 18:00 and a server time of 10:00 skip the first two cases and show
        // the red deadline text.
        if (mCheckbean.getTimestamp() >= startTime) {
            String infoStr = "订单确认后<font color='#F56358'>，  不可取消  </font>";
            cancalMessage.setText("不可取消");
            message.setText(Html.fromHtml(infoStr));
        } else if (startTime >= bookTime) {
            cancalMessage.setText("免费取消");
            message.setText("订单确认后，订单可在入住前免费取消或修改。");
        } else {
            String guaranTime = mCheckbean.getData().getGuaranteeRemark();
            // A remark of at least 17 characters keeps characters 1 to 16. A shorter one is used
            // whole, and a missing one is treated as empty.
            if (guaranTime == null) {
                guaranTime = "";
            } else if (guaranTime.length() >= 17) {
                guaranTime = guaranTime.substring(1, 17);
            }
            spannableString = new SpannableString("订单确认后，  订单可在" + guaranTime + "前免费取消，逾期不可以取消或退款。房间整晚保留，请及时入住");
            // The end offset, length - 23, stops the colour after "前免费取消，", because the fixed
            // suffix is 29 characters long. The start offset of 12 skips the 12-character prefix,
            // so the colour starts at the time.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 12, spannableString.length() - 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            message.setText(spannableString);

            cancalMessage.setText("限时取消");
        }
        // The arrival-time row is made visible only for payway "1" without a guarantee policy. In
        // every other case it keeps the visibility set in the layout.
        if (product.getPaywayPolicy().getPayway().equals("1")&&product.getGuaranteePolicy()==null ){
            layoutTime.setVisibility(View.VISIBLE);
        }
        // Payway "0" shows a room total with "去支付". Payway "1" without a guarantee policy shows
        // the pay-at-hotel total with "提交订单". Every other combination shows the room price plus
        // the guarantee amount with "去担保". The label chosen here later steers getHttp().
        if (product.getPaywayPolicy().getPayway().equals("0")){
            llGuarantee0.setVisibility(View.VISIBLE);
            // selectRoomNum still holds its starting value of 1 here, so the total equals one
            // room's amount.
            totalPrice(selectRoomNum);
            tvGuarantee.setText("总额:");
            book.setText("去支付");
        } else if (product.getPaywayPolicy().getPayway().equals("1")&& product.getGuaranteePolicy()==null) {
            llGuarantee0.setVisibility(View.VISIBLE);
            tvGuarantee.setText("到店支付:");
            totalPrice2(selectRoomNum);
            book.setText("提交订单");
        } else {
            llGuarantee.setVisibility(View.VISIBLE);
            llGuarantee1.setVisibility(View.VISIBLE);
            llGuarantee2.setVisibility(View.VISIBLE);
            totalPrice1(selectRoomNum);
            book.setText("去担保");
        }
        // Shows the title of the guarantee entry flagged as default; if several are flagged, the
        // last one wins. timenum is not moved to that entry, so it stays 0.
        if (mCheckbean.getData().getHotelGuaranteeList()!=null) {
            for (int i = 0; i < mCheckbean.getData().getHotelGuaranteeList().size(); i ++) {
                if (mCheckbean.getData().getHotelGuaranteeList().get(i).isDefaultItem()){
                    time.setText(mCheckbean.getData().getHotelGuaranteeList().get(i).getTitle());
                }
            }
        }
        // Upper bound for the room-count choices. roomNum() caps it further at 8.
        remain = mCheckbean.getData().getMaxQuantity();
        // One empty name row matches the starting count of one room. roomNum() keeps the row count
        // equal to the room count.
        usernames.add("");
        users.setAdapter(new ItemRoomUserAdapter(getBaseContext(), usernames));
        String content= "";
        String content1= "";
        String content2= "";
        // Only the list itself is null-checked, so its first entry must hold at least one
        // subsection or this line throws. The three texts are joined by newlines, with empty
        // strings in place of missing remarks.
        if (mCheckbean.getData().getHotelBasicInfoList()!=null) {
            content = mCheckbean.getData().getHotelBasicInfoList().get(0).getSubSectionList().get(0).getContent();
        }
        if (mCheckbean.getData().getGuaranteeRemark()!= null) {
            content1 = mCheckbean.getData().getGuaranteeRemark();
        }
        if (mCheckbean.getData().getCancelRemark()!=null) {
             content2 = mCheckbean.getData().getCancelRemark();
        }
        messageDeatil.setText(content + "\n" + content1+"\n"+content2);
        // Only invoice target type 1 lets the user enter invoice details: the row reads "不需要", and
        // onClick opens the invoice page. Other types show a hint and hide the arrow icon, and
        // taps on the row do nothing.
        if (mCheckbean.getData().getInvoiceTargetType()==1){
           invoice.setText("不需要");
        }else {
            invoice.setText("如需发票，可向酒店索取");
            ivInvoice.setVisibility(View.GONE);
        }

    }

    /**
     * Index of the chosen arrival-time entry in the guarantee list. It is 0 until the user picks a
     * time, and both cancellation calculations and getHttp() read it.
     */
    int timenum;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.room_num) {
            // Passes the field remain. roomNum() caps its own copy at 8 and leaves the field
            // unchanged.
            roomNum(remain);
        } else if (v.getId() == R.id.time) {
            time();
        } else if (v.getId() == R.id.invoice) {
            // The invoice page opens under request code 200 with the current invoice values, and
            // onActivityResult reads its answer back.
            if (mCheckbean.getData().getInvoiceTargetType()==1) {
                Intent i = new Intent(this, HotelInvoiceActivity.class);
                i.putExtra("submit", "1");
                i.putExtra("privateCompany", privateCompany);
                i.putExtra("draweeName", draweeName);
                i.putExtra("taxpayerIdentity", taxpayerIdentity);
                i.putExtra("invoiceEmail", invoiceEmail);
                startActivityForResult(i, 200);
            }
        } else if (v.getId() == R.id.book) {
            // The book flow continues only when UtilsClick.isFastClick() returns true. Otherwise
            // the tap is dropped without any message.
            if (!UtilsClick.isFastClick()) {
                return;
            }
            String phonenum = phone.getText().toString().trim();
            // A rejected number shows a toast and sends nothing. A valid one starts the pre-submit
            // check in check1().
            if (!MyVerification.isMobileNO(phonenum)){
                Toast.makeText(this,"手机号不正确",Toast.LENGTH_SHORT).show();
            } else {
                check1();
            }
        }

    }
    /**
     * 拦截按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and stops the default finish, so the page only
        // closes when the dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDia();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Only the "确定" button closes the page. The listener does nothing for the other button.
     */
    public void showDia() {
        new HotelCommomDialog(this, R.style.dialog, "订单尚未完成，是否确定离开当前页面?", new HotelCommomDialog.OnCloseListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    finish();
                    dialog.dismiss();
                }
            }
        }).setNegativeButton("不确定").setPositiveButton("确定").show();
    }
    /**
     * Builds one row per night for the price breakdown dialog. The calendar starts at the check-in
     * day and moves forward one day per loop, so two nights from day D give rows for D and D plus
     * one. everyRoomRateList must hold at least dayNum entries, and each row carries the current
     * room count.
     */
    public void orderInfoAction(View v) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(DialogDatePicker.startDate);
        ArrayList<BeanOrderItem> items = new ArrayList<>();
        for (int i = 0; i < DialogDatePicker.dayNum; i++) {
            String breakfast = null;
            // Breakfast counts map to labels: 0 is none, 1 is single, 2 is double, and anything
            // above 2 gets a general included label. A negative count leaves the label null.
            if (mCheckbean.getData().getEveryRoomRateList().get(i).getBreakast()==0) {
                breakfast ="无早餐";
            }else if (mCheckbean.getData().getEveryRoomRateList().get(i).getBreakast()==1) {
                breakfast = "单早";
            } else if (mCheckbean.getData().getEveryRoomRateList().get(i).getBreakast()==2) {
                breakfast = "双早";
            } else if (mCheckbean.getData().getEveryRoomRateList().get(i).getBreakast()>2) {
                breakfast = "含早";
            }
            items.add(new BeanOrderItem(sdf.format(c.getTimeInMillis()), breakfast, mCheckbean.getData().getEveryRoomRateList().get(i).getAmountAfterTax(), selectRoomNum));
            c.add(Calendar.DATE, 1);
        }
        orderInfo = new DialogOrderInfo(this, items);
        orderInfo.show();
    }

    /**
     * Offers two invoice choices in the shared picker dialog. Choosing "平台开票" opens the invoice
     * page under request code 200, and onActivityResult stores its result.
     */
    private void inVoice() {
        // The list is cleared and then replaced, so each call starts from exactly two entries.
        invoices.clear();
        invoices = new ArrayList<>();
        invoices.add(new BeanRoomNum("不需要"));
        invoices.add(new BeanRoomNum("平台开票"));
        inVoiceDialog = new DialogSelectRoomNum(this, "发票类型", invoices);
        inVoiceDialog.setOnRoomItemClickListener(new DialogSelectRoomNum.OnItemClickListener() {
            @Override
            public void ok(int size) {
                // The callback index starts at 1, so choice 2 reads invoices.get(1).
                invoice.setText(invoices.get(size - 1).getTitle());
                if (invoices.get(size - 1).getTitle().equals("平台开票")) {
                    Intent i = new Intent(OrderSubmitActivity.this, HotelInvoiceActivity.class);
                    i.putExtra("submit", "1");
                    i.putExtra("draweeName", draweeName);
                    i.putExtra("taxpayerIdentity", taxpayerIdentity);
                    i.putExtra("invoiceEmail", invoiceEmail);
                    startActivityForResult(i, 200);
                }
            }
        });
        inVoiceDialog.show();
    }

    DialogSelectRoomNum roomNumDialog;

    /**
     * The parameter shadows the field of the same name, so capping it at 8 does not change the
     * field.
     */
    private void roomNum(int remain) {
        try {
            int min = mCheckbean.getData().getMinQuantity();
            if (remain > 8)
                remain = 8;
            // The options are built only once, from the minimum quantity up to the capped maximum.
            // A minimum of 1 and a maximum of 10 give "1间" to "8间". If the minimum is above the
            // cap, the list is empty.
            if (nums.isEmpty()) {
                for (int i = min; i <= remain; i++) {
                    nums.add(new BeanRoomNum(i + "间"));
                }
            }
            // A new dialog is made on each tap, but it reuses the cached nums list.
            roomNumDialog = new DialogSelectRoomNum(this, "房间数", nums);
            roomNumDialog.setOnRoomItemClickListener(new DialogSelectRoomNum.OnItemClickListener() {
                @Override
                public void ok(int size) {
                    // ok() counts from 1, so the room count is read from the chosen entry.
                    size = Integer.parseInt(nums.get(size - 1).getTitle().replace("间", ""));
                    roomNum.setText(size + "间");
                    selectRoomNum = size;
                    // The name rows grow or shrink to match the room count. Going from 1 to 3
                    // rooms appends two empty names; going back to 2 removes the last one.
                    userNum = size;
                    if (userNum > usernames.size()) {
                        while (userNum > usernames.size()) {
                            usernames.add("");
                        }
                    } else {
                        while (usernames.size() > userNum) {
                            usernames.remove(usernames.size() - 1);
                        }
                    }
                    // A fresh adapter redraws the rows after the list changes.
                    users.setAdapter(new ItemRoomUserAdapter(getBaseContext(), usernames));
                    // A new room count changes guestCount and quantity, so the order is checked
                    // again and the prices are redrawn from the response.
                    check();
                }
            });

            roomNumDialog.show();
        }catch (Exception e) {
            // Exceptions thrown while building the options or the dialog are printed and
            // swallowed. Those thrown later inside ok() run outside this try.
            e.printStackTrace();
        }
    }
    DialogSelectRoomNum timeDialog;

    ArrayList<BeanRoomNum> times = new ArrayList<>();
    List<Integer> intTimes = new ArrayList<>();
    /**
     * Without a guarantee list there is nothing to choose, so taps on the time row are ignored.
     */
    private void time() {
        if (mCheckbean.getData().getHotelGuaranteeList() == null) {
            return;
        }
        // The dialog and its titles are built on the first tap only and reused later. Changes that
        // a later check() makes to the guarantee list therefore do not reach the titles.
        if (timeDialog == null){
            for (int i = 0; i < mCheckbean.getData().getHotelGuaranteeList().size(); i ++) {
                String title = null;
                    title = mCheckbean.getData().getHotelGuaranteeList().get(i).getTitle();
                times.add(new BeanRoomNum(title));
            }
            timeDialog = new DialogSelectRoomNum(this, "到店时间", times);
        }
        // The listener is set on every tap, replacing the previous one.
        timeDialog.setOnRoomItemClickListener(new DialogSelectRoomNum.OnItemClickListener() {
            @Override
            public void ok(int size) {
                try {
                    // The callback index starts at 1. timenum and value are set before check()
                    // runs, so the response computes bookTime from the new entry and the request
                    // carries value as lateArriveTime.
                    timenum = size -1;
                    value = mCheckbean.getData().getHotelGuaranteeList().get(size -1).getValue();
                    check();
                    time.setText(times.get(size - 1).getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        timeDialog.show();
    }



    /**
     * Value of the chosen arrival-time entry, sent as lateArriveTime by check() and check1(). It
     * is null until a time is picked.
     */
    String value;

    /**
     * Multiplies the before-tax amount by the room count. 300 for 2 rooms shows "600.0元", because
     * a float joined to a string keeps its decimal part.
     */
    private void totalPrice(int i) {
        float price2 = mCheckbean.getData().getAmountBeforeTax()* i;
        price0.setText(price2 +"元");
    }
    /**
     * Ignores the room count and shows the before-tax amount and the guarantee amount exactly as
     * the check result gives them.
     */
    private void totalPrice1(int i) {
        float price2 = mCheckbean.getData().getAmountBeforeTax();
        price.setText(price2 +"元");
        float price3 = mCheckbean.getData().getGuaranteeAmount();
        price1.setText(price3 +"元");
    }
    /**
     * Same sum as totalPrice, used for the pay-at-hotel layout.
     */
    private void totalPrice2(int i) {
        float price2 = mCheckbean.getData().getAmountBeforeTax() * i;
        price0.setText(price2 + "元");
    }

    /**
     * 将时间转换为时间戳
     */
    public static long date2TimeStamp(String date_str, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * @description 获取 onActivityResult 回调 修改 data 逻辑
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK for request 200 resets the label to "不需要". The stored
        // invoice fields keep their earlier values, so only the label changes.
        if (resultCode != RESULT_OK || requestCode != 200) {
            invoice.setText("不需要");
        } else {
            // An OK result must carry an extras bundle, or this line throws.
            privateCompany =data.getExtras().getInt("privateCompany");
            draweeName =data.getExtras().getString("draweeName");
            taxpayerIdentity =data.getExtras().getString("taxpayerIdentity");
            companyAddress =data.getExtras().getString("companyAddress");
            companyTel =data.getExtras().getString("companyTel");
            bankOfDeposit =data.getExtras().getString("bankOfDeposit");
            accountNumber =data.getExtras().getString("accountNumber");
            invoiceEmail =data.getExtras().getString("invoiceEmail");
            // Showing the drawee name as the label is what lets getHttp() recognise a filled
            // invoice and send invoiceFlag "1".
            invoice.setText(draweeName);
        }
    }

    /**
     * Static, so it is shared by every instance. It is reset to false when this page is destroyed.
     */
    public static boolean isInvoice=false;
    /**
     * userNum and selectRoomNum both start at 1, matching the single empty name row added in
     * initView.
     */
    int userNum = 1;
    int selectRoomNum = 1;
    /**
     * Replaced by the check result's maximum quantity in initView.
     */
    private int remain = 10;
    private ArrayList<String> usernames = new ArrayList<>();
    DialogSelectRoomNum inVoiceDialog;
    DialogOrderInfo orderInfo;
    String uname = "";
    /**
     * Cached room-count options, filled on the first roomNum() call.
     */
    ArrayList<BeanRoomNum> nums = new ArrayList<>();
    ArrayList<BeanRoomNum> invoices = new ArrayList<>();
    private String LatestCheckInTime;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isInvoice = false;
    }

    private String timeString;

    private void getHttp() {

        // Copies the text shown in each list row back into usernames by position, so names typed
        // into the rows reach the list checked below.
        for (int i = 0; i < users.getChildCount(); i++) {
            TextView userName = (TextView) users.getChildAt(i).findViewById(R.id.username);
            String s = userName.getText().toString();
            usernames.set(i, s);
        }
        // An empty arrival-time label sends the latest-time limit as saveTime. Otherwise the
        // guarantee entry at timenum is sent.
        String strTime = time.getText().toString();
        if (strTime.equals("")||strTime == null) {
            timeString = mCheckbean.getData().getLimitMaxTime();
        } else {
            timeString = mCheckbean.getData().getHotelGuaranteeList().get(timenum).getValue();
            Log.e(TAG, "getHttp: " + timeString);
        }
        Log.e(TAG, "getHttp: " + timeString);
        // The server receives both dates in this compact form with no separators, the same form
        // check() and check1() use.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String startDate = format.format(DialogDatePicker.startDate);
        String endDate = format.format(DialogDatePicker.endDate);
        // Fixed values such as userType "2", fromChannel "4" and salesChannels "D" go out with
        // every order. The phone text is sent both as mobile and as the contact number.
        Map<String,String> mSavaHptelOrder = new HashMap<>();
        mSavaHptelOrder.put("userType","2");
        mSavaHptelOrder.put("mobile",phone.getText().toString());
        mSavaHptelOrder.put("fromChannel","4");
        mSavaHptelOrder.put("salesChannels","D");
        mSavaHptelOrder.put("hotelId",hotel.getHotelId());
        mSavaHptelOrder.put("productId",product.getProductId());
        mSavaHptelOrder.put("breakfastType",mCheckbean.getData().getIsBreakFast()+"");
        mSavaHptelOrder.put("quantity",selectRoomNum+"");
        mSavaHptelOrder.put("contactsPhoneNumber",phone.getText().toString());
        mSavaHptelOrder.put("contactsEmail","");
        mSavaHptelOrder.put("checkInDate",startDate);
        mSavaHptelOrder.put("checkOutDate",endDate);
        // build the passenger list afresh on every submit attempt
        uname = "";
        // Each name must have at least two characters after trimming. The first blank or
        // one-character name shows a toast and stops the submit before any request. Valid names
        // are joined with "|" untrimmed, so "AB" and "CD" give "AB|CD".
        for (int i = 0; i < usernames.size(); i++) {
            if (usernames.get(i).trim() == null || usernames.get(i).trim().equals("")) {
                Toast.makeText(this, "请填写入住人", Toast.LENGTH_SHORT).show();
                return;

            } else {
                if (usernames.get(i).trim().length() <= 1) {
                    Toast.makeText(this, "请填写合法姓名", Toast.LENGTH_SHORT).show();
                    return;

                } else {
                    if (i == usernames.size() - 1) {
                        uname = uname + usernames.get(i);
                    } else {
                        uname = uname + usernames.get(i) + "|";
                    }
                }
            }
        }
        mSavaHptelOrder.put("passengerList",uname);
        mSavaHptelOrder.put("saveTime",timeString);
        // Payway "0" sends pay method "0"; every other payway sends "1".
        if (product.getPaywayPolicy().getPayway().equals("0")){
            mSavaHptelOrder.put("orderPayMethod","0");
        } else {
            mSavaHptelOrder.put("orderPayMethod","1");
        }
        // Invoice target type 2 sends its own value, "2", as the flag.
        if (mCheckbean.getData().getInvoiceTargetType()==2){
            mSavaHptelOrder.put("invoiceFlag",mCheckbean.getData().getInvoiceTargetType() + "");
        } else {
            // The label "平台开票" or a drawee name set from the invoice page sends flag "1".
            // "不需要" and any other text send "0".
            String inVoice = invoice.getText().toString().trim();
            if (inVoice.equals("不需要")) {
                mSavaHptelOrder.put("invoiceFlag","0");
            } else if (inVoice.equals("平台开票") || (!inVoice.equals("") && draweeName != null && inVoice.equals(draweeName.trim()))) {
                mSavaHptelOrder.put("invoiceFlag","1");
            }else {
                mSavaHptelOrder.put("invoiceFlag","0");
            }
        }

        // The invoice details go out with every order, whatever the flag. The defaults declared
        // below are used when no invoice page result has arrived.
        mSavaHptelOrder.put("invoiceType","3");
        mSavaHptelOrder.put("privateCompany",privateCompany +"");
        mSavaHptelOrder.put("invoiceAmount","");
        mSavaHptelOrder.put("draweeName",draweeName);
        mSavaHptelOrder.put("taxpayerIdentity",taxpayerIdentity);
        mSavaHptelOrder.put("companyAddress",companyAddress);
        mSavaHptelOrder.put("companyTel",companyTel);
        mSavaHptelOrder.put("invoiceEmail",invoiceEmail);
        mSavaHptelOrder.put("city", HotelIndexFragment.cityCode);
        // The request runs on an IO thread and its callbacks run on the main thread, so they can
        // touch views. Network errors are only logged.
        MyHttp.with(ApiService.class)
                .getsaveHotelOrder(mSavaHptelOrder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanSaveHotelOrder>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(BeanSaveHotelOrder bean) {
                        if (bean.getStatus() == 0) {
                            // The button label set by initView or check() picks the next page.
                            // "提交订单" opens the order details with the order code; any other label
                            // opens the payment page. Both pass the full save result and close
                            // this page.
                            if (book.getText().toString().trim().equals("提交订单")) {
                                Log.e(TAG, "onNext: "+bean.getStatus());
                               Intent intent = new Intent(OrderSubmitActivity.this,OrderDetailsActivity.class);
                               intent.putExtra("order",bean.getData().getOrderCode());
                               intent.putExtra("mBeanSaveHotelOrder",bean);
                               startActivity(intent);
                               finish();
                            } else {
                                Log.e(TAG, "onNext: "+bean.getStatus());
                                Intent intent = new Intent(OrderSubmitActivity.this,OrderPayActivity.class);
                                intent.putExtra("mBeanSaveHotelOrder",bean);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            // Any non-zero status keeps the user on this page with a failure
                            // toast.
                            Toast.makeText(OrderSubmitActivity.this, "创建订单失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Defaults sent when no invoice page result has arrived. onActivityResult overwrites them.
     */
    int privateCompany = 2;
    String draweeName = "";
    String taxpayerIdentity = "";
    String companyAddress = "";
    String companyTel = "";
    String bankOfDeposit = "";
    String accountNumber = "";
    String invoiceEmail = "";
    int type = 0;

    /**
     * 校验订单模块
     *
     */
    private void check() {
        Map<String, String> mCheckHotelOrderMap = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String startDate = format.format(DialogDatePicker.startDate);
        String endDate = format.format(DialogDatePicker.endDate);
        mCheckHotelOrderMap.put("checkInDate", startDate);
        mCheckHotelOrderMap.put("checkOutDate", endDate);
        // guestCount and quantity both carry the room count.
        mCheckHotelOrderMap.put("controlBitMap", "0");
        mCheckHotelOrderMap.put("guestCount", selectRoomNum + "");
        mCheckHotelOrderMap.put("productId", product.getProductId() + "");
        // lateArriveTime is sent only after an arrival time has been picked.
        if (value != null && !value.equals("")){
            mCheckHotelOrderMap.put("lateArriveTime", value);
        }
        mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());
        mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());
        mCheckHotelOrderMap.put("subPayType", "0");
        mCheckHotelOrderMap.put("quantity", selectRoomNum + "");
        mCheckHotelOrderMap.put("fromChannel", "4");
        // payType is left out for any payway other than "0" or "1".
        if ("0".equals(product.getPaywayPolicy().getPayway())) {
            mCheckHotelOrderMap.put("payType", "0");
        } else if ("1".equals(product.getPaywayPolicy().getPayway())) {
            mCheckHotelOrderMap.put("payType", "1");
        }
        // A logged-out user gets a toast and an EventToLogin post instead of a request.
        if (BeanUser.isLogin(this)){

        MyHttp.with(ApiService.class)
                .getcheckHotelOrder(mCheckHotelOrderMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BeanCheckHoteOrder>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mCustomProgressDialogdialog != null)
                            mCustomProgressDialogdialog.dismiss();
                        Log.e("TAG", "onError: " + e.toString());
                    }

                    @Override
                    public void onNext(final BeanCheckHoteOrder Checkbean) {
                        if (mCustomProgressDialogdialog != null)
                            mCustomProgressDialogdialog.dismiss();
                        try {
                            // The response replaces the stored check result, so getHttp() later
                            // reads its times, amounts and guarantee list.
                            mCheckbean=Checkbean;
                            // Uses the same three-way cancellation rule as initView, but bookTime
                            // comes from the entry at the current timenum.
                            long startTime = MyDate.getStringToDate(Checkbean.getData().getStartTime(), "yyyy-MM-dd HH:mm:ss");
                                long bookTime;
                                if (Checkbean.getData().getHotelGuaranteeList() != null) {
                                    bookTime = MyDate.getStringToDate(Checkbean.getData().getHotelGuaranteeList().get(timenum).getValue(), "yyyy-MM-dd HH:mm:ss");
                                } else {
                                    bookTime = MyDate.getStringToDate(mCheckbean.getData().getLimitMaxTime(), "yyyy-MM-dd HH:mm:ss");
                                }
                                if (Checkbean.getTimestamp() >= startTime) {
                                    String infoStr = "订单确认后<font color='#F56358'>，  不可取消  </font>";
                                    cancalMessage.setText("不可取消");
                                    message.setText(Html.fromHtml(infoStr));
                                } else if (startTime >= bookTime) {
                                    message.setText("订单确认后，订单可在入住前免费取消或修改。");
                                    cancalMessage.setText("免费取消");
                                } else {
                                    String guaranTime = Checkbean.getData().getGuaranteeRemark();
                                    // A remark of at least 17 characters keeps characters 1 to 16,
                                    // dropping the first. A shorter one is used whole, and a
                                    // missing one is treated as empty.
                                    if (guaranTime == null) {
                                        guaranTime = "";
                                    } else if (guaranTime.length() >= 17) {
                                        guaranTime = guaranTime.substring(1, 17);
                                    }
                                    spannableString = new SpannableString("订单确认后，订单可在" + guaranTime + "前免费取消，逾期不可以取消或退款。房间整晚保留，请及时入住");
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), 10, spannableString.length() - 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    message.setText(spannableString);
                                    cancalMessage.setText("限时取消");
                                }
                            String content= "";
                            String content1= "";
                            String content2= "";
                            if (mCheckbean.getData().getHotelBasicInfoList()!=null) {
                                content = mCheckbean.getData().getHotelBasicInfoList().get(0).getSubSectionList().get(0).getContent();
                            }
                            if (mCheckbean.getData().getGuaranteeRemark()!= null) {
                                content1 = mCheckbean.getData().getGuaranteeRemark();
                            }
                            if (mCheckbean.getData().getCancelRemark()!=null) {
                                content2 = mCheckbean.getData().getCancelRemark();
                            }
                            messageDeatil.setText(content + "\n" + content1+"\n"+content2);

                            if (product.getPaywayPolicy().getPayway().equals("0")){
                                llGuarantee0.setVisibility(View.VISIBLE);
                                // The prepaid total is shown straight from the response, without
                                // multiplying by the room count as totalPrice() does.
                                float amountBeforeTax = mCheckbean.getData().getAmountBeforeTax();
                                price0.setText(amountBeforeTax +"元");
                                tvGuarantee.setText("总额:");
                                book.setText("去支付");
                            } else if (product.getPaywayPolicy().getPayway().equals("1")&& product.getGuaranteePolicy()==null) {
                                // Only guarantee code "3" moves a pay-at-hotel order to the
                                // guarantee layout and the "去担保" label, which also sends getHttp()
                                // to the payment page. Any other code keeps the pay-at-hotel
                                // layout.
                                if (Checkbean.getData().getGuaranteeCode()!=null && !Checkbean.getData().getGuaranteeCode().equals("")  && Checkbean.getData().getGuaranteeCode().equals("3")) {
                                    llGuarantee0.setVisibility(View.GONE);
                                    llGuarantee.setVisibility(View.VISIBLE);
                                    llGuarantee1.setVisibility(View.VISIBLE);
                                    llGuarantee2.setVisibility(View.VISIBLE);
                                    float amountAfterTax = mCheckbean.getData().getAmountBeforeTax();
                                    price.setText(amountAfterTax +"元");
                                    float guaranteeAmount = mCheckbean.getData().getGuaranteeAmount();
                                    price1.setText(guaranteeAmount +"元");
                                    book.setText("去担保");
                                } else {
                                    llGuarantee0.setVisibility(View.VISIBLE);
                                    llGuarantee.setVisibility(View.GONE);
                                    llGuarantee1.setVisibility(View.GONE);
                                    llGuarantee2.setVisibility(View.GONE);
                                    tvGuarantee.setText("到店支付:");
                                    float amountAfterTax = mCheckbean.getData().getAmountBeforeTax();
                                    price0.setText(amountAfterTax +"元");
                                    book.setText("提交订单");
                                }
                            }else {
                                llGuarantee0.setVisibility(View.GONE);
                                llGuarantee.setVisibility(View.VISIBLE);
                                llGuarantee1.setVisibility(View.VISIBLE);
                                llGuarantee2.setVisibility(View.VISIBLE);
                                float amountAfterTax = mCheckbean.getData().getAmountBeforeTax();
                                price.setText(amountAfterTax +"元");
                                float guaranteeAmount = mCheckbean.getData().getGuaranteeAmount();
                                price1.setText(guaranteeAmount +"元");
                                book.setText("去担保");
                            }
                        } catch (Exception e) {
                            // An exception while redrawing leaves the later steps undone, even
                            // though mCheckbean has already been replaced.
                            e.printStackTrace();
                        }
                    }
                });
        } else {
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Sends the same request as check() when book is tapped, but uses the answer only as a gate.
     * It neither stores the response nor redraws the page, so getHttp() still reads mCheckbean
     * from the last check() or from the intent.
     */
    private void check1() {
        Map<String, String> mCheckHotelOrderMap = new HashMap<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String startDate = format.format(DialogDatePicker.startDate);
        String endDate = format.format(DialogDatePicker.endDate);
        mCheckHotelOrderMap.put("checkInDate", startDate);
        mCheckHotelOrderMap.put("checkOutDate", endDate);
        mCheckHotelOrderMap.put("controlBitMap", "0");
        mCheckHotelOrderMap.put("guestCount", selectRoomNum + "");
        mCheckHotelOrderMap.put("productId", product.getProductId() + "");
        if (value != null && !value.equals("")){
            mCheckHotelOrderMap.put("lateArriveTime", value);
        }
        mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());
        mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());
        mCheckHotelOrderMap.put("subPayType", "0");
        mCheckHotelOrderMap.put("quantity", selectRoomNum + "");
        mCheckHotelOrderMap.put("fromChannel", "4");
        if ("0".equals(product.getPaywayPolicy().getPayway())) {
            mCheckHotelOrderMap.put("payType", "0");
        } else if ("1".equals(product.getPaywayPolicy().getPayway())) {
            mCheckHotelOrderMap.put("payType", "1");
        }
        if (BeanUser.isLogin(this)){

            MyHttp.with(ApiService.class)
                    .getcheckHotelOrder(mCheckHotelOrderMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BeanCheckHoteOrder>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mCustomProgressDialogdialog != null)
                                mCustomProgressDialogdialog.dismiss();
                            Log.e("TAG", "onError: " + e.toString());
                            // Unlike check(), a network failure here shows a toast, since
                            // otherwise the submit would stop with no sign.
                            Toast.makeText(OrderSubmitActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(final BeanCheckHoteOrder Checkbean) {
                            if (mCustomProgressDialogdialog != null)
                                mCustomProgressDialogdialog.dismiss();
                            // The choice reads the Checkbean just received. If it carries a price
                            // change tip, no order is saved and the user only sees the dialog.
                            // Otherwise the order is submitted.
                            if (Checkbean.getData().getPriceChangeTip() != null) {
                                EventBus.getDefault().post(new EventGetRoom("1"));
                                uncheck(Checkbean.getData().getPriceChangeTip());
                            } else {
                                getHttp();
                            }
                        }
                    });
        } else {
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same two-button tip as in initView. "继续预定" keeps the page open for another try; "返回" closes
     * it.
     */
    public void uncheck(String content) {
        new CommomDialog(this, R.style.dialog, content, new CommomDialog.OnCloseListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                } else {
                    finish();
                    dialog.dismiss();
                }
            }
        }).setTitle("温馨提示").setNegativeButton("返回").setPositiveButton("继续预定").show();
    }
    /**
     * Creates the progress dialog on first use and shows it with no dim; touches outside it do not
     * dismiss it. The check callbacks dismiss it when a response or an error arrives.
     */
    private void onSubmit() {
        if (mCustomProgressDialogdialog == null)
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(this);
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0f);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }
}
