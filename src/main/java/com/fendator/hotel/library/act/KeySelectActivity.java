/*
 * Lets the user choose a hotel search keyword for the current city and passes the choice on
 * through EventHotKey. It lists the stored hot keywords, with a saved search-history group placed
 * first, and runs a remote keyword lookup as the user types, showing the results in an overlay
 * list. Tapping a suggested hotel opens that hotel's detail page; any other suggestion, or free
 * text confirmed with the ok button, is posted as a BeanKey. Every choice is also written to the
 * front of the stored history. The static history group is shared by all instances, and the event
 * subscriber finishes the screen once a keyword is posted.
 */
package com.fendator.hotel.library.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.fendator.hotel.library.ApiService;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemKeySearchListviewAdapter;
import com.fendator.hotel.library.adapter.ItemKeySelectListviewAdapter;
import com.fendator.hotel.library.bean.BeanHotel;
import com.fendator.hotel.library.bean.BeanKey;
import com.fendator.hotel.library.bean.BeanSearch;
import com.fendator.hotel.library.event.EventHotKey;
import com.fendator.hotel.library.response.ResHotKey;
import com.fendator.hotel.library.response.ResSearchKey;
import com.fendator.hotel.library.utils.DB;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class KeySelectActivity extends MyBaseActivity implements View.OnClickListener{

    private ListView listview;
	/**
	 * Rows of the main keyword list, filled once in initView from the hot keywords and history.
	 */
	private ArrayList<BeanKey> keys = new ArrayList<>();
    private ItemKeySelectListviewAdapter adapter;
    /**
     * Starting text from the "key" extra, used to prefill the input field.
     */
    private String key;
    /**
     * The check-in and check-out dates are only forwarded, to the list adapter and to the hotel
     * detail page.
     */
    private String checkInDate;
    private String checkOutDate;
	private TextView ok;
	protected EditText edit;
    protected ImageView clear;
    protected ListView searchListview;
    private ItemKeySearchListviewAdapter searchAdapter;
    /**
     * Suggestions from the latest accepted lookup; search clears and refills this list in place,
     * so the adapter sees every change.
     */
    private ArrayList<BeanSearch> searchkeys = new ArrayList<>();
    protected LinearLayout searchLayout;

    /**
     * Static, so it outlives this activity and is shared between instances; onCreate and onClick
     * reload it from DB, while a suggestion tap changes the copy in memory and then saves it.
     */
    private static ResHotKey.DataBean history;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_key_select);
        key = this.getIntent().getStringExtra("key");
        checkInDate = this.getIntent().getStringExtra("checkInDate");
        checkOutDate = this.getIntent().getStringExtra("checkOutDate");
        // When no history is stored yet, an empty group is created with the label 搜索历史 so the
        // later calls on getItems have an object to work on.
        history = DB.getKeyHistory(this);
        if(history == null){
            history = new ResHotKey.DataBean();
            history.setKeyName("搜索历史");
        }
        initView();
	}

    /**
     * Runs for any posted EventHotKey, including the ones this screen posts, so choosing a keyword
     * also closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventHotKey(EventHotKey event) {
        finish();
    }


    private void initView() {
        clear = (ImageView) this.findViewById(R.id.clear);
        edit = (EditText)this.findViewById(R.id.edit);
        ok = (TextView) this.findViewById(R.id.ok);
        ok.setOnClickListener(this);
        listview = (ListView)this.findViewById(R.id.listview);
        searchListview = (ListView)this.findViewById(R.id.search_listview);
        searchLayout = (LinearLayout)this.findViewById(R.id.searchLayout);

        ResHotKey hotkeys = DB.getHotkeys(this,DataConfig.cityCode);

        // 显示历史
        if(history != null && ! history.getItems().isEmpty()){
            hotkeys.getData().add(0,history);
        }

        MyLog.i("devlog",new Gson().toJson(history));

        keys.addAll(BeanKey.to(hotkeys));
        adapter = new ItemKeySelectListviewAdapter(KeySelectActivity.this,keys,checkInDate,checkOutDate);
        listview.setAdapter(adapter);

        searchAdapter = new ItemKeySearchListviewAdapter(KeySelectActivity.this,searchkeys);
        searchListview.setAdapter(searchAdapter);
        searchListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds the history entry for the tapped suggestion, whatever its kind.
                ResHotKey.DataBean.ItemsBean bean = new ResHotKey.DataBean.ItemsBean();
                // Hotel suggestions open the detail page with only the hotel id filled in and post
                // no event; all other suggestions are posted as a keyword with query type 1.
                if(searchkeys.get(position).isHotel()){
                    BeanHotel beanHotel = new BeanHotel();
                    bean.setHotelId(searchkeys.get(position).getHotelId());
                    beanHotel.setHotelId(searchkeys.get(position).getHotelId());
                    HotelInfoActivity.open(getApplicationContext(),beanHotel,checkInDate,checkOutDate);
                }
                else {

                    BeanKey beanKey = new BeanKey();
                    beanKey.setName(searchkeys.get(position).getName());
                    beanKey.setCode(searchkeys.get(position).getCode());
                    beanKey.setType(searchkeys.get(position).getKeyWordType());
                    beanKey.setQueryType(1);
                    beanKey.setLongitude(searchkeys.get(position).getLongitude());
                    beanKey.setLatitude(searchkeys.get(position).getLatitude());
                    EventHotKey.post(beanKey);
                }

                bean.setItemCode(searchkeys.get(position).getCode());
                bean.setItemName(searchkeys.get(position).getName());
                bean.setItemType(searchkeys.get(position).getKeyWordType());
                bean.setKeyWordType(searchkeys.get(position).getKeyWordType());
                bean.setLongitude(searchkeys.get(position).getLongitude());
                bean.setQueryType(1);
                bean.setLatitude(searchkeys.get(position).getLatitude());
                bean.setHotelId(searchkeys.get(position).getHotelId());

                // Drops entries with the same name before inserting at index 0, so a repeated
                // choice moves to the top instead of appearing twice.
                for(int i=0; i<history.getItems().size();i++){
                    if(bean.getItemName().equals(history.getItems().get(i).getItemName())){
                        history.getItems().remove(i);
                    }
                }
                history.getItems().add(0,bean);
                DB.putKeyHistory(getApplicationContext(),history);
            }
        });

        // Shows the clear button and places the cursor after the prefilled text.
        if(key != null && key.length() > 0){
            clear.setVisibility(View.VISIBLE);
            edit.setText(key);
            edit.setSelection(key.length());
        }

        edit.addTextChangedListener(new TextWatcher() {
            // Last normalized text seen; a lookup starts only when the normalized text changes, so
            // typing a space after "ab" sends no new request.
            private String content = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trims the input and removes all spaces, so "a b " becomes "ab"; both the change
                // check and the stale-result check in search use this form.
                String searchText = edit.getText().toString().trim().replaceAll(" ","");
                if(! content.equals(searchText)){

                    // Empty input hides the clear button and the suggestion panel without sending
                    // a request.
                    if("".equals(searchText)){
                        clear.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                    }else {
                        clear.setVisibility(View.VISIBLE);
                        KeySelectActivity.this.search(searchText);
                        // The adapter receives the raw field text, spaces included, not the
                        // normalized form.
                        searchAdapter.setKey(edit.getText().toString());

                    }
                }
                content = searchText;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * 搜索
     * @param text
     */
    private void search(final String text){
        String cityCode = DataConfig.cityCode + "";
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the lists and views may be touched.
        MyHttp.with(ApiService.class).getKeyWord(Integer.valueOf(cityCode),text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResSearchKey>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // Errors and completion are ignored, so after a failed request the panel keeps
                    // the previous suggestions.
                    @Override
                    public void onNext(ResSearchKey bean) {
                        // Drops stale answers: if "ab" is sent, the user then types "abc", and the
                        // reply for "ab" arrives late, it no longer matches the field and is not
                        // shown.
                        if(bean != null && text.equals(edit.getText().toString().trim().replaceAll(" ",""))){
                            // Only status 0 replaces the suggestions.
                            if(bean.getStatus() == 0){
                                searchkeys.clear();
                                searchkeys.addAll(BeanSearch.to(text,bean));
                                searchAdapter.notifyDataSetChanged();
                                // The panel is shown and raised only when there are results; an
                                // empty result clears the list but leaves the panel's visibility
                                // unchanged.
                                if(searchkeys.size() > 0){
                                    searchLayout.setVisibility(View.VISIBLE);
                                    searchLayout.bringToFront();
                                }


                            }
                        }
                    }
                });
    }


    @Override
	public void onClick(View v) {
		if(v.getId() == R.id.ok){
			// Input that is empty or only spaces shows a toast and posts nothing.
			if(edit.getText().toString().trim().equals("")){
				MyToast.show(this, "请输入");
			}
			else {
				// Free text is posted with the typed text as both name and code and with type 8.
				BeanKey beanKey = new BeanKey();
				beanKey.setName(edit.getText().toString());
				beanKey.setCode(edit.getText().toString());
				beanKey.setType(8);
                EventHotKey.post(beanKey);

                ResHotKey.DataBean.ItemsBean bean = new ResHotKey.DataBean.ItemsBean();
                bean.setItemCode(edit.getText().toString());
                bean.setItemName(edit.getText().toString());
                bean.setItemType(8);
                bean.setKeyWordType(8);
                bean.setQueryType(1);
                // Reloads history from DB before adding to it, unlike the suggestion path, which
                // updates the copy in memory.
                history = DB.getKeyHistory(this);
                if(history == null){
                    history = new ResHotKey.DataBean();
                    history.setKeyName("搜索历史");
                }
                for(int i=0; i<history.getItems().size();i++){
                    if(bean.getItemName().equals(history.getItems().get(i).getItemName())){
                        history.getItems().remove(i);
                    }
                }
                history.getItems().add(0,bean);
                DB.putKeyHistory(getApplicationContext(),history);

			}

		}


	}


    /**
     * Clearing the field fires the text watcher, which hides the suggestion panel when the
     * normalized text changes to empty; the view passed in is then hidden.
     */
    public void clearAction(View view) {
        edit.setText("");
        view.setVisibility(View.GONE);
    }
}
