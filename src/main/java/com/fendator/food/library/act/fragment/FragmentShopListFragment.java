/*
 * Shows a list of shops that the caller passes in through the constructor, together with secret
 * and secretMd5. Tapping a shop checks its merchantState. "1" opens FoodShopActivity for that
 * company and forwards both secrets, "2" and "3" show a toast, and any other state does nothing.
 * Views are bound in onViewCreated, after onCreateView has inflated the layout.
 */
package com.fendator.food.library.act.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.utils.MyToast;
import com.fendator.food.library.R;
import com.fendator.food.library.act.FoodShopActivity;
import com.fendator.food.library.adapter.ItemFoodShopAdapter;
import com.fendator.food.library.bean.BeanFoodShop;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentShopListFragment extends MyBaseFragment {
    private ListView listView;
    private ItemFoodShopAdapter adapter;
    /**
     * Starts empty so the no-argument constructor still gives the adapter a list.
     */
    private ArrayList<BeanFoodShop> shops = new ArrayList<>();
    private TextView state;
    private String secret;
    private String secretMd5;

    public FragmentShopListFragment() {
    }

    /**
     * The values are kept in plain fields, not in the arguments. A fragment built through the
     * empty constructor therefore has an empty list and null secrets.
     */
    public FragmentShopListFragment(String secret, String secretMd5, ArrayList<BeanFoodShop> shops) {
        this.secret = secret;
        this.secretMd5 = secretMd5;
        // The caller's list itself is kept, not a copy, so changes the caller makes to it show up
        // here after the adapter redraws.
        this.shops = shops;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shop_list, null);
        return v;
    }

    @Override
    public int initViewId() {
        return 0;
    }

    @Override
    public void initView() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is ready here, so the views can be looked up and bound.
        initView(view);
    }

    private void initView(View v) {
        listView = ((ListView) v.findViewById(R.id.listview));
        state = ((TextView) v.findViewById(R.id.state));
        // The adapter reads the same shops list that the click handler indexes, so the position
        // maps straight onto a shop.
        adapter = new ItemFoodShopAdapter(getContext(), shops);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // "1".equals(...) also handles a null state, which matches no branch and does
                // nothing.
                if ("1".equals(shops.get(position).getMerchantState())) {
                    Intent intent = new Intent(getActivity(), FoodShopActivity.class);
                    intent.putExtra("companyId", shops.get(position).getCompanyId());
                    // Both secrets are forwarded unchanged to the shop screen.
                    intent.putExtra("secret", secret);
                    intent.putExtra("secretMd5", secretMd5);
                    startActivity(intent);
                } else if ("2".equals(shops.get(position).getMerchantState())) {
                    MyToast.show(getContext(), "未起售");
                } else if ("3".equals(shops.get(position).getMerchantState())) {
                    MyToast.show(getContext(), "截止下单");
                }
            }
        });
        // The state label is hidden and made non-clickable. Nothing in this fragment shows it
        // again.
        state.setClickable(false);
        state.setVisibility(View.GONE);
    }

}
