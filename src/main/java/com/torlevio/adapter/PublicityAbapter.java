/*
 * Fills rows for the parking publicity list from FindpcBean content entries. setdata stores the
 * entries and the Context used to inflate rows. getView reads one entry per row: the address as
 * title, a price label and review state both chosen from its status, and flag1 as a distance in
 * meters.
 */
package com.torlevio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevio.R;
import com.torlevio.bean.FindpcBean;

import java.util.List;

public class PublicityAbapter extends BaseAdapter {
    List<FindpcBean.DataBean.ContentBean> mcontent;
    Context context;
    public void setdata(List<FindpcBean.DataBean.ContentBean> mList, Context context) {
        this.context=context;
        this.mcontent=mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // setdata must have run first; the count is the size of the list it stored.
        return mcontent.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolde viewHolde;
        // New rows are inflated once and their views cached in a ViewHolde tag, so recycled rows
        // skip the lookups.
        if (convertView == null) {
            viewHolde = new ViewHolde();
            convertView = View.inflate(context, R.layout.listview_item, null);
            viewHolde.list_title = (TextView) convertView.findViewById(R.id.list_title);
            viewHolde.list_state = (TextView) convertView.findViewById(R.id.list_state);
            viewHolde.list_time = (TextView) convertView.findViewById(R.id.list_time);
            viewHolde.list_adrress = (ImageView) convertView.findViewById(R.id.list_adrress);
            viewHolde.list_price = (TextView) convertView.findViewById(R.id.list_price);
            viewHolde.list_distance = (TextView) convertView.findViewById(R.id.list_distance);
            viewHolde.list_return = (ImageView) convertView.findViewById(R.id.list_return);
            viewHolde.list_linearlayout = (LinearLayout) convertView.findViewById(R.id.list_linearlayout);
            convertView.setTag(viewHolde);
        } else {
            viewHolde = (ViewHolde) convertView.getTag();
        }
        viewHolde.list_title.setText(mcontent.get(position).getAddress());
        // Status 0 shows the free label instead of a price. Status 1 adds the per-hour suffix and
        // any other value the per-use suffix, so price 5 shows "5小时" with status 1 and "5一次" with
        // status 2.
        if(mcontent.get(position).getStatus()==0){
            viewHolde.list_price.setText("免费");
        }   else if(mcontent.get(position).getStatus()==1){
            viewHolde.list_price.setText(mcontent.get(position).getPrice()+"小时");
        }else{
            viewHolde.list_price.setText(mcontent.get(position).getPrice()+"一次");
        }
        // For example, flag1 of 300 is shown as "300米".
        viewHolde.list_distance.setText(mcontent.get(position).getFlag1()+"米");
        // The same status also chooses the review look: 0 gets the failed background, text and
        // icon, and every other value the passed ones. Both branches set all three views because
        // rows are recycled.
        if(mcontent.get(position).getStatus()==0){
            viewHolde.list_linearlayout.setBackgroundResource(R.drawable.review_btn_selector_cancelfalse);
            viewHolde.list_state.setText("未通过");
            viewHolde.list_adrress.setBackgroundResource(R.drawable.icon_adressfalse);
        }else{
            viewHolde.list_linearlayout.setBackgroundResource(R.drawable.review_btn_selector_cancel);
            viewHolde.list_state.setText("已通过");
            viewHolde.list_adrress.setBackgroundResource(R.drawable.icon_adress);
        }

        return convertView;
    }

    class ViewHolde {
        TextView list_title;
        TextView list_state;
        TextView list_time;
        ImageView list_adrress;
        TextView list_price;
        ImageView list_return;
        TextView list_distance;
        LinearLayout list_linearlayout;

    }
}
