package com.fendator.change.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.change.library.R;

import java.util.List;

/**
 * The wanted seats picked on the second publish step, one cell each (the shown text of showDatas)
 * with a delete mark: deleting drops the cell and tells the listener its position, so the caller
 * drops the same entry of the list it sends (datas).
 */
public class GridViewAddImgesAdpter extends BaseAdapter {

    public interface OnDeleteListener {
        void delete(int position);
    }

    private final List<String> showDatas;
    private final Context context;
    private OnDeleteListener onDeleteListener;

    public GridViewAddImgesAdpter(List<String> showDatas, List<String> datas, Context context) {
        this.showDatas = showDatas;
        this.context = context;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return showDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return showDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_change_goal_seat, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_goal_seat)).setText(showDatas.get(position));
        convertView.findViewById(R.id.tv_goal_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatas.remove(position);
                if (onDeleteListener != null) {
                    onDeleteListener.delete(position);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
