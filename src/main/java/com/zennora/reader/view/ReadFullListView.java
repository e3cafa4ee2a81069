/*
 * Shows a titled list of AttrBean entries and sends taps either to one book's detail screen or to
 * a full listing screen. SetTextView stores the node id and title for the "more" link and keeps a
 * copy of the list for click lookups. It then labels the header with the first entry's book type
 * and calls indata to attach a new adapter. Item clicks read the copy by position, so the copy and
 * the adapter's data line up only when both come from the same SetTextView call.
 */
package com.zennora.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zennora.reader.R;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.act.ReadInfoActivity;
import com.zennora.reader.adapter.ReadFullListviewItemAdapter;
import com.zennora.reader.bean.AttrBean;

import java.util.ArrayList;
import java.util.List;

public class ReadFullListView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener {
    private ListView mReadfind_fulllistview;
    private TextView mReadfind_more;
    List<AttrBean> attrBeanListTwe1 = null;
    private TextView mReadfind_textView;
    /**
     * Holds the constructor's context, which item clicks cast to Activity, so this view must be
     * inflated with an Activity context.
     */
    Context context1;

    public ReadFullListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        context1 = context;
        init(context);
    }

    private void init(Context con) {
        LayoutInflater layoutInflater = LayoutInflater.from(con);
        View view = layoutInflater.inflate(R.layout.readfind_fragment_recommend2, this);
        initView(view);
    }

    public void initView(View view) {

        mReadfind_fulllistview = (ListView) view.findViewById(R.id.readfind_fulllistview);
        mReadfind_more = (TextView) view.findViewById(R.id.readfind_more);
        mReadfind_textView = (TextView) view.findViewById(R.id.readfind_textView);
        mReadfind_fulllistview.setOnItemClickListener(this);
        mReadfind_more.setOnClickListener(this);
    }


    String id_2;
    String titleName;

    /**
     * The list must hold at least one entry, because both the header and the log line in indata
     * read index 0.
     */
    public void SetTextView(String nodeid, String title, Context context, List<AttrBean> attrBeanListTwe) {
        id_2 = nodeid;
        titleName = title;
        attrBeanListTwe1 = new ArrayList<>();
        attrBeanListTwe1.addAll(attrBeanListTwe);
        mReadfind_textView.setText(attrBeanListTwe.get(0).getBookType());
        indata(context, attrBeanListTwe);
    }

    public void indata(Context context, List<AttrBean> attrBeanListTwe) {
        Log.e("TAG", "indata: " + attrBeanListTwe.get(0).toString());

        // Builds a new adapter on every call instead of refreshing the old one.
        ReadFullListviewItemAdapter readFullListviewItemAdapter = new ReadFullListviewItemAdapter();
        readFullListviewItemAdapter.indateAdapter(context, attrBeanListTwe);
        mReadfind_fulllistview.setAdapter(readFullListviewItemAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.e("TAG", "indata: sdsdsd" + attrBeanListTwe1.get(position).getNodetypeid());
        // The position maps straight into the copied list, e.g. tapping the third row opens entry
        // 2.
        NovelInfoActivity.start((Activity) context1, attrBeanListTwe1.get(position).getNodetypeid(), attrBeanListTwe1.get(position).getNodeid(), attrBeanListTwe1.get(position).getNodeName(), false, 0);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.readfind_more:
                // Passes the id and title saved by SetTextView; both are null if SetTextView has
                // not run yet.
                Intent intent = new Intent(getContext(), ReadInfoActivity.class);
                intent.putExtra("id", id_2);
                intent.putExtra("titleName", titleName);
                getContext().startActivity(intent);
                break;
        }
    }
}
