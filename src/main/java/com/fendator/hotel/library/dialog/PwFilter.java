/*
 * Pop-up filter picker over a tree of BeanFilter nodes loaded for DataConfig.cityCode, shown as up
 * to three side-by-side lists where each list holds the children of the row picked in the list to
 * its left. Each node has two flags: select highlights the path being browsed, and ok marks a
 * checked value. checkFilter keeps each ancestor's ok equal to whether any of its children is ok.
 * Clicking OK, or dismissing after an edit, hands the top-level nodes whose ok is set to
 * OkListener.ok, and a dismissal then calls OkListener.cancel when a listener is set. The change
 * flag records edits since the popup was shown or OK was pressed.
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
 * 筛选
 */
public class PwFilter extends MyPopupWindow {

    /**
     * Menu bar the popup hangs under; the touch interceptor reads its height and forwards clicks
     * to it, so setFilter must be called before the popup gets touches.
     */
    private MenuFilter filter;
    protected Button reset, ok;
    protected ListView listview1, listview2, listview3;

    /**
     * Top-level nodes of the tree; listview1 shows them, and the OK handler reports those whose ok
     * is set.
     */
    private ArrayList<BeanFilter> datas = new ArrayList<>();
    /**
     * adapter1 shows datas; adapter2 and adapter3 are rebuilt over the lower levels each time a
     * parent row is picked, and adapter3 stays null until a third level is shown.
     */
    private ItemFilterListviewAdapter adapter1, adapter2, adapter3;
    /**
     * Set by reset and checkFilter, cleared by OK and showAsDropDown; if still set at dismissal,
     * the checks are applied by clicking OK.
     */
    private boolean change = false;
    private OkListener listener;

    /**
     * The tree is loaded before initView, because showList1 inside initView auto-clicks the first
     * row of datas.
     */
    public PwFilter(Context con, int w, int h) {
        super(con, w, h);
        datas.addAll(BeanFilter.toFilter(DB.getLocationFilter(con, DataConfig.cityCode)));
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
                // Cleared first so the dismiss below does not click OK again through the dismiss
                // listener.
                change = false;
                if (listener != null) {
                    // bs stays null when datas is empty; otherwise it holds only top-level nodes,
                    // whose ok is true when some leaf below them is checked.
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
                    // Bands are quarters of w: with w = 1080, x = 300 lies between 270 and 540 and
                    // clicks menu item 1; the fourth quarter closes this popup and consumes the
                    // touch.
                    if (event.getX() > 0 && event.getX() < w / 4) {
                        filter.performItemClick(0);
                    } else if (event.getX() > w / 4 && event.getX() < w / 4 * 2) {
                        filter.performItemClick(1);
                    } else if (event.getX() > w / 4 * 2 && event.getX() < w / 4 * 3) {
                        filter.performItemClick(2);
                    } else if (event.getX() > w / 4 * 3 && event.getX() < w) {
                        dismiss();
                        return true;
                    }
                }
                return false;
            }
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Unapplied check edits are reported as if OK had been pressed, before cancel is
                // called.
                if (change) {
                    ok.performClick();
                }
                if (listener != null)
                    listener.cancel();
            }
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        // Cleared after showing so edits from an earlier showing are not applied on the next
        // dismissal.
        change = false;
    }

    /**
     * Clears select and ok on every node under data, descending into each non-null, non-empty
     * child list, and sets change so a plain dismissal still reports the cleared state.
     */
    public void reset(ArrayList<BeanFilter> data) {
        change = true;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelect(false);
            data.get(i).setOk(false);
            if (data.get(i).getFilters() != null && !data.get(i).getFilters().isEmpty()) {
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

    /**
     * Binds the top level and auto-clicks row 0, which fills listview2, and listview3 when needed,
     * with that row's children.
     */
    private void showList1() {
        adapter1 = new ItemFilterListviewAdapter(con, datas);
        adapter1.setIndex(0);
        listview1.setAdapter(adapter1);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Top-level rows holding no checked value lose their highlight, while rows with
                // checks stay highlighted.
                for(int i =0;i<datas.size();i++){
                    if(!datas.get(i).isOk())
                    		datas.get(i).setSelect(false);
                }
                adapter1.setIndex(position);
                BeanFilter filter = datas.get(position);
                filter.setSelect(true);
                adapter1.notifyDataSetChanged();
                showList2(filter.getFilters());
            }
        });
        if (datas.size() > 0) {
            // performItemClick with a null view still runs the item-click listener set above.
            listview1.performItemClick(null, 0, 0);
            showList2(datas.get(0).getFilters());
        }
    }

    /**
     * data.get(0) is read unguarded, so each top-level node needs at least one child, and
     * getFilters() is dereferenced on every node without a null check.
     */
    private void showList2(ArrayList<BeanFilter> data) {
        adapter2 = new ItemFilterListviewAdapter(con, data);
        listview2.setAdapter(adapter2);
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	// Row clicked last in this list; each call of showList2 installs a fresh listener, so
        	// prefb starts over for every branch.
        	BeanFilter prefb = null;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanFilter filter = data.get(position);
                if(prefb!=null && !prefb.isOk()){
	                	prefb.setSelect(false);
	            }
                filter.setSelect(true);
                prefb = filter;
                // A leaf toggles its check: ok is read before resetSelect, which may clear it, so
                // a checked plain leaf ends unchecked and an unchecked one ends as the only check
                // in the branch.
                if(filter.getFilters().isEmpty()){
                	boolean ok = filter.isOk();
                    resetSelect(datas);
                    checkFilter(filter, !ok?true:false);
                    MyLog.i(PwFilter.this,"二级");
                }else{
                    // A row with children opens the third list instead of toggling a check.
                    MyLog.i(PwFilter.this,"三级");
                    notifyDataSetChanged();
                    showListView3(filter.getFilters());
                }
                if(filter.getParent()!=null)
                	filter.getParent().setSelect(true);
                notifyDataSetChanged();
            }
        });
        // The first row is auto-clicked only when it has children, and the lists are then sized
        // for its children either way.
        if (!data.get(0).getFilters().isEmpty())
            listview2.performItemClick(null, 0, 0);
        showListView3(data.get(0).getFilters());
    }

    /**
     * Third level: a click toggles a leaf as in the second list, then re-highlights its parent and
     * grandparent, which resetSelect may have cleared.
     */
    private void showList3(ArrayList<BeanFilter> data) {
        adapter3 = new ItemFilterListviewAdapter(con, data);
        listview3.setAdapter(adapter3);
        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BeanFilter filter = data.get(position);
                boolean ok = filter.isOk();
                resetSelect(datas);
                checkFilter(filter, !ok);
                if(filter.getParent()!=null)
                	if(filter.getParent().getParent()!=null){
	                	filter.getParent().setSelect(true);
	                	filter.getParent().getParent().setSelect(true);
                	}
                notifyDataSetChanged();
            }
        });
    }

    /**
     * With no third level, listview2 takes weight 2.5 and listview3 is gone; otherwise listview2
     * drops to weight 1 and listview3 shows data.
     */
    private void showListView3(ArrayList<BeanFilter> data) {
        if (data.isEmpty()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listview2.getLayoutParams();
            params.weight = 2.5f;
            listview2.setLayoutParams(params);
            listview3.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listview2.getLayoutParams();
            params.weight = 1f;
            listview2.setLayoutParams(params);
            listview3.setVisibility(View.VISIBLE);
            showList3(data);
        }
    }

    /**
     * Sets ok on a leaf, then walks up, giving each parent ok = any child ok: with leaf A under B
     * under C, checking A sets B and then C, and unchecking A clears B only if none of B's other
     * children is checked.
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

    /**
     * Clears only the branch under the top-level row at adapter1's index before a leaf is toggled;
     * other branches keep their checks.
     */
    private void resetSelect(ArrayList<BeanFilter> datas) {
        for (int i = 0; i < datas.size(); i++) {
            if (adapter1.getIndex() == i) {
                for (int j = 0; j < datas.get(i).getFilters().size(); j++) {
                    resetSelectDG(datas.get(i).getFilters().get(j));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Nodes whose isMore is true keep their flags, but their children are still visited; other
     * leaves lose select and, when they have a parent, also lose ok through checkFilter so their
     * ancestors update.
     */
    private void resetSelectDG(BeanFilter b) {
        if (b.getFilters().isEmpty()) {
            if (!b.isMore()) {
                b.setSelect(false);
                if (b.getParent() != null)
                    checkFilter(b, false);
            }
        } else {
            if (!b.isMore())
                b.setSelect(false);
            for (int i = 0; i < b.getFilters().size(); i++) {
                resetSelectDG(b.getFilters().get(i));
            }
        }
    }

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
     * ok receives the checked top-level nodes, or null when the tree is empty, and cancel follows
     * on each dismissal.
     */
    public interface OkListener {
        void ok(ArrayList<BeanFilter> data);

        void cancel();
    }
}
