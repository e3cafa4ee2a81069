/*
 * Shows a fixed set of railway stations in a grid and starts MainActivityGPS_DC for the one
 * tapped. onCreate sets the layout and calls inview, which fills the station list, binds the views
 * and hands the list and the icon array to the adapter. A tapped cell sends that station's id as
 * the "strBDID" extra and closes this screen, while the two other clickable views just close it.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.adapter.StratCityApater;
import com.garrenor.bean.GPSCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 车站选择
 */

public class StratCityActivity extends AppCompatActivity implements View.OnClickListener {
    private GridView start_name;
    private ImageView imagereturn;
    private TextView strat_city_quxian;
    /**
     * Filled only by indata; the click handler indexes it by the clicked position, so its order
     * decides which id each position sends.
     */
    List<GPSCityBean> stratCitynamelist = new ArrayList<>();
    /**
     * Passed to the adapter together with the station list.
     */
    int[] stratImagelist = {R.drawable.icon_citybjn, R.drawable.icon_citybjx, R.drawable.icon_citytjx, R.drawable.icon_cityjnx, R.drawable.icon_cityshhq, R.drawable.icon_citynjn, R.drawable.icon_cityqd};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_strat_city);
        inview();
    }

    private void inview() {
        // Clearing first keeps a repeat call from listing the stations twice.
        stratCitynamelist.clear();
        indata();
        start_name = findViewById(R.id.start_name);
        imagereturn = findViewById(R.id.imagereturn);
        strat_city_quxian = findViewById(R.id.strat_city_quxian);
        imagereturn.setOnClickListener(this);
        strat_city_quxian.setOnClickListener(this);

        StratCityApater stratCityApater = new StratCityApater(stratCitynamelist, stratImagelist, this);
        start_name.setAdapter(stratCityApater);
        start_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes stratCitynamelist directly, so position 2 sends
                // "B000A11DAS" from the third bean added in indata.
                Intent intent = new Intent(StratCityActivity.this, MainActivityGPS_DC.class);
                intent.putExtra("strBDID", stratCitynamelist.get(i).getCityid());
                startActivity(intent);
                // Finishing drops this picker from the back stack, so returning from the next
                // screen skips it.
                finish();
            }
        });
    }

    /**
     * Each bean pairs a display name with an id; only the beans passed to add below reach the
     * list, in the order they are added.
     */
    private void indata() {
        GPSCityBean mGPSCityBean = new GPSCityBean("北京南站", "B000A11DAN");
        GPSCityBean mGPSCityBean1 = new GPSCityBean("北京西站", "B000A11DAJ");
        GPSCityBean mGPSCityBean2 = new GPSCityBean("天津西站", "B000A11DAS");
        GPSCityBean mGPSCityBean3 = new GPSCityBean("济南西站", "B000A11DAM");
        GPSCityBean mGPSCityBean4 = new GPSCityBean("上海虹桥站", "B000A11DAQ");
        GPSCityBean mGPSCityBean5 = new GPSCityBean("南京南站", "B000A11DAO");
        GPSCityBean mGPSCityBean6 = new GPSCityBean("青岛北站", "B000A11DAW");
        GPSCityBean mGPSCityBean7 = new GPSCityBean("青岛站", "B000A11DAV");
        stratCitynamelist.add(mGPSCityBean);
        stratCitynamelist.add(mGPSCityBean1);
        stratCitynamelist.add(mGPSCityBean2);
        stratCitynamelist.add(mGPSCityBean3);
        stratCitynamelist.add(mGPSCityBean4);
        stratCitynamelist.add(mGPSCityBean5);
        stratCitynamelist.add(mGPSCityBean7);

    }

    @Override
    public void onClick(View view) {
        // Both views simply close the screen; any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.imagereturn:
                finish();
                break;
            case R.id.strat_city_quxian:
                finish();
                break;
        }
    }
}
