/*
 * Builds a vertical list of hotel room-type rows, one inflated item per room, with bookable rooms
 * first and each group ordered by base price. setData sorts the rooms and inflates each row,
 * initView fills the common fields, and then oneProduct or moreProduct wires the clicks depending
 * on how many products the room has. A single-product row checks room status over the network
 * before opening the order screen, and a shared progress dialog shows while the request runs. A
 * multi-product row expands an inline product list instead, and selectedItem tracks the open row
 * so that expanding another row collapses it.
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

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.ExpandableLayout;
import com.fendator.base.view.MyImageView;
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

public class RoomListView extends LinearLayout {

    /**
     * Hotel last passed to setData; getHotelRooms reuses it when rebuilding the list from a fresh
     * response.
     */
    private BeanHotel hotels;
    /**
     * Assigned only in oneProduct, so getHotelRooms can read a hotel id only after at least one
     * single-product row has been built.
     */
    BeanHotel hotel;
    /**
     * Scratch flag that each moreProduct call overwrites; it is copied into a final local before
     * any listener captures it, so rows do not share one value.
     */
    boolean isBook = false;
    /**
     * Created lazily by onSubmit and reused for every request; the response callbacks dismiss it
     * on success or error.
     */
    CustomProgressDialog mCustomProgressDialogdialog;
    /**
     * Expandable layout of the multi-product row opened last, so expanding a new row first
     * collapses this one.
     */
    ExpandableLayout selectedItem;

    /**
     * Keeps the context in mContext because onSubmit builds the progress dialog from it.
     */
    public RoomListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the list: drops the old rows, sorts the caller's list in place and inflates one row
     * per room in the sorted order.
     */
    public void setData(BeanHotel hotel, ArrayList<BeanRoom> rooms) {
        removeAllViews();
        hotels = hotel;
        //房型排序，价格升序，不售卖的放后面
        Collections.sort(rooms, new Comparator<BeanRoom>() {
            @Override
            public int compare(BeanRoom o1, BeanRoom o2) {
                // A room counts as bookable when any of its products isReserve(). Example: A
                // bookable at 300, B bookable at 200 and C unbookable at 100 sort as B, A, C,
                // because bookable rooms come first and prices are compared by their difference
                // cast to int.
                boolean isBook = false;
                boolean isBook2 = false;
                for (int i = 0; i < o1.getProducts().size(); i++) {
                    if (o1.getProducts().get(i).isReserve()) {
                        isBook = true;
                        break;
                    }
                }
                for (int i = 0; i < o2.getProducts().size(); i++) {
                    if (o2.getProducts().get(i).isReserve()) {
                        isBook2 = true;
                        break;
                    }
                }

                if (isBook && isBook2)
                    return (int) (o1.getBasePrice() - o2.getBasePrice());
                if (isBook)
                    return -1;
                if (isBook2) {
                    return 1;
                } else {
                    if (!isBook && !isBook2)
                        return (int) (o1.getBasePrice() - o2.getBasePrice());
                    return 0;
                }
            }
        });
        // Each row gets its own ViewHolder, so the listeners set up later capture that row's
        // views.
        for (int i = 0; i < rooms.size(); i++) {
            View item = View.inflate(getContext(), R.layout.item_room_list, null);
            final ViewHolder view = new ViewHolder(item);

            final BeanRoom room = rooms.get(i);
            // After the loop productsBean holds the room's last product, or null if the room has
            // none; initView reads its cancel policy and confirm flag.
            BeanRoom.ProductsBean productsBean = null;
            for (int j = 0; j < rooms.get(i).getProducts().size(); j++) {
                productsBean = rooms.get(i).getProducts().get(j);
            }
            initView(item, hotel, room, view, productsBean);
            // Every row starts collapsed; only a click in moreProduct expands it.
            view.expandableLayout.collapse(false);
            // Rows fill the width and wrap their own height.
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(item, params);
        }


    }

    /**
     * 获取各种要显示的参数并显示出来
     *
     * @param item
     * @param hotel
     * @param room
     * @param view
     * @param product 显示预定类型的item的时候用这个
     */
    private void initView(View item, BeanHotel hotel, BeanRoom room, final ViewHolder view, BeanRoom.ProductsBean product) {
        // Shows the base price as plain text built by string concatenation, with no formatting.
        view.title.setText(room.getRoomType());
        view.price.setText(room.getBasePrice() + "");

        // The description joins bed type, window info and area with "|" separators and a ㎡ suffix.
        view.des.setText(room.getBedType() + "|" + room.getWin() + "|" + room.getRoomArea() + "㎡");

        //取消规则显示
        view.cancelMessage.setText(product.getCancelPolicy().getCancelName());
        // The confirm label is shown only when the product's confirm value is "1"; for
        // multi-product rooms moreProduct hides it again anyway.
        if ("1".equals(product.getConfirm())) {
            //判断是否需要确认
            view.confirm.setText("立即确认");
        } else {
            view.confirm.setVisibility(GONE);
        }
        //判断是否要显示剩下多少房间
        int n = 0;
        // Adds up the remaining count of every reservable product that has some left. Example: two
        // products with 1 each give n = 2 and the label "仅剩2间"; a total of 3 or more leaves the
        // label unset.
        for (int i = 0; i < room.getProducts().size(); i++) {
            if (room.getProducts().get(i).isReserve() && room.getProducts().get(i).getRemain() > 0) {
                n = n + room.getProducts().get(i).getRemain();
            }
        }
        if (n > 0 && n < 3) {
            view.num.setText("仅剩" + n + "间");
        }


        // Loads the first picture as the icon only when the room has pictures.
        if (!room.getPictures().isEmpty())
            MyImage.load(getContext(), room.getPictures().get(0).getUrlFull(), view.icon);

        // Rooms with more than one product get the expandable list; all others use the first
        // product directly.
        if (room.getProducts().size() > 1) {
            moreProduct(item, hotel, view, room);
        } else {
            oneProduct(item, hotel, view, room);
        }
    }

    /**
     * 多种产品显示
     *
     * @param item
     * @param hotel
     * @param view
     * @param room
     */
    private void moreProduct(View item, BeanHotel hotel, final ViewHolder view, BeanRoom room) {
        // Cancel text, confirm label and pay type are hidden here because each product in the
        // expanded list carries its own.
        view.cancelMessage.setVisibility(GONE);
        view.confirm.setVisibility(GONE);
        isBook = false;
        // The row counts as bookable if any product is reservable.
        for (int i = 0; i < room.getProducts().size(); i++) {
            if (room.getProducts().get(i).isReserve()) {
                isBook = true;
                break;
            }
        }
        view.book.setBackgroundResource(R.drawable.bg_yu_ding_2);
        view.payType.setVisibility(GONE);
        final ExpandableLayout eview = view.expandableLayout;
        final BeanRoom finalRoom = room;
        ((View) view.book.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<BeanRoom.ProductsBean> ps = new ArrayList<>();
                ps.addAll(finalRoom.getProducts());
                view.productList.setData(hotel, ps, finalRoom);
                if (view.expandableLayout.isExpanded()) {
                    view.expandableLayout.collapse();
                } else {
                    if (selectedItem != null)
                        selectedItem.collapse();
                    selectedItem = eview;
                    eview.expand(true);
                }
                view.expandableLayout.requestLayout();
            }
        });

        // The first product is the one passed to the room detail dialog.
        BeanRoom.ProductsBean bean = room.getProducts().get(0);
        // noBook greys the row and disables the click area, so the parent is enabled again
        // afterwards so that sold-out rooms can still expand to show their products.
        if (!isBook) {
            noBook(view);
            ((View) view.book.getParent()).setEnabled(true);
        }
        final boolean finalIsBook = isBook;
        final BeanRoom finalRoom1 = room;
        // Tapping anywhere on the row opens the room info dialog; it is created on first tap and
        // reused by later taps on the same row.
        item.setOnClickListener(new OnClickListener() {
            DialogHotelRoomInfo info;

            @Override
            public void onClick(View v) {
                if (info == null)
                    info = new DialogHotelRoomInfo(getContext(), hotel);
                info.show(bean, finalRoom1.getPictures(), finalRoom1, finalIsBook);
            }
        });
    }

    /**
     * 一个产品的显示
     *
     * @param item
     * @param hotel
     * @param view
     * @param room
     */
    private void oneProduct(View item, final BeanHotel hotel, final ViewHolder view, final BeanRoom room) {
        // Stored in the field so getHotelRooms has a hotel id to query with.
        this.hotel = hotel;
        /**
         * 判断能不能预订
         */
        final Map<String, String> mCheckHotelOrderMap = new HashMap<>();//判断房态接口的参数
        // Dates come from DialogDatePicker's static range as yyyyMMdd and are fixed when the row
        // is built, so a later date change needs setData to be called again.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        final String RZdate = format.format(DialogDatePicker.startDate);
        final String LFdate = format.format(DialogDatePicker.endDate);
        //添加参数
        mCheckHotelOrderMap.put("checkInDate", RZdate);//入住时间
        mCheckHotelOrderMap.put("checkOutDate", LFdate);//离店时间
        // The request always asks for one guest and one room; controlBitMap, subPayType and
        // fromChannel are sent with the constant values written here.
        mCheckHotelOrderMap.put("controlBitMap", "0");
        mCheckHotelOrderMap.put("guestCount", "1");//入住人数
        mCheckHotelOrderMap.put("productId", room.getProducts().get(0).getProductId() + "");//产品ID
        mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());//酒店ID
        mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());//房间ID
        mCheckHotelOrderMap.put("subPayType", "0");
        mCheckHotelOrderMap.put("quantity", "1");//预订数量
        mCheckHotelOrderMap.put("fromChannel", "4");


        final BeanRoom.ProductsBean bean = room.getProducts().get(0);
        view.book.setBackgroundResource(R.drawable.bg_yu_ding);
        //支付方式
        if ("0".equals(bean.getPaywayPolicy().getPayway())) {
            view.payType.setText("在线付");
            mCheckHotelOrderMap.put("payType", "0");
        } else if ("1".equals(bean.getPaywayPolicy().getPayway())) {
            if (bean.getGuaranteePolicy() == null) {
                view.payType.setText("到店付");
            } else {
                view.payType.setText("担保");
            }
            mCheckHotelOrderMap.put("payType", "1");
        }
        final BeanRoom finalRoom = room;

        ((View) view.book.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs only when UtilsClick.isFastClick() returns true.
                if (UtilsClick.isFastClick()) {
                    // A logged-in user gets the loading dialog and the room status check;
                    // otherwise an EventToLogin is posted and a "please log in first" toast is
                    // shown.
                    if (BeanUser.isLogin(getContext())) {
                        //点击加载弹框
                        onSubmit();
                        //请求判断房态接口
                        MyHttp.with(ApiService.class)
                                .getcheckHotelOrder(mCheckHotelOrderMap)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<BeanCheckHoteOrder>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    // On failure the dialog is closed, the error is logged and a
                                    // network error toast is shown; the list stays as it is.
                                    @Override
                                    public void onError(Throwable e) {
                                        if (mCustomProgressDialogdialog != null) {
                                            mCustomProgressDialogdialog.dismiss();
                                        }
                                        Log.e("TAG", "onError: "+e.toString());
                                        Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onNext(BeanCheckHoteOrder Checkbean) {
                                        if (mCustomProgressDialogdialog != null) {
                                            mCustomProgressDialogdialog.dismiss();
                                        }
                                        // Status 0 opens the order form with the hotel, product,
                                        // room and check result; any other status posts
                                        // EventGetRoom("1") for subscribers elsewhere and opens
                                        // nothing.
                                        if (Checkbean.getStatus() == 0) {
                                            Log.e("TAG", "onNext: " + Checkbean.getData().getRoomName());
                                            OrderSubmitActivity.open(getContext(), hotel, bean, finalRoom,Checkbean);
                                        } else {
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
        boolean isbook;
        // A reservable product enables the book button and colors the pay type with the app color;
        // otherwise the row is greyed out as sold out.
        if (bean.isReserve()) {
            isbook = true;
            view.book.setEnabled(true);
            ((View) view.book.getParent()).setEnabled(true);
            view.payType.setEnabled(true);
            view.payType.setTextColor(getContext().getResources().getColor(R.color.app_color));
        } else {
            isbook = false;
            noBook(view);
        }
        final boolean finalIsbook = isbook;
        final BeanRoom finalRoom1 = room;
        // Same lazily created, reused room info dialog as in moreProduct, with the bookable flag
        // captured for this row.
        item.setOnClickListener(new OnClickListener() {
            DialogHotelRoomInfo info;

            @Override
            public void onClick(View v) {
                if (info == null)
                    info = new DialogHotelRoomInfo(getContext(), hotel);
                info.show(bean, finalRoom1.getPictures(), finalRoom1, finalIsbook);
            }
        });
    }

    /**
     * item显示，本房型已有人订完
     *
     * @param view
     */
    private void noBook(ViewHolder view) {
        ((View) view.book.getParent()).setEnabled(false);
        // Marks the row sold out: the book button reads "订完", all texts turn grey #bbbbbb, the
        // icon is drawn at half opacity and the pay type is hidden.
        view.book.setEnabled(false);
        view.payType.setEnabled(false);
        view.payType.setVisibility(GONE);
        view.icon.setAlpha(0.5f);
        view.title.setText(view.title.getText());
        view.book.setText("订完");
        view.payType.setTextColor(Color.parseColor("#bbbbbb"));
        view.title.setTextColor(Color.parseColor("#bbbbbb"));
        view.price.setTextColor(Color.parseColor("#bbbbbb"));
        view.book.setTextColor(Color.parseColor("#bbbbbb"));
        view.des.setTextColor(Color.parseColor("#bbbbbb"));
        view.renminbi.setTextColor(Color.parseColor("#bbbbbb"));
        view.qi.setTextColor(Color.parseColor("#bbbbbb"));
    }

    /**
     * 提交弹窗 loading
     */
    private void onSubmit() {
        // One dialog per view, shown over an undimmed background; tapping outside it does not
        // close it, so it stays until a callback dismisses it.
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(mContext);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0f);//背景不变暗
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }

    /**
     * 获取子view
     */
    protected class ViewHolder {
        private MyImageView icon;
        private TextView title;
        private TextView des;
        private TextView price;
        private TextView book;
        private TextView num;
        private TextView renminbi;
        private TextView qi;
        private TextView payType;
        private ExpandableLayout expandableLayout;
        private RoomProductListView productList;
        private TextView cancelMessage;
        private TextView confirm;

        /**
         * Looks up the children of item_room_list by id; productList is the inline list that
         * multi-product rows fill on expand.
         */
        public ViewHolder(View view) {
            icon = (MyImageView) view.findViewById(R.id.icon);
            renminbi = (TextView) view.findViewById(R.id.ren_min_bi);
            qi = (TextView) view.findViewById(R.id.qi);
            title = (TextView) view.findViewById(R.id.title);
            des = (TextView) view.findViewById(R.id.des);
            price = (TextView) view.findViewById(R.id.price);
            book = (TextView) view.findViewById(R.id.book);
            num = (TextView) view.findViewById(R.id.num);
            payType = (TextView) view.findViewById(R.id.pay_type);
            expandableLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
            productList = (RoomProductListView) view.findViewById(R.id.product_list);
            cancelMessage = (TextView) view.findViewById(R.id.cancel_message);
            confirm = (TextView) view.findViewById(R.id.confirm);
        }
    }

    /**
     * Context saved by the constructor and used for the progress dialog.
     */
    private Context mContext;

    private void init(Context context) {


    }


    /**
     * 显示更多
     *
     * @param show true 全部显示，false 只显示前5个
     */
    public void more(boolean show) {
        // true makes every row visible; false keeps rows 0 to 4 visible. Example: with 8 rows,
        // rows 5, 6 and 7 become GONE.
        if (show) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
        } else {
            for (int i = 0; i < getChildCount(); i++) {
                if (i <= 4) {
                    getChildAt(i).setVisibility(VISIBLE);
                } else {
                    getChildAt(i).setVisibility(GONE);
                }

            }
        }
    }

    /**
     * Fetches the rooms for HotelIndexFragment.cityCode, the hotel stored by oneProduct and the
     * picker's current dates, then rebuilds the list on the main thread.
     */
    private void getHotelRooms() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        final String rzDate = format.format(DialogDatePicker.startDate);
        final String lfDate = format.format(DialogDatePicker.endDate);
        MyHttp.with(ApiService.class)
                .getHotelRooms(HotelIndexFragment.cityCode + "", hotel.getHotelId(), rzDate, lfDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResHotelRooms>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed reload only closes the dialog and leaves the current rows in
                        // place.
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                    }

                    @Override
                    public void onNext(ResHotelRooms bean) {
                        if (mCustomProgressDialogdialog != null) {
                            mCustomProgressDialogdialog.dismiss();
                        }
                        // The response rebuilds the rows with the hotel from the last setData
                        // call.
                        setData(hotels, bean.getData());
                    }
                });
    }
}
