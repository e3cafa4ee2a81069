/*
 * Shows the user's carpool participations in a RecyclerView, one card per entry, styled by the
 * state of the carpool each entry wraps. Each ViewHolder records the text colours and icon
 * drawables its layout had when first inflated. onBindViewHolder picks one of three looks from the
 * state: active entries get those recorded values back, while completed or expired ones are
 * overwritten with grey. A recycled card therefore never keeps a stale look. Tapping a card opens
 * the participation details screen with the whole entry passed along as an extra.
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
import com.ellario.Bean.CarPFBean;
import com.ellario.R;
import com.ellario.act.ActivityParticipateDetailsActivity;

import java.util.List;

public class WoParticiFramentAdapter extends RecyclerView.Adapter<WoParticiFramentAdapter.ViewHolder> {
    Context context;
    /**
     * Kept by reference with no setter. getItemCount reads its size on each call, so changes to
     * this list appear once the caller notifies the adapter.
     */
    List<CarPFBean.DataBean> list;

    public WoParticiFramentAdapter(Context context, List<CarPFBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the root keeps its layout params from
        // the XML.
        View inflate = LayoutInflater.from(context).inflate(R.layout.maincar_item, parent, false);

        ViewHolder myviewholder = new ViewHolder(inflate);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // State 0 is active and 1 is completed. Every other value, including negative or unknown
        // codes, falls into the expired branch.
        int states = list.get(position).getCarPoolInfo().getStates();
        if (states == 0) {               //有效
            // The active branch restores the colour lists captured in the ViewHolder constructor
            // rather than naming colours. A card recycled from a completed or expired entry thus
            // gets back exactly the colours from the layout XML.
            holder.item_state.setTextColor(Color.parseColor("#C82C2B"));
            holder.item_strat.setTextColor(holder.strat_color);
            holder.item_end.setTextColor(holder.end_color);
            holder.item_time.setTextColor(holder.time_color);
            holder.item_one.setTextColor(holder.one_color);
            holder.item_twe.setTextColor(holder.twe_color);
            holder.item_remarks.setTextColor(holder.remarks_color);
            holder.item_four.setTextColor(holder.four_color);
            holder.item_strat.setText(list.get(position).getCarPoolInfo().getTrainstationName());
            holder.item_state.setText("拼车中");
            holder.item_end.setText(list.get(position).getCarPoolInfo().getDestinationName());
            String dateToString = MyDate.getDateToString(list.get(position).getCarPoolInfo().getCreateTime(), "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            // Concatenating with an empty string turns the count into text; an int passed straight
            // to setText would be taken as a string resource id.
            holder.item_four.setText("" + list.get(position).getCarPoolInfo().getPedestalNum());
            // A null remark is shown as an empty remark.
            holder.item_remarks.setText("备注："+(list.get(position).getCarPoolInfo().getRemarks() == null ? "" : list.get(position).getCarPoolInfo().getRemarks()));
            // Both the background and the image are set. setImageDrawable puts back the layout's
            // original drawables, replacing the grey icon a recycled card may still show in front
            // of the background.
            holder.item_res.setBackgroundResource(R.drawable.iocn_car_res_color);
            holder.car_end.setBackgroundResource(R.drawable.icon_car_end_color);
            holder.item_res.setImageDrawable(holder.res_image);
            holder.car_end.setImageDrawable(holder.end_image);

        } else if (states == 1) {    //已完成
            // A completed entry draws its start station in green while every other text turns
            // grey, so the start field and the status label are what set it apart from an expired
            // one.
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

            holder.item_strat.setText(list.get(position).getCarPoolInfo().getTrainstationName());
            holder.item_state.setText("已完成");
            holder.item_end.setText(list.get(position).getCarPoolInfo().getDestinationName());
            String dateToString = MyDate.getDateToString(list.get(position).getCarPoolInfo().getCreateTime(), "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            holder.item_four.setText("" + list.get(position).getCarPoolInfo().getPedestalNum());
            holder.item_remarks.setText("备注："+(list.get(position).getCarPoolInfo().getRemarks() == null ? "" : list.get(position).getCarPoolInfo().getRemarks()));
        } else {                                //失效
            holder.item_strat.setTextColor(Color.parseColor("#999999"));
            holder.item_state.setTextColor(Color.parseColor("#999999"));
            holder.item_end.setTextColor(Color.parseColor("#999999"));
            holder.item_time.setTextColor(Color.parseColor("#999999"));
            holder.item_one.setTextColor(Color.parseColor("#999999"));
            holder.item_twe.setTextColor(Color.parseColor("#999999"));
            holder.item_remarks.setTextColor(Color.parseColor("#999999"));
            holder.item_four.setTextColor(Color.parseColor("#999999"));
            // Expired and completed cards share the grey route icons; they differ only in the
            // start colour and the status label.
            holder.item_res.setImageResource(R.drawable.icon_car_rise);
            holder.car_end.setImageResource(R.drawable.icon_car_rise);
            holder.item_strat.setText(list.get(position).getCarPoolInfo().getTrainstationName());
            holder.item_state.setText("已失效");
            holder.item_end.setText(list.get(position).getCarPoolInfo().getDestinationName());
            String dateToString = MyDate.getDateToString(list.get(position).getCarPoolInfo().getCreateTime(), "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            holder.item_four.setText("" + list.get(position).getCarPoolInfo().getPedestalNum());
            holder.item_remarks.setText("备注："+(list.get(position).getCarPoolInfo().getRemarks() == null ? "" : list.get(position).getCarPoolInfo().getRemarks()));
        }

        // The listener is set again on every bind and captures this bind's position, which is used
        // to read the list again when the card is tapped.
        holder.main_item_linear.setOnClickListener(new View.OnClickListener() {       //主布局点击事件
            @Override
            public void onClick(View v) {
                CarPFBean.DataBean dataBean = list.get(position);
                //点击item跳转到详情界面，并且传一个bean 过去
                Intent intent = new Intent(context, ActivityParticipateDetailsActivity.class);
                // putExtra with an object requires the bean to be Serializable or Parcelable, and
                // the receiving activity has to read it under the same "dataBean" key.
                intent.putExtra("dataBean", dataBean);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Besides caching child views, each holder snapshots the text colours and drawables of its
     * freshly inflated layout. These snapshots are taken before any bind changes the views, so
     * they can serve as the active look.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_strat;  //出发城市
        TextView item_state;  //拼车状态
        TextView item_end;    //目的地
        TextView item_time;   //时间
        TextView item_four;   //人数
        TextView item_one;
        TextView item_twe;
        TextView item_remarks;
        LinearLayout main_item_linear;
        ImageView item_res;
        ImageView car_end;
        ColorStateList strat_color, end_color, time_color, one_color, twe_color, remarks_color, four_color;
        Drawable res_image, end_image;

        public ViewHolder(View itemView) {
            super(itemView);
            item_strat = (TextView) itemView.findViewById(R.id.item_strat);
            item_state = (TextView) itemView.findViewById(R.id.item_state);
            item_end = (TextView) itemView.findViewById(R.id.item_end);
            item_time = (TextView) itemView.findViewById(R.id.item_time);

            item_four = (TextView) itemView.findViewById(R.id.item_four);
            item_one = (TextView) itemView.findViewById(R.id.item_one);
            item_twe = (TextView) itemView.findViewById(R.id.item_twe);
            item_remarks = (TextView) itemView.findViewById(R.id.item_remarks);

            main_item_linear = (LinearLayout) itemView.findViewById(R.id.main_item_linear);

            item_res = (ImageView) itemView.findViewById(R.id.item_res);
            car_end = (ImageView) itemView.findViewById(R.id.car_end);

            // getTextColors returns the whole ColorStateList, so restoring it also brings back any
            // pressed or disabled colours defined in the layout, not only the default one.
            strat_color = item_strat.getTextColors();
            end_color = item_end.getTextColors();
            time_color = item_time.getTextColors();
            one_color = item_one.getTextColors();
            twe_color = item_twe.getTextColors();
            remarks_color = item_remarks.getTextColors();
            four_color = item_four.getTextColors();
            res_image = item_res.getDrawable();
            end_image = car_end.getDrawable();
        }
    }
}
