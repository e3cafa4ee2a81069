/*
 * Centered dialog that shows one room product of a hotel (name, area, capacity, floor, beds,
 * price, facilities and a photo pager) and starts a booking from it. The constructor binds the
 * views, and show(...) fills them once from the product, pictures and room it is given. The book
 * button builds the order-check request from this product and from the dates stored in
 * DialogDatePicker. When the user is logged in, it shows a progress dialog, sends the request off
 * the main thread and, on status 0, opens OrderSubmitActivity.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.UtilsClick;
import com.fendator.base.view.MyFullListView;
import com.fendator.base.view.MyImageView;
import com.fendator.base.view.MyMiddleDialog;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.act.OrderSubmitActivity;
import com.fendator.hotel.library.adapter.ItemRoomPruductInfoAdapter;
import com.fendator.hotel.library.bean.BeanCheckHoteOrder;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanRoom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DialogHotelRoomInfo extends MyMiddleDialog implements View.OnClickListener {

    protected TextView type;
    protected TextView imagesNum;
    protected TextView area;
    protected TextView userNum;
    protected TextView floor;
    protected TextView bedType;
    protected TextView bedWidth;
    protected Button book;
    protected ImageView close;
    protected MyFullListView listview;
    protected ViewPager viewpager;
    protected Button price;
    /**
     * One inflated page per picture, added once in show(...) and shared with the pager adapter.
     */
    private List< View > views = new ArrayList<>();
    private BeanHotel hotel;
    boolean isCanBook;
    protected BeanRoom.ProductsBean bean;
    ArrayList< BeanRoom.PicturesBean > pictures;
    BeanRoom room;
    BeanCheckHoteOrder Checkbean = null;
    CustomProgressDialog mCustomProgressDialogdialog;
    private Context mContext;
    public DialogHotelRoomInfo(Context context, BeanHotel hotel) {
        super(context);
        mContext = context;
        this.hotel = hotel;
        // Binds the view fields here so that show(...) can fill them.
        initView();
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_room_info;
    }

    @Override
    public void initView() {
        type = (TextView) rootView.findViewById(R.id.type);
        imagesNum = (TextView) rootView.findViewById(R.id.images_num);
        area = (TextView) rootView.findViewById(R.id.area);
        userNum = (TextView) rootView.findViewById(R.id.user_num);
        floor = (TextView) rootView.findViewById(R.id.floor);
        bedType = (TextView) rootView.findViewById(R.id.bed_type);
        bedWidth = (TextView) rootView.findViewById(R.id.bed_width);
        book = (Button) rootView.findViewById(R.id.book);
        book.setOnClickListener(this);
        close = (ImageView) rootView.findViewById(R.id.close);
        close.setOnClickListener(this);
        listview = (MyFullListView) rootView.findViewById(R.id.listview);
        viewpager = (ViewPager) rootView.findViewById(R.id.viewpager);
        price = (Button) rootView.findViewById(R.id.price);
    }

    public void show(BeanRoom.ProductsBean bean, ArrayList< BeanRoom.PicturesBean > pictures, BeanRoom room, boolean isCanBook) {
        this.isCanBook = isCanBook;
        // Content is filled only while no product is set, so the first call's bean, pictures and
        // room stay for the life of this dialog and later calls just show it again; isCanBook is
        // stored on every call, but the button's state and text are set only here.
        if (this.bean == null) {
            this.bean = bean;
            this.pictures = pictures;
            this.room = room;
            type.setText(bean.getProductName());
            // With 3 pictures the counter starts at "1/3"; an empty list shows the no-images text
            // and gives the pager no pages.
            if (pictures.size() > 0) {
                imagesNum.setText("1/" + pictures.size());
            } else {
                imagesNum.setText("无");
            }
            area.setText(bean.getRoomArea() + "㎡");
            userNum.setText(bean.getCapacity() + "人");
            floor.setText(bean.getStoreyNum() + "层");
            book.setEnabled(isCanBook);
            if (!isCanBook) {
                book.setText("订完");
            }
            price.setText("¥" + bean.getSalePrice() + "元");
            bedType.setText(room.getBedType());
            bedWidth.setText(room.getBedWidth());
            // The facility list comes from the hotel passed to the constructor, not from the room.
            listview.setAdapter(new ItemRoomPruductInfoAdapter(getContext(), hotel.getHotelFacility()));

            // Each picture gets its own inflated page, with its image loaded from the picture's
            // full URL.
            for (int i = 0; i < pictures.size(); i++) {
                View view = View.inflate(getContext(), R.layout.item_product_viewpager, null);
                MyImageView icon = ((MyImageView) view.findViewById(R.id.icon));
                MyImage.load(getContext(), pictures.get(i).getUrlFull(), icon);
                views.add(view);
            }
            viewpager.setAdapter(new ViewPagerAdapter(views));
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Page positions start at 0, so selecting position 2 of 5 shows "3/5".
                    imagesNum.setText((position+1) + "/" + pictures.size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        super.show();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.banner) {
        } else if (view.getId() == R.id.book) {
            Map< String, String > mCheckHotelOrderMap = new HashMap<>();
            // The dates are formatted as yyyyMMdd in the device time zone; if no range was ever
            // completed, both are 0, the epoch start.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String format1 = format.format(DialogDatePicker.startDate);
            String format2 = format.format(DialogDatePicker.endDate);
            mCheckHotelOrderMap.put("checkInDate", format1);
            mCheckHotelOrderMap.put("checkOutDate", format2);
            mCheckHotelOrderMap.put("controlBitMap", "0");
            mCheckHotelOrderMap.put("guestCount", "1");
            // The request uses the product shown in this dialog.
            mCheckHotelOrderMap.put("productId", this.bean.getProductId() + "");
            mCheckHotelOrderMap.put("hotelId", hotel.getHotelId());
            mCheckHotelOrderMap.put("roomId", room.getRoomTypeId());
            mCheckHotelOrderMap.put("subPayType", "0");
            mCheckHotelOrderMap.put("quantity", 1 + "");
            mCheckHotelOrderMap.put("fromChannel", "4");
            BeanRoom.ProductsBean bean = this.bean;
            // Payway "0" sends payType "0" and payway "1" sends payType "1"; any other value
            // leaves payType out of the request.
            if ("0".equals(bean.getPaywayPolicy().getPayway())) {
                mCheckHotelOrderMap.put("payType", "0");
            } else if ("1".equals(bean.getPaywayPolicy().getPayway())) {
                if (bean.getGuaranteePolicy() == null) {
                }
                mCheckHotelOrderMap.put("payType", "1");
            }
            // The whole submit depends on UtilsClick.isFastClick() returning true; when it returns
            // false, the tap does nothing.
            if (UtilsClick.isFastClick()) {
                // When the user is not logged in, an EventToLogin is posted on the default
                // EventBus and a toast is shown; no request is sent.
                if (!BeanUser.isLogin(getContext())) {
                    EventBus.getDefault().post(new EventToLogin());
                    Toast.makeText(getContext(), "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog goes up before the request and is dismissed in both
                    // onError and onNext; onCompleted does nothing.
                    onSubmit();
                    // Runs the request on the io scheduler and delivers the results on the main
                    // thread, where the toasts and the activity start take place.
                    MyHttp.with(ApiService.class).getcheckHotelOrder(mCheckHotelOrderMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer< BeanCheckHoteOrder >() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (mCustomProgressDialogdialog != null) {
                                mCustomProgressDialogdialog.dismiss();
                            }
                            Log.e("TAG", "onError: " + e.toString());
                            Toast.makeText(getContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(BeanCheckHoteOrder Checkbean) {
                            if (mCustomProgressDialogdialog != null) {
                                mCustomProgressDialogdialog.dismiss();
                            }
                            // Status 0 opens order submission with the hotel, this product, the
                            // room and the check result; any other status shows a failure toast
                            // and stays here.
                            if (Checkbean.getStatus() == 0) {
                                OrderSubmitActivity.open(getContext(), hotel, bean, room, Checkbean);
                            } else {
                                Toast.makeText(getContext(), "预订失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

        } else if (view.getId() == R.id.close) {
            dismiss();
        }
    }

    /**
     * Created once with the constructor's context and reused on later taps; a dim amount of 0
     * leaves the screen behind it undarkened, and outside touches do not cancel it.
     */
    private void onSubmit() {
        if (mCustomProgressDialogdialog == null) {
            mCustomProgressDialogdialog = CustomProgressDialog.createDialog(mContext);
        }
        mCustomProgressDialogdialog.setMessage("正在加载中，请稍后...");
        mCustomProgressDialogdialog.getWindow().setDimAmount(0f);
        mCustomProgressDialogdialog.setCanceledOnTouchOutside(false);
        mCustomProgressDialogdialog.show();
    }

    /**
     * Pages come from views inflated beforehand. instantiateItem adds the stored view to the
     * container and returns that same view as its key, so isViewFromObject can compare by
     * identity, and destroyItem removes the view so it can be added again later.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private List< View > views;

        public ViewPagerAdapter(List< View > views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            // A null list gives 0 pages.
            return views != null ? views.size() : 0;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }
}
