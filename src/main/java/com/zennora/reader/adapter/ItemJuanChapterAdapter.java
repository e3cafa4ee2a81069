package com.zennora.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennora.reader.R;
import com.zennora.reader.bean.BeanJuanChapter;

import java.util.ArrayList;

/**
 * 卷列表 (the selected volume marked) or 章节列表 (each chapter with its state: 免费, 已购, the price
 * of an unpaid one (收费 where the list carries no price), 禁售).
 */
public class ItemJuanChapterAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<BeanJuanChapter> datas;
    private final boolean isChapter;
    private int selected;

    public ItemJuanChapterAdapter(Context context, ArrayList<BeanJuanChapter> datas, boolean isChapter) {
        this.context = context;
        this.datas = datas;
        this.isChapter = isChapter;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BeanJuanChapter getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_juan_chapter, parent, false);
        }
        BeanJuanChapter bean = getItem(i);
        TextView title = convertView.findViewById(R.id.title);
        TextView state = convertView.findViewById(R.id.state);
        title.setText(bean.getName());
        if (!isChapter) {
            state.setVisibility(View.GONE);
            convertView.setBackgroundColor(i == selected ? Color.WHITE : Color.parseColor("#EEEEEE"));
            title.setTextColor(i == selected ? Color.parseColor("#F56358") : Color.parseColor("#333333"));
            return convertView;
        }
        state.setVisibility(View.VISIBLE);
        switch (bean.getChapterState()) {
            case 0:
                state.setText("禁售");
                state.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                state.setText(bean.getPrice() == null ? "收费" : "¥" + bean.getPrice());
                state.setTextColor(Color.parseColor("#F56358"));
                break;
            default:
                state.setText("1".equals(bean.getVipFlag()) ? "已购" : "免费");
                state.setTextColor(Color.parseColor("#4CAF50"));
                break;
        }
        return convertView;
    }
}
