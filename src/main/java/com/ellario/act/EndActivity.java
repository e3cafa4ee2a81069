/*
 * Searches places with the AMap POI search, limited to a city, while the user types, and hands the
 * chosen place back to the calling activity. The city comes from the "dingwei" extra, with a fixed
 * default, and can be changed by picking a station in StationActivity. Each text change builds a
 * new query and stores it in the query field. onPoiSearched accepts only the response for the
 * latest query and replaces the list and adapter with it. Tapping a row sets the result code
 * RESULT_CODE_INPUTTIPS with the "poiItem" extra and finishes.
 */
package com.ellario.act;

import android.content.Intent;
import android.os.Bundle;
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

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendator.base.act.StationActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.ContactSortModel;
import com.ellario.Apadter.InputTipsAdapter;
import com.ellario.R;

import java.util.List;

public class EndActivity extends MyBaseActivity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {
    private String TAG = "EndActivity";
    private EditText inputText;
    private ListView mInputListView;
    private InputTipsAdapter adapter;
    private String keyWord;
    /**
     * The most recent query. onPoiSearched compares each response against it to drop answers to
     * earlier keystrokes.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private List<PoiItem> poiItems;// poi数据
    private LatLonPoint latLonPoint;
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;
    private Intent intent;
    private ImageView car_end_rutrun;
    private TextView car_end_adresss;
    private LinearLayout car_end_lin;
    private TextView car_end_clean;
    private String dingwei;
    /**
     * The result code that callers such as DetailsActivity check before reading the "poiItem"
     * extra.
     */
    public static final int RESULT_CODE_INPUTTIPS = 100;
    private final int ADDRESS_LOCATION_GET = 3242;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        intent = getIntent();
        dingwei = intent.getStringExtra("dingwei");
        // An empty or missing city extra falls back to a fixed default, so every query has a
        // search area.
        if (dingwei==null||dingwei.equals("")){
            dingwei = "上海";
        }
        initView();
    }



    String fileName;

    private void initView() {
        car_end_rutrun = (ImageView) findViewById(R.id.car_end_rutrun);
        car_end_adresss = (TextView) findViewById(R.id.car_end_adresss);
        car_end_lin = (LinearLayout) findViewById(R.id.car_end_lin);
        car_end_clean = (TextView) findViewById(R.id.car_end_clean);
        mInputListView = (ListView) findViewById(R.id.inputtip_list);
        inputText = (EditText) findViewById(R.id.search_edit_text);
        mInputListView.setOnItemClickListener(this);

        car_end_rutrun.setOnClickListener(this);
        car_end_clean.setOnClickListener(this);
        car_end_adresss.setOnClickListener(this);

        car_end_adresss.setText(dingwei);

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit fires a new asynchronous search, including deletions down to empty
                // text.
                doSearchQuery();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.car_end_rutrun) {
            finish();
        } else if (i == R.id.car_end_adresss) {
            Intent intent = new Intent(this, StationActivity.class);
            // StationActivity is started with request code 1, which onActivityResult matches.
            intent.putExtra("dingwei", fileName);
            startActivityForResult(intent, 1);
        } else if (i == R.id.car_end_clean) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked station becomes the new city label and the value of dingwei, so later queries
        // search within it.
        if (requestCode == 1) {
            if (data != null && !data.equals("")) {
                ContactSortModel contactSortModel = (ContactSortModel) data.getSerializableExtra("contactSortModel");
                String stationName = contactSortModel.getStationName();
                car_end_adresss.setText(stationName);
                dingwei = stationName;
            }
        }
    }

    protected void doSearchQuery() {
        keyWord = inputText.getText().toString().trim();
        currentPage = 0;
        // A new Query replaces the field on every call. Responses to older queries then fail the
        // equality check in onPoiSearched.
        query = new PoiSearch.Query(keyWord, "", dingwei);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // Only the first page of up to 30 results is requested, since currentPage is reset to 0 on
        // each search.
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步poi查询
    }

    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // Any code other than 1000 is ignored, and the previous list stays on screen.
        if (code == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                Log.e(TAG, "搜索的code为====" + code + ", result数量==" + result.getPois().size());
                // Drops responses that arrive after a newer query was issued, so the list matches
                // the latest text.
                if (result.getQuery().equals(query)) { // 是否是同一条
                    poiResult = result;
                    Log.e(TAG, "搜索的code为====" + code + ", result数量==" + result.getPois().size());
                    poiResult.getSearchSuggestionCitys();// 当搜索不到poiItem数据时，会返回含有搜索关键字的城市信息

                    // The old list is emptied and the old adapter notified before the reference is
                    // swapped to the new result list.
                    if (poiItems != null && poiItems.size() > 0) {
                        poiItems.clear();
                        if ( adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    poiItems = poiResult.getPois();
                    adapter = new InputTipsAdapter(EndActivity.this, poiItems);
                    mInputListView.setAdapter(adapter);


                }
            }
        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (poiItems != null) {

            // The position indexes poiItems, the list backing the current adapter.
            PoiItem poiItem = poiItems.get(position);
            Intent intent = new Intent(this, ReleaseCarpoolingActivity.class);
            intent.putExtra("poiItem", poiItem);
            // The result reaches the activity that started this one. The component set on the
            // intent does not affect delivery; only the extras are read.
            setResult(RESULT_CODE_INPUTTIPS, intent);
            finish();
        }
    }
}
