/*
 * Shows a hotel's facilities and policies in two full-height lists, built from lists passed in the
 * launching intent under "list" and "policylist". Each facility's comma-separated value is split
 * into strings and paired with its name in a BeanFacilities for the first adapter. The policy
 * beans go to the second adapter unchanged.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyFullListView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemFacilitiesListAdapter;
import com.fendator.hotel.library.adapter.ItemFacilitiesListviewAdapter;
import com.fendator.hotel.library.bean.BeanFacilities;
import com.fendator.hotel.library.bean.BeanHotel;

import java.util.ArrayList;
import java.util.List;

public class HotelFacilitiesActivity extends MyBaseActivity {
    private MyFullListView listView,listView1;
    private ArrayList<BeanFacilities> lists=new ArrayList<>();
    private List<String> list=new ArrayList<>();
    private ArrayList<BeanHotel.HotelFacilityBean> list0;
    private ArrayList<BeanHotel.HotelPolicyBean> list01;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_facilities);
        // Both extras are read before init, which iterates list0 and hands list01 to an adapter.
        list0 = (ArrayList<BeanHotel.HotelFacilityBean>) getIntent().getSerializableExtra("list");
        list01 = (ArrayList<BeanHotel.HotelPolicyBean>) getIntent().getSerializableExtra("policylist");
            init();
    }

    public void  init(){
        listView= (MyFullListView) findViewById(R.id.listview);
        listView1= (MyFullListView) findViewById(R.id.listview1);


            for (int i = 0; i <list0.size() ; i++) {
                BeanFacilities beanFacilities=new BeanFacilities();
                beanFacilities.setName(list0.get(i).getFacilityName());
                String s=list0.get(i).getFacilityValue();
                // Example: a value of "A,B" gives two entries, while a value with no comma gives a
                // single entry holding the whole string.
                String[] arry=s.split(",");
                for (int j = 0; j <arry.length ; j++) {
                    list.add(arry[j]);
                }
                beanFacilities.setList(list);
                // Starting a new list for each facility keeps each bean's values separate instead
                // of sharing one growing list.
                list=new ArrayList<>();
                lists.add(beanFacilities);
            }


        ItemFacilitiesListviewAdapter adapter=new ItemFacilitiesListviewAdapter(this,lists);
            listView.setAdapter(adapter);

        HotelItemFacilitiesListAdapter listAdapter=new HotelItemFacilitiesListAdapter(this,list01);
        listView1.setAdapter(listAdapter);


    }
}
