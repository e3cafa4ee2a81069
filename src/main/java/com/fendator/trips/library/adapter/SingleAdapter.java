/*
 * Shows a list of bound accounts, each row with a login name, a status label, a dot marking the
 * synced account and a single-choice check mark. The check mark follows the index passed to
 * setSelection, which rebinds every row. The adapter never changes the selection on a tap itself;
 * it reports taps to an optional listener with the holder's current adapter position.
 */
package com.fendator.trips.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.Query12306ListBean;

import java.util.List;

public class SingleAdapter extends RecyclerView.Adapter {

    private List<Query12306ListBean.DataBean> datas;
    /**
     * Id of the account that gets the dot; null marks no row.
     */
    private String syncedId;
    /**
     * Index of the checked row; the start value -1 checks none, and only the row whose index
     * matches is checked.
     */
    private int selected = -1;


    public SingleAdapter(List<Query12306ListBean.DataBean> datas, String syncedId) {
        this.datas = datas;
        this.syncedId = syncedId;
    }


    private OnItemClickLitener mOnItemClickLitener;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    /**
     * Rebinds all rows, so the previously checked row is cleared as well.
     */
    public void setSelection(int selection) {
        selected = selection;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_12306, viewGroup, false);
        return new SingleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SingleViewHolder) {
            final SingleViewHolder holder = (SingleViewHolder) viewHolder;
            String name = datas.get(position).getBindingLoginName();
            holder.tv_accout.setText(name);
            String status = datas.get(position).getBindingStatus();
            // Status codes 0-4 map to fixed labels; any other code leaves the text from the
            // holder's previous bind.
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


            // Both branches are needed because holders are recycled: a reused holder would
            // otherwise keep the checked and selected state of its previous row.
            if (selected == position) {
                holder.mCheckBox.setChecked(true);
                holder.itemView.setSelected(true);
            } else {
                holder.mCheckBox.setChecked(false);
                holder.itemView.setSelected(false);
            }

            // The click listener is attached only if one is registered when the row is bound;
            // getAdapterPosition is read at tap time, so it reflects any moves since binding.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                    }
                });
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

        public SingleViewHolder(View itemView) {
            super(itemView);
            tv_accout = (TextView) itemView.findViewById(R.id.tv_accout);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mCheckBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            view_dot = itemView.findViewById(R.id.view_dot);
        }
    }


    /**
     * Receives the tapped row view and its adapter position.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


}
