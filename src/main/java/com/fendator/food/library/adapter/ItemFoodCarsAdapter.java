/*
 * Lists the cart's products with plus and minus buttons. When a lunch box fee applies, it adds one
 * extra last row showing the number of boxes and the fee. Count changes are made on the shared
 * product beans, reported to FoodShopActivity, and announced through FoodInfoDialog.RefreshEvent
 * and EventRefreshCarsInfos, so the product list and the cart info redraw. When minus leaves the
 * cart list empty, the given FoodCarsDialog is hidden.
 */
package com.fendator.food.library.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fendator.base.event.EventRefreshCarsInfos;
import com.fendator.food.library.R;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.food.library.bean.BeanFoodProduct;
import com.fendator.food.library.view.FoodCarsDialog;
import com.fendator.food.library.view.FoodInfoDialog;
import com.fendator.food.library.view.MyHooldeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ItemFoodCarsAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<BeanFoodProduct> objects = new ArrayList<>();
    private Context context;
    /**
     * Total count of products whose lunch box flag is "1", shown on the fee row.
     */
    private int num = 0;
    /**
     * Lunch box fee; any positive value adds the fee row.
     */
    private  int price = 0;

    /**
     * The fee is computed once here, in cents, and is not recomputed when counts change later. For
     * example, 250 with three flagged items gives a fee of 750, shown as ¥7.5.
     */
    public ItemFoodCarsAdapter(Context context, ArrayList<BeanFoodProduct> objects, FoodCarsDialog dialog, int LunchBoxCost) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
        this.dialog = dialog;
        // With a cost of 0 or less, num and price stay 0 and no fee row is shown.
        if(LunchBoxCost>0){
            for (int i = 0; i < objects.size(); i++) {
                if("1".equals(objects.get(i).getLunchBoxCostFlag())){
                    num+=objects.get(i).getNum();
                    price += objects.get(i).getNum()*LunchBoxCost;
                }
            }
        }

    }

    private FoodCarsDialog dialog;
    @Override
    public int getCount() {
        // One more row than there are products when a fee exists; that row is always the last
        // position.
        if(price>0){
            return objects.size()+1;
        }
        return objects.size();
    }

    @Override
    public BeanFoodProduct getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_food_cars, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        // the extra last row shows the lunch box fee
        if(price>0 && position==getCount()-1){
            initializeViews(null, (ViewHolder) convertView.getTag());
        }else {
            initializeViews(objects.get(position), (ViewHolder) convertView.getTag());
        }
        return convertView;
    }
    private void initializeViews(final BeanFoodProduct bean, final ViewHolder holder) {
        // Both buttons are made visible first, because the fee row hides them and the same view
        // may be recycled for a product row.
        holder.jian.setVisibility(View.VISIBLE);
        holder.jia.setVisibility(View.VISIBLE);
        if(bean==null){
            // The fee row's buttons are hidden, so the listeners set below cannot be tapped there.
            holder.name.setText("餐盒费");
            holder.num.setText("X"+num);
            holder.price.setText("¥"+(price/100f));
            holder.jian.setVisibility(View.GONE);
            holder.jia.setVisibility(View.GONE);
        }else {
            holder.num.setText(""+bean.getNum());
            holder.name.setText(bean.getProductName());
            // Trailing zeros are dropped, so 12.5 shows as "¥12.5" and 12.0 as "¥12".
            holder.price.setText("¥"+new java.math.BigDecimal(String.valueOf(bean.getPrice())).stripTrailingZeros().toPlainString());
            if(bean.getNum()>0){
                holder.jian.setAlpha(1);
            }else {
                holder.jian.setAlpha(0);
            }
        }
        holder.jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stops at 0. At 0 the product leaves the activity's carsFoods list and
                // the list is redrawn; if objects is then empty, the dialog is hidden.
                if(bean.getNum()>0){
                    bean.setNum(bean.getNum()-1);
                }
                if(bean.getNum()==0){
                    ((FoodShopActivity) context).carsFoods.remove(bean);
                    ItemFoodCarsAdapter.this.notifyDataSetChanged();
                    if(objects.size()==0){
                        dialog.hide();
                    }
                }
                holder.num.setText(""+bean.getNum());
                // RefreshEvent makes the product fragment redraw its rows with the new count.
                EventBus.getDefault().post(new FoodInfoDialog.RefreshEvent());
                EventBus.getDefault().post(new EventRefreshCarsInfos());

            }
        });
        holder.jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyHooldeView.play((Activity) context,view,((FoodShopActivity)
                        context).car);
                // Unlike minus, plus reports every step to the activity through addFoodProduct.
                bean.setNum(bean.getNum()+1);
                ((FoodShopActivity) context).addFoodProduct(bean);
                EventBus.getDefault().post(new FoodInfoDialog.RefreshEvent());
                EventBus.getDefault().post(new EventRefreshCarsInfos());
                holder.num.setText(""+bean.getNum());
            }
        });
    }

    protected class ViewHolder {
        private TextView name;
        private TextView price;
        private Button jian;
        private TextView num;
        private Button jia;

        public ViewHolder(View view) {
            name =  view.findViewById(R.id.name);
            price =  view.findViewById(R.id.price);
            jian =  view.findViewById(R.id.jian);
            num =  view.findViewById(R.id.num);
            jia =  view.findViewById(R.id.jia);
         }
    }
}
