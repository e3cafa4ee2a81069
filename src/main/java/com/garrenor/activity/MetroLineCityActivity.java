/*
 * Lets the user pick a metro city and returns it to the caller. On creation it fetches the city
 * list once, fills an alphabetical list with a letter side bar, and filters that list as the
 * search text changes. mCtiyClose keeps the full fetched list, and each search builds a new
 * mSortList for the adapter. An empty search restores the full list. Picking a row puts the chosen
 * DataBean into the "CloseBean" extra of the launching intent, sets result code 3 and finishes.
 */
package com.garrenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendator.base.http.MyHttp;
import com.fendator.base.view.EditTextWithDel;
import com.fendator.base.view.SideBar;
import com.fendator.base.view.webview.CustomProgressDialog;
import com.garrenor.ApiService;
import com.garrenor.R;
import com.garrenor.adapter.MetroCityAdapter;
import com.garrenor.bean.MetroCityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MetroLineCityActivity extends BaseActivity implements View.OnClickListener {
	String TAG = "MetroCityActivity";
	private ImageView imagereturn;
	/**
	 * Handed to the adapter at construction and refilled in place with clear and addAll, so the
	 * adapter and this field keep pointing at the same list.
	 */
	List<MetroCityBean.DataBean> mCtiyClose = new ArrayList<MetroCityBean.DataBean>();
	private ListView sortListView;
	private SideBar sideBar;
	private TextView dialog;
	private EditTextWithDel mEtCityName;
	private MetroCityAdapter weatherCityAdapter;
	private MetroCityBean.DataBean weatheritem;
	/**
	 * The launching intent is reused as the result intent, so any extras the caller sent come back
	 * along with "CloseBean".
	 */
	private Intent intent;
	private CustomProgressDialog customProgressdialog;
	private TextView tv_cancel;
	private List<MetroCityBean.DataBean> mSortList = new ArrayList<MetroCityBean.DataBean>();
	/**
	 * When true, side-bar jumps land one row later than the adapter's section position.
	 */
	private boolean hasHead;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main4);
		setUMengPageName("城市选择");
		intent = getIntent();
		inview();
	}

	private void indata() {
		onSubmit();
		new HashMap<>();

		// The dialog is cancelled in both onNext and onCompleted, and also in onError, so it
		// closes on every outcome.
		MyHttp.with(ApiService.class).getMetroCity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<MetroCityBean>() {
			@Override
			public void onCompleted() {
				customProgressdialog.cancel();
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG, "onError: " + e.toString());
				customProgressdialog.cancel();
			}

			@Override
			public void onNext(MetroCityBean metroCityBean) {
				customProgressdialog.cancel();
				mCtiyClose.clear();
				// The full list is replaced rather than appended, and the adapter is then pointed
				// back at it, even if a filter was active.
				mCtiyClose.addAll(metroCityBean.data);
				weatherCityAdapter.updateListView(mCtiyClose);
			}
		});

	}

	private void inview() {
		imagereturn = (ImageView) findViewById(R.id.imagereturn);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		mEtCityName = (EditTextWithDel) findViewById(R.id.et_search);
		sortListView = (ListView) findViewById(R.id.lv_contact);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		weatherCityAdapter = new MetroCityAdapter(MetroLineCityActivity.this, mCtiyClose);
		sortListView.setAdapter(weatherCityAdapter);
		hasHead = false;
		imagereturn.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		// The fetch starts before the listeners are attached, but its callbacks are delivered to
		// the main thread and so run only after onCreate returns.
		indata();
		initDatas();
		initEvents();
	}

	/**
	 * 给右边sideBar设置显示当前字母的提示框
	 */
	private void initDatas() {

		sideBar.setTextView(dialog);
	}

	private void initEvents() {

		// 设置右侧[#,A,B,C.....Z]搜索字母按键回调
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = weatherCityAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(hasHead ? position + 1 : position);
				}
			}
		});

		//ListView的item点击事件监听器
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// getItem reads the adapter's current list, so after filtering it returns the row
				// from the filtered results.
				weatheritem = (MetroCityBean.DataBean) weatherCityAdapter.getItem(position);
				intent.putExtra("CloseBean", weatheritem);
				setResult(3, intent);
				finish();
			}
		});

		mEtCityName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String mSerch = s.toString();
				// Clearing the search box restores the full fetched list instead of filtering by
				// an empty string.
				if (TextUtils.isEmpty(mSerch)) {
					weatherCityAdapter.updateListView(mCtiyClose);
				} else {
					filterData(mSerch);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {

		// A fresh list is built on every keystroke, so a list the adapter already holds is not
		// changed in place.
		mSortList = new ArrayList<MetroCityBean.DataBean>();
		hasHead = false;
		mSortList.clear();
		for (MetroCityBean.DataBean sortModel : mCtiyClose) {
			String name = sortModel.name;
			String cityPinyinName = sortModel.pinyin;
			String sortLetters = sortModel.first;
			// A match is case-insensitive: the name contains the text, the "first" field starts
			// with it, or the pinyin contains it. For example, "jing" matches pinyin "beijing"
			// because "BEIJING".indexOf("JING") is 3.
			if (name.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1 ||
					sortLetters.toUpperCase().startsWith(filterStr.toString().toUpperCase()) ||
					cityPinyinName.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1) {

				mSortList.add(sortModel);
			}
		}

		// Reinstalls an item listener with the same behaviour as the one in initEvents, reading
		// from the filtered adapter list.
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				MetroCityBean.DataBean contactSortModel = (MetroCityBean.DataBean) weatherCityAdapter.getItem(position);
				intent.putExtra("CloseBean", contactSortModel);
				setResult(3, intent);
				finish();
			}
		});
		// An empty mSortList shows an empty list; the full list stays in mCtiyClose for when the
		// search is cleared.
		weatherCityAdapter.updateListView(mSortList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Both buttons finish without setResult, so the caller receives a cancelled result
			// with no data.
			case R.id.tv_cancel:
				finish();
				break;
			case R.id.imagereturn:
				finish();
				break;
		}
	}

	/***
	 * 加载对话框
	 */
	private void onSubmit() {
		if (customProgressdialog == null) {
			customProgressdialog = CustomProgressDialog.createDialog(this);
		}
		customProgressdialog.setMessage("正在加载中，请稍后...");
		customProgressdialog.getWindow().setDimAmount(0f);
		customProgressdialog.setCanceledOnTouchOutside(false);
		customProgressdialog.show();
	}
}
