package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fendator.base.utils.MyImage;
import com.fendator.base.view.MyImageView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.BeanImage;

import java.util.List;

/**
 * Grid of a hotel's pictures, the small version of each.
 */
public class HotelItemImageListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<BeanImage.DataBean.ListBean> objects;

    public HotelItemImageListAdapter(Context context, List<BeanImage.DataBean.ListBean> objects) {
        this.context = context;
        this.objects = objects;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanImage.DataBean.ListBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_image, null);
        }
        MyImage.load(context, getItem(position).getUrl(), (MyImageView) convertView.findViewById(R.id.icon));
        return convertView;
    }
}
