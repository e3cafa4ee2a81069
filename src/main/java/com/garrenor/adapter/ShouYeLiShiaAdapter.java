/*
 * Lists at most ten history records, each row showing two station names, and reports row taps to
 * an OnItemClickListener. The adapter itself is the click listener for every row. onBindViewHolder
 * stores the row's position in the item view's tag, and onClick reads it back to pass to
 * onItemClick.
 */
package com.garrenor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrenor.R;
import com.drasania.trip.library.Bean.ContactSortLishiBean;

import java.util.ArrayList;

public class ShouYeLiShiaAdapter extends RecyclerView.Adapter<ShouYeLiShiaAdapter.ViewHolder> implements View.OnClickListener {
    ArrayList<ContactSortLishiBean> searchRecordsList;
    Context context;

    public ShouYeLiShiaAdapter(ArrayList<ContactSortLishiBean> searchRecordsList, Context context) {
        this.searchRecordsList = searchRecordsList;
        this.context = context;
    }

    // 点击监听
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The tag holds the boxed position set during binding; with no listener set, taps are ignored.
     */
    @Override // 点击回调
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    @Override
    public ShouYeLiShiaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View inflate = View.inflate(context, R.layout.shouyelishi_item, null);
        ShouYeLiShiaAdapter.ViewHolder viewHolder=new ShouYeLiShiaAdapter.ViewHolder(inflate);
        // 设置点击监听
        inflate.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ShouYeLiShiaAdapter.ViewHolder holder, final int position) {
        // Both names come from the record at the bound position; the list must not be null.
        holder.shouyecitylishi_name.setText(searchRecordsList.get(position).getStationName());
        holder.shouyecitylishi_name1.setText(searchRecordsList.get(position).getZhongstationName());
        //显示内容
        //将当前的holder.itemView的tag标记为position，在点击事件中就能通过v.getTag()获得被点击的position
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // For example, 15 records report 10 and 3 records report 3, so only the first ten entries
        // can show.
        return searchRecordsList.size()<=10?searchRecordsList.size():10;
    }
    /**
     * Looks up both text views once, when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
    TextView shouyecitylishi_name;
    TextView shouyecitylishi_name1;
    public ViewHolder(View itemView) {
        super(itemView);
        shouyecitylishi_name = itemView.findViewById(R.id.shouyecitylishi_name);
        shouyecitylishi_name1 = itemView.findViewById(R.id.shouyecitylishi_name1);
    }
}





    /**
     * Replaces any earlier listener; passing null stops tap callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
    // 定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }
}
