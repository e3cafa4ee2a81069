/*
 * Opens a list page for the "id" and "titleName" extras. inview sets the title, makes the back
 * icon finish the page and fetches a list with RD.getReadMore. When that list is non-null it goes
 * to ReadDataConfig.getMort before ReadDataConfig.getindate runs. Otherwise only getindate runs,
 * with the same recycler view, pull layout and moreindex.
 */
package com.zennora.reader.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.zennora.reader.R;
import com.zennora.reader.ReadDataConfig;
import com.zennora.reader.bean.AttrBean;
import com.zennora.reader.utils.RD;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 进入列表的页面
 */
public class ReadInfoActivity extends MyBaseActivity {

    private RecyclerView read_info_recyclerview;
    private PtrClassicFrameLayout pull_view;
    private TextView tv_title;
    private ImageView iv_back;
    private String titleName;
    private String id_2;
    private ArrayList<AttrBean> readMore=null;
    /**
     * Starts at 1 and is handed to getindate unchanged, since this class never modifies it.
     */
    int moreindex = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_info);
        Intent intent = getIntent();
        id_2 = intent.getStringExtra("id");
        titleName = intent.getStringExtra("titleName");
        inview();

    }



    private void inview() {
        pull_view = (PtrClassicFrameLayout) findViewById(R.id.pull_view);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // String concatenation shows "null" as the title when the extra is missing, instead of
        // passing null.
        tv_title.setText(""+titleName);
        read_info_recyclerview = (RecyclerView) findViewById(R.id.read_info_recyclerview);

        // The id is passed as a string, so a missing id becomes "null".
        readMore = RD.getReadMore(this, "" + id_2);
        // Both branches call getindate with the same arguments. The only difference is whether
        // getMort also receives the non-null list first.
        if (readMore != null) {
            ReadDataConfig.getMort(this,id_2,readMore, read_info_recyclerview);
            ReadDataConfig.getindate(this,id_2,read_info_recyclerview,pull_view,moreindex);
        }else {
            ReadDataConfig.getindate(this,id_2,read_info_recyclerview,pull_view,moreindex);
        }

    }








}
