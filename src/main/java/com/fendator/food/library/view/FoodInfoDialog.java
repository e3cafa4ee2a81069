/*
 * Shows a product detail overlay with image, name, notice, price, sale state and plus/minus
 * buttons that change how many of the product are in the cart. The overlay is inflated once in the
 * constructor, added to the Activity's decor view and hidden. Each show rebinds it to a new
 * product by rerunning initView, which finds the views, fills them and replaces the click
 * listeners. Count changes go to the product, to the hosting FoodShopActivity's add and delete
 * methods, and out as RefreshEvent and EventRefreshCarsInfos posts. The context must be a
 * FoodShopActivity for the button clicks to work.
 */
package com.fendator.food.library.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.event.EventRefreshCarsInfos;
import com.fendator.base.utils.MyImage;
import com.fendator.food.library.R;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.food.library.bean.BeanFoodProduct;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;

public class FoodInfoDialog {

    protected View                             rootView;
    protected RoundedImageView icon;
    protected TextView                         des;
    protected TextView                         name;
    protected TextView                         state;
    protected TextView                         price;
    protected Button                           jian;
    protected TextView                         num;
    protected Button                           jia;
    protected LinearLayout                     root;
    public boolean           show = false;
    private   View           view;
    private   BeanFoodProduct bean;
    private   Context         context;
    protected View            dialog;
    protected LinearLayout    jiaJianLayout;
    
    /**
     * Attaching to the decor view places the overlay above the whole window content. It starts
     * GONE, so nothing shows until show is called.
     */
    public FoodInfoDialog(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.dialog_food_info, null);
        view.setVisibility(View.GONE);
        ViewGroup rootView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        rootView.addView(view);
    }
    
    /**
     * The product is stored before initView runs because initView reads it to fill the views, and
     * its listeners capture it.
     */
    public void show(BeanFoodProduct bean) {
        this.bean = bean;
        view.setVisibility(View.VISIBLE);
        initView(view);
        show = true;
        dialogAnimator();
    }
    
    public void hide() {
        view.setVisibility(View.GONE);
        show = false;
    }
    
    private void initView(View view) {
        icon = (RoundedImageView) view.findViewById(R.id.icon);
        des = (TextView) view.findViewById(R.id.des);
        name = (TextView) view.findViewById(R.id.name);
        price = (TextView) view.findViewById(R.id.price);
        jian = (Button) view.findViewById(R.id.jian);
        num = (TextView) view.findViewById(R.id.num);
        jia = (Button) view.findViewById(R.id.jia);
        root = (LinearLayout) view.findViewById(R.id.root);
        dialog = view.findViewById(R.id.dialog_layout);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        state = (TextView) view.findViewById(R.id.state);
        jiaJianLayout = (LinearLayout) view.findViewById(R.id.jia_jian_layout);
        num.setText(bean.getNum() + "");
        // With a positive count the minus button is made opaque and animated in from the plus
        // button's position. With zero it is fully transparent but still laid out.
        if (bean.getNum() > 0) {
            jian.setAlpha(1.0f);
            jianShow(jia, jian);
        } else {
            jian.setAlpha(0.0f);
        }
        num.setText(bean.getNum() + "");
        MyImage.load(context, bean.getProductPictureUrlFull(), icon);
        name.setText(bean.getProductName());
        des.setText(bean.getProductNotice());
        // Shows the full price, dropping trailing zeros, so 12.9 displays as 12.9 and 12.0 as 12.
        price.setText(new java.math.BigDecimal(String.valueOf(bean.getPrice())).stripTrailingZeros().toPlainString());
        //状态(1:可售卖,2:已售罄,3:不在供应时间内)
        if ("1".equals(bean.getProductState())) {
            // Sellable: clear any earlier label and show the buttons. A state other than 1, 2 or 3
            // matches no branch, so the label and button visibility keep whatever the previous
            // product set.
            state.setText("");
            jiaJianLayout.setVisibility(View.VISIBLE);
        } else if ("2".equals(bean.getProductState())) {
            state.setText("已售罄");
            jiaJianLayout.setVisibility(View.GONE);
        } else if ("3".equals(bean.getProductState())) {
            state.setText("不在供应时间内");
            jiaJianLayout.setVisibility(View.GONE);
        }
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never goes below zero. Once it reaches zero, including when it already
                // was zero, the minus button animates away and the host activity is told to remove
                // the product.
                if (bean.getNum() > 0) {
                    bean.setNum(bean.getNum() - 1);
                }
                if (bean.getNum() == 0) {
                    jianHide(jian, jia);
                    ((FoodShopActivity) context).deleteFoodProduct(bean);
                }
                num.setText(bean.getNum() + "");
                EventBus.getDefault().post(new RefreshEvent());
                EventBus.getDefault().post(new EventRefreshCarsInfos());
            }
        });
        
        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyHooldeView.play((Activity) context, v, ((FoodShopActivity) context).car);
                // Checked before incrementing, so going from zero to one brings the minus button
                // back in.
                if (bean.getNum() == 0) {
                    jianShow(jia, jian);
                }
                bean.setNum(bean.getNum() + 1);
                ((FoodShopActivity) context).addFoodProduct(bean);
                EventBus.getDefault().post(new RefreshEvent());
                EventBus.getDefault().post(new EventRefreshCarsInfos());
                num.setText(bean.getNum() + "");
                if (bean.getNum() == 0) {
                    jianHide(jian, jia);
                }
                
            }
        });
    }
    
    /**
     * Moves the second view in from the first view's x to x 0, unrotating it from -90 degrees and
     * fading it in over 500 ms. jianHide runs the reverse on its first argument.
     */
    private void jianShow(View one, View two) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(two, "x", one.getX(), 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(two, "rotation", -90f, 0f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(two, "alpha", 0f, 1f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.start();
    }
    
    private void jianHide(View one, View two) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(one, "x", 0, two.getX());
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(one, "rotation", 0f, -90f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(one, "alpha", 1f, 0f);
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.start();
    }
    
    /**
     * 动画
     */
    private void dialogAnimator() {
        // Pops the dialog body in by scaling from half size and fading in over 300 ms, with a
        // bounce at the end.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(dialog, "scaleX", 0.5f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(dialog, "scaleY", 0.5f, 1f);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(dialog, "alpha", 0f, 1f);
        animatorSet.setDuration(300);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.start();
    }
    
    /**
     * Empty marker event, posted on the EventBus whenever a product count changes here or is
     * cleared in the cart dialog; subscribers refresh their own views.
     */
    public static class RefreshEvent {
    
    }
}
