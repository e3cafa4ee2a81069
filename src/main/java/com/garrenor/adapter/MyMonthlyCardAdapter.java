/*
 * Shows a user's month-card orders in a RecyclerView, optionally capped to the first ten, and lets
 * a pending order be paid or cancelled. onBindViewHolder uses the order state string to pick the
 * status icon and to choose which of the time blocks and the button bar are visible. It then fills
 * the order number, purchase date, title and price, and wires the two buttons. Cancel asks for
 * confirmation in an AlertDialog; cancelOrder then calls ApiService through MyHttp, writes the
 * returned orderState into the same list item and redraws every row, so that row takes a new state
 * branch. mContext feeds Glide, BeanUser, dialogs and toasts.
 */
package com.garrenor.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultCode;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.PayDialog;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.bean.MyNovelMonthCard;
import com.garrenor.listener.OnRetryClickListener;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 小说月票adapter
 */
public class MyMonthlyCardAdapter extends RecyclerView.Adapter<MyMonthlyCardAdapter.ViewHolder> {
    /**
     * The constructor and updateData store the caller's list reference itself, so cancelOrder's
     * state change lands in the caller's objects.
     */
    private List<MyNovelMonthCard> mList = Lists.newArrayList();
    private OnRetryClickListener onRetryClickListener;
    private Context mContext;
    /**
     * When true, getItemCount shows at most the first ten entries.
     */
    private boolean limit = true;//只展示10条
    /**
     * Indexed by state branch: "0" uses index 0, "1" index 1, "2" and "6" index 3, "9" index 4.
     */
    private int[] pics = {R.drawable.order_waitpay, R.drawable.order_cannel, R.drawable.order_pay, R.drawable.order_finish, R.drawable.order_tuikuan};

    /**
     * A null list is allowed and makes the adapter report zero items.
     */
    public MyMonthlyCardAdapter(List<MyNovelMonthCard> list, boolean limitSize, Context context) {
        this.mList = list;
        this.limit = limitSize;
        this.mContext = context;
    }

    /**
     * Replaces the whole list and rebinds every visible row; null empties the view.
     */
    public void updateData(List<MyNovelMonthCard> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    /**
     * 失败的时候，重试点击
     *
     * @param onRetryClickListener
     */
    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Inflates with the parent's context and without attaching, because RecyclerView adds the row
     * itself.
     */
    @Override
    public MyMonthlyCardAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.i_novel_mymonth, parent, false);
        holder = new MyMonthlyCardAdapter.ViewHolder(v);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyMonthlyCardAdapter.ViewHolder holder, int position) {

        holder.position = position;
        holder.item = mList.get(position);
        // A null item skips all binding, so the row keeps whatever this holder showed before,
        // including its old click listeners.
        if (holder.item != null) {

            // Formats millisecond timestamps as year-month-day in the default time zone; every
            // date below goes through Long.valueOf, which throws NumberFormatException on
            // non-numeric text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // A null or empty state, or a code other than 0, 1, 2, 6 or 9, sets no icon and no
            // visibility, so the row keeps what this holder last showed. State "0" shows the
            // buttons and hides the time blocks.
            if (holder.item.getOrderState() != null && !holder.item.getOrderState().equals("")) {
                String state = holder.item.getOrderState();
                // Only this state shows the pay and cancel buttons.
                if (state.equals("0")) {//待支付
                    if (mContext != null) {
                        Glide.with(mContext).load(pics[0]).into(holder.iv_imymonthStatus);
                    }
                    holder.useTime_block.setVisibility(View.GONE);
                    holder.endTime_block.setVisibility(View.GONE);
                    holder.lLayout_btn.setVisibility(View.VISIBLE);
                    holder.btn_pay.setVisibility(View.VISIBLE);
                    holder.btn_cancel.setVisibility(View.VISIBLE);
                } else if (state.equals("1")) {//已取消

                    if (mContext != null) {
                        Glide.with(mContext).load(pics[1]).into(holder.iv_imymonthStatus);
                    }
                    holder.useTime_block.setVisibility(View.GONE);
                    holder.endTime_block.setVisibility(View.GONE);
                    holder.lLayout_btn.setVisibility(View.GONE);
                } else if (state.equals("2") || state.equals("6")) {//已支付待使用
                    if (mContext != null) {
                        Glide.with(mContext).load(pics[3]).into(holder.iv_imymonthStatus);
                    }
                    holder.useTime_block.setVisibility(View.VISIBLE);
                    holder.endTime_block.setVisibility(View.VISIBLE);
                    holder.lLayout_btn.setVisibility(View.GONE);

                    String ismonthUseTime = "";
                    String ismonthEndtime = "";
                    if (holder.item.getStartDate() != null) {
                        Date date1 = new Date(Long.valueOf(holder.item.getStartDate()));
                        ismonthUseTime = sdf.format(date1);
                    }
                    if (holder.item.getEndDate() != null) {
                        Date date1 = new Date(Long.valueOf(holder.item.getEndDate()));
                        ismonthEndtime = sdf.format(date1);
                    }
                    holder.tv_iuseTime.setText(ismonthUseTime);
                    holder.tv_iendTime.setText(ismonthEndtime);

                } else if (state.equals("9")) {//已退款
                    if (mContext != null) {
                        Glide.with(mContext).load(pics[4]).into(holder.iv_imymonthStatus);
                    }
                    holder.useTime_block.setVisibility(View.GONE);
                    holder.endTime_block.setVisibility(View.GONE);
                    holder.lLayout_btn.setVisibility(View.GONE);
                }
            }

            // A null order code shows an empty string rather than the text "null".
            holder.tv_iorderNo.setText(holder.item.getOrderCode() == null ? "" : holder.item.getOrderCode());
            String ibuyTime = "";
            if (holder.item.getCreateDate() != null) {
                Date date1 = new Date(Long.valueOf(holder.item.getCreateDate()));
                ibuyTime = sdf.format(date1);
            }
            holder.tv_ibuyTime.setText(ibuyTime);
            if (holder.item.getOrderName() != null) { //套餐名
                holder.tv_imymonthTitle.setText(holder.item.getOrderName() + "");
            } else {
                holder.tv_imymonthTitle.setText("");
            }
            // The price is stored as text in cents: "1999" parses to 1999, divides to 19.99 and
            // shows as "¥19.99" (char 165 is ¥). Text that fails to parse, such as "abc", prints
            // the stack trace and shows ¥0.00; a null price shows "未知".
            if (holder.item.getOrderTotalPrice() != null) {//价格
                DecimalFormat df = new DecimalFormat("0.00");
                String pri = holder.item.getOrderTotalPrice().trim();
                float price = 0.0f;
                try {
                    price = Float.parseFloat(pri) / 100.f;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                holder.tv_iv_imymonthPrice.setText(((char) 165) + "" + df.format(price));
            } else {
                holder.tv_iv_imymonthPrice.setText("未知");
            }

            // Final copies captured by the click listeners below; a null order id or price becomes
            // an empty string.
            final MyNovelMonthCard card = holder.item;
            final String orderId = holder.item.getOrderId() == null ? "" : holder.item.getOrderId();
            // Runs at bind time, so mContext must be set before rows are bound, and the token is
            // the one current when the row was bound, not when the button is pressed.
            final String token = BeanUser.get(mContext).getAccessToken();
            final String price = holder.item.getOrderTotalPrice() == null ? "" : holder.item.getOrderTotalPrice();

            // Passes the unconverted price text in cents, not the divided value shown in the row.
            holder.btn_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayDialog dialog = new PayDialog(mContext, orderId, "", price, token);
                    dialog.show();
                }
            });
            holder.btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // card is never null here, because binding only reaches this point for a
                    // non-null item, so in practice only an empty order id leads to the toast.
                    if (card != null && !orderId.equals("")) {
                        AlertDialog dialog;
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(String.format("取消订单"));
                        builder.setMessage("您确认要取消这个订单吗？");
                        builder.setPositiveButton("嗯哪，是滴", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                cancelOrder(card, position);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        dialog = builder.create();
                        dialog.show();
                    } else {
                        Toast.makeText(mContext, "订单信息有误，请联系客服。", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * 取消当前订单
     *
     * @param card
     * @param pos
     */
    private void cancelOrder(final MyNovelMonthCard card, final int pos) {
        // Only reached with a non-empty order id, because the cancel button checks it first; a
        // progress dialog is shown while the request runs.
        String orderid = card.getOrderId();
        MyHttp.with(ApiService.class).cancelOrder(orderid)
                .compose(MyHttp.progress(true, "取消订单中，请稍后..."))
                .subscribe(Objects.requireNonNull(MyHttp.get()).new Callback<ResultObject<Map<String, Object>, Object>>() {
                    @Override
                    public void onSuccess(ResultObject<Map<String, Object>, Object> result) {
                        // A success code with null data shows an error toast and leaves the item
                        // unchanged.
                        if (result.getCode() == ResultCode.SUCCESS) {//请求成功

                            Object data = result.getData();
                            if (data == null) {//数据异常
                                Toast.makeText(mContext, "数据返回异常，请联系客服。", Toast.LENGTH_SHORT).show();
                            } else {
                                Map<String, Object> map = result.getData();
                                // A missing orderState key stores an empty state; on rebind that
                                // skips the icon and visibility block, so the row keeps its
                                // previous look.
                                String orderState = map.get("orderState") == null ? "" : map.get("orderState").toString();
                                card.setOrderState(orderState);
                                // Redraws all rows, not only the cancelled one.
                                notifyDataSetChanged();
                            }
                        } else {//请求失败
                            // A null message shows as the text "null" because of the string
                            // concatenation.
                            Toast.makeText(mContext, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Toast.makeText(mContext, "取消失败，请重新尝试。", Toast.LENGTH_SHORT).show();
                        super.onError(t);
                    }
                });
    }

    /**
     * With limit on, 25 items report 10 and 4 items report 4; with it off, 25 report 25.
     */
    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return limit ? Math.min(mList.size(), 10) : mList.size();
    }

    /**
     * item and position are overwritten on every bind; the view fields are filled once, in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        MyNovelMonthCard item;
        int position;

        @BindView(R.id.tv_imymonthTitle)
        TextView tv_imymonthTitle;
        @BindView(R.id.iv_imymonthStatus)
        ImageView iv_imymonthStatus;//状态
        @BindView(R.id.tv_iv_imymonthPrice)
        TextView tv_iv_imymonthPrice;//价格
        @BindView(R.id.useTime_block)
        LinearLayout useTime_block;//隐藏
        @BindView(R.id.tv_iuseTime)
        TextView tv_iuseTime;//使用时间
        @BindView(R.id.endTime_block)
        LinearLayout endTime_block;//隐藏
        @BindView(R.id.tv_iendTime)
        TextView tv_iendTime;//结束时间
        @BindView(R.id.tv_ibuyTime)
        TextView tv_ibuyTime;//购买时间
        @BindView(R.id.tv_iorderNo)
        TextView tv_iorderNo;//订单号
        @BindView(R.id.lLayout_btn)
        LinearLayout lLayout_btn;
        @BindView(R.id.btn_cancel)
        Button btn_cancel;
        @BindView(R.id.btn_pay)
        Button btn_pay;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
