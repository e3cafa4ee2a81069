/*
 * Compound view that inflates the change_item layout into itself and shows a titled grid of
 * AttrBean items. A caller supplies the node id, title and list through setTitle or indata, and
 * these are kept in fields. The more link uses them to open ReadInfoActivity with the id and
 * title, and a grid tap opens NovelInfoActivity for the tapped item. The data must be set before
 * any tap, since attrBeanList1 stays null until indata runs.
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

public class ChuangeMenuItem extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView chuange;
    private TextView love;
    private MyGridView change_gridview;
    private TextView readfind_more;
    private String id_2;
    private String titleName;
    List<AttrBean> attrBeanList1 = null;
    /**
     * Constructor context, cast to Activity in onItemClick, so this view must be created with an
     * Activity context.
     */
    Context context1;

    public ChuangeMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        context1 = context;
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the layout's views as children of this LinearLayout,
        // which is why findViewById on the result finds them.
        View inflate = View.inflate(context, R.layout.change_item, this);
        initView(inflate);
    }

    public void initView(View inflate) {
        chuange = (TextView) inflate.findViewById(R.id.chuange);
        love = (TextView) inflate.findViewById(R.id.love);
        change_gridview = (MyGridView) inflate.findViewById(R.id.change_gridview);
        readfind_more = (TextView) inflate.findViewById(R.id.readfind_more);
        // 查看更多
        readfind_more.setOnClickListener(this);
        chuange.setOnClickListener(this);
        change_gridview.setOnItemClickListener(this);
    }

    /**
     * Hides both the chuange and love title views.
     */
    public void Visibility() {
        chuange.setVisibility(View.GONE);
        love.setVisibility(View.GONE);
    }

    public void SetChuange(String NodeTitle, String nodeid, String title, Context ctx, List<AttrBean> attrBeanList) {
        chuange.setVisibility(View.GONE);
        love.setText(title);
        love.setVisibility(View.VISIBLE);
    }

    public void indata(String titilienanem, String nodeid, List<AttrBean> attrBeanList, Context ctx) {
        id_2 = nodeid;
        titleName = titilienanem;
        // A new copy that onItemClick indexes by grid position; the adapter receives the caller's
        // original list instead.
        attrBeanList1 = new ArrayList<>();
        attrBeanList1.addAll(attrBeanList);
        // Logs every item at error level, once per indata call.
        for (int i = 0; i < attrBeanList.size(); i++) {
            Log.e("TAG", "indata: " + attrBeanList.get(i).toString());
        }
        ChangeGridviewItemAdapter changeGridviewItemAdapter = new ChangeGridviewItemAdapter();
        changeGridviewItemAdapter.intadaAdapter(attrBeanList, ctx);
        change_gridview.setAdapter(changeGridviewItemAdapter);
    }

    /**
     * Hides chuange, shows the title in love, then binds the grid through indata, which also
     * records nodeid for the more link.
     */
    public void setTitle(String nodeid, String title, Context ctx, List<AttrBean> attrBeanList) {

        titleName = title;
        chuange.setVisibility(View.GONE);
        love.setText(title);
        indata(title, nodeid, attrBeanList, ctx);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the more link starts an activity; a click on chuange also arrives here but matches
        // no branch.
        if (i == R.id.readfind_more) {
            Intent intent = new Intent(getContext(), ReadInfoActivity.class);
            intent.putExtra("id", id_2);
            intent.putExtra("titleName", titleName);
            getContext().startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Log.e("TAG", "onClick: " + attrBeanList1.get(position).getBookType() + "1" + attrBeanList1.get(position).getNodeid() + "2" + attrBeanList1.get(position).getNodeName());
        // The grid position indexes attrBeanList1 directly, so the copy must hold the same items
        // in the same order as the adapter's list; false and 0 are passed unchanged to
        // NovelInfoActivity.start.
        NovelInfoActivity.start((Activity) context1, attrBeanList1.get(position).getNodetypeid(), attrBeanList1.get(position).getNodeid(), attrBeanList1.get(position).getNodeName(), false, 0);

    }
}
