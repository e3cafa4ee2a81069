/*
 * Builds a vertical list of product rows for one hotel room type, one inflated row per product,
 * sorted so reservable products come first and each group is ordered by sale price. setData fills
 * the list, and initView binds each row's text and greys out rows that cannot be reserved. Tapping
 * a row or the area around its booking button checks login, shows the shared progress dialog
 * through onSubmit, and sends an order check built from DialogDatePicker's static start and end
 * dates. A zero status opens either a room detail dialog or the order submission screen, and any
 * other status posts EventGetRoom("1"). getHotelRooms reloads room data for the same hotel and
 * hands one room's products to setData.
 */
package com.fendator.hotel.library.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.OrderSubmitActivity;
import com.fendator.hotel.library.act.fragment.HotelIndexFragment;
import com.fendator.hotel.library.bean.BeanCheckHoteOrder;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanRoom;
import com.fendator.hotel.library.dialog.DialogDatePicker;
import com.fendator.hotel.library.dialog.DialogHotelRoomInfo;
import com.fendator.hotel.library.event.EventGetRoom;
import com.fendator.hotel.library.response.ResHotelRooms;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 房型产品列表
 */
public class RoomProductListView extends LinearLayout {
    /**
     * Kept so onSubmit can create the progress dialog from the same context the view was built
     * with.
     */
    private Context mContext;
    /**
     * One progress dialog shared by every row. onSubmit creates it lazily, and each request
     * callback dismisses it, whether the response succeeds or fails.
     */
    CustomProgressDialog mCustomProgressDialogdialog;
    /**
     * Replaced on every setData call and read by the click handlers when they build request
     * parameters, so a tap uses the hotel that is current at tap time.
     */
    BeanHotel hotel;
    /**
     * Set only when the rows are first built; the handlers read its room type id and pictures.
     */
    BeanRoom room;
    /**
     * Null until the first setData call. Once it is non-null, later setData calls skip building
     * rows and leave the list unchanged.
     */
    ArrayList<BeanRoom.ProductsBean> products;

    /**
     * Constructor used for XML inflation. The vertical orientation stacks the rows one above
     * another.
     */
    public RoomProductListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Only the first call with products builds rows, and hotel is still replaced on later calls.
     * The list passed in is sorted in place, so the caller sees the new order too.
     */
    public void setData(BeanHotel hotel, ArrayList<BeanRoom.ProductsBean> products, BeanRoom room) {
        this.hotel = hotel;
        if (this.products == null) {
            this.products = products;
            // When both products have the same reservable flag, they are ordered by the sign of
            // their price difference: prices 280 and 300 give -20, so 280 comes first. When only
            // one is reservable, that one comes first.
            Collections.sort(products, new Comparator<BeanRoom.ProductsBean>() {
                @Override
                public int compare(BeanRoom.ProductsBean o1, BeanRoom.ProductsBean o2) {
                    boolean isBook = o1.isReserve();
                    boolean isBook2 = o2.isReserve();
                    return (isBook && isBook2) ? (int) (o1.getSalePrice() - o2.getSalePrice()) :
                            isBook ? -1 :
                            isBook2 ? 1 :
                             (!isBook && !isBook) ? (int) (o1.getSalePrice() - o2.getSalePrice()) :
                             0; }});
            // Assigned inside the first-call branch, so room stays the one given on the first
            // call.
            this.room = room;

            for (int i = 0; i < this.products.size(); i++) {
                // Inflated with no parent, so the row's width and height come from the params
                // passed to addView at the end of the loop.
                View item = View.inflate(getContext(), R.layout.item_room_pruduct_list, null);
                ViewHolder view = new ViewHolder(item);
                // Final so both click listeners below can use this row's own product.
                final BeanRoom.ProductsBean bean = products.get(i);
                initView(bean, view, room);
                item.setOnClickListener(new OnClickListener() {
                    // The detail dialog for this row is created on the first successful check and
                    // reused for later taps on the same row.
                    DialogHotelRoomInfo info;
                    @Override
                    public void onClick(View v) {
                        // The body runs only when UtilsClick.isFastClick returns true; otherwise
                        // the tap is ignored.
                        if (UtilsClick.isFastClick()) {
                            // Logged-out users get a login event and a toast instead of a request.
                            if (BeanUser.isLogin(getContext())) {
                                /**
                                 * 查房
                                 */
                                onSubmit();
                                // onSubmit shows the progress dialog before the request, and
                                // onError or onNext dismisses it.
                                Map<String, String> mCheckHotelOrderMap = new HashMap<String, String>();
                                // Both dates are formatted as yyyyMMdd from DialogDatePicker's
                                // static fields, so the check uses whatever range the picker last
                                // held.
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                                String year = formatter.format(DialogDatePicker.startDate);
                                String endyear = formatter.format(DialogDatePicker.endDate);

                                Log.e("hotel_debug","年份：     "+year);
                                mCheckHotelOrderMap.put("checkInDate",year);
                                mCheckHotelOrderMap.put("checkOutDate", endyear);
                                // These fixed values ask for one room for one guest on every
                                // check.
                                mCheckHotelOrderMap.put("controlBitMap", "0");
                                mCheckHotelOrderMap.put("guestCount", "1");
                                mCheckHotelOrderMap.put("productId", "" + bean.getProductId());
                                // Only the row-tap check sends a late arrival time; the
                                // booking-button request leaves it out.
                                mCheckHotelOrderMap.put("lateArriveTime", "09:03");
                                mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());
                                mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());
                                mCheckHotelOrderMap.put("subPayType", "0");
                                mCheckHotelOrderMap.put("quantity", "1");
                                mCheckHotelOrderMap.put("fromChannel", "4");
                                // payType mirrors the product's payway. Any payway other than "0"
                                // or "1" sends no payType.
                                if ("0".equals(bean.getPaywayPolicy().getPayway())) {
                                    mCheckHotelOrderMap.put("payType","0");
                                }else if("1".equals(bean.getPaywayPolicy().getPayway())){
                                    mCheckHotelOrderMap.put("payType", "1");
                                }
                                // The request runs on the io scheduler and its callbacks on the
                                // main thread, so the dialog, toast and UI calls below run on the
                                // UI thread.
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
                                                if (mCustomProgressDialogdialog != null) {
                                                    mCustomProgressDialogdialog.dismiss();
                                                }
                                                Log.e("TAG", "onError: "+e.toString() );
                                                // Every failure shows the same generic network toast
                                                // after closing the progress dialog.
                                                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void onNext(BeanCheckHoteOrder Checkbean) {
                                                if (mCustomProgressDialogdialog != null) {
                                                    mCustomProgressDialogdialog.dismiss();
                                                }
                                                // A zero status shows the product's detail dialog
                                                // with the room pictures and its reservable flag.
                                                // Any other status posts EventGetRoom("1") for other
                                                // subscribers to handle.
                                                if (Checkbean.getStatus() == 0){
                                                    if (info == null){
                                                        info = new DialogHotelRoomInfo(getContext(),hotel);
                                                    }
                                                    info.show(bean, room.getPictures(), room, bean.isReserve());
                                                }else {
                                                    EventBus.getDefault().post(new EventGetRoom("1"));
                                                }

                                            }
                                        });
                            } else {
                                EventBus.getDefault().post(new EventToLogin());
                                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
                ((View) view.book.getParent()).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (UtilsClick.isFastClick()) {
                            if (BeanUser.isLogin(getContext())) {
                                onSubmit();
                                // Builds the same check parameters as the row tap, except for
                                // lateArriveTime.
                                Map<String,String> mCheckHotelOrderMap = new HashMap<String, String>();
                                /**
                                 查房*/
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
                                String year = formatter.format(DialogDatePicker.startDate);
                                String endyear = formatter.format(DialogDatePicker.endDate);

                                Log.e("hotel_debug","年份：     "+year);
                                mCheckHotelOrderMap.put("checkInDate",year);
                                mCheckHotelOrderMap.put("checkOutDate", endyear);
                                mCheckHotelOrderMap.put("controlBitMap", "0");
                                mCheckHotelOrderMap.put("guestCount", "1");
                                mCheckHotelOrderMap.put("productId", "" + bean.getProductId());
                                mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());
                                mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());
                                mCheckHotelOrderMap.put("subPayType", "0");
                                mCheckHotelOrderMap.put("quantity", "1");
                                mCheckHotelOrderMap.put("fromChannel", "4");
                                if ("0".equals(bean.getPaywayPolicy().getPayway())) {
                                    mCheckHotelOrderMap.put("payType","0");
                                }else if("1".equals(bean.getPaywayPolicy().getPayway())){
                                    mCheckHotelOrderMap.put("payType", "1");
                                }

                                onSubmit();
                                // Same check request as the row tap; only the success branch
                                // differs.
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
                                                if (mCustomProgressDialogdialog != null) {
                                                    mCustomProgressDialogdialog.dismiss();
                                                }
                                                Log.e("TAG", "onError: "+e.toString() );
                                                Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();

                                            }

                                            @Override
                                            public void onNext(BeanCheckHoteOrder Checkbean) {
                                                if (mCustomProgressDialogdialog != null) {
                                                    mCustomProgressDialogdialog.dismiss();
                                                }
                                                // On a zero status, the hotel, product, room and
                                                // check response are passed to OrderSubmitActivity
                                                // to continue the booking.
                                                if (Checkbean.getStatus() == 0){
                                                    Log.e("TAG", "onNext: "+
                                                            Checkbean.getData().getRoomName());
                                                    OrderSubmitActivity.open(getContext(), hotel, bean,room,Checkbean);
                                                }else {
                                                    // A non-zero status is handled the same way as in
                                                    // the row tap, by posting EventGetRoom("1").
                                                    EventBus.getDefault().post(new EventGetRoom("1"));
                                                }

                                            }
                                        });
                            } else {
                                EventBus.getDefault().post(new EventToLogin());
                                Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });

                // Rows fill the parent's width and take only the height their content needs.
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(item, params);
            }
        }
    }

    /**
     * Fills one row from a product and its room. The texts and colours set here decide how the row
     * looks, and for non-reservable products they also switch off the booking area.
     */
    private void initView(BeanRoom.ProductsBean bean, ViewHolder view, BeanRoom beanRoom) {
        // The title joins the product's breakfast text with the room's bed detail, separated by
        // two spaces.
        view.title.setText(bean.getBreakfast() + "  " + beanRoom.getBedDetail());
        view.cancelMessage.setText(bean.getCancelPolicy().getCancelName());
        view.price.setText("" + bean.getSalePrice());
        // A confirm value of "1" shows the instant-confirmation label; any other value hides that
        // view.
        if ("1".equals(bean.getConfirm())) {
            view.confirm.setText("立即确认");
        } else {
            view.confirm.setVisibility(View.GONE);
        }
        view.message.setVisibility(View.GONE);
        // The sale-off policy is turned into JSON with Gson, and then brackets and quotes are
        // removed. For example, a list ["a","b"] is shown as a,b.
        view.saleOffPolicy.setText(new Gson().toJson(bean.getSaleOffPolicy()).replace("[", "").replace("]", "").replace("\"", ""));
        // Payway "0" shows online payment. Payway "1" shows the guarantee label when a guarantee
        // policy is present, and pay-at-hotel otherwise. Other payways keep the layout's default
        // text.
        if ("0".equals(bean.getPaywayPolicy().getPayway())) {
            view.payType.setText("在线付");
        } else if ("1".equals(bean.getPaywayPolicy().getPayway())) {
            if (bean.getGuaranteePolicy() != null) {
                view.payType.setText("担保");
            } else {
                view.payType.setText("到店付");
            }
        }

        // Reservable products keep the booking button enabled and colour the payment label with
        // the app colour.
        if (bean.isReserve()) {
            view.book.setEnabled(true);
            view.payType.setEnabled(true);
            view.payType.setTextColor(getContext().getResources().getColor(R.color.app_color));
        } else {
            view.book.setEnabled(false);
            view.payType.setEnabled(false);

            view.title.setText(view.title.getText());
            view.book.setText("订完");
            view.payType.setVisibility(GONE);
            ((View) view.book.getParent()).setEnabled(false);
            view.payType.setTextColor(Color.parseColor("#bbbbbb"));
            // ----都设置返回灰色
            view.title.setTextColor(Color.parseColor("#bbbbbb"));
            view.cancelMessage.setTextColor(Color.parseColor("#bbbbbb"));
            view.confirm.setTextColor(Color.parseColor("#bbbbbb"));
            view.message.setTextColor(Color.parseColor("#bbbbbb"));
            view.price.setTextColor(Color.parseColor("#bbbbbb"));
            view.renminbi.setTextColor(Color.parseColor("#bbbbbb"));
            view.qi.setTextColor(Color.parseColor("#bbbbbb"));
            view.saleOffPolicy.setTextColor(Color.parseColor("#bbbbbb"));
        }
    }

    /**
     * Looks up each row's child views once, right after inflation. A new holder is made for every
     * row and none are recycled.
     */
    protected class ViewHolder {
        private TextView title, cancelMessage, confirm, message, saleOffPolicy, price,renminbi,qi;
        private TextView payType;
        private TextView book;

        public ViewHolder(View view) {
            title = view.findViewById(R.id.title);
            cancelMessage = view.findViewById(R.id.cancel_message);
            confirm = view.findViewById(R.id.confirm);
            message = view.findViewById(R.id.message);
            saleOffPolicy = view.findViewById(R.id.saleOffPolicy);
            price = view.findViewById(R.id.price);
            renminbi = view.findViewById(R.id.ren_min_bi);
            qi = view.findViewById(R.id.qi);
            book = view.findViewById(R.id.book);
            payType = view.findViewById(R.id.pay_type);
        }
    }

    private void init(Context context) {

    }
    /**
     * 进度条dialog
     */
    private void onSubmit(){
        // The dialog is created once per view. Each call then resets its message, removes the
        // background dimming, blocks dismissal by outside touches and shows it.
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(mContext);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }

    /**
     * Reloads rooms for the city code held statically by HotelIndexFragment, the current hotel and
     * the picker's date range. roomIndex must be a valid index into the response data.
     */
    private void getHotelRooms(final int roomIndex) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        String year = formatter.format(DialogDatePicker.startDate);
        String endyear = formatter.format(DialogDatePicker.endDate);

        MyHttp.with(ApiService.class)
                .getHotelRooms("" + HotelIndexFragment.cityCode, hotel.getHotelId(), year, endyear)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResHotelRooms>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the progress dialog is closed, and no message is shown.
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResHotelRooms bean) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        // The room at roomIndex supplies both the product list and the room.
                        // setData ignores the products once rows have already been built.
                        setData(hotel, bean.getData().get(roomIndex).getProducts(), bean.getData().get(roomIndex));
                    }
                });
    }
}
