/*
 * Shows order records with a state-dependent badge and buttons, and lets the user cancel or pay
 * pending orders. getView reuses rows through a ViewHolder in the view tag and calls
 * initializeViews. That method first hides the pay button, the cancel button and the badge, then
 * reveals what the order state calls for. Cancel calls the order-cancel endpoint through MyHttp;
 * on success it writes the returned state into the same item object and redraws, so the row
 * re-binds with its new badge. Pay opens a PayDialog for the order using the stored user's access
 * token.
 */
package com.zennora.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.my.pay.PayDialog;
import com.zennora.reader.ApiService;
import com.zennora.reader.R;
import com.zennora.reader.bean.BeanXiaoshuoOrderInfo;
import com.zennora.reader.response.ResXiaoshuoOrderCancel;

import java.text.SimpleDateFormat;
import java.util.List;

public class ItemXiaoshuoOrderInfoAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference; cancelOrder changes items of this list in place instead of replacing
     * them.
     */
    private List<BeanXiaoshuoOrderInfo> objects;

    public ItemXiaoshuoOrderInfoAdapter(Context context, List<BeanXiaoshuoOrderInfo> objects) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanXiaoshuoOrderInfo getItem(int i) {
        return objects.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_xiaoshuo_order_info, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(i), (ViewHolder) convertView.getTag());
        return convertView;
    }

    /**
     * Resetting all three views to GONE first matters because rows are recycled: otherwise a row
     * that once showed a pending order would keep its buttons when bound to a finished one.
     */
    private void initializeViews(final BeanXiaoshuoOrderInfo object, final ViewHolder holder) {
        holder.actionPay.setVisibility(View.GONE);
        holder.actionCancel.setVisibility(View.GONE);
        holder.stateIcon.setVisibility(View.GONE);
        // State 0 shows pay, cancel and the wait-pay badge. States 1, 2 and 9 show only a badge
        // (order_cannel, order_finish, order_tuikuan). Any other value, null included, leaves all
        // three hidden. Putting the literal first keeps a null state from throwing.
        if ("0".equals(object.getOrderState())) {
            holder.actionPay.setVisibility(View.VISIBLE);
            holder.actionCancel.setVisibility(View.VISIBLE);
            holder.stateIcon.setImageResource(R.drawable.order_waitpay);
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else if ("1".equals(object.getOrderState())) {
            holder.stateIcon.setImageResource(R.drawable.order_cannel);
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else if ("2".equals(object.getOrderState())) {
            holder.stateIcon.setImageResource(R.drawable.order_finish);
            holder.stateIcon.setVisibility(View.VISIBLE);
        } else if ("9".equals(object.getOrderState())) {
            holder.stateIcon.setImageResource(R.drawable.order_tuikuan);
            holder.stateIcon.setVisibility(View.VISIBLE);
        }

        holder.bookName.setText(object.getOrderTitle());
        holder.orderId.setText(object.getOrderCode());
        holder.orderPrice.setText("¥" + object.getPrice());
        // A new formatter is built on each bind. DateFormat.format(Object) accepts only a Date or
        // a Number of epoch milliseconds, so getOrderTime() must return one of those or the bind
        // throws IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        holder.orderTime.setText(format.format(object.getOrderTime()));
        holder.actionCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelOrder( object);
            }
        });
        holder.actionPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Built on each tap from the order id, an empty second argument, the price and the
                // current user's access token.
                PayDialog dialog = new PayDialog(context, object.getOrderId(), "", object.getPrice(), BeanUser.get(context).getAccessToken());
                dialog.show();
            }
        });
    }

    /**
     * On a successful result the returned order state is copied into the item and
     * notifyDataSetChanged re-binds the rows. When that state is anything other than 0, the row
     * loses its pay and cancel buttons. A failed result and a thrown error both show the same
     * retry toast.
     */
    private void cancelOrder(final BeanXiaoshuoOrderInfo object) {
        MyHttp.exe(MyHttp.with(ApiService.class).OrderCancel(object.getOrderId()), new MyHttp.OnResult<ResXiaoshuoOrderCancel.DataBean>() {
            @Override
            public void onSuccess(boolean isSuccess, ResultObject<ResXiaoshuoOrderCancel.DataBean, Object> result) {
                if (isSuccess) {
                    // result.getData() is dereferenced without a check, so a successful response
                    // must carry data.
                    object.setOrderState(result.getData().getOrderState());
                    notifyDataSetChanged();
                    Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "取消失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(context, "取消失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    protected class ViewHolder {
        private TextView bookName;
        private TextView state;
        private TextView orderId;
        private TextView orderPrice;
        private TextView orderTime;
        private Button actionCancel;
        private Button actionPay;
        private ImageView stateIcon;

        public ViewHolder(View view) {
            stateIcon = (ImageView) view.findViewById(R.id.state_icon);
            bookName = (TextView) view.findViewById(R.id.bookName);
            state = (TextView) view.findViewById(R.id.state);
            orderId = (TextView) view.findViewById(R.id.order_id);
            orderPrice = (TextView) view.findViewById(R.id.order_price);
            orderTime = (TextView) view.findViewById(R.id.order_time);
            actionCancel = (Button) view.findViewById(R.id.action_cancel);
            actionPay = (Button) view.findViewById(R.id.action_pay);
        }
    }
}
