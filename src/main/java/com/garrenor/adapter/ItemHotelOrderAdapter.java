package com.garrenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.bean.BeanHotelOrder;

import java.util.List;

/**
 * The user's hotel orders: hotel, state, room, stay, order code and amount. The list is kept by
 * reference; the fragment refills it and calls notifyDataSetChanged.
 */
public class ItemHotelOrderAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private List<BeanHotelOrder.DataBean.OrdersBean> objects;

    public ItemHotelOrderAdapter(Context context, List<BeanHotelOrder.DataBean.OrdersBean> objects) {
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanHotelOrder.DataBean.OrdersBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_order_hotel, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder h = (ViewHolder) convertView.getTag();
        BeanHotelOrder.DataBean.OrdersBean o = objects.get(position);
        h.name.setText(o.getHotelName());
        h.state.setText(o.getOrderState());
        h.room.setText(o.getRoomProductName());
        h.date.setText(o.getCheckinDate() + " 至 " + o.getCheckoutDate());
        h.code.setText(o.getOrderCode());
        h.price.setText("¥" + o.getProductTotalPrice());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView state;
        TextView room;
        TextView date;
        TextView code;
        TextView price;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.hotel_name);
            state = (TextView) view.findViewById(R.id.order_state);
            room = (TextView) view.findViewById(R.id.room_name);
            date = (TextView) view.findViewById(R.id.date);
            code = (TextView) view.findViewById(R.id.order_code);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
