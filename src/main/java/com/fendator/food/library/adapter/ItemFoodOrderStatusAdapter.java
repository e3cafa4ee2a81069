/*
 * Shows an order's status history as a list. The row at position 0 is drawn as the current step
 * (red title and the current icon), and the others as finished steps (grey title and the finish
 * icon). Each row's title comes from the state-code table, and its time comes from the entry's
 * operateTime. That value is read as epoch milliseconds and formatted in the device's default time
 * zone. getView passes the position down so initializeViews can pick the styling.
 */
package com.fendator.food.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.food.library.R;
import com.fendator.food.library.bean.BeanFoodStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class ItemFoodOrderStatusAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<BeanFoodStatus> objects;
    /**
     * Maps status codes to labels. It is the same table ItemFoodOrderAdapter uses.
     */
    private HashMap<String, String> states = new HashMap<>();

    /**
     * Keeps the caller's list as given, so the first element must be the current status for the
     * highlighting to be right.
     */
    public ItemFoodOrderStatusAdapter(Context context, ArrayList<BeanFoodStatus> objects) {
        this.context = context;
        this.objects = objects;
        this.layoutInflater = LayoutInflater.from(context);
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
    public BeanFoodStatus getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_order_status, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // The position is passed along because the styling depends only on whether the row is
        // first.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position);
        return convertView;
    }

    private void initializeViews(final BeanFoodStatus o, final ViewHolder h, int p) {
        // The first entry is the current status
        if (p == 0) {
            // Colours are ARGB ints: 0xffff0000 is opaque red and 0xff888888 opaque grey. Both
            // branches set colour and both icons, so a recycled row never keeps the other style.
            h.title.setTextColor(0xffff0000);
            h.current.setVisibility(View.VISIBLE);
            h.finish.setVisibility(View.GONE);
        } else {
            h.title.setTextColor(0xff888888);
            h.current.setVisibility(View.GONE);
            h.finish.setVisibility(View.VISIBLE);
        }
        // A code missing from the table makes states.get return null.
        h.title.setText(states.get(o.getOrderStatus()));
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        // operateTime must be a decimal string of milliseconds. Null or non-numeric text throws
        // NumberFormatException out of getView.
        String ti = sdr.format(Long.parseLong(o.getOperateTime()));
        h.time.setText(ti);

    }


    /**
     * Caches the row's line views, icons and texts. Only the icons and texts are changed per row.
     */
    static class ViewHolder {
        protected View topLine;
        protected View bottomLine;
        protected ImageView finish;
        protected ImageView current;
        protected TextView title;
        protected TextView time;

        ViewHolder(View rootView) {
            initView(rootView);
        }

        private void initView(View rootView) {
            topLine = rootView.findViewById(R.id.top_line);
            bottomLine = rootView.findViewById(R.id.bottom_line);
            finish = (ImageView) rootView.findViewById(R.id.finish);
            current = (ImageView) rootView.findViewById(R.id.current);
            title = (TextView) rootView.findViewById(R.id.title);
            time = (TextView) rootView.findViewById(R.id.time);

        }
    }

}
