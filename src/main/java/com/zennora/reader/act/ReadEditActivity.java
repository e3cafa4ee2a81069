/*
 * Edits the bookshelf stored as JSON under the Database key "shujia". initView parses that JSON
 * with Gson into a list of BeanNovel and shows it in a grid. Tapping an item toggles its select
 * flag, the select-all button selects or clears everything, and delete removes the selected books
 * and writes the remaining list back under the same key. An empty or missing shelf hides the
 * editing controls and shows the empty view, whose visibility allEdit also uses as its empty
 * check. The complete button returns result code 123.
 */
package com.zennora.reader.act;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvoro.ads.library.utils.Database;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendator.base.utils.MyToast;
import com.zennora.reader.R;
import com.zennora.reader.adapter.ItemReadShuJiaAdapter;
import com.zennora.reader.bean.BeanNovel;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 书架编辑页
 */
public class ReadEditActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView read_edit_complete;
    private TextView read_edit_election;
    private GridView read_edit_gridView;
    private LinearLayout no_order;
    private ArrayList<BeanNovel> novels;
    private ItemReadShuJiaAdapter adapter;
    private boolean edit = true;
    private LinearLayout read_edit;
    private Intent intent;
    private LinearLayout vieweidt;
    private Button delete;
    private Button cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_edit);
        initView();
    }


    private void initView() {
        intent = getIntent();
        read_edit_complete = (TextView) findViewById(R.id.read_edit_complete);
        read_edit_election = (TextView) findViewById(R.id.read_edit_election);
        read_edit_gridView = (GridView) findViewById(R.id.read_edit_gridView);
        read_edit = (LinearLayout) findViewById(R.id.read_edit);
        vieweidt = (LinearLayout) findViewById(R.id.eidt);
        read_edit_election = (TextView) findViewById(R.id.read_edit_election);
        no_order = (LinearLayout) findViewById(R.id.no_order);
        delete = (Button) findViewById(R.id.delete);
        cancel = (Button) findViewById(R.id.cancel);
        delete.setOnClickListener(this);
        read_edit_complete.setOnClickListener(this);
        read_edit_election.setOnClickListener(this);
        cancel.setOnClickListener(this);
        String json = Database.getString(ReadEditActivity.this, "shujia");
        Type type = new TypeToken<ArrayList<BeanNovel>>() {
        }.getType();
        // A missing or empty stored string leads to a null or empty list, and both go to the
        // empty-state branch below.
        novels = new Gson().fromJson(json, type);
        if (novels != null && novels.size() > 0) {
            adapter = new ItemReadShuJiaAdapter(ReadEditActivity.this, novels);
            read_edit_gridView.setAdapter(adapter);
            read_edit_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // After toggling, the whole list is scanned, and delete is enabled if at least
                    // one book is still selected.
                    BeanNovel novel = novels.get(position);
                    novel.setSelect(!novel.isSelect());
                    adapter.notifyDataSetChanged();

                    boolean select = false;
                    for (int i = 0; i < novels.size(); i++) {
                        if (novels.get(i).isSelect()) {
                            select = true;
                        }
                    }
                    deleteEnable(select);
                }
            });
        } else {
            vieweidt.setVisibility(View.GONE);
            read_edit_gridView.setVisibility(View.GONE);
            no_order.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置删除按钮可用
     */
    private void deleteEnable(boolean select) {
        // The enabled state follows select, and each state also sets its own text colour.
        delete.setEnabled(select);
        if (select) {
            delete.setTextColor(Color.parseColor("#999999"));
        } else {
            delete.setTextColor(Color.parseColor("#ffffff"));
        }

    }

    /**
     * 全选翻转
     */
    private void allEdit() {
        // The visible empty view is the marker for having no books. It is set either when loading
        // finds none or when a delete empties the list.
        if (no_order.getVisibility() == View.VISIBLE) {
            Toast.makeText(ReadEditActivity.this, "没有数据的", Toast.LENGTH_SHORT).show();
        } else {
            // The toggle state is read from the button's own text. "全选" means this tap selects
            // everything and switches the text to "取消全选"; any other text clears everything and
            // resets it to "全选".
            if ("全选".equals(read_edit_election.getText().toString())) {
                for (int i = 0; i < novels.size(); i++) {
                    novels.get(i).setSelect(true);
                }
                deleteEnable(true);
                read_edit_election.setText("取消全选");
            } else {
                read_edit_election.setText("全选");
                for (int i = 0; i < novels.size(); i++) {
                    novels.get(i).setSelect(false);
                }
                deleteEnable(false);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.read_edit_election) {
            allEdit();
        } else if (i == R.id.delete) {
            deleteEdit();
        } else if (i == R.id.cancel) {
            cancelEdit();
        } else if (i == R.id.read_edit_complete) {
            // Returns code 123 with the intent that started this activity, then closes.
            setResult(123, intent);
            finish();
        }
    }

    /**
     * 删除书架数据
     */
    private void deleteEdit() {
        // Selected books are collected first and removed afterwards, so the index loop does not
        // skip items as the list shrinks. removeAll drops every element equal to a collected one.
        ArrayList<BeanNovel> deletes = new ArrayList<>();
        for (int i = 0; i < novels.size(); i++) {
            if (novels.get(i).isSelect()) {
                deletes.add(novels.get(i));
            }
        }
        novels.removeAll(deletes);
        adapter.notifyDataSetChanged();
        // The shortened list replaces the stored shelf, so the deletion persists.
        Database.putString(ReadEditActivity.this, "shujia", new Gson().toJson(novels));
        MyToast.show(ReadEditActivity.this, "移出成功");

        // performClick goes through onClick to cancelEdit. That clears any leftover flags, resets
        // the select-all text and disables delete.
        cancel.performClick();
        // When the last book is removed, the page switches to the same empty state that loading
        // uses.
        if (novels.size() <= 0) {
            vieweidt.setVisibility(View.GONE);
            read_edit_gridView.setVisibility(View.GONE);
            no_order.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 取消操作
     */
    private void cancelEdit() {
        // Clears every flag and resets the select-all label, so the next select-all tap selects
        // all again.
        for (int i = 0; i < novels.size(); i++) {
            novels.get(i).setSelect(false);
        }
        read_edit_election.setText("全选");
        deleteEnable(false);
        adapter.notifyDataSetChanged();

    }


}
