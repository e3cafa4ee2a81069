/*
 * Binds order records to list rows, reusing each row's views through a ViewHolder stored in the
 * view tag. setData swaps in a new list and asks for a redraw. Each bind writes the name, a status
 * label chosen from the order's status code, the start and end strings, the address, a nights,
 * rooms and room-name line with a breakfast label, and the price.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanOrder;

import java.util.ArrayList;

public class HotelItemOrderListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<BeanOrder> objects = new ArrayList<BeanOrder>();
    public HotelItemOrderListAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }
    /**
     * Keeps a reference to the caller's list instead of copying it, so later changes to that list
     * appear after the next notifyDataSetChanged.
     */
    public void setData(ArrayList<BeanOrder> objects) {
        this.objects = objects;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return objects.size();
    }
    @Override
    public BeanOrder getItem(int position) {
        return objects.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_order__list, null);
            // The holder is created only for freshly inflated rows; recycled rows reuse the one
            // already in their tag.
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }
    protected class ViewHolder {
        private TextView status,date,address,info, name, price;
        private ImageView icon;
        public ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            status = (TextView) view.findViewById(R.id.status);
            date = (TextView) view.findViewById(R.id.date);
            address = (TextView) view.findViewById(R.id.address);
            info = (TextView) view.findViewById(R.id.info);
            price = (TextView) view.findViewById(R.id.price);
        }
    }

    private void initializeViews(BeanOrder object, ViewHolder holder) {
        holder.name.setText(object.getName());
        // Status codes are one-character strings compared exactly; several codes share a label,
        // e.g. 2, 3, 4, 5, 8 and B all show the same text, and 9, A and C show another.
        String status=object.getStatus();
        if(status.equals("0")){
            holder.status.setText("确认中");
        }else if(status.equals("1")){
            holder.status.setText("已确认");
        }else if(status.equals("2")){
            holder.status.setText("已取消");
        }else if(status.equals("3")){
            holder.status.setText("已取消");
        }else if(status.equals("4")){
            holder.status.setText("已取消");
        }else if(status.equals("5")){
            holder.status.setText("已取消");
        }else if(status.equals("6")){
            holder.status.setText("待支付");
        }else if(status.equals("7")){
            holder.status.setText("提交中");
        }else if(status.equals("8")){
            holder.status.setText("已取消");
        }else if(status.equals("9")){
            holder.status.setText("已成交");
        }else if(status.equals("A")){
            holder.status.setText("已成交");
        }else if(status.equals("B")){
            holder.status.setText("已取消");
        }else if(status.equals("C")){
            holder.status.setText("已成交");
        }
        // Start and end strings are shown as given, joined by a single connector character.
        holder.date.setText(object.getStart() + "至" + object.getEnd());
        holder.address.setText(object.getAddress());
        String breakfast = "";
        // Breakfast types 0, 1 and 2 each get their own label and any value above 2 shares one, so
        // type 3 and type 5 show the same text.
        if (object.getBreakfastType() == 0) {breakfast = "无早餐";
        } else if (object.getBreakfastType() == 1) {breakfast = "单早";
        } else if (object.getBreakfastType() == 2) {breakfast = "双早";
        } else if (object.getBreakfastType() > 2) {breakfast = "含早";
        }
        // For 2 nights, 1 room, room name R and breakfast type 1, the line reads 2, the nights
        // marker, 1, the rooms marker, two spaces, then R with the type-1 label in parentheses.
        holder.info.setText(object.getNight() + "晚/" + object.getRooms() + "间  " + object.getRoomName() + "("+breakfast+")");
        holder.price.setText(object.getPrice());
    }

}
