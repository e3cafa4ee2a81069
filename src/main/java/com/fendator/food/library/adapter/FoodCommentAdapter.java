package com.fendator.food.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendator.food.library.R;
import com.fendator.food.library.bean.BeanFoodComment;

import java.util.ArrayList;

/**
 * A shop's reviews: who, when, the merchant and delivery scores and the tags chosen.
 */
public class FoodCommentAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanFoodComment> objects;

    public FoodCommentAdapter(Context context, ArrayList<BeanFoodComment> objects) {
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BeanFoodComment getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_shop_comment, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder h = (ViewHolder) convertView.getTag();
        BeanFoodComment b = objects.get(position);
        h.name.setText(b.getUserName());
        String t = b.getEvaluateTime();
        h.time.setText(t != null && t.length() >= 8 ? t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8) : "");
        h.score1.setRating(b.getMerchantScore());
        h.score2.setRating(b.getDeliverScore());
        h.content.setText(b.getEvaluateInfo());
        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView time;
        RatingBar score1;
        RatingBar score2;
        TextView content;

        ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            score1 = (RatingBar) view.findViewById(R.id.score1);
            score2 = (RatingBar) view.findViewById(R.id.score2);
            content = (TextView) view.findViewById(R.id.content);
        }
    }
}
