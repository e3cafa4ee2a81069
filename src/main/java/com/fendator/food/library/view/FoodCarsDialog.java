/*
 * Shows a shopping cart panel as a view inflated once and attached lazily into a caller-supplied
 * container, sized to fit between two reference views. show attaches it on first use, binds the
 * given product list to a new adapter and slides the panel in. hide only makes it gone, leaving it
 * attached for reuse. The clear action zeroes every product count, empties the shared list and
 * posts bus events so other screens redraw. The context must be an Activity, since the constructor
 * casts it.
 */
package com.fendator.food.library.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.event.EventRefreshCarsInfos;
import com.fendator.food.library.R;
import com.fendator.food.library.adapter.ItemFoodCarsAdapter;
import com.fendator.food.library.bean.BeanFoodProduct;
import com.fendator.food.library.bean.BeanFoodShop;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FoodCarsDialog {


    protected TextView                         clearCars;
    protected LinearLayout                     carsLayout;
    protected ListView                         listviewCars;
    View                                       top;
    View                                       bottom;
    public boolean                             show  = false;
    private   View                             view;
    private   View                             animatorLaytou;
    private   ItemFoodCarsAdapter              carsAdapter;
    private   ArrayList< BeanFoodProduct >     carsFoods;
    private   Context                          context;
    private   int                              height;
    /**
     * Becomes true after the first show attaches the view, so later calls never add it to a parent
     * twice.
     */
    private   boolean                          add   = false;
    
    public FoodCarsDialog(Context context, View top, View bottom) {
        this.context = context;
        height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        view = View.inflate(context, R.layout.layout_food_cars, null);
        view.setVisibility(View.GONE);
        initView(view);
        this.top = top;
        this.bottom = bottom;
        
    }
    
    /**
     * 加入视图
     *
     * @param rootView
     * @param list
     */
    public void show(ViewGroup rootView, ArrayList< BeanFoodProduct > list, BeanFoodShop bean) {
        if (!add) {
            LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The height fills the gap between the two reference views on screen. For top at y 100
            // with height 150 and bottom at y 1800, it is 1800 - 100 - 150 = 1550. It is computed
            // only on the first show, so later layout changes are not picked up.
            params.height = getY(bottom) - getY(top) - top.getHeight();//高度的计算，不让购物车的ui遮住下面的标题
            view.setY(top.getHeight());
            params.height = getY(bottom) - getY(top) - top.getHeight();
            view.setY(0);
            rootView.addView(view, params);
            add = true;
        }
        show = true;
        view.setVisibility(View.VISIBLE);
        showCars(list, bean);
        animatorShow();
    }
    
    /**
     * 隐藏
     */
    public void hide() {
        show = false;
        view.setVisibility(View.GONE);
    }
    
    /**
     * 初始化
     */
    private void initView(View view) {
        animatorLaytou = view.findViewById(R.id.animatorLaytou);
        clearCars = (TextView) view.findViewById(R.id.clear_cars);
        listviewCars = (ListView) view.findViewById(R.id.listview_cars);
        carsLayout = (LinearLayout) view.findViewById(R.id.cars_layout);
        carsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        clearCars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets each product count to zero and posts one RefreshEvent per product before
                // the list is emptied. With an empty list the loop posts nothing.
                for (int i = 0; i < carsFoods.size(); i++) {
                    carsFoods.get(i).setNum(0);
                    EventBus.getDefault().post(new FoodInfoDialog.RefreshEvent());
                }
                
                // This is the same list the caller passed to show, not a copy, so clearing it
                // empties the caller's cart list too.
                carsFoods.clear();
                EventBus.getDefault().post(new EventRefreshCarsInfos());
                hide();
            }
        });
    }
    
    /**
     * 显示购物车列表
     *
     * @param list
     */
    private void showCars(ArrayList< BeanFoodProduct > list, BeanFoodShop bean) {
        this.carsFoods = list;
        // A fresh adapter is made on each show, receiving this dialog and the shop's lunch box
        // cost along with the list.
        carsAdapter = new ItemFoodCarsAdapter(context, carsFoods, FoodCarsDialog.this, bean.getLunchBoxCost());
        listviewCars.setAdapter(carsAdapter);
        carsLayout.setVisibility(View.VISIBLE);
    }
    
    /**
     * Returns the view's top edge in screen coordinates. Both reference views use the same frame,
     * so their difference gives the gap between them.
     */
    private int getY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return y;
    }
    
    /**
     * 动画
     */
    private void animatorShow() {
        // Slides the inner layout up 500 pixels to its resting place while fading from half to
        // full opacity, both over 300 ms.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 =
            ObjectAnimator.ofFloat(animatorLaytou, "translationY", 500f, 0f);
        ObjectAnimator animator4 =
            ObjectAnimator.ofFloat(animatorLaytou, "alpha", 0.5f, 1f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator1, animator4);
        animatorSet.start();
    }
}
