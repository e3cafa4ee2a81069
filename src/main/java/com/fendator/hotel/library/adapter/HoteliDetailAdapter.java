/*
 * Draws a vertical timeline of trail entries in a RecyclerView, one row per entry with a note, a
 * time and image_tu between the iv_tu1 and iv_tu2 images. setdata supplies both the entries and
 * the Context used for inflating and drawable lookup, so it has to run before the list asks for a
 * count or a row. Each ViewHolder remembers the drawable and note colours its layout started with,
 * and onBindViewHolder restores them before applying the first- or last-row variations.
 */
package com.fendator.hotel.library.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.hotel.library.R;
import com.fendator.hotel.library.bean.TrailBean;

import java.util.List;

public class HoteliDetailAdapter extends RecyclerView.Adapter<HoteliDetailAdapter.ViewHolder> {
    List<TrailBean.DataBean> data;
    Context context;

    @Override
    public HoteliDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the root element's layout_ attributes from the XML are not
        // applied to the row.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_preview2, null);
        ViewHolder myviewholder = new ViewHolder(inflate);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(final HoteliDetailAdapter.ViewHolder holder, int position) {
        // The order note goes into tv_endtime and the operate time into tv_status.
        holder.tv_endtime.setText(data.get(position).getOrderNote());
        holder.tv_status.setText(data.get(position).getOperateTime());
        // The first row hides the upper connector, swaps in the yuanxing marker and makes the note
        // black. Every row first gets the layout's own marker, lower connector and note colour
        // back, and the first-row branch never touches iv_tu2. With a single item, only the
        // first-row branch runs.
        holder.image_tu.setImageDrawable(holder.defaultTu);
        holder.iv_tu2.setVisibility(View.VISIBLE);
        holder.tv_endtime.setTextColor(holder.defaultNoteColors);
        if (position==0){
            holder.iv_tu1.setVisibility(View.INVISIBLE);
            holder.image_tu.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.yuanxing));
            holder.tv_endtime.setTextColor(Color.parseColor("#000000"));
        }else if (position==data.size()-1){
            holder.iv_tu1.setVisibility(View.VISIBLE);
            holder.iv_tu2.setVisibility(View.INVISIBLE);
        }else {
            holder.iv_tu1.setVisibility(View.VISIBLE);
            holder.iv_tu2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_tu1,image_tu,iv_tu2;
        public TextView tv_endtime,tv_status;
        private Drawable defaultTu;
        private ColorStateList defaultNoteColors;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_tu1 = (ImageView) itemView.findViewById(R.id.iv_tu1);
            image_tu = (ImageView) itemView.findViewById(R.id.image_tu);
            iv_tu2 = (ImageView) itemView.findViewById(R.id.iv_tu2);
            tv_endtime = (TextView) itemView.findViewById(R.id.tv_endtime);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);
            // Captured once per holder, before any bind can change them, so these are the layout's
            // own image and note colours.
            defaultTu = image_tu.getDrawable();
            defaultNoteColors = tv_endtime.getTextColors();

        }

    }
    /**
     * Replaces the whole list by reference and redraws every row.
     */
    public void setdata(List<TrailBean.DataBean> data, Context context){
        this.data=data;
        this.context=context;
        notifyDataSetChanged();
    }
}
