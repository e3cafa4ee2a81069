/*
 * Shows a left-hand list of stations read from the serialized "bean" extra, next to a frame that
 * holds one shop-list fragment per station. Tapping a list item marks it selected in the adapter
 * and swaps in the fragment at the same index. The fragment list must therefore stay in step with
 * the station list. A separate shop entry stays visible only when the response carries a non-blank
 * company id.
 */
package com.fendator.food.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.food.library.R;
import com.fendator.food.library.act.fragment.FragmentShopListFragment;
import com.fendator.food.library.adapter.ItemTrainsAdapter;
import com.fendator.food.library.bean.BeanStationFood;
import com.fendator.food.library.response.ResGetStationsForFood;

import java.util.ArrayList;

public class FoodShopListActivity extends MyBaseActivity {
	protected ListView leftMenu;
	protected FrameLayout framelayout;
	/**
	 * Starts empty, so the adapter and the fragment loop still work when no "bean" extra is
	 * passed.
	 */
	private ArrayList<BeanStationFood> trains = new ArrayList<BeanStationFood>();
	private ItemTrainsAdapter adapter;
	/**
	 * Index i holds the fragment built from trains.get(i); list clicks depend on this pairing.
	 */
	private ArrayList<Fragment> fs = new ArrayList<Fragment>();
	private ResGetStationsForFood stations;
	private View shop12306;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_food_shop_list);
		stations = ((ResGetStationsForFood) getIntent().getSerializableExtra("bean"));
		if (stations != null) {
			trains = stations.getDisStationList();
		}
		setUMengPageName("订餐_选择商店");
		initView();
		initFramgent();
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		leftMenu = (ListView) findViewById(R.id.left_menu);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		shop12306 = findViewById(R.id.shop12306);
		adapter = new ItemTrainsAdapter(this, trains);
		leftMenu.setAdapter(adapter);
		leftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				adapter.setSelectPosition(position);
				// The position indexes fs directly; for example, tapping the third station shows
				// fs.get(2).
				replace(R.id.framelayout, fs.get(position));
				adapter.notifyDataSetChanged();
			}
		});
		// 没有12306商家时隐藏入口
		if (stations==null||stations.getTrainCompanyId()==null||"".equals(stations.getTrainCompanyId().trim())) {
			// The entry is hidden when there is no response, the id is null, or the id is only
			// whitespace.
			shop12306.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化fragment
	 */
	private void initFramgent() {
		for (int i = 0; i < trains.size(); i++) {
			fs.add(new FragmentShopListFragment(trains.get(i).getSecret(), trains
					.get(i).getSecretMd5(), trains.get(i).getMerchantList()));
		}
		// With no stations, no fragment is shown at start.
		if (fs.size() > 0)
			showFragment(R.id.framelayout, fs.get(0));
	}
	
	/**
	 * 进入12306商店
	 * @param view
	 */
	public void ShopAction(View view) {
		// stations is used without a null check here; initView hides this entry when stations is
		// null.
		Intent intent=new Intent(this, FoodShopActivity.class);
		intent.putExtra("companyId", stations.getTrainCompanyId());
		intent.putExtra("secret", stations.getSecret());
		intent.putExtra("secretMd5", stations.getSecretMd5());
		intent.putExtra("is12306", true);
		startActivity(intent);
	}

}
