/*
 * Fills a featured-book card and a secondary menu from a list of AttrBean entries, and opens the
 * book detail screen when the card is tapped. The constructor inflates the layout and binds every
 * child view. setpopular puts the first entry into the card's image and text views, and hands all
 * the other entries, with the node id and title, to the ChuangeMenuItem. It also keeps a copy of
 * the list and the context it was given, so the click handler can reach the first entry later;
 * setpopular must therefore run with a non-empty list before the card is tapped.
 */
package com.zennora.reader.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennora.reader.R;
import com.zennora.reader.act.NovelInfoActivity;
import com.zennora.reader.bean.AttrBean;

import java.util.ArrayList;
import java.util.List;

public class ReadFindRecommendView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView mReadfind_imageview;
    private TextView mReadfind_title;
    private TextView mReadfind_content;
    private TextView mReadfind_author;
    private TextView mReadfind_lx;
    private TextView mReadfind_zj;
    private ChuangeMenuItem mReadfind_chuangemenu;
    Context context;
    private TextView mReadfind_more;
    private TextView mreadfind_popular;
    /**
     * Holds the entries after the first; it is rebuilt on each setpopular call and passed to the
     * ChuangeMenuItem.
     */
    List<AttrBean> mAttrBean = null ;
    String nodeTitle = null;
    private LinearLayout readfind_linearLayout;
    /**
     * Holds a copy of the whole list from the last setpopular call; entry 0 is the book that a tap
     * on the card opens.
     */
    List<AttrBean> attrBeanList1=null ;

    public ReadFindRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context con) {
        LayoutInflater layoutInflater = LayoutInflater.from(con);
        View view = layoutInflater.inflate(R.layout.readfind_fragment_recommend, this);
        initView(view);

    }

    public void initView(View view) {

        readfind_linearLayout = (LinearLayout) view.findViewById(R.id.readfind_linearLayout);
        mreadfind_popular = (TextView) view.findViewById(R.id.readfind_popular);
        mReadfind_imageview = (ImageView) view.findViewById(R.id.readfind_imageview);
        mReadfind_title = (TextView) view.findViewById(R.id.readfind_title);
        mReadfind_content = (TextView) view.findViewById(R.id.readfind_content);
        mReadfind_author = (TextView) view.findViewById(R.id.readfind_author);
        mReadfind_lx = (TextView) view.findViewById(R.id.readfind_lx);
        mReadfind_zj = (TextView) view.findViewById(R.id.readfind_zj);
        mReadfind_chuangemenu = (ChuangeMenuItem) view.findViewById(R.id.readfind_chuangemenu);
        mReadfind_more = (TextView) view.findViewById(R.id.readfind_more);
        // Only the card container gets a click listener here; readfind_more is bound but gets no
        // listener in this class.
        readfind_linearLayout.setOnClickListener(this);
        mReadfind_chuangemenu.Visibility();

    }


    public void setpopular(Context act, String nodeid, String NodeTitle, Context context1, List<AttrBean> attrBeanList) {
        // Copying into a new list keeps the click target fixed even if the caller later adds to or
        // removes from the list it passed in.
        attrBeanList1 =new ArrayList<>();
        attrBeanList1.addAll(attrBeanList);
        mreadfind_popular.setText(NodeTitle);
        nodeTitle = NodeTitle;
        context = context1;
        mAttrBean =new ArrayList<>();
        for (int i = 0; i < attrBeanList.size(); i++) {
            if (i == 0) {
                Glide.with(act).load(attrBeanList.get(i).getCoverurl()).into(mReadfind_imageview);
                mReadfind_title.setText(attrBeanList.get(i).getNodeName());
                mReadfind_content.setText(attrBeanList.get(i).getIntro());
                mReadfind_author.setText("作者 | " + attrBeanList.get(i).getAuthorname());
                // Sets the label visible first, because an earlier call with an unknown status may
                // have hidden it.
                mReadfind_lx.setVisibility(View.VISIBLE);
                // A null status shows the same label as code 30. Codes 30, 40, 45 and 50 each pick
                // a fixed label, and any other code hides the label while keeping its space
                // (INVISIBLE).
                if (attrBeanList.get(i).getStatus() != null) {
                    if (Integer.valueOf(attrBeanList.get(i).getStatus()) == 30) {
                        mReadfind_lx.setText("连载中");
                    } else if (Integer.valueOf(attrBeanList.get(i).getStatus()) == 40) {
                        mReadfind_lx.setText("暂停中");
                    } else if (Integer.valueOf(attrBeanList.get(i).getStatus()) == 45) {
                        mReadfind_lx.setText("完结申请");
                    } else if (Integer.valueOf(attrBeanList.get(i).getStatus()) == 50) {
                        mReadfind_lx.setText("已完结");
                    } else {
                        mReadfind_lx.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mReadfind_lx.setText("连载中");
                }

                // Counts under 10000 are shown as they are, e.g. 9800 shows "9800". Larger counts
                // are divided by 10000, rounded to one decimal and given the 万字 suffix, e.g. 25300
                // gives 2.53 and shows "2.5万字".
                Integer zj = Integer.valueOf(attrBeanList.get(i).getAllwords());
                if (zj < 10000) {
                    mReadfind_zj.setText(zj + "");
                } else {
                    mReadfind_zj.setText(String.format("%.1f", zj / 10000.0f) + "万字");

                }
            } else {
                mAttrBean.add(attrBeanList.get(i));
            }
        }
        mReadfind_chuangemenu.indata(NodeTitle, nodeid, mAttrBean, act);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 布局跳转详情
            case R.id.readfind_linearLayout:
                // Casts the context stored by setpopular, so that context must be an Activity.
                NovelInfoActivity.start((Activity) context, attrBeanList1.get(0).getNodetypeid(), attrBeanList1.get(0).getNodeid(), attrBeanList1.get(0).getNodeName(), false, 0);
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
