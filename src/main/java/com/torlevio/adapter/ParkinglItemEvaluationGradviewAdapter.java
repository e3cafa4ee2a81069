/*
 * Shows text options the user can toggle on and off. booList holds one selection flag per entry of
 * objects at the same index. setSeclection flips a flag, initializeViews picks the selected or
 * unselected colors from it, and getSelect collects the texts whose flag is set.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torlevio.R;

import java.util.ArrayList;
import java.util.List;

public class ParkinglItemEvaluationGradviewAdapter extends BaseAdapter {

    private List<String> objects = new ArrayList<>();
    private LayoutInflater layoutInflater;
    private Context context;
    private int location=-1;
    public static List<String> selectList = new ArrayList<>();
    private List<Boolean> booList=new ArrayList<Boolean>();

    public ParkinglItemEvaluationGradviewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the options and resets all flags to false, dropping earlier selections; with three
     * options booList becomes [false, false, false].
     */
    public void setdata(List<String> objects) {
        booList.clear();
        this.objects = objects;
        notifyDataSetChanged();
        for (int i = 0;i<objects.size();i++){
            booList.add(false);
        }

    }

    @Override
    public int getCount() { return objects.size(); }

    @Override
    public String getItem(int position) { return objects.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.parking_item_evaulation__list, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        initializeViews(getItem(position), (ViewHolder) convertView.getTag(),position,parent);
        return convertView;
    }
    /**
     * Builds a new list on each call. After toggling position 1 of ["A", "B", "C"] it returns
     * ["B"]; toggling position 1 again makes it return an empty list.
     */
    public List<String> getSelect() {
        List<String> select = new ArrayList<String>();
        for (int i = 0; i < booList.size(); i++) {
            if (booList.get(i)) {
                select.add(objects.get(i));
            }
        }
        return select;
    }

    private void initializeViews(String object, ViewHolder holder, int position, ViewGroup parent) {
        holder.name.setText(object);
        if (booList.get(position)){
            holder.name.setTextColor(context.getResources().getColor(R.color.colorAlphaGray));
            holder.name.setBackgroundResource(R.drawable.bg_btn_selector_submit);
        }else{
            holder.name.setTextColor(context.getResources().getColor(R.color.app_color));
            holder.name.setBackgroundResource(R.drawable.review_btn_selector_cancel);
        }
    }

    /**
     * Only the flag changes here; the row colors follow the next time getView runs for that row,
     * such as after notifyDataSetChanged. The position must lie within the current options.
     */
    public void setSeclection(int position) {
           location=position;
            booList.set(position, !booList.get(position));
    }


    protected class ViewHolder {
        private TextView name;
        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
        }
    }
}
