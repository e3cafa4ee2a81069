package com.fendator.change.library.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.change.library.R;
import com.fendator.change.library.bean.MineReleaseDetail.DataBean.ContentBean;
import com.fendator.change.library.bean.MineReleaseDetail.DataBean.ContentBean.ListBean.ParentBean.SeatInfoBean;
import com.fendator.change.library.utils.CommonFuns;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * "My publications": one row per seat the user published, with its state, a delete action, and
 * under it the requests made for it (AcceptAbleAdapter: confirm or refuse each).
 */
public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.ViewHolder> {

    public interface OnItemDeleteClickListener {
        void onItemDeleteClick(TextView tvStatus, View view, int position);
    }

    public interface OnItemRefuseClickListener {
        void onItemRefuseClick(View view, int position, int parentPosition);
    }

    private final List<ContentBean> mList;
    private final Context mContext;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private OnItemDeleteClickListener mOnItemDeleteClickListener;
    private OnItemRefuseClickListener mOnItemRefuseClickListener;

    public ReleaseAdapter(List<ContentBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    public void setmOnItemDeleteClickListener(OnItemDeleteClickListener listener) {
        this.mOnItemDeleteClickListener = listener;
    }

    public void setmOnItemRefuseClickListener(OnItemRefuseClickListener listener) {
        this.mOnItemRefuseClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_change_release, parent, false));
        holder.recycler.setLayoutManager(new LinearLayoutManager(mContext));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ContentBean bean = mList.get(position);
        SeatInfoBean seat = bean.getPublishInfo().getSeatInfoDTO();
        holder.tvTrainNo.setText(seat.getTrainNo());
        holder.tvStart.setText(seat.getStartStation());
        holder.tvArrive.setText(seat.getArriveStation());
        holder.tvDate.setText(dateFormat.format(new Date(Long.parseLong(seat.getDepartureTime()))));
        holder.tvSeatType.setText(CommonFuns.seatTypeName(seat.getSeatType()));
        holder.tvSeatDetail.setText(seat.getCarriageNo() + "车" + seat.getSeatNo());
        String status = bean.getPublishInfo().getPublishStatus();
        holder.tvStatus.setText("1".equals(status) ? "换座中" : "2".equals(status) ? "已删除" : "3".equals(status) ? "已换座" : "");
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemDeleteClickListener != null) {
                    mOnItemDeleteClickListener.onItemDeleteClick(holder.tvStatus, v, position);
                }
            }
        });
        // The requests' own buttons confirm and refuse; they act once someone listens to them.
        AcceptAbleAdapter requests = new AcceptAbleAdapter(mList, position, mContext);
        requests.setmOnItemClickListener(new AcceptAbleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
            }
        });
        requests.setmOnItemRefuseClickListener(new AcceptAbleAdapter.OnItemRefuseClickListener() {
            @Override
            public void onRefuseItemClick(View v, int pos) {
                if (mOnItemRefuseClickListener != null) {
                    mOnItemRefuseClickListener.onItemRefuseClick(v, pos, position);
                }
            }
        });
        holder.recycler.setAdapter(requests);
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
        final TextView tvDelete;
        final RecyclerView recycler;

        ViewHolder(View view) {
            super(view);
            tvTrainNo = (TextView) view.findViewById(R.id.tv_train_no);
            tvStart = (TextView) view.findViewById(R.id.tv_start_station);
            tvArrive = (TextView) view.findViewById(R.id.tv_arrive_station);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvSeatType = (TextView) view.findViewById(R.id.tv_seat_type);
            tvSeatDetail = (TextView) view.findViewById(R.id.tv_seat_detail);
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            recycler = (RecyclerView) view.findViewById(R.id.recycler_accept);
        }
    }
}
