/*
 * Shows a shop's menu as two linked lists: a left column of column names and an expandable list of
 * products grouped under those columns. setData refills the titles and pds lists that both
 * adapters were built on, then expands every group. Scrolling the product list highlights the
 * column of the top visible header, and tapping a column scrolls the product list to that group.
 * EventBus events redraw the product rows so that counts changed in the cart dialog show here too.
 */
package com.fendator.food.library.act.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.event.EventFoodSubmitSuccess;
import com.fendator.food.library.R;
import com.fendator.food.library.adapter.FoodProductListAdapter;
import com.fendator.food.library.adapter.FoodShopLeftMenuAdapter;
import com.fendator.food.library.bean.BeanFoodProduct;
import com.fendator.food.library.bean.BeanFoodType;
import com.fendator.food.library.view.FoodInfoDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentShopProductFragment extends MyBaseFragment {

    private ListView leftMenu;
    private ExpandableListView listView;
    /**
     * Column names, held by reference by the left menu adapter, so setData refills this same list
     * in place.
     */
    private ArrayList<String> titles=new ArrayList<>();
    /**
     * Product groups passed by reference to foodAdapter; setData replaces the contents, not the
     * list object, so the adapter reads the new data.
     */
    private ArrayList<BeanFoodType> pds=new ArrayList<>();
    private FoodShopLeftMenuAdapter adapter;
    private FoodProductListAdapter foodAdapter;
    @Override
    public int initViewId() {
        // Returns 0; the layout is inflated in onCreateView.
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration is attempted both here and in onCreateView; the isRegistered check keeps
        // the second attempt from registering the fragment twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_product, null);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void initView() {

    }

    private void initView(View view) {
        leftMenu = view.findViewById(R.id.left_menu);
        listView = view.findViewById(R.id.listview);
        adapter=new FoodShopLeftMenuAdapter(getContext(),titles);
        adapter.setSelectPosition(0);
        leftMenu.setAdapter(adapter);
        foodAdapter = new FoodProductListAdapter(getActivity(),pds);
        listView.setAdapter(foodAdapter);
        // Returning true consumes group clicks, so a header tap cannot collapse a group and every
        // group expanded by setData stays open.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                if(listView.getChildAt(0)!=null){
                    // The header's group_name view carries its group position as a tag, set in
                    // FoodProductListAdapter.getGroupView; when the top row has no such view, the
                    // selection is left as it is.
                    TextView name = listView.getChildAt(0).findViewById(R.id.group_name);
                    if(name!=null){
                        int posi=Integer.parseInt(name.getTag().toString());
                        // Redrawing the menu lays the page out again, which calls onScroll again:
                        // only a change of column redraws it.
                        if (posi != adapter.getSelectPosition()) {
                        adapter.setSelectPosition(posi);
                        adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // Scrolls the product list so group i is on top; menu position i matches group i
               // because setData builds titles in group order.
               listView.setSelectedGroup(i);
               adapter.setSelectPosition(i);
               adapter.notifyDataSetChanged();
            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshEvent(FoodInfoDialog.RefreshEvent event) {
        // Posted by the cart adapter after a count change, so redrawing shows the new counts on
        // the product rows.
        foodAdapter.notifyDataSetChanged();
    }
    /**
     * Call only after onCreateView, because expandGroup below uses listView with no null check.
     * Each product gets the index of its group; for example, products in the third column get 2.
     */
    public void setData(ArrayList<BeanFoodType> pds){
        titles.clear();
        for (int i = 0; i < pds.size(); i++) {
            BeanFoodType foodType = pds.get(i);
            titles.add(foodType.getColumnName());
            List<BeanFoodProduct> ps = foodType.getProductList();
            for (int i1 = 0; i1 < ps.size(); i1++) {
                BeanFoodProduct bean = ps.get(i1);
                if(bean!=null){
                    bean.setGroupIndex(i);
                }
            }
            // pad the last group with empty rows
            if(i==pds.size()-1){
                // The adapter draws null children as invisible rows, so these seven entries add
                // blank space under the last group; they are added to the caller's own product
                // list.
                ps.add(null);
                ps.add(null);
                ps.add(null);
                ps.add(null);
                ps.add(null);
                ps.add(null);
                ps.add(null);
            }
        }
        this.pds.clear();
        this.pds.addAll(pds);
        if(foodAdapter!=null){
            foodAdapter.notifyDataSetChanged();
        }
        // Expands each group so every product is listed at once; with an empty list the loop does
        // nothing.
        for (int i = 0; i < pds.size(); i++) {
            if(pds.size()>0){
                listView.expandGroup(i);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventFoodSubmitSuccess(EventFoodSubmitSuccess event) {
        if(foodAdapter!=null){
            foodAdapter.notifyDataSetChanged();
        }
    }
}
