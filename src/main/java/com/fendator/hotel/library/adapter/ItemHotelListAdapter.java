/*
 * Binds hotel entries to list rows, showing name, image, score, star level, distance, business
 * area and base price. Before filling the text, each bind asks DB whether this hotel id has been
 * clicked and picks a lighter colour set if so, so rows for clicked hotels are dimmed. The adapter
 * reads the caller's list directly, so changes to it show after notifyDataSetChanged.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.utils.MyImage;
import com.fendator.base.view.MyImageView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.utils.DB;

import java.util.ArrayList;

public class ItemHotelListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    ArrayList<BeanHotel> hotels;
    public ItemHotelListAdapter(Context context, ArrayList<BeanHotel> hotels) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.hotels = hotels;
    }
    @Override
    public int getCount() {
        return hotels.size();
    }
    @Override
    public BeanHotel getItem(int position) {
        return hotels.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_hotel_list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }
    protected class ViewHolder {
        private MyImageView icon;
        private TextView name,score,comment,type,distance,locationName, price;
        public ViewHolder(View view) {
            icon = (MyImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            score = (TextView) view.findViewById(R.id.score);
            comment = (TextView) view.findViewById(R.id.comment);
            type = (TextView) view.findViewById(R.id.type);
            distance = (TextView) view.findViewById(R.id.distance);
            locationName = (TextView) view.findViewById(R.id.location_name);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
    private void initializeViews(BeanHotel object, ViewHolder holder) {
        // Looked up on every bind, so a hotel marked as clicked elsewhere is dimmed the next time
        // its row is drawn.
        boolean isClick=DB.getHotelClick(context,object.getHotelId());
        // Both branches set all four colours, so a recycled row never keeps the dimmed state of
        // the hotel it showed before.
        if (isClick){
            holder.name.setTextColor(Color.parseColor("#888888"));
            holder.type.setTextColor(Color.parseColor("#aaaaaa"));
            holder.distance.setTextColor(Color.parseColor("#aaaaaa"));
            holder.locationName.setTextColor(Color.parseColor("#aaaaaa"));
        }else{
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.type.setTextColor(Color.parseColor("#888888"));
            holder.distance.setTextColor(Color.parseColor("#888888"));
            holder.locationName.setTextColor(Color.parseColor("#888888"));
        }
        holder.name.setText(object.getHotelName());
        MyImage.load(context, object.getUrl(), holder.icon);
        // A score of exactly 0 is treated as having no rating and gets a placeholder text instead
        // of the number.
        if (object.getHotelScore() == 0) {
            holder.score.setText("暂无评");
        } else {
            holder.score.setText("" + object.getHotelScore());
        }
        holder.type.setText(object.getStarLevel());
        holder.distance.setText(object.getDistance());
        holder.locationName.setText(object.getBusinessAreaName());
        // The cast drops the fraction, e.g. a base price of 199.9 shows as 199; the empty-string
        // prefix makes the value a String, since setText with an int would be read as a resource
        // id.
        holder.price.setText("" + (int) object.getBasePrice());
    }

}
