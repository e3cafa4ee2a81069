package com.fendator.food.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.utils.MyImage;
import com.fendator.food.library.R;
import com.fendator.food.library.bean.BeanFoodShop;

import java.util.ArrayList;

/**
 * The merchants of one station: picture, name, minimum order and delivery fee, and whether they
 * sell now (merchantState 1), not yet (2) or no more (3).
 */
public class ItemFoodShopAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private ArrayList<BeanFoodShop> objects;

    public ItemFoodShopAdapter(Context context, ArrayList<BeanFoodShop> objects) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanFoodShop getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_shop, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder h = (ViewHolder) convertView.getTag();
        BeanFoodShop b = objects.get(position);
        MyImage.load(context, b.getMerchantPicUrl(), h.icon);
        h.name.setText(b.getCompanyAbbreviation());
        h.price.setText("起送¥" + b.getStartingPrice() + " | 配送¥" + b.getDistributionCost() / 100);
        if ("2".equals(b.getMerchantState())) {
            h.state.setText("未起售");
        } else if ("3".equals(b.getMerchantState())) {
            h.state.setText("截止下单");
        } else {
            h.state.setText("");
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
        TextView price;
        TextView state;

        ViewHolder(View view) {
            icon = (ImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.name);
            price = (TextView) view.findViewById(R.id.price);
            state = (TextView) view.findViewById(R.id.state);
        }
    }
}
