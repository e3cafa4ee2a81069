/*
 * Lets the user search for places by keyword within a city and return one chosen place to the
 * caller. Each edit of the search field starts a new asynchronous AMap PoiSearch for page 0.
 * onPoiSearched shows a result only if it belongs to the latest query, and a tap on a row puts
 * that PoiItem into the launching Intent and finishes with result code 2. The query, results and
 * adapter live in fields shared by these callbacks.
 */
package com.torlevio.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.torlevio.R;
import com.ellario.Apadter.InputTipsAdapter;

import java.util.List;

public class ParkingSouSuoActivity extends AppCompatActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {
    private ImageView car_end_rutrun;
    private Intent intent;
    private String mCityCity;
    private EditText inputText;
    private TextView car_end_adresss,car_end_clean;
    private LinearLayout car_end_lin;
    private ListView mInputListView;
    private PoiSearch poiSearch;
    private int currentPage;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private LatLonPoint latLonPoint;
    private PoiResult poiResult; // poi返回的结果
    private String keyWord;
    private InputTipsAdapter adapter;
    private List<PoiItem> poiItems;// poi数据
    private static final String TAG="ParkingSouSuoActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_sou_suo);
       intent = getIntent();
       // This value is displayed in the city label and used as the search city by doSearchQuery.
       mCityCity= intent.getStringExtra("mCityCity");
       inview();
    }

    private void inview() {
        car_end_rutrun=(ImageView)findViewById(R.id.image_return);
        car_end_adresss=(TextView) findViewById(R.id.car_end_adresss);
        car_end_lin=(LinearLayout)findViewById(R.id.car_end_lin);
        car_end_clean=(TextView)findViewById(R.id.car_end_clean);
        mInputListView = (ListView) findViewById(R.id.inputtip_list);
        inputText=(EditText) findViewById(R.id.search_edit_text);
        car_end_rutrun.setOnClickListener(this);
        car_end_clean.setOnClickListener(this);
        car_end_adresss.setOnClickListener(this);
        mInputListView.setOnItemClickListener(this);
        car_end_adresss.setText(mCityCity);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A search starts on every character change, so several can be pending at once;
                // the query check in onPoiSearched keeps only the newest.
                doSearchQuery();
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Stores a fresh Query in the query field before searching; onPoiSearched compares replies
     * against that field, so replacing it makes earlier pending replies stale. Page size 30 with
     * page 0 requests only the first 30 matches.
     */
    protected void doSearchQuery() {
        keyWord = inputText.getText().toString().trim();
        currentPage = 0;
        // The category argument is empty, so only the keyword and city narrow the search; with no
        // city passed in, a fixed default city is used.
        query = new PoiSearch.Query(keyWord, "", mCityCity != null ? mCityCity : "北京");
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();// 异步搜索

    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Replies with any code other than success are ignored, and the list keeps what it showed
        // before.
        if (code == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                Log.e(TAG, "搜索的code为====" + code + ", result数量==" + result.getPois().size());
                // If the user typed "ab" and then "abc", a late reply for "ab" fails this test and
                // is discarded.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    Log.e(TAG, "搜索的code为====" + code + ", result数量==" + result.getPois().size());
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    // Clears the previous result list and tells its adapter, before the field is
                    // pointed at the new result's list.
                    if (poiItems != null && poiItems.size() > 0) {
                        poiItems.clear();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();//更新适配器
                        }
                    }
                    poiItems = poiResult.getPois();// 取得poiitem数据
                    adapter = new InputTipsAdapter(this, poiItems);
                    mInputListView.setAdapter(adapter);
                }
            }
        }
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_return) {
            finish();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        // poiItems is null until the first accepted result, so taps before that do nothing;
        // postion indexes the same list the adapter was built from.
        if (poiItems != null) {
            PoiItem poiItem = poiItems.get(postion);
            // The launching Intent is reused as the result, so the caller gets back its own extras
            // together with the chosen poiItem.
            intent.putExtra("poiItem", poiItem);
            setResult(2, intent);
            finish();
        }
    }
}
