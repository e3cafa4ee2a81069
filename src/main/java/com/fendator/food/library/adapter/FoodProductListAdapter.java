/*
 * Draws product columns as group headers and each column's products as child rows, reading both
 * from one shared list of BeanFoodType. A child row's plus and minus buttons change the count on
 * the bean itself, report it to the hosting FoodShopActivity through addFoodProduct or
 * deleteFoodProduct, and post EventRefreshCarsInfos. Tapping a row's icon posts the bean itself.
 * The context must be that activity, because the click handlers cast it. Null entries in a product
 * list are drawn as invisible rows.
 */
package com.fendator.food.library.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.event.EventRefreshCarsInfos;
import com.fendator.base.utils.MyImage;
import com.fendator.food.library.R;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.food.library.bean.BeanFoodProduct;
import com.fendator.food.library.bean.BeanFoodType;
import com.fendator.food.library.view.MyHooldeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FoodProductListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater inflater = null;
    /**
     * The same list object the fragment owns; changes to it appear after notifyDataSetChanged.
     */
    private ArrayList<BeanFoodType> data = null;

    public FoodProductListAdapter(Context context, ArrayList<BeanFoodType> data) {
        this.mContext = context;
        this.data = data;
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    private class GroupViewHolder {
        TextView mGroupName;
    }
    private class ChildViewHolder{
        ImageView icon;
        TextView name;
        TextView weight;
        TextView price;
        Button jian;
        TextView num;
        Button jia;
        TextView state;
        View jiaJianLayout;
    }
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View
            convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_group_type, null);
            holder = new GroupViewHolder();
            holder.mGroupName = (TextView)convertView.findViewById(R.id.group_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder)convertView.getTag();
        }
        // The group position stored on the name view is read back by the fragment's scroll
        // listener to highlight the matching column.
        holder.mGroupName.setTag(groupPosition);
        holder.mGroupName.setText(data.get(groupPosition).getColumnName());
        return convertView;
    }

    /**
     * Slides the minus button in: the second argument moves from the first argument's x to x 0. At
     * the same time it turns from -90 to 0 degrees and fades in, over 500 ms.
     */
    private void jianShow(View jia,View jian){
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator ObjectAnimatorX = ObjectAnimator.ofFloat(jian, "x", jia.getX(),0);
        ObjectAnimator ObjectAnimatorR = ObjectAnimator.ofFloat(jian, "rotation", -90f,0);
        ObjectAnimator ObjectAnimatorA = ObjectAnimator.ofFloat(jian, "alpha", 0,1f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(ObjectAnimatorX, ObjectAnimatorR, ObjectAnimatorA);//设置动画
        animatorSet.start();
    }
    /**
     * Mirror of jianShow, but the view animated is the first argument: it moves from x 0 to the
     * second argument's x, turns to -90 degrees and fades out. Callers pass the minus button
     * first.
     */
    private void jianHide(View jia,View jian){
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator ObjectAnimatorX = ObjectAnimator.ofFloat(jia, "x", 0,jian.getX());
        ObjectAnimator ObjectAnimatorR = ObjectAnimator.ofFloat(jia, "rotation", 0f,-90);
        ObjectAnimator ObjectAnimatorA = ObjectAnimator.ofFloat(jia, "alpha",1f,0);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(ObjectAnimatorX, ObjectAnimatorR, ObjectAnimatorA);//设置动画
        animatorSet.start();
    }
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View
            convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_food_child_type, null);
            holder = new ChildViewHolder();
            holder.icon =  convertView.findViewById(R.id.icon);
            holder.name =  convertView.findViewById(R.id.name);
            holder.weight =  convertView.findViewById(R.id.weight);
            holder.price =  convertView.findViewById(R.id.price);
            holder.jian =  convertView.findViewById(R.id.jian);
            holder.num =  convertView.findViewById(R.id.num);
            holder.jia =  convertView.findViewById(R.id.jia);
            holder.state =  convertView.findViewById(R.id.state);
            holder.jiaJianLayout =  convertView.findViewById(R.id.jia_jian_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder)convertView.getTag();
        }
        // Each bind sets new listeners over bean and finalHolder, so a recycled row acts on the
        // product it currently shows.
        final BeanFoodProduct bean = data.get(groupPosition).getProductList().get(childPosition);
        final ChildViewHolder finalHolder = holder;
        if(bean!=null){
            convertView.setVisibility(View.VISIBLE);
            // A recycled row may keep the x, rotation and alpha left by an earlier animation. They
            // are reset here from the current count.
            holder.jian.setX(0);
            holder.jian.setRotation(0);
            // Minus is shown only when the count is positive; at zero it stays in place but fully
            // transparent.
            if(bean.getNum()>0){
                holder.jian.setAlpha(1);
            }else {
                holder.jian.setAlpha(0);
            }
            holder.num.setText(""+bean.getNum());
            MyImage.load(mContext,bean.getProductPictureUrlFull(),holder.icon);
            holder.name.setText(bean.getProductName());
            // Trims the price text: "12.00" becomes "12", and "12.0" loses its last two
            // characters, which also gives "12".
            String price = "" + bean.getPrice();
            if(price.endsWith(".00")){
                price = price.replace(".00", "");
            }
            if(price.contains(".") && price.endsWith("0")){
                price = price.substring(0,price.length()-2);
            }
            holder.price.setText(price);
            // State "1" is on sale and shows the count controls. State "2" shows a sold-out label
            // and "3" a label saying the product is outside supply hours; both hide the controls.
            if("1".equals(bean.getProductState())){
                holder.state.setText("");
                holder.jiaJianLayout.setVisibility(View.VISIBLE);
            }else if("2".equals(bean.getProductState())){
                holder.state.setText("已售罄");
                holder.jiaJianLayout.setVisibility(View.GONE);
            }else if("3".equals(bean.getProductState())){
                holder.state.setText("不在供应时间内");
                holder.jiaJianLayout.setVisibility(View.GONE);
            }
            // Type "P" shows the weight in kg; type "F" shows no weight.
            if("P".equals(bean.getProductType())){
                holder.weight.setText("重量："+bean.getProductWeight()+"kg");
            }else if("F".equals(bean.getProductType())){
                holder.weight.setText("");
            }
            holder.jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping minus at zero does nothing, so the count never goes below 0.
                    // Reaching 0 slides the minus button away and removes the product through the
                    // activity.
                    if(bean.getNum()>0){
                        bean.setNum(bean.getNum()-1);
                        if(bean.getNum()==0){
                            jianHide(finalHolder.jian,finalHolder.jia);
                            ((FoodShopActivity) mContext).deleteFoodProduct(bean);
                        }
                        finalHolder.num.setText(""+bean.getNum());
                        // Posted after each change so listeners can recompute the cart.
                        EventBus.getDefault().post(new EventRefreshCarsInfos());
                    }
                }
            });
            holder.jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyHooldeView.play((Activity) mContext,view,((FoodShopActivity)mContext).car);
                    // The minus button is brought in only on the step from 0 to 1, so later taps
                    // do not animate it again.
                    if(bean.getNum()==0){
                        jianShow(finalHolder.jia,finalHolder.jian);
                    }
                    bean.setNum(bean.getNum()+1);
                    ((FoodShopActivity) mContext).addFoodProduct(bean);
                    finalHolder.num.setText(""+bean.getNum());
                    EventBus.getDefault().post(new EventRefreshCarsInfos());
                    if(bean.getNum()==0){
                        jianHide(finalHolder.jian,finalHolder.jia);
                    }
                }
            });
            holder.icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean itself is the event, so a subscriber for BeanFoodProduct receives
                    // the tapped product.
                    EventBus.getDefault().post(bean);
                }
            });
        }else {

            // Null rows, such as the padding the fragment adds to the last group, keep their space
            // but show nothing.
            convertView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).getProductList().size();
    }

    @Override
    public BeanFoodType getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public BeanFoodProduct getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getProductList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they are not kept stable across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }
}
