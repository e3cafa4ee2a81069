package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fendator.base.view.MyPopupWindow;
import com.fendator.hotel.library.DataConfig;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.ItemFilterListviewAdapter;
import com.fendator.hotel.library.bean.BeanFilter;
import com.fendator.hotel.library.utils.DB;
import com.fendator.hotel.library.view.MenuFilter;

import java.util.ArrayList;

/**
 * 排序: the sort orders of the city's result list (menu item 2). A tap picks one, closes the popup
 * and reports it; the picked one stays marked.
 */
public class PwSort extends MyPopupWindow {

    private MenuFilter filter;
    protected ListView listview;
    private ArrayList<BeanFilter> datas = new ArrayList<>();
    private ItemFilterListviewAdapter adapter;
    private OkListener listener;

    /**
     * The orders are loaded once, here, from the data for DataConfig.cityCode.
     */
    public PwSort(Context con, int w, int h) {
        super(con, w, h);
        datas.addAll(BeanFilter.toSort(DB.getLocationFilter(con, DataConfig.cityCode)));
        initView();
    }

    public void setFilter(MenuFilter filter) {
        this.filter = filter;
    }

    @Override
    public int layoutId() {
        return R.layout.layout_menufilter_sort;
    }

    @Override
    public void initView() {
        listview = (ListView) rootView.findViewById(R.id.listview);
        adapter = new ItemFilterListviewAdapter(con, datas);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < datas.size(); i++) {
                    datas.get(i).setOk(false);
                }
                datas.get(position).setOk(true);
                adapter.setIndex(position);
                adapter.notifyDataSetChanged();
                dismiss();
                if (listener != null) {
                    listener.ok(datas.get(position));
                }
            }
        });
        // touches on the menu bar above the popup switch to the matching menu item; this popup's
        // own item closes it
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getY() < 0 && event.getY() > -filter.getHeight()) {
                    if (event.getX() > 0 && event.getX() < w / 4) {
                        filter.performItemClick(0);
                    } else if (event.getX() > w / 4 && event.getX() < w / 4 * 2) {
                        filter.performItemClick(1);
                    } else if (event.getX() > w / 4 * 2 && event.getX() < w / 4 * 3) {
                        dismiss();
                        return true;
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
                if (listener != null)
                    listener.cancel();
            }
        });
    }

    public void setOnOkListener(OkListener listener) {
        this.listener = listener;
    }

    public interface OkListener {
        void ok(BeanFilter b);

        void cancel();
    }
}
