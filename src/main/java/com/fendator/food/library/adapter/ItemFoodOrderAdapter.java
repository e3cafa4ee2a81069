/*
 * Backs a list of food orders: each row shows the merchant picture, shop name, order and service
 * dates, order code, train code, a status label and the total, with buttons chosen by the order's
 * state. getView recycles rows through ViewHolder, and initializeViews fills them and wires the
 * click listeners. Unpaid orders (state "0") get cancel and pay buttons, and paid or accepted
 * orders ("3", "4") get a return button behind a confirmation dialog. cancelOrder and returnOrder
 * send the request through MyHttp and keep a progress dialog up until it answers. On success they
 * post an EventFoodCancel on the default EventBus; the adapter never edits its own list.
 */
package com.fendator.food.library.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fendator.base.dialog.MyDialog;
import com.fendator.base.event.EventFoodCancel;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyImage;
import com.fendator.base.utils.MyToast;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.food.library.ApiService;
import com.fendator.food.library.R;
import com.fendator.food.library.act.FoodCommentActivity;
import com.fendator.food.library.act.FoodOrderPayActivity;
import com.fendator.food.library.act.FoodSearchActivity;
import com.fendator.food.library.bean.BeanFoodOrder;
import com.fendator.food.library.response.ResCreateFoodOrder;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ItemFoodOrderAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<BeanFoodOrder> objects = new ArrayList<>();
    /**
     * Maps order state codes to display labels. ItemFoodOrderStatusAdapter builds the same table
     * in its constructor.
     */
    private HashMap<String, String> states = new HashMap<>();

    /**
     * Stores the caller's list itself rather than a copy, so entries the caller adds or removes
     * appear in the rows the next time getView runs.
     */
    public ItemFoodOrderAdapter(Context context, ArrayList<BeanFoodOrder> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        //12306(0未支付  1支付超时取消  2用户取消  3已支付  4已接单
        // 5配送中  9已完成  10已退单  11超时拒退单 12商户拒退单 13商户退 14车站退 15车上退)
        states.put("0", "未支付");
        states.put("1", "支付超时取消");
        states.put("2", "用户取消");
        states.put("3", "已支付");
        states.put("4", "已接单");
        states.put("5", "配送中");
        states.put("9", "已完成");
        states.put("10", "已退单");
        states.put("11", "超时拒退单");
        states.put("12", "商户拒退单");
        states.put("13", "商户退");
        states.put("14", "车站退");
        states.put("15", "车上退");

    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanFoodOrder getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids follow row order and are not tied to a particular
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to offer, and its
        // ViewHolder is kept in the tag so the view lookups run once per row.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_order, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // Recycled rows keep whatever the previous order left on them, so initializeViews has to
        // set every text, visibility and listener on each call.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void initializeViews(final BeanFoodOrder object, final ViewHolder holder) {
        MyImage.load(context, object.getMerchantPicUrl(), holder.icon);
        holder.shopName.setText(object.getCompanyAbbreviation());
        holder.dateSubmit.setText(object.getOrderDay());
        holder.orderCode.setText(object.getOrderCode());
        holder.dateEat.setText(object.getServiceDate());
        holder.trainsInfo.setText(object.getBoardTrainCode());

        // A code missing from the table falls back to the label of state "10". For example, "6" to
        // "8" have no entry and show that label.
        if (states.get(object.getOrderState()) != null) {
            holder.status.setText(states.get(object.getOrderState()));
        } else {
            holder.status.setText("已退单");
        }
        // The total is in cents: a total of 1250 shows as ¥12.50.
        holder.price.setText("¥" + String.format("%.2f", object.getOrderTotalPrice() / 100.0));
        // The comment button is wired for every state and passes the order id as the "id" extra.
        holder.toComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FoodCommentActivity.class);
                intent.putExtra("id", object.getOrderId());
                context.startActivity(intent);
            }
        });
        // The buy-again button is hidden only for unpaid orders. For every other state it opens
        // the search screen.
        if ("0".equals(object.getOrderState())) {
            holder.toBuy.setVisibility(View.GONE);
        } else {
            holder.toBuy.setVisibility(View.VISIBLE);
            holder.toBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, FoodSearchActivity.class));
                }
            });
        }
        // Defaults are reset before the state branches because a recycled row may still show the
        // buttons of another state. Each branch then switches on only what it needs.
        holder.action.setVisibility(View.VISIBLE);
        holder.pay.setVisibility(View.GONE);
        // An unpaid order is cancelled at once with no confirmation, and only this state shows the
        // pay button.
        if ("0".equals(object.getOrderState())) {
            holder.action.setText("取消订单");
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(object.getOrderId());
                }
            });
            holder.pay.setVisibility(View.VISIBLE);
            holder.pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FoodOrderPayActivity.class);
                    // Copies the list entry's fields into a ResCreateFoodOrder, which the pay
                    // screen receives as the "bean" extra.
                    ResCreateFoodOrder bean = new ResCreateFoodOrder();
                    bean.setCompanyIcon(object.getMerchantPicUrl());
                    bean.setOrderTotalPrice(object.getOrderTotalPrice());
                    bean.setOrderId(object.getOrderId());
                    bean.setCompanyId(object.getCompanyId());
                    bean.setCompanyAbbreviation(object.getCompanyAbbreviation());
                    bean.setPayOutTime(object.getPayOutTime());
                    // Each product name is followed by "、", so products A and B give "A、B、".
                    String des = "";
                    for (int i = 0; i < object.getPdetailList().size(); i++) {
                        des += object.getPdetailList().get(i).getProductName() + "、";
                    }
                    bean.setDes(des);
                    bean.setDes(des);
                    intent.putExtra("bean", bean);
                    context.startActivity(intent);
                }
            });
        } else if ("3".equals(object.getOrderState()) || "4".equals(object.getOrderState())) {
            holder.action.setText("退单");
            holder.action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog(object);
                }
            });
        } else {
            holder.action.setVisibility(View.GONE);
        }
    }

    /**
     * Only the confirm button has a listener, and it calls returnOrder with this order's id.
     */
    private void cancelDialog(final BeanFoodOrder b) {
        MyDialog dialog = new MyDialog(context);
        dialog.setMessage("你确定要退单吗?");
        dialog.setNoText("我点错了");
        dialog.setYesText("确定退单");
        dialog.setOkListener(new MyDialog.OkListener() {
            @Override
            public void ok() {
                returnOrder(b.getOrderId());

            }
        });
        dialog.show();
    }

    /**
     * Shown after a successful return. It sets no listeners and only informs the user.
     */
    private void cancelDialogSucess() {
        MyDialog dialog = new MyDialog(context);
        dialog.setTitle("订单取消成功");
        dialog.setMessage("尊敬的旅客，你的退款将在1-7个工作日退回您的支付账户，请注意查收");
        dialog.setNoText("取消");
        dialog.setYesText("确定");
        dialog.show();
    }

    /**
     * The progress dialog is dismissed in both the success and error callbacks. A reply with
     * success false shows the server's message.
     */
    private void cancelOrder(final String id) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在取消...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodCancelOrder(id), new MyHttp.OnResult<Object>() {
            @Override
            public void onSuccess(boolean success, ResultObject<Object, Object> result) {
                dialog.dismiss();
                if (success) {
                    // "2" is the user-cancelled code from the state table. The row changes only if
                    // a subscriber to EventFoodCancel updates the list.
                    EventBus.getDefault().post(new EventFoodCancel(id, "2"));
                    MyToast.show(context, "取消成功");
                } else {
                    MyToast.show(context, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(context, "网络异常...");
            }
        });
    }

    /**
     * Follows the same flow as cancelOrder, but on success it also opens the success dialog and
     * posts state "10".
     */
    private void returnOrder(final String id) {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("正在退单...");
        dialog.show();
        MyHttp.exe(MyHttp.with(ApiService.class).foodReturnOrder(id), new MyHttp.OnResult<Object>() {
            @Override
            public void onSuccess(boolean success, ResultObject<Object, Object> result) {
                dialog.dismiss();
                if (success) {
                    cancelDialogSucess();
                    EventBus.getDefault().post(new EventFoodCancel(id, "10"));
                    MyToast.show(context, "退单成功");
                } else {
                    MyToast.show(context, result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                MyToast.show(context, "网络异常...");
            }
        });
    }


    /**
     * Holds the views of one inflated row so initializeViews does not search the layout again.
     */
    static class ViewHolder {
        protected RoundedImageView icon;
        protected TextView shopName;
        protected TextView status;
        protected TextView dateSubmit;
        protected TextView orderCode;
        protected TextView dateEat;
        protected TextView trainsInfo;
        protected TextView price;
        protected Button toBuy;
        protected Button toComment;
        protected Button action;
        protected Button pay;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            icon = (RoundedImageView) rootView.findViewById(R.id.icon);
            shopName = (TextView) rootView.findViewById(R.id.shop_name);
            status = (TextView) rootView.findViewById(R.id.status);
            dateSubmit = (TextView) rootView.findViewById(R.id.date_submit);
            orderCode = (TextView) rootView.findViewById(R.id.order_code);
            dateEat = (TextView) rootView.findViewById(R.id.date_eat);
            trainsInfo = (TextView) rootView.findViewById(R.id.trains_info);
            price = (TextView) rootView.findViewById(R.id.price);
            toBuy = (Button) rootView.findViewById(R.id.to_buy);
            toComment = (Button) rootView.findViewById(R.id.to_comment);
            action = (Button) rootView.findViewById(R.id.action);
            pay = (Button) rootView.findViewById(R.id.pay);

        }
    }

}
