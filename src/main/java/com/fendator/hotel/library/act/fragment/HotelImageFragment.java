/*
 * Shows a grid of hotel images from a list passed in the fragment arguments, and opens a full-size
 * viewer when an image is tapped. The factory getiniturl stores the list in a Bundle. initView
 * reads it back, uses an empty list if none was stored, binds it to the grid's adapter and applies
 * the stored title-bar flags. A tap sends the tapped position and every image's full URL, so the
 * viewer gets the whole set.
 */
package com.fendator.hotel.library.act.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendator.base.act.LargerPictureActivity;
import com.fendator.base.base.MyBaseFragment;
import com.fendator.base.view.MyTopBar;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemImageListAdapter;
import com.fendator.hotel.library.bean.BeanImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：酒店图片预览
 */
public class HotelImageFragment extends MyBaseFragment {

    private List<BeanImage.DataBean.ListBean> list;
    protected MyTopBar titlebar;
    protected GridView gridView;
    private HotelItemImageListAdapter adapter;
    private List<String> orders = new ArrayList<>();
    /**
     * These flags are kept so that showTitleBar or showBack calls made before initView still take
     * effect once the views exist.
     */
    private boolean showTitleBar = false;
    private boolean showBack = true;

    @Override
    public int initViewId() {
        return R.layout.fragment_hotel_image;
    }

    public static HotelImageFragment getiniturl(List<BeanImage.DataBean.ListBean> list) {
        HotelImageFragment twoFragment = new HotelImageFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be Serializable, such as an ArrayList. initView
        // reads it back under the same "list" key.
        bundle.putSerializable("list", (Serializable) list);
        twoFragment.setArguments(bundle);
        return twoFragment;
    }

    @Override
    public void initView() {
        titlebar = (MyTopBar) rootView.findViewById(R.id.titlebar);
        gridView = (GridView) rootView.findViewById(R.id.listview);
        list = (List<BeanImage.DataBean.ListBean>) getArguments().getSerializable("list");
        // Replays the stored flags now that titlebar is bound; before this point the setters only
        // record them.
        showTitleBar(showTitleBar);
        showBack(showBack);
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new HotelItemImageListAdapter(getContext(), list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                orders.clear();
                orders = new ArrayList<>();
                Intent intent = new Intent(getContext(), LargerPictureActivity.class);
                // The grid index matches the index in the URL list built below, because both walk
                // list in the same order.
                intent.putExtra("postion", i);
                for (int k = 0; k < list.size(); k++) {
                    orders.add(list.get(k).getUrlFull());
                }
                intent.putStringArrayListExtra("list", (ArrayList<String>) orders);
                startActivity(intent);
            }
        });
    }

    /**
     * titlebar 显示
     *
     * @param boo
     */
    public void showTitleBar(boolean boo) {
        showTitleBar = boo;
        // titlebar is null until initView runs, so at that stage only the flag is stored.
        if (titlebar != null) {
            if (boo) {
                titlebar.setVisibility(View.VISIBLE);
            } else {
                titlebar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示返回
     */
    public void showBack(boolean boo) {
        showBack = boo;
        if (titlebar != null) {
            if (boo) {
                titlebar.bar_back.setVisibility(View.VISIBLE);
            } else {
                titlebar.bar_back.setVisibility(View.GONE);
            }
        }
    }


    public void getData() {

    }
}
