/*
 * Confirms a paid food order: price, payment method name and order code come in as string intent
 * extras and are shown as they are. Its two buttons each leave the screen, one to the order's
 * detail page and one to a new food search.
 */
package com.fendator.food.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.food.library.R;
import com.fendator.food.library.bean.BeanFoodOrder;

public class FoodOrderPaySuccessActivity extends MyBaseActivity implements View.OnClickListener {
    protected Button again;
    protected TextView code;
    protected Button orderInfo;
    protected TextView priceTextView;
    protected TextView type;
    private String orderId;
    private String orderCode;
    private String price;
    private String paytype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_food_order_pay_sucess);
        // The price arrives formatted without the currency sign, e.g. "12.5", and initView shows
        // it as ¥12.5.
        price = getIntent().getStringExtra("price");
        orderId = getIntent().getStringExtra("orderId");
        paytype = getIntent().getStringExtra("paytype");
        orderCode = getIntent().getStringExtra("orderCode");
        initView();
    }

    private void initView() {
        priceTextView = (TextView) findViewById(R.id.price);
        type = (TextView) findViewById(R.id.type);
        code = (TextView) findViewById(R.id.code);
        orderInfo = (Button) findViewById(R.id.order_info);
        orderInfo.setOnClickListener(this);
        again = (Button) findViewById(R.id.again);
        again.setOnClickListener(this);

        priceTextView.setText("¥" + price);
        type.setText(paytype);
        code.setText(orderCode);
    }

    @Override
    public void onClick(View view) {
        // Only the order id is set on a new BeanFoodOrder, so the detail screen receives just that
        // id. Both branches finish this activity so Back does not return to it.
        if (view.getId() == R.id.order_info) {
            BeanFoodOrder order = new BeanFoodOrder();
            order.setOrderId(orderId);
            Intent intent = new Intent(this, FoodOrderInfoActivity.class);
            intent.putExtra("order",order);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.again) {
            startActivity(new Intent(this, FoodSearchActivity.class));
            finish();
        }
    }
}
