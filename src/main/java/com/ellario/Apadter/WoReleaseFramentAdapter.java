/*
 * Binds each carpool entry of the caller's list into a maincar_item row of a RecyclerView, and
 * opens ReleaseDetailsActivity with that entry when the row is tapped. Each ViewHolder saves the
 * text colors of its eight text views at inflation. onBindViewHolder restores those colors for
 * state 0 and paints them grey for any other state, so a recycled row does not keep the look of
 * the entry it showed before. The states value of the entry's carpool info picks one of three
 * branches: 0 shows 拼车中 in red, 1 shows 已完成 with a green start station, and every other value
 * shows 已失效.
 */
package com.ellario.Apadter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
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
import com.ellario.act.ReleaseDetailsActivity;

import java.util.List;

public class WoReleaseFramentAdapter extends RecyclerView.Adapter<WoReleaseFramentAdapter.ViewHolder> {
    /**
     * Used both to inflate rows and to start ReleaseDetailsActivity. Starting an activity from a
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which the click handler does not add, so
     * an Activity context is expected here.
     */
    Context context;
    List<CarPFBean.DataBean> list;

    /**
     * Keeps the caller's list reference, so binding and getItemCount read whatever that list holds
     * at the time. After the caller changes the list, a notify call on this adapter is needed
     * before the rows refresh.
     */
    public WoReleaseFramentAdapter(Context context, List<CarPFBean.DataBean> list) {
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
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 获取拼车状态
        int states = list.get(position).getCarPoolInfo().getStates();
        // State 0 first restores each text view to the color list saved at inflation, which undoes
        // any grey a recycled holder carries from an earlier bind. The loop runs before item_state
        // is set to red, so the red is kept.
        if (states == 0) {
            for (int i = 0; i < holder.texts.length; i++) {
                holder.texts[i].setTextColor(holder.textColors[i]);
            }
            holder.item_state.setTextColor(Color.parseColor("#C82C2B"));
            holder.item_strat.setText(list.get(position).getCarPoolInfo().getTrainstationName());


            holder.item_state.setText("拼车中");
            holder.item_end.setText(list.get(position).getCarPoolInfo().getDestinationName());
            long temp = list.get(position).getCarPoolInfo().getCreateTime();
            // The createTime is formatted by MyDate with a four-digit year and minute precision;
            // the other two branches use the same pattern.
            String dateToString = MyDate.getDateToString(temp, "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            // Appending an empty string turns the int into text; for example, pedestalNum 3 is
            // shown as 3. Passing the int alone would call TextView.setText(int), which treats the
            // value as a string resource ID.
            holder.item_four.setText(list.get(position).getCarPoolInfo().getPedestalNum() + "");
            // A null remarks value is shown as an empty text after the label.
            holder.item_remarks.setText("备注：" + (list.get(position).getCarPoolInfo().getRemarks() == null ? "" : list.get(position).getCarPoolInfo().getRemarks()));
            // Clearing the image drawables removes the icon_car_rise images that a recycled holder
            // may hold from a state 1 or other-state bind. Only the backgrounds set next are then
            // visible.
            holder.item_res.setImageDrawable(null);
            holder.car_end.setImageDrawable(null);
            holder.item_res.setBackgroundResource(R.drawable.iocn_car_res_color);
            holder.car_end.setBackgroundResource(R.drawable.icon_car_end_color);
        } else if (states == 1) {
            // State 1 colors only the start station green; the other seven text views, item_state
            // included, are set to grey below.
            holder.item_strat.setTextColor(Color.parseColor("#2ED731"));
            holder.item_strat.setText(list.get(position).getCarPoolInfo().getTrainstationName());

            holder.item_state.setTextColor(Color.parseColor("#999999"));
            holder.item_state.setText("已完成");
            holder.item_end.setTextColor(Color.parseColor("#999999"));
            holder.item_time.setTextColor(Color.parseColor("#999999"));
            holder.item_one.setTextColor(Color.parseColor("#999999"));
            holder.item_twe.setTextColor(Color.parseColor("#999999"));
            holder.item_remarks.setTextColor(Color.parseColor("#999999"));
            holder.item_four.setTextColor(Color.parseColor("#999999"));
            holder.item_res.setImageResource(R.drawable.icon_car_rise);
            holder.car_end.setImageResource(R.drawable.icon_car_rise);
            holder.item_end.setText(list.get(position).getCarPoolInfo().getDestinationName());
            long temp = list.get(position).getCarPoolInfo().getCreateTime();
            String dateToString = MyDate.getDateToString(temp, "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            holder.item_four.setText(list.get(position).getCarPoolInfo().getPedestalNum() + "");
            holder.item_remarks.setText("备注：" + (list.get(position).getCarPoolInfo().getRemarks() == null ? "" : list.get(position).getCarPoolInfo().getRemarks()));

        } else {
            // Any state other than 0 or 1, negative values included, lands here. It greys all
            // eight text views, the start station too.
            holder.item_strat.setTextColor(Color.parseColor("#999999"));
            holder.item_strat.setText(list.get(position).getCarPoolInfo().getTrainstationName());

            holder.item_state.setTextColor(Color.parseColor("#999999"));
            holder.item_state.setText("已失效");
            holder.item_end.setTextColor(Color.parseColor("#999999"));
            holder.item_time.setTextColor(Color.parseColor("#999999"));
            holder.item_one.setTextColor(Color.parseColor("#999999"));
            holder.item_twe.setTextColor(Color.parseColor("#999999"));
            holder.item_remarks.setTextColor(Color.parseColor("#999999"));
            holder.item_four.setTextColor(Color.parseColor("#999999"));
            holder.item_res.setImageResource(R.drawable.icon_car_rise);
            holder.car_end.setImageResource(R.drawable.icon_car_rise);
            holder.item_end.setText(list.get(position).getCarPoolInfo().getDestinationName());
            long temp = list.get(position).getCarPoolInfo().getCreateTime();
            String dateToString = MyDate.getDateToString(temp, "yyyy-MM-dd HH:mm");
            holder.item_time.setText(dateToString);
            holder.item_four.setText(list.get(position).getCarPoolInfo().getPedestalNum() + "");
            holder.item_remarks.setText("备注：" + (list.get(position).getCarPoolInfo().getRemarks() == null ? "" : list.get(position).getCarPoolInfo().getRemarks()));


        }


        // A new listener is set on every bind and replaces the one from the holder's previous
        // entry. It captures the position passed to this bind and looks the entry up in the list
        // again when the row is tapped.
        holder.main_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //传递bean类
                CarPFBean.DataBean dataBean = list.get(position);
                Intent intent = new Intent(context, ReleaseDetailsActivity.class);

                // The entry travels as a Serializable extra under the key dataBean. This needs
                // DataBean and both of its nested beans to be Serializable, and the receiver must
                // read the extra back under the same key.
                intent.putExtra("dataBean", dataBean);
                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the list size directly, so an empty list shows no rows.
        return list.size();

    }

    /**
     * Caches the row's views and, in textColors, the ColorStateList each view in texts had right
     * after inflation. Both arrays share indices, so texts[i] is restored to textColors[i].
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_strat;
        TextView item_state;
        TextView item_end;
        TextView item_time;
        TextView item_four;
        TextView item_one;
        TextView item_twe;
        TextView item_remarks;
        LinearLayout main_item_linear;
        ImageView item_res;
        ImageView car_end;
        TextView[] texts;
        ColorStateList[] textColors;

        public ViewHolder(View itemView) {
            super(itemView);
            this.item_strat = (TextView) itemView.findViewById(R.id.item_strat);
            this.item_state = (TextView) itemView.findViewById(R.id.item_state);
            this.item_end = (TextView) itemView.findViewById(R.id.item_end);
            this.item_time = (TextView) itemView.findViewById(R.id.item_time);
            this.item_four = (TextView) itemView.findViewById(R.id.item_four);
            this.item_one = (TextView) itemView.findViewById(R.id.item_one);
            this.item_twe = (TextView) itemView.findViewById(R.id.item_twe);
            this.item_remarks = (TextView) itemView.findViewById(R.id.item_remarks);
            this.main_item_linear = (LinearLayout) itemView.findViewById(R.id.main_item_linear);
            this.item_res = (ImageView) itemView.findViewById(R.id.item_res);
            this.car_end = (ImageView) itemView.findViewById(R.id.car_end);
            // Holds all eight text views that the state branches recolor. A text view that
            // onBindViewHolder starts recoloring must be added here too, or state 0 will not
            // restore it.
            this.texts = new TextView[]{item_strat, item_state, item_end, item_time, item_four, item_one, item_twe, item_remarks};
            this.textColors = new ColorStateList[texts.length];
            for (int i = 0; i < texts.length; i++) {
                textColors[i] = texts[i].getTextColors();
            }
        }
    }
}
