/*
 * Location picker popup that works like the general filter popup: a BeanFilter tree built by
 * BeanFilter.toLoactions from the city's location data is browsed in up to three lists. select
 * marks the browsed path, ok marks checked values and rolls up to ancestors, and OK, or a
 * dismissal after edits, reports the checked top-level nodes. It differs in remembering the
 * clicked top-level row in list1Index, which resetSelect uses to clear other branches as well. The
 * touch bands also differ: the first quarter of the menu bar closes the popup.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendator.base.utils.MyLog;
import com.fendator.base.view.MyPopupWindow;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemFilterListviewAdapter;
import com.fendator.hotel.library.bean.BeanFilter;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MenuFilter;

import java.util.ArrayList;

/**
 * 位置筛选
 */
public class PwLocation extends MyPopupWindow {

	/**
	 * Menu bar above the popup; it must be set before touches arrive, because the interceptor
	 * reads its height.
	 */
	private MenuFilter filter;
	protected Button reset, ok;
	protected ListView listview1, listview2, listview3;

	private ArrayList<BeanFilter> datas = new ArrayList<BeanFilter>();
	private ItemFilterListviewAdapter adapter1, adapter2, adapter3;
	/**
	 * Set by reset and checkFilter, cleared by OK and showAsDropDown; still set at dismissal means
	 * the checks are applied through OK.
	 */
	private boolean change = false;
	private OkListener listener;
	/**
	 * Position of the top-level row last clicked; resetSelect uses it to decide which branches
	 * keep their isMore nodes.
	 */
	int list1Index;

	public PwLocation(Context con, int w, int h) {
		super(con, w, h);
		// Data must be loaded before initView, whose showList1 clicks row 0.
		datas.addAll(BeanFilter.toLoactions(DB.getLocationFilter(con,
				DataConfig.cityCode)));
		initView();
	}

	public void setFilter(MenuFilter filter) {
		this.filter = filter;
	}

	@Override
	public int layoutId() {
		return R.layout.layout_menufilter_location;
	}

	@Override
	public void initView() {
		listview1 = (ListView) rootView.findViewById(R.id.listview1);
		listview2 = (ListView) rootView.findViewById(R.id.listview2);
		listview3 = (ListView) rootView.findViewById(R.id.listview3);

		reset = (Button) rootView.findViewById(R.id.reset);
		reset.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reset(datas);
			}
		});

		ok = (Button) rootView.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared so the dismissal below does not repeat OK from the dismiss listener.
				change = false;
				if (listener != null) {
					// Null when datas is empty; otherwise the top-level nodes whose ok rolled up
					// from a checked leaf.
					ArrayList<BeanFilter> bs = null;
					for (int i = 0; i < datas.size(); i++) {
						if (bs == null)
							bs = new ArrayList<BeanFilter>();
						if (datas.get(i).isOk()) {
							bs.add(datas.get(i));
						}
					}
					listener.ok(bs);
				}
				dismiss();
			}
		});
		showList1();

		setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// touches on the menu bar above the popup switch to the matching menu item
				if (event.getY() < 0 && event.getY() > -filter.getHeight()) {
					// The first quarter closes the popup and consumes the touch, while quarters
					// two to four click menu items 1 to 3; with w = 800, x = 450 falls in the band
					// from 400 to 600 and clicks item 2.
					if (event.getX() > 0 && event.getX() < w / 4) {
						dismiss();
						return true;
					} else if (event.getX() > w / 4
							&& event.getX() < w / 4 * 2) {
						filter.performItemClick(1);
					} else if (event.getX() >= w / 4 * 2
							&& event.getX() <= w / 4 * 3) {
						filter.performItemClick(2);
					} else if (event.getX() > w / 4 * 3 && event.getX() < w) {
						filter.performItemClick(3);
					}
				}
				return false;
			}
		});
		setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Pending edits are applied through OK before cancel is called.
				if (change) {
					ok.performClick();
				}
				if (listener != null)
					listener.cancel();
			}
		});
	}

	/**
	 * Recursively clears select and ok under data and sets change so that dismissal reports the
	 * cleared selection.
	 */
	public void reset(ArrayList<BeanFilter> data) {
		change = true;
		for (int i = 0; i < data.size(); i++) {
			data.get(i).setSelect(false);
			data.get(i).setOk(false);
			if (data.get(i).getFilters() != null
					&& !data.get(i).getFilters().isEmpty()) {
				reset(data.get(i).getFilters());
			}
		}
		if (adapter1 != null)
			adapter1.notifyDataSetChanged();
		if (adapter2 != null)
			adapter2.notifyDataSetChanged();
		if (adapter3 != null)
			adapter3.notifyDataSetChanged();
	}

	private void showList1() {
		adapter1 = new ItemFilterListviewAdapter(con, datas);
		adapter1.setIndex(0);
		listview1.setAdapter(adapter1);
		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Top-level row clicked last; it loses its highlight on the next click unless it holds
			// a check.
			BeanFilter pre;
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (pre != null && !pre.isOk()) {
					pre.setSelect(false);
				}
				// Saved before showList2 so that later leaf clicks reset against this branch.
				list1Index = position;
				adapter1.setIndex(position);
				BeanFilter filter = datas.get(position);
				filter.setSelect(true);
				pre = filter;
				adapter1.notifyDataSetChanged();
				showList2(filter.getFilters());
			}
		});
		if (datas.size() > 0) {
			// Runs the listener above for row 0, filling the lower lists.
			listview1.performItemClick(null, 0, 0);
			showList2(datas.get(0).getFilters());
		}
	}

	private void showList2(ArrayList<BeanFilter> data) {
		adapter2 = new ItemFilterListviewAdapter(con, data);
		listview2.setAdapter(adapter2);
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Starts over with each new listener, so it only tracks clicks within the current
			// second-level list.
			BeanFilter prefb = null;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BeanFilter filter = data.get(position);
				if (prefb != null && !prefb.isOk()) {
					prefb.setSelect(false);
				}
				filter.setSelect(true);
				prefb = filter;
				// For a leaf, ok is read before resetSelect can clear it, and the opposite is then
				// set, so the click toggles the check.
				if (filter.getFilters().isEmpty()) {
					boolean ok = filter.isOk();
					resetSelect(datas);
					checkFilter(filter, !ok ? true : false);
					MyLog.i(PwLocation.this, "二级");
				} else {
					MyLog.i(PwLocation.this, "三级");
					notifyDataSetChanged();
					showListView3(filter.getFilters());
				}
				if (filter.getParent() != null)
					filter.getParent().setSelect(true);
				notifyDataSetChanged();
			}
		});
		// data.get(0) assumes the branch has at least one child; the first row is auto-clicked
		// only when it has children.
		if (!data.get(0).getFilters().isEmpty())
			listview2.performItemClick(null, 0, 0);
		showListView3(data.get(0).getFilters());
	}

	private void showList3(ArrayList<BeanFilter> data) {
		adapter3 = new ItemFilterListviewAdapter(con, data);
		listview3.setAdapter(adapter3);
		listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				BeanFilter filter = data.get(position);
				// Toggles the third-level leaf the same way, reading ok before resetSelect runs.
				boolean ok = filter.isOk();
				resetSelect(datas);
				checkFilter(filter, !ok);
				// Parent and grandparent highlights cleared by resetSelect are restored.
				if (filter.getParent() != null)
					if (filter.getParent().getParent() != null) {
						filter.getParent().setSelect(true);
						filter.getParent().getParent().setSelect(true);
					}
				notifyDataSetChanged();
			}
		});
	}

	/**
	 * listview2 widens to weight 2.5 and listview3 hides when there is no third level; otherwise
	 * listview2 takes weight 1 and listview3 shows data.
	 */
	private void showListView3(ArrayList<BeanFilter> data) {
		if (data.isEmpty()) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listview2
					.getLayoutParams();
			params.weight = 2.5f;
			listview2.setLayoutParams(params);
			listview3.setVisibility(View.GONE);
		} else {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listview2
					.getLayoutParams();
			params.weight = 1f;
			listview2.setLayoutParams(params);
			listview3.setVisibility(View.VISIBLE);
			showList3(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Sets ok on a leaf, then makes each ancestor's ok true when any of its children is ok, and
	 * marks change.
	 */
	private void checkFilter(BeanFilter bean, boolean ok) {
		change = true;
		if (bean.getFilters().isEmpty()) {
			bean.setOk(ok);
		}

		if (bean.getParent() != null) {
			ok = false;
			BeanFilter bf = bean.getParent();
			for (int i = 0; i < bf.getFilters().size(); i++) {

				if (bf.getFilters().get(i).isOk()) {
					ok = true;
				}
			}
			bf.setOk(ok);
			checkFilter(bf, ok);
		}
		notifyDataSetChanged();
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		change = false;
	}

	/**
	 * The current branch is always reset, with its isMore nodes kept. If the current row is not
	 * row 0, rows 1 onward are reset too. With 4 rows and list1Index 2, rows 1 and 3 are fully
	 * cleared, row 2 keeps its isMore nodes and row 0 is untouched; with list1Index 0, only row 0
	 * is reset.
	 */
	private void resetSelect(ArrayList<BeanFilter> datas) {
		resetSelectDG(datas.get(list1Index), list1Index);
		if (list1Index != 0) {
			for (int i = 1; i < datas.size(); i++) {
				resetSelectDG(datas.get(i), i);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * index is the top-level row being cleared: inside the current branch isMore nodes keep their
	 * flags, elsewhere every node is cleared. Leaves with a parent also go through checkFilter so
	 * their ancestors' ok follows.
	 */
	private void resetSelectDG(BeanFilter b, int index) {
		if (b.getFilters().isEmpty()) {
			if (!b.isMore() || list1Index != index) {
				b.setSelect(false);
				if (b.getParent() != null)
					checkFilter(b, false);
			}
		} else {
			if (!b.isMore() || list1Index != index)
				b.setSelect(false);
			for (int i = 0; i < b.getFilters().size(); i++) {
				resetSelectDG(b.getFilters().get(i), index);
			}
		}
	}

	/**
	 * Refreshes whichever of the three adapters exist.
	 */
	private void notifyDataSetChanged() {
		if (adapter1 != null)
			adapter1.notifyDataSetChanged();
		if (adapter2 != null)
			adapter2.notifyDataSetChanged();
		if (adapter3 != null)
			adapter3.notifyDataSetChanged();
	}

	public void setOnOkListener(OkListener listener) {
		this.listener = listener;
	}

	/**
	 * ok receives the checked top-level nodes, or null for an empty tree, and cancel follows on
	 * each dismissal.
	 */
	public interface OkListener {
		void ok(ArrayList<BeanFilter> data);

		void cancel();
	}
}
