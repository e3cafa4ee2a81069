/*
 * Shows an order's line items in a bottom dialog and totals them. The constructor stores the item
 * list, and initView (run with the dialog's inflated rootView) binds that list to the first list
 * view. It then writes the sum of price times quantity for all items into the price label.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.fendator.base.view.MyFullListView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemDialogOrderInfoAdapter;
import com.fendator.hotel.library.bean.BeanOrderItem;

import java.util.ArrayList;

public class DialogOrderInfo extends MyBottomDialog {
    public DialogOrderInfo(Context context, ArrayList<BeanOrderItem> items){
        super(context);
        this.items = items;
    }
    @Override
    public int layoutId() {
        return  R.layout.layou_dialog_order_info;
    }
    protected MyFullListView listview1;
    protected MyFullListView listview2;
    /**
     * Read in initView, so it must be non-null by then; an empty list shows no rows and a total of
     * 0.0.
     */
    private ArrayList<BeanOrderItem> items;
    private HotelItemDialogOrderInfoAdapter adapter;
    private HotelItemDialogOrderInfoAdapter adapter2;
    protected TextView price;
    @Override
    public void initView() {
        listview1 = (MyFullListView) rootView.findViewById(R.id.listview1);
        listview2 = (MyFullListView) rootView.findViewById(R.id.listview2);
        price = (TextView) rootView.findViewById(R.id.price);
        adapter = new HotelItemDialogOrderInfoAdapter(getContext(),items);
        listview1.setAdapter(adapter);


        // Float sum of price times quantity, e.g. items at 199.5 x 2 and 50 x 1 give 449.0.
        float p = 0;
        for (int i = 0; i < items.size(); i++) {
            BeanOrderItem item = items.get(i);
            p+= item.getPrice() * item.getNum();
        }
        // Concatenating the float gives its default text form, so the label reads "449.0" with no
        // currency sign or rounding.
        price.setText(""+p);

    }



}
