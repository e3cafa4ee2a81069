package com.fendator.change.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.change.library.R;
import com.fendator.change.library.bean.MineAcceptDetail.DataBean.ContentBean;
import com.fendator.change.library.bean.MineAcceptDetail.DataBean.ContentBean.ListBean.SubDiscussListBean;
import com.fendator.change.library.utils.CommonFuns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * "My requests": one row per seat the user asked for, with the state of the request. A waiting or
 * confirmed request can be cancelled; any request can be deleted. The listeners act, this adapter
 * only shows.
 */
public class AcceptAdapter extends RecyclerView.Adapter<AcceptAdapter.ViewHolder> {

    public interface OnItemCancelClickListener {
        void onItemCancelClick(TextView tvStatus, View view, int position);
    }

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(View view, int position);
    }

    private final List<ContentBean> mList;
    private final Context mContext;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private OnItemCancelClickListener mOnItemCancelClickListener;
    private OnItemDeleteClickListener mOnItemDeleteClickListener;

    public AcceptAdapter(List<ContentBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setmOnItemCancelClickListener(OnItemCancelClickListener listener) {
        this.mOnItemCancelClickListener = listener;
    }

    public void setmOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.mOnItemDeleteClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_change_accept, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ContentBean bean = mList.get(position);
        ContentBean.PublishInfoBean.SeatInfoDTOBean seat = bean.getPublishInfo().getSeatInfoDTO();
        holder.tvTrainNo.setText(seat.getTrainNo());
        holder.tvStart.setText(seat.getStartStation());
        holder.tvArrive.setText(seat.getArriveStation());
        holder.tvDate.setText(dateFormat.format(new Date(Long.parseLong(seat.getDepartureTime()))));
        holder.tvSeatType.setText(CommonFuns.seatTypeName(seat.getSeatType()));
        holder.tvSeatDetail.setText(seat.getCarriageNo() + "车" + seat.getSeatNo());
        String status = status(bean);
        holder.tvStatus.setText(statusName(status));
        boolean cancelable = "1".equals(status) || "3".equals(status);
        holder.tvCancel.setBackgroundResource(cancelable ? R.drawable.shape_outline_theme : R.drawable.shape_btn_grey);
        holder.tvCancel.setOnClickListener(cancelable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemCancelClickListener != null) {
                    mOnItemCancelClickListener.onItemCancelClick(holder.tvStatus, v, position);
                }
            }
        } : null);
        holder.tvCancel.setClickable(cancelable);
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteClickListener != null) {
                    mOnItemDeleteClickListener.onItemDeleteClick(v, position);
                }
            }
        });
    }

    /** The state of the request: that of the latest reply, or of the request itself. */
    private String status(ContentBean bean) {
        if (bean.getList() == null || bean.getList().isEmpty()) {
            return "";
        }
        List<SubDiscussListBean> sub = bean.getList().get(0).getSubDiscussList();
        if (sub == null || sub.isEmpty()) {
            return bean.getList().get(0).getParent().getDiscussStatus();
        }
        while (sub.get(0).getSubDiscussList() != null && !sub.get(0).getSubDiscussList().isEmpty()) {
            sub = sub.get(0).getSubDiscussList();
        }
        return sub.get(0).getParent().getDiscussStatus();
    }

    private static String statusName(String status) {
        switch (String.valueOf(status)) {
            case "1":
                return "待处理";
            case "2":
                return "已拒绝";
            case "3":
                return "已确认";
            case "4":
                return "已删除";
            case "5":
                return "已取消";
            case "6":
                return "已失效";
            default:
                return "";
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTrainNo;
        final TextView tvStart;
        final TextView tvArrive;
        final TextView tvDate;
        final TextView tvSeatType;
        final TextView tvSeatDetail;
        final TextView tvStatus;
        final TextView tvCancel;
        final TextView tvDelete;

        ViewHolder(View view) {
            super(view);
            tvTrainNo = (TextView) view.findViewById(R.id.tv_train_no);
            tvStart = (TextView) view.findViewById(R.id.tv_start_station);
            tvArrive = (TextView) view.findViewById(R.id.tv_arrive_station);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvSeatType = (TextView) view.findViewById(R.id.tv_seat_type);
            tvSeatDetail = (TextView) view.findViewById(R.id.tv_seat_detail);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
