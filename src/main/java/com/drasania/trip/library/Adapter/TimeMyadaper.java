/*
 * Shows a row of date cells in a RecyclerView and highlights one selected cell. The selected
 * position lives in xibain as a decimal string and starts from the constructor argument. Each bind
 * compares it with the row position, then paints and enlarges the match and resets the other rows.
 * A tap stores the tapped position in xibain, reports it through the listener given to
 * setOnItemClickLitener, then rebinds every row so the highlight moves. That listener must be set
 * before the first tap, because onClick calls it directly.
 */
package com.drasania.trip.library.Adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.utils.MyDate;
import com.drasania.trip.library.Bean.TrmeBean;
import com.drasania.trip.library.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeMyadaper extends RecyclerView.Adapter<TimeMyadaper.MyViewHolder> {
    List<TrmeBean> trmeBeansList;
    Context context;
    /**
     * Index of the selected row, held as text. Every bind parses it with Integer.parseInt, so it
     * must hold a decimal integer or binding throws NumberFormatException. A value outside
     * 0..size-1 leaves every row unselected.
     */
    String xibain;
    boolean fals=true;
    String selectedIndex;
    String timedate;
    private List<Boolean> isClicks;
    public TimeMyadaper(List<TrmeBean> trmeBeansList, Context context, String timedate, String xibain) {
        this.trmeBeansList = trmeBeansList;
        this.context = context;
        this.timedate=timedate;
        this.xibain=xibain;
        isClicks = new ArrayList<>();
        for (int i = 0; i < trmeBeansList.size(); i++)
            isClicks.add(false);
        Log.e("TAG", "TimeMyadaper: "+timedate );

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("TAG", "onCreateViewHolder: "+xibain );
        View inflate= LayoutInflater.from(context).inflate(R.layout.trainticletin_recyclerview_item,null);
        MyViewHolder myviewholder = new MyViewHolder(inflate);

        return myviewholder;
    }

    TrmeBean trmeBean;


    private TimeMyadaper.OnItemClickListener mOnItemClickListener = null;
    private String pendingText;


    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Date d = new Date();  //获取系统时间
        // Builds today's label for the comparison below. On 7 March, format gives "03-07", which
        // is split and rejoined as "03.07". A row shows 今天 only if its month and day strings are
        // zero-padded the same way; a month of "3" gives "3.07", which never matches.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");  //按照MM-dd的格式转化数据
      String[] datatime=sdf.format(d).split("-");
      String s=datatime[0]+"."+datatime[1];

        trmeBean=trmeBeansList.get(position);
      Log.e("TAG", "onBindViewHolder: "+s );
        if ((trmeBeansList.get(position).getDateYue()+"."+trmeBeansList.get(position).getDateRi()).equals(s)){
          holder.item_rl.setText("今天");
      }else {
          holder.item_rl.setText(trmeBeansList.get(position).getDateYue()+"."+trmeBeansList.get(position).getDateRi());
      }


        Log.e("TAG", "onBindViewHolder: "+pendingText);
        // Passes year-month-day with a trailing dash to MyDate.getCurDate, then passes that result
        // to getWeek; the returned text fills the weekday view.
        String curDate = MyDate.getCurDate(trmeBeansList.get(position).getDateYear()+"-"+trmeBeansList.get(position).getDateYue()+"-"+trmeBeansList.get(position).getDateRi()+"-");
        String week = MyDate.getWeek(curDate);
        holder.item_zj.setText(week);
        Log.e("TAG", "onClick: 前"+xibain );

        int mXiaBiao=Integer. parseInt(xibain);
        if (mXiaBiao==position){
            holder.item_train.setBackgroundColor(Color.parseColor("#F56356"));
            // Grows the selected cell to 1.2 times its size over 150 ms. Every tap rebinds all
            // rows, so this replays from scale 1 each time.
            float[] vaules = new float[]{1f,1.2f};
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(holder.item_train, "scaleX", vaules),
                    ObjectAnimator.ofFloat(holder.item_train, "scaleY", vaules)
            );
            set.setDuration(150);
            set.start();


        }else {
            // Holders are recycled and may still carry the enlarged scale and the selected colour,
            // so this branch sets the other colour and animates scale back to 1.
            holder.item_train.setBackgroundColor(Color.parseColor("#ED483C"));
            float[] vaules = new float[]{1f,1f};
            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(holder.item_train, "scaleX", vaules),
                    ObjectAnimator.ofFloat(holder.item_train, "scaleY", vaules)
            );
            set.setDuration(150);
            set.start();

        }
        holder.item_train.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClick: 后"+position );
                // The position used here was captured at bind time. It stays correct because
                // notifyDataSetChanged below rebinds every row.
                xibain=""+position;
                Log.e("TAG", "onClick: 赋值"+xibain);

                mOnItemClickListener.onItemClick(holder.itemView, holder.item_zj,position);
                TimeMyadaper.this.notifyDataSetChanged();
            }
        });



}
    @Override
    public int getItemCount() {
        return trmeBeansList.size();
    }

    /**
     * Looks up the three views once per inflated item, so binding does not call findViewById
     * again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
public LinearLayout item_train;
public TextView item_rl;
public TextView item_zj;
        public MyViewHolder(View itemView) {
            super(itemView);
            item_train=itemView.findViewById(R.id.item_train);
            item_rl=itemView.findViewById(R.id.item_rl);
            item_zj=itemView.findViewById(R.id.item_zj);


        }
    }




    /**
     * 点击接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped item view, its weekday TextView and the adapter position.
         */
        void onItemClick(View view, TextView textView,int position);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
