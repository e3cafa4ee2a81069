/*
 * Shows a single-choice list of accounts in which each row can be swiped to reveal a delete view.
 * Each row shows the login name, a status label, a dot for the synced account and a check mark for
 * the selected index. setSelection rebinds all rows to move the check mark. Row taps go to the
 * item listener with the current adapter position, and delete taps go to the swipe listener with
 * the bind-time position, after which the menu is closed.
 */
package com.fendator.trips.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendator.base.view.MiniSlideRightLayout;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.Query12306ListBean;

import java.util.List;

public class SingleSwipeAdapter extends RecyclerView.Adapter {

    private List<Query12306ListBean.DataBean> datas;
    /**
     * Account id that gets the dot; null shows no dot on any row.
     */
    private String syncedId;
    /**
     * Index of the checked row; -1 means no row is checked.
     */
    private int selected = -1;


    public SingleSwipeAdapter(List<Query12306ListBean.DataBean> datas, String syncedId) {
        this.datas = datas;
        this.syncedId = syncedId;
    }


    private OnItemClickLitener mOnItemClickLitener;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Rebinds all rows so that only the new index stays checked.
     */
    public void setSelection(int selection) {
        selected = selection;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_12306_swipe, viewGroup, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SingleViewHolder) {
            final SingleViewHolder holder = (SingleViewHolder) viewHolder;
            String name = datas.get(position).getBindingLoginName();
            holder.tv_accout.setText(name);
            String status = datas.get(position).getBindingStatus();
            // Codes 0-4 map to fixed labels; any other code keeps the label from the holder's
            // previous bind.
            switch (status) {
                case "0":
                    //待验证
                    holder.tvStatus.setText("待验证");
                    break;
                case "1":
                    //无此账号
                    holder.tvStatus.setText("无此账号");
                    break;
                case "2":
                    //密码错误
                    holder.tvStatus.setText("密码错误");
                    break;
                case "3":
                    //其他错误
                    holder.tvStatus.setText("其他错误");
                    break;
                case "4":
                    //认证成功
                    holder.tvStatus.setText("认证成功");
                    break;
            }

            if (syncedId != null && syncedId.equals(datas.get(position).getId())) {
                holder.view_dot.setVisibility(View.VISIBLE);
            } else {
                holder.view_dot.setVisibility(View.INVISIBLE);
            }



            // Both branches are set because recycled holders would otherwise keep an earlier row's
            // check state.
            if (selected == position) {
                holder.mCheckBox.setChecked(true);
                holder.itemView.setSelected(true);
            } else {
                holder.mCheckBox.setChecked(false);
                holder.itemView.setSelected(false);
            }

            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at tap time rather than using the position
                        // captured at bind time.
                        mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
            }

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The swipe listener is called without a null check, so
                    // setmOnSwipeItemClickLitener must be called before any delete view is tapped;
                    // the listener gets the delete view and the bind-time position.
                    mOnSwipeItemClickLitener.onSwipeItemClick(view, position);
                    holder.slide.smoothCloseSlide();
                }
            });

            // 2: slide menu is open
            if(holder.slide.getSlideState()==2){
                // Recycled holders may arrive with a menu left open for another row, so the menu
                // is closed when the row is bound.
                holder.slide.smoothCloseSlide();
            }


        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    class SingleViewHolder extends RecyclerView.ViewHolder {
        TextView tvStatus;
        TextView tv_accout;
        CheckBox mCheckBox;
        View view_dot;
        View delete;
        /**
         * Slide container that reveals the delete view; onBindViewHolder checks its state and
         * closes it.
         */
        MiniSlideRightLayout slide;

        public SingleViewHolder(View itemView) {
            super(itemView);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tv_accout = (TextView) itemView.findViewById(R.id.tv_accout);
            delete = itemView.findViewById(R.id.delete);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            view_dot = itemView.findViewById(R.id.view_dot);
            slide = (MiniSlideRightLayout) itemView.findViewById(R.id.slide);
        }
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private OnSwipeItemClickLitener mOnSwipeItemClickLitener;

    public void setmOnSwipeItemClickLitener(OnSwipeItemClickLitener onSwipeItemClickLitener) {
        mOnSwipeItemClickLitener = onSwipeItemClickLitener;
    }

    /**
     * Receives the tapped delete view and the row's bind-time position.
     */
    public interface OnSwipeItemClickLitener {
        void onSwipeItemClick(View view, int position);
    }
}
