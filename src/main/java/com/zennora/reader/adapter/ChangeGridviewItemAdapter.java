/*
 * Shows a grid of AttrBean entries, each cell with a cover image loaded through Glide, a title and
 * an author name. The owner calls intadaAdapter with a list and a Context. That call replaces the
 * list, stores the context used for inflation and image loading, and asks the attached view to
 * redraw. getView reuses recycled cells through a ViewHolder kept in each view's tag, so
 * findViewById runs only when a cell is first inflated.
 */
package com.zennora.reader.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennora.reader.R;
import com.zennora.reader.bean.AttrBean;

import java.util.ArrayList;
import java.util.List;

public class ChangeGridviewItemAdapter extends BaseAdapter {

    /**
     * Starts as an empty list so getCount returns 0 before intadaAdapter is called; intadaAdapter
     * swaps in the caller's list reference.
     */
    private List<AttrBean> attrBeanList =new ArrayList<>();
    private Context context;
    /**
     * Must run before any cell is drawn, because context stays null until then and both inflation
     * and Glide need it.
     */
    public void intadaAdapter( List<AttrBean> attrBeanList,Context context){
        this.context=context;
        this.attrBeanList=attrBeanList;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return attrBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return attrBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("TAG", "getView: "+attrBeanList.get(position).toString() );
        ViewHolder viewHolder=null;
        if (convertView==null){
            convertView=View.inflate(context,R.layout.change_gridview_item,null);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        // Glide is given the recycled ImageView, so a load for the new position replaces the one
        // started for the cell's previous item.
        Glide.with(context).load(attrBeanList.get(position).getCoverurl()).into(viewHolder.item_imageviwe);
        viewHolder.item_title.setText(attrBeanList.get(position).getNodeName());
        viewHolder.item_author.setText(attrBeanList.get(position).getAuthorname());
        return convertView;
    }
    class ViewHolder{
        ImageView item_imageviwe;
        TextView item_title,item_author;

        public ViewHolder(View  ChangeView) {
            this.item_imageviwe = (ImageView) ChangeView.findViewById(R.id.item_imageviwe);
            this.item_title = (TextView) ChangeView.findViewById(R.id.item_title);
            this.item_author = (TextView) ChangeView.findViewById(R.id.item_author);
        }
    }
}
