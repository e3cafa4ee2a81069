/*
 * Shows a list of strings whose rows can each be toggled on or off, keeping one boolean flag per
 * string in booList at the same index. setdata replaces the strings and resets every flag to off,
 * setSeclection flips one flag, getView colours each row from its flag, and getSelect returns the
 * strings whose flags are on.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.hotel.library.R;

import java.util.ArrayList;
import java.util.List;

public class HotelItemEvaluationGradviewAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<String> objects = new ArrayList<String>();
    private int location = -1;
    /**
     * Parallel to objects: booList.get(i) is the toggle state of objects.get(i), so both lists
     * must keep the same size.
     */
    private List<Boolean> booList = new ArrayList<>();
    public static List<String> selectList = new ArrayList<>();

    public HotelItemEvaluationGradviewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * After this call every row is unselected and booList holds exactly one false entry per new
     * string.
     */
    public void setdata(List<String> objects) {
        booList.clear();
        this.objects = objects;
        notifyDataSetChanged();
        for (int i = 0; i < objects.size(); i++) {
            booList.add(false);
        }
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public String getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.hotel_item_evaulation__list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(), position, parent);
        return convertView;
    }

    /**
     * Walks the flags in index order, so selected strings come back in list order; for strings [A,
     * B, C] with B and C toggled it returns [B, C].
     */
    public List<String> getSelect() {
        List<String> select = new ArrayList<>();
        for (int i = 0; i < booList.size(); i++) {
            if (booList.get(i)) {
                select.add(objects.get(i));
            }
        }
        return select;
    }

    protected class ViewHolder {
        private TextView name;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
        }
    }

    private void initializeViews(String object, final ViewHolder holder, final int position, ViewGroup parent) {
        holder.name.setText(object);
        if (booList.get(position)) {
            //变灰色
            holder.name.setTextColor(context.getResources().getColor(R.color.colorAlphaGray));
            holder.name.setBackgroundResource(R.drawable.bg_btn_selector_submit);
        } else {
            holder.name.setTextColor(context.getResources().getColor(R.color.app_color));
            holder.name.setBackgroundResource(R.drawable.review_btn_selector_cancel);
        }
    }

    /**
     * Flips the flag at position without notifying the list, so the caller must call
     * notifyDataSetChanged to recolour the row; toggling the same position twice restores its
     * original state.
     */
    public void setSeclection(int position) {
        location = position;
        boolean temp = booList.get(position);
        booList.set(position, !temp);
    }
}
