package com.fendator.food.library.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fendator.base.act.LargerPictureActivity;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyTopBar;
import com.fendator.food.library.R;
import com.fendator.food.library.adapter.ItemFoodImageShowAdapter;

import java.util.ArrayList;

/**
 * Shows a grid of the image strings passed in the "data" Intent extra, titled from the "title"
 * extra. Tapping a cell opens LargerPictureActivity with the full list.
 */
public class FoodImageShowActivity extends MyBaseActivity {
    protected MyTopBar titleBar;

    protected GridView listview;

    /**
     * The initial empty list is replaced in onCreate by the "data" extra, which
     * getStringArrayListExtra returns as null when the extra is absent.
     */
    private ArrayList<String> icons = new ArrayList<>();

    private ItemFoodImageShowAdapter adapter;
    private String title;
    private String id_2;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_food_iamge_show);
        // All extras are read before initView, which needs title and icons.
        icons = getIntent().getStringArrayListExtra("data");
        title = getIntent().getStringExtra("title");
        id_2 = getIntent().getStringExtra("id");
        name = getIntent().getStringExtra("name");
        initView();
    }

    private void initView() {
        titleBar = findViewById(R.id.titleBar);
        listview = findViewById(R.id.listview);
        titleBar.setTitle(title);
        listview.setAdapter(new ItemFoodImageShowAdapter(this, icons));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(FoodImageShowActivity.this, LargerPictureActivity.class);
                // The key is spelled "postion", and the position is the tapped cell's index, as
                // LargerPictureActivity reads it.
                intent.putExtra("postion", position);
                // Passes the same list the grid shows, so the tapped position indexes into it
                // directly.
                intent.putStringArrayListExtra("list", icons);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }
}
