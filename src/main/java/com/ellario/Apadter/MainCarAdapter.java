/*
 * Binds a list of carpool entries to maincar_item rows and styles each row by its states value. A
 * states value of 0 gets the layout's own colours and icons, plus a row click that opens
 * DetailsActivity with the entry and the city. A value of 1, or any other value, gets grey text,
 * one shared icon and no click handler. setListdapte supplies the context, list and city together
 * and refreshes everything. Until it runs the list is empty, so no row is ever inflated with the
 * still-null context. Each ViewHolder snapshots its views' original colours and drawables so a
 * recycled row can be restored for state 0.
 */
package com.ellario.Apadter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.utils.MyDate;
import com.ellario.Bean.CarMatchingBean;
import com.ellario.R;
import com.ellario.act.DetailsActivity;

import java.util.ArrayList;
import java.util.List;

//主页拼车的接口适配器
public class MainCarAdapter extends RecyclerView.Adapter<MainCarAdapter.ViewHolder> {
    /**
     * Starts empty so getItemCount can answer zero before data arrives. setListdapte stores the
     * caller's list reference rather than a copy, so later edits by the caller show only after
     * another notify. A null list makes getItemCount throw.
     */
    List<CarMatchingBean.DataBean.ContentBean> list;
    Context context;
    /**
     * Used only as the "city" extra sent to DetailsActivity on click.
     */
    String city;
    public MainCarAdapter(){
        list = new ArrayList<>();
    }
    /**
     * Replaces all three fields at once and calls notifyDataSetChanged, so every visible row
     * rebinds against the new list and context.
     */
    public void setListdapte(Context context,List<CarMatchingBean.DataBean.ContentBean> list,String city){
        this.context = context;
        this.list = list;
        this.city = city;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root keeps its layout params from
        // the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.maincar_item,parent,false);
        ViewHolder myviewholder = new ViewHolder(view);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Three renderings: 0, 1, and everything else. Negative values or values above 1 fall into
        // the last branch.
        int states = list.get(position).getStates();
        // Cleared before branching because the holder may be recycled from a state-0 row. Only the
        // state-0 branch sets a listener again, so every other row ends up unclickable.
        holder.main_item_linear.setOnClickListener(null);
        if (states==0){
            // Puts back the colours captured in the ViewHolder, since a recycled holder may still
            // carry grey from a non-zero row. texts[i] and defaultColors[i] are paired by index.
            for (int i = 0; i < holder.texts.length; i++) holder.texts[i].setTextColor(holder.defaultColors[i]);
            holder.item_res.setImageDrawable(holder.resDefault);
            holder.car_end.setImageDrawable(holder.endDefault);
            // After the full reset only the state label gets its own colour.
            holder.item_state.setTextColor(Color.parseColor("#C82C2B"));
            holder.item_strat.setText(list.get(position).getTrainstationName());
            holder.item_state.setText("拼车中");
            holder.item_end.setText(list.get(position).getDestinationName());
            // The creation time is shown to minute precision.
            String dateToString = MyDate.getDateToString(list.get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            // Concatenating with an empty string turns the number into text. Passing the int
            // straight to setText would be taken as a string resource id.
            holder.item_four.setText(""+list.get(position).getPedestalNum());
            // By Java string concatenation, a null remark appears as the word null after the
            // prefix.
            holder.item_remarks.setText("备注："+list.get(position).getRemarks());
            holder.item_res.setBackgroundResource(R.drawable.iocn_car_res_color);
            holder.car_end.setBackgroundResource(R.drawable.icon_car_end_color);
            // The click reads list.get(position) at tap time, using the position captured when the
            // row was bound.
            holder.main_item_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CarMatchingBean.DataBean.ContentBean contentBean = list.get(position);
                    Intent intent = new Intent(context, DetailsActivity.class);
                    // The entry itself travels as an extra, which requires ContentBean to be
                    // Serializable or Parcelable.
                    intent.putExtra("contentBean",contentBean);
                    intent.putExtra("city",city);
                    context.startActivity(intent);
                }
            });
        }else if(states==1){
            // State 1 gives the start field its own colour, greys every other text and swaps both
            // icons for the same drawable.
            holder.item_strat.setTextColor(Color.parseColor("#2ED731"));
            holder.item_state.setTextColor(Color.parseColor("#999999"));
            holder.item_end.setTextColor(Color.parseColor("#999999"));
            holder.item_time.setTextColor(Color.parseColor("#999999"));
            holder.item_one.setTextColor(Color.parseColor("#999999"));
            holder.item_twe.setTextColor(Color.parseColor("#999999"));
            holder.item_remarks.setTextColor(Color.parseColor("#999999"));
            holder.item_four.setTextColor(Color.parseColor("#999999"));
            holder.item_res.setImageResource(R.drawable.icon_car_rise);
            holder.car_end.setImageResource(R.drawable.icon_car_rise);

            holder.item_strat.setText(list.get(position).getTrainstationName());
            holder.item_state.setText("已完成");
            holder.item_end.setText(list.get(position).getDestinationName());
            String dateToString = MyDate.getDateToString(list.get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            holder.item_four.setText(""+list.get(position).getPedestalNum());
            holder.item_remarks.setText("备注："+list.get(position).getRemarks());

        }else {
            // Same as state 1 except the start field is grey as well and the label differs.
            holder.item_strat.setTextColor(Color.parseColor("#999999"));
            holder.item_state.setTextColor(Color.parseColor("#999999"));
            holder.item_end.setTextColor(Color.parseColor("#999999"));
            holder.item_time.setTextColor(Color.parseColor("#999999"));
            holder.item_one.setTextColor(Color.parseColor("#999999"));
            holder.item_twe.setTextColor(Color.parseColor("#999999"));
            holder.item_remarks.setTextColor(Color.parseColor("#999999"));
            holder.item_four.setTextColor(Color.parseColor("#999999"));
            holder.item_res.setImageResource(R.drawable.icon_car_rise);
            holder.car_end.setImageResource(R.drawable.icon_car_rise);

            holder.item_strat.setText(list.get(position).getTrainstationName());
            holder.item_state.setText("已失效");
            holder.item_end.setText(list.get(position).getDestinationName());
            String dateToString = MyDate.getDateToString(list.get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            holder.item_four.setText(""+list.get(position).getPedestalNum());
            holder.item_remarks.setText("备注："+list.get(position).getRemarks());
            
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds the row's views once and records their initial look; the state-0 branch uses that
     * record to undo what the other branches changed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_strat, item_state, item_end, item_time, item_four, item_one,
                item_twe, item_remarks;
        LinearLayout main_item_linear;
        ImageView item_res,car_end;
        TextView[] texts;
        ColorStateList[] defaultColors;
        Drawable resDefault, endDefault;
        public ViewHolder(View itemView) {
            super(itemView);
            item_strat = itemView.findViewById(R.id.item_strat);
            item_state = itemView.findViewById(R.id.item_state);
            item_end = itemView.findViewById(R.id.item_end);
            item_time = itemView.findViewById(R.id.item_time);
            item_four = itemView.findViewById(R.id.item_four);
            item_one = itemView.findViewById(R.id.item_one);
            item_twe = itemView.findViewById(R.id.item_twe);
            item_remarks = itemView.findViewById(R.id.item_remarks);
            main_item_linear = itemView.findViewById(R.id.main_item_linear);
            item_res = itemView.findViewById(R.id.item_res);
            car_end = itemView.findViewById(R.id.car_end);
            // texts and defaultColors are parallel arrays; only their order relative to each other
            // matters.
            texts = new TextView[]{item_strat, item_state, item_end, item_time, item_four, item_one, item_twe, item_remarks};
            defaultColors = new ColorStateList[texts.length];
            // getTextColors returns the whole ColorStateList, so restoring it keeps pressed and
            // disabled variants rather than a single colour.
            for (int i = 0; i < texts.length; i++) defaultColors[i] = texts[i].getTextColors();
            // Captured right after inflation, so these are the layout's own icons.
            // setImageResource in the other branches replaces them, and setImageDrawable in state
            // 0 puts them back.
            resDefault = item_res.getDrawable();
            endDefault = car_end.getDrawable();
        }
    }
}
