/*
 * Feeds a ranking list: setdata stores the entries and the Context used to inflate rows, and
 * getView fills each recycled row. The first three positions show a gold, silver or copper icon,
 * and each later position shows its 1-based rank as text.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlevio.R;
import com.torlevio.bean.Beanglory;

import java.util.List;

public class HonorAbapter extends BaseAdapter {
    Context context;
    List<Beanglory.DataBean> Glorydata;

    /**
     * Must be called before the adapter is attached, since getCount and getView read Glorydata and
     * context directly.
     */
    public void setdata(List<Beanglory.DataBean> mGlorydata, Context context) {
        this.context = context;
        this.Glorydata = mGlorydata;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return Glorydata.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolde viewHolde;
        // Rows are inflated once and their child views cached in a ViewHolde stored as the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = View.inflate(context, R.layout.honor_list_itemlayout, null);
            viewHolde.honorimage = (ImageView) convertView.findViewById(R.id.honorimage);
            viewHolde.honor_textview = (TextView) convertView.findViewById(R.id.honor_textview);
            viewHolde.name = (TextView) convertView.findViewById(R.id.name);
            viewHolde.honoe_index = (TextView) convertView.findViewById(R.id.honoe_index);
            viewHolde.honoe_price = (TextView) convertView.findViewById(R.id.honoe_price);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        viewHolde.name.setText(Glorydata.get(position).getId());
        viewHolde.honoe_index.setText("10000");
        viewHolde.honoe_price.setText("1200000");
        // Each branch sets both the icon and the rank text visibility because rows are recycled; a
        // row first used at position 0 and later reused at position 5 must hide its icon again.
        if (position==0){
            viewHolde.honorimage.setVisibility(View.VISIBLE);
            viewHolde.honor_textview.setVisibility(View.GONE);
            viewHolde.honorimage.setImageResource(R.drawable.icon_gold);
        }else if (position==1){
            viewHolde.honorimage.setVisibility(View.VISIBLE);
            viewHolde.honor_textview.setVisibility(View.GONE);
            viewHolde.honorimage.setImageResource(R.drawable.icon_silver);
        }else if (position==2){
            viewHolde.honorimage.setVisibility(View.VISIBLE);
            viewHolde.honor_textview.setVisibility(View.GONE);
            viewHolde.honorimage.setImageResource(R.drawable.icon_copper);
        }else {
            viewHolde.honorimage.setVisibility(View.GONE);
            viewHolde.honor_textview.setVisibility(View.VISIBLE);
            // Ranks count from 1, so position 3 shows "4"; joining with the empty string makes
            // text, so setText does not treat the int as a resource id.
            viewHolde.honor_textview.setText(""+(position+1));
        }

        return convertView;
    }

    class ViewHolde {
        TextView name;
        TextView honor_textview;
        TextView honoe_index;
        TextView honoe_price;
        ImageView honorimage;
    }
}
