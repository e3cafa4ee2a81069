/*
 * Compound view that inflates change_item into itself and binds a grid of AttrBean items to it.
 * setTitle records the node id, the title and a copy of the list, then fills the grid through
 * indata. Later, the more link opens ReadInfoActivity with that id and title, and a grid tap opens
 * NovelInfoActivity for the item at the tapped position. Calling indata alone fills the grid but
 * leaves attrBeanList1 null, so setTitle has to run before any grid tap.
 */
package com.zennora.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennora.reader.R;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.act.ReadInfoActivity;
import com.zennora.reader.adapter.ChangeGridviewItemAdapter;
import com.zennora.reader.bean.AttrBean;

import java.util.ArrayList;
import java.util.List;

public class GriddMenuItem extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView chuange;
    private TextView love;
    private MyGridView change_gridview;
    private TextView readfind_more;
    String titleName;

    public GriddMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Kept for onItemClick, which casts it to Activity, so the view must be built with an
        // Activity context.
        context1 = context;
        init(context);
    }

    private void init(Context context) {
        View inflate = View.inflate(context, R.layout.change_item, this);
        initView(inflate);


    }

    public void initView(View inflate) {

        chuange = (TextView) inflate.findViewById(R.id.chuange);
        love = (TextView) inflate.findViewById(R.id.love);
        change_gridview = (MyGridView) inflate.findViewById(R.id.change_gridview);
        readfind_more = (TextView) inflate.findViewById(R.id.readfind_more);
        readfind_more.setOnClickListener(this);
        chuange.setOnClickListener(this);
        change_gridview.setOnItemClickListener(this);
    }

    List<AttrBean> attrBeanList1 = null;

    /**
     * Only logs the items and binds the adapter; it stores nothing that this view's click handlers
     * read.
     */
    public void indata(List<AttrBean> attrBeanList, Context ctx) {

        for (int i = 0; i < attrBeanList.size(); i++) {
            Log.e("TAG", "indata: " + attrBeanList.get(i).toString());
        }
        ChangeGridviewItemAdapter changeGridviewItemAdapter = new ChangeGridviewItemAdapter();
        changeGridviewItemAdapter.intadaAdapter(attrBeanList, ctx);
        change_gridview.setAdapter(changeGridviewItemAdapter);
    }

    String id_2;
    Context context1;

    public void setTitle(String nodeid, String title, Context ctx, List<AttrBean> attrBeanList) {
        id_2 = nodeid;
        titleName = title;
        // A copy used for position lookups in onItemClick; the adapter receives the caller's
        // original list instead.
        attrBeanList1 = new ArrayList<>();
        attrBeanList1.addAll(attrBeanList);
        chuange.setVisibility(View.GONE);
        love.setText(title);
        indata(attrBeanList, ctx);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Only the more link launches anything; a click on chuange matches no branch.
        if (i == R.id.readfind_more) {
            Intent intent = new Intent(getContext(), ReadInfoActivity.class);
            intent.putExtra("id", id_2);
            intent.putExtra("titleName", titleName);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Log.e("TAG", "onItemClick: " + attrBeanList1.get(position).getNodetypeid() + "1" + attrBeanList1.get(position).getNodeid() + "1" + attrBeanList1.get(position).getNodeName());
        // The position indexes attrBeanList1 directly, so the copy must hold the same items in the
        // same order as the list given to the adapter.
        NovelInfoActivity.start((Activity) context1, attrBeanList1.get(position).getNodetypeid(), attrBeanList1.get(position).getNodeid(), attrBeanList1.get(position).getNodeName(), false, 0);
    }
}
