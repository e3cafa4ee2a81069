/*
 * Lists the products chosen when an order is submitted, with a final lunch box fee row when that
 * fee is positive. The constructor adds up units and fee in cents from products flagged "1".
 * getCount adds the fee row, and getView routes the last position to it with a null product.
 * Quantities come from getNum, and amounts are shown by float division by 100.
 */
package com.fendator.food.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.food.library.R;
import com.fendator.food.library.bean.BeanFoodProduct;

import java.util.ArrayList;

public class ItemSubmitFoodCarsAdapter extends BaseAdapter {
    private ArrayList<BeanFoodProduct> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    private int num = 0;
    private int price = 0;
    /**
     * Fee per unit in cents. A value of 0 or less skips the sum, so the list has no fee row.
     */
    private int LunchBoxCost;

    public ItemSubmitFoodCarsAdapter(Context context, ArrayList<BeanFoodProduct> objects, int LunchBoxCost) {
        this.context = context;
        this.LunchBoxCost = LunchBoxCost;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        if (LunchBoxCost > 0) {
            for (int i = 0; i < objects.size(); i++) {
                if ("1".equals(objects.get(i).getLunchBoxCostFlag())) {
                    num += objects.get(i).getNum();
                    // The running total is kept in cents, so a fractional fee per unit is not lost.
                    // With a LunchBoxCost of 150 and products of 3 and 2 units, the total is 750.
                    price = objects.get(i).getNum() * LunchBoxCost + price;
                }
            }
        }
    }

    @Override
    public int getCount() {
        // The extra fee row exists only when the total is positive.
        return price > 0 ? objects.size() + 1 : objects.size();
    }

    @Override
    public BeanFoodProduct getItem(int position) {

        // getView reads objects directly rather than calling getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_submit_food_cars, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // The last row shows the lunch box fee when there is one
        if (price > 0 && position == getCount() - 1) {
            initializeViews(null, (ViewHolder) convertView.getTag());
        } else {
            initializeViews(objects.get(position), (ViewHolder) convertView.getTag());

        }

        return convertView;
    }

    /**
     * A null product selects the fee row, which shows the summed units and total.
     */
    private void initializeViews(final BeanFoodProduct object, final ViewHolder holder) {
        if (object == null) {
            holder.name.setText("餐盒费");
            holder.num.setText("X" + num);
            // Float division keeps at least one decimal, so 750 shows "¥7.5" and 1200 shows
            // "¥12.0".
            holder.price.setText("¥" + (price / 100f));
        } else {
            holder.name.setText(object.getProductName());
            holder.num.setText("X" + object.getNum());
            // The price is converted to yuan before multiplying. For example, 1250 with 2 units
            // gives 12.5 × 2 and shows "¥25.0".
            holder.price.setText("¥" + (object.getProductPrice() / 100f * object.getNum()));
        }
    }

    /**
     * Caches the name, count and price views of one row.
     */
    protected class ViewHolder {
        private TextView name;
        private TextView num;
        private TextView price;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            num = (TextView) view.findViewById(R.id.num);
            price = (TextView) view.findViewById(R.id.price);
        }
    }
}
