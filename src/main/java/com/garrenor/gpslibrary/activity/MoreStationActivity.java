/*
 * Lets the user pick a category tab and lists up to ten nearby matching places, returning the
 * tapped one to the caller. The caller passes the latitude, longitude and city code as intent
 * extras. onCreate reads them and searches with the first tab's label, and every tab selection
 * runs queryPoi again with that tab's text. The asynchronous onPoiSearched callback turns each
 * PoiItem into a StationBean and binds a new adapter. A row click sets the bean as the RESULT_OK
 * result and finishes the activity.
 */
package com.garrenor.gpslibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garrenor.gpslibrary.R;
import com.garrenor.gpslibrary.StationBean;
import com.fendator.base.adaper.baseadaper.recycler.BaseViewHolder;
import com.garrenor.gpslibrary.recycler.RecyclerAdapter;

import java.util.ArrayList;

public class MoreStationActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, PoiSearch.OnPoiSearchListener {

    private TabLayout mTabLayout;
    private RecyclerView recyclerView;
    //输入类型
    private String poiKeyWord;
    //当前经纬度
    private double mLatitude, mLongitude, poiItemLatitude, poiItemLongitude;
    //当前市编码
    private String cityCode;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    /**
     * Holds the last accepted result page; it is replaced on each successful search and read only
     * inside onPoiSearched.
     */
    private ArrayList<PoiItem> poiList;// poi数据
    private Intent intent;
    private RecyclerAdapter<StationBean> adapter;
    private StationBean stationBean;
    /**
     * Created once in onCreate and cleared at the start of each accepted result, so rows from the
     * previous tab never mix with the new ones.
     */
    private ArrayList<StationBean> stationList;
    private PoiItem poiItem;
    private LatLonPoint poiPoint;
    private LatLng latLng;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_station);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mTabLayout.addTab(mTabLayout.newTab().setText("地铁站"));
        mTabLayout.addTab(mTabLayout.newTab().setText("公交站"));
        mTabLayout.addTab(mTabLayout.newTab().setText("汽车站"));
        mTabLayout.addTab(mTabLayout.newTab().setText("停车场"));
        mTabLayout.addTab(mTabLayout.newTab().setText("酒店"));
        mTabLayout.addTab(mTabLayout.newTab().setText("美食"));
        mTabLayout.addTab(mTabLayout.newTab().setText("银行"));
        mTabLayout.addTab(mTabLayout.newTab().setText("医院"));
        mTabLayout.addTab(mTabLayout.newTab().setText("租车"));
        mTabLayout.addOnTabSelectedListener(this);
        stationList = new ArrayList<>();

        intent = this.getIntent();
        // Missing extras default to 0, which would centre the search circle at latitude 0,
        // longitude 0 rather than near the user.
        mLatitude = intent.getDoubleExtra("latitude", 0);
        mLongitude = intent.getDoubleExtra("longitude", 0);
        cityCode = intent.getStringExtra("cityCode");

        // Runs the initial search directly, because adding tabs and the listener does not deliver
        // an onTabSelected call for the first tab here.
        queryPoi("地铁站");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        poiKeyWord = tab.getText().toString();
        // The tab label doubles as the search keyword. Reselecting the same tab goes to
        // onTabReselected, which does nothing, so it does not search again.
        queryPoi(poiKeyWord);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * 开始进行poi搜索
     */
    private void queryPoi(String key) {
        // Keeping the query in a field is what lets onPoiSearched drop late replies. If the user
        // switches tabs before a reply arrives, that reply's query no longer equals this field.
        query = new PoiSearch.Query(key, "", cityCode);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        poiSearch = new PoiSearch(this, query);
        // Limits results to a 10000 m radius around the point from the intent.
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatitude, mLongitude), 10000));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // Ignores failures, null results and replies to any query other than the latest one,
        // leaving the current list on screen.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || !query.equals(poiResult.getQuery())) {
            return;
        }
        poiList = poiResult.getPois();
        stationList.clear();
        for (int j = 0; j < poiList.size(); j++) {
            poiPoint = poiList.get(j).getLatLonPoint();
            poiItemLatitude = poiPoint.getLatitude();
            poiItemLongitude = poiPoint.getLongitude();
            latLng = new LatLng(poiItemLatitude, poiItemLongitude);
            poiItem = poiList.get(j);
            // The distance is shown as plain metres with a suffix, e.g. 350 becomes "350米". j
            // records the item's position in this result page.
            stationBean = new StationBean(poiItem.getTitle(), poiItem.getSnippet(), poiItem.getDistance() + "米", latLng, j);
            stationList.add(stationBean);
        }
        // A fresh adapter is built for every result, and it is backed by the shared stationList.
        adapter = new RecyclerAdapter<StationBean>(this, R.layout.item_bill_history, stationList) {
            @Override
            protected void convert(BaseViewHolder helper, final StationBean item) {
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_detail, item.getDetail());
                helper.setText(R.id.tv_distance, item.getDistance());
                helper.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent();
                        // The tapped bean goes back to the caller under "stationBean", and the
                        // activity finishes right after.
                        intent1.putExtra("stationBean", item);

                        setResult(RESULT_OK, intent1);
                        MoreStationActivity.this.finish();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
}
