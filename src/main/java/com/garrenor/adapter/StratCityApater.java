/*
 * Backs a list-style view in which each row pairs a GPSCityBean's city name with the image
 * resource at the same index in stratImagelist. getView reuses a row that is handed back to it,
 * fetching its Viewholder from the view's tag instead of looking up the views again.
 */
package com.garrenor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrenor.R;
import com.garrenor.bean.GPSCityBean;

import java.util.List;

public class StratCityApater extends BaseAdapter {
    List<GPSCityBean> stratCitynamelist;
    int[] stratImagelist;
    Context context;
    public StratCityApater(List<GPSCityBean> stratCitynamelist, int[] stratImagelist, Context context) {
        this.stratCitynamelist = stratCitynamelist;
        this.stratImagelist = stratImagelist;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The row count comes from the name list, so the image array must be at least that long.
        return stratCitynamelist.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
       Viewholder viewholder;
        // A new row is inflated only when no view is offered for reuse; its views are cached in
        // the tag.
        if(view == null){
            viewholder= new Viewholder();
             view = View.inflate(context, R.layout.stratcity_item, null);
            viewholder.state_item_image=view.findViewById(R.id.state_item_image);
            viewholder.state_item_name=view.findViewById(R.id.state_item_name);
            view.setTag(viewholder);//缓存
        }else{
            viewholder = (Viewholder) view.getTag();
        }
        // An index past the end of stratImagelist throws ArrayIndexOutOfBoundsException.
        viewholder.state_item_image.setImageResource(stratImagelist[i]);
        viewholder.state_item_name.setText(stratCitynamelist.get(i).getCityname());
        return view;
    }
    class Viewholder{
        ImageView state_item_image;
        TextView state_item_name;
    }
}
