/*
 * Lists an order's products, with an extra last row for the lunch box fee when that fee is
 * positive. The constructor adds up the fee units and the fee once from the products flagged "1".
 * getCount adds the fee row only when the fee is positive, and getView sends the last position to
 * initializeViews as a null product. Amounts are in cents, and formatCents turns them into a yuan
 * string.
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

import java.math.BigDecimal;
import java.util.ArrayList;

public class ItemFoodOrderInfoCarsAdapter extends BaseAdapter {
    private ArrayList<BeanFoodProduct> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Total units and fee (in cents) for the products flagged "1" for the lunch box charge. Both are
     * computed once, in the constructor.
     */
    private int num = 0;
    private int price = 0;
    /**
     * Fee per unit in cents. Zero or a negative value leaves num and price at 0, so no fee row
     * appears.
     */
    private int LunchBoxCost;

    public ItemFoodOrderInfoCarsAdapter(Context context, ArrayList<BeanFoodProduct> objects, int LunchBoxCost) {
        this.context = context;
        this.LunchBoxCost = LunchBoxCost;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        if (LunchBoxCost > 0) {
            for (int i = 0; i < objects.size(); i++) {
                if ("1".equals(objects.get(i).getLunchBoxCostFlag())) {
                    num += objects.get(i).getNum();
                    // Kept in cents; converted for display in initializeViews.
                    price += (objects.get(i).getNum() * LunchBoxCost);
                }
            }
        }
    }

    @Override
    public int getCount() {
        // With three products and a fee of 300, the count is 4 and position 3 is the fee row.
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
     * A null product marks the fee row. That row shows the summed units and fee instead of a
     * product's own values.
     */
    private void initializeViews(final BeanFoodProduct object, final ViewHolder h) {
        if (object == null) {
            h.name.setText("餐盒费");
            h.num.setText("X" + num);
            h.price.setText("¥" + formatCents(price));
        } else {
            h.name.setText(object.getProductName());
            h.num.setText("X" + object.getQuantity());
            // Multiplied in cents, then shown in yuan: a price of 1250 with quantity 2 shows ¥25.
            h.price.setText("¥" + formatCents((long) object.getProductPrice() * object.getQuantity()));
        }
    }

    /**
     * Treats the value as having two decimal places and drops trailing zeros: 750 gives "7.5" and
     * 2500 gives "25".
     */
    private static String formatCents(long cents) {
        return BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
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
