/*
 * Binds seat-change offers, each showing the current seat (train, stations, date, carriage and
 * seat, seat type), a fee line, a remark, the requested seat type and a grid of requested seats.
 * Every row's Accept button shares this adapter as its click listener. Binding stores the row
 * position as the button's tag, and onClick hands it to the registered OnItemClickListener. Many
 * fields are scratch values overwritten on every bind, so they only describe the row currently
 * being bound.
 */
package com.garrenor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.garrenor.R;
import com.fendator.change.library.bean.ChangeDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChangeAdapter extends RecyclerView.Adapter<ChangeAdapter.ViewHolder> implements View.OnClickListener{
    private List<ChangeDetail.DataBean.ContentBean> mList;
    private Context mContext;
    /**
     * Stays null until set, and clicks are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener= null;
    /**
     * The fields from here to arrayAdapter hold values for the row being bound and are replaced on
     * the next onBindViewHolder call.
     */
    private ChangeDetail.DataBean.ContentBean.PublishInfoBean bean;
    private ChangeDetail.DataBean.ContentBean.PublishInfoBean.SeatInfoDTOBean seatInfoDTO;
    private String seatNo;
    private String departureTime;
    private Date date;
    /**
     * Shared formatter for the departure date, using the device's default zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String format;
    private long departureMillis;
    private String goalSeat;
    private ArrayList<String> list;
    private String newSeatType;
    private String bedType;
    private String[] split;
    private ArrayAdapter arrayAdapter;

    public ChangeAdapter(List<ChangeDetail.DataBean.ContentBean> mList, Context context) {
        this.mList = mList;
        mContext = context;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_seat, parent, false);
        ViewHolder vh = new ViewHolder(view);
        // The adapter itself handles Accept clicks, and the pressed row comes from the tag set in
        // onBindViewHolder.
        view.findViewById(R.id.btn_accept).setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bean = mList.get(position).getPublishInfo();
        seatInfoDTO = bean.getSeatInfoDTO();
        // Start, train number, arrival and date are set again further down, and those later
        // assignments are what the row ends up showing.
        holder.tvStart.setText(bean.getCreateTime());
        holder.tvTrainNo.setText(seatInfoDTO.getTrainNo());
        holder.tvArrive.setText(seatInfoDTO.getArriveStation());
        holder.tvDate.setText(seatInfoDTO.getDepartureTime());
        // An empty or null tip hides the fee title, and the fee text is set either way.
        if (TextUtils.isEmpty(bean.getTip())) {
            holder.tvFeeTitle.setVisibility(View.GONE);
        } else {
            holder.tvFeeTitle.setVisibility(View.VISIBLE);
        }
        holder.tvFee.setText(bean.getTip());

        // When the seat number is missing, the row shows the carriage followed by the no-seat
        // text.
        if (seatInfoDTO.getSeatNo() != null) {
            seatNo = seatInfoDTO.getSeatNo();
            // A berth number ends in a two-character berth type, which is cut off and re-appended
            // after the number, with the number mark added only when missing; "05下铺" in carriage 3
            // gives "3车05号下铺".
            if(seatInfoDTO.getSeatNo().contains("铺")){
                bedType = seatNo.substring(seatNo.length()-2, seatNo.length());
                seatNo = seatNo.substring(0, seatNo.length()-2);
                holder.tvOldDetail.setText(seatNo.contains("号") ? seatInfoDTO.getCarriageNo() + "车" + seatNo + bedType :
                        seatInfoDTO.getCarriageNo() + "车" + seatNo + "号" + bedType);
            } else {
                // Non-berth seats get the number mark appended unless it is already present, so
                // "12A" in carriage 5 gives "5车12A号".
                holder.tvOldDetail.setText(seatNo.contains("号") ? seatInfoDTO.getCarriageNo() + "车" +
                        seatInfoDTO.getSeatNo() : seatInfoDTO.getCarriageNo() + "车" + seatInfoDTO.getSeatNo() +
                        "号");
            }
        } else {
            holder.tvOldDetail.setText(seatInfoDTO.getCarriageNo() + "车无座");
        }
        holder.tvRemark.setText(bean.getPublishContent());
        holder.tvStart.setText(seatInfoDTO.getStartStation());
        holder.tvArrive.setText(seatInfoDTO.getArriveStation());
        holder.tvTrainNo.setText(seatInfoDTO.getTrainNo());
        departureTime = seatInfoDTO.getDepartureTime();
        // The departure time must be a numeric millisecond string, because parseLong throws
        // NumberFormatException otherwise; it is shown as yyyy-MM-dd.
        departureMillis = Long.parseLong(departureTime);
        date = new Date(departureMillis);
        format = dateFormat.format(date);
        holder.tvDate.setText(format);
        goalSeat = bean.getGoalSeat();
        list = new ArrayList<>();
        // goalSeat is a comma list whose first character is taken as the requested seat type, so
        // it must be non-null and non-empty. Each entry keeps only what follows its first '#', so
        // "O#12A,O#12B" gives type "O" and entries "12A" and "12B"; entries without '#' stay
        // unchanged.
        split = goalSeat.split(",");
        newSeatType = goalSeat.substring(0, 1);
        for(int i=0;i<split.length;i++){
            if(split[i].contains("#")){
                split[i] = split[i].substring(split[i].indexOf("#") + 1, split[i].length());
            }
        }
        if (seatInfoDTO != null && seatInfoDTO.getSeatType() != null) {
            // Maps the current seat-type code to its label, and an unlisted code leaves the
            // TextView untouched, so a reused holder keeps the previous row's text.
            switch (seatInfoDTO.getSeatType()) {
                case "1":
                    holder.tvOldType.setText("硬座");
                    break;
                case "3":
                    holder.tvOldType.setText("硬卧");
                    break;
                case "4":
                    holder.tvOldType.setText("软卧");
                    break;
                case "6":
                    holder.tvOldType.setText("高软");
                    break;
                case "9":
                    holder.tvOldType.setText("商务座");
                    break;
                case "F":
                    holder.tvOldType.setText("动卧");
                    break;
                case "M":
                    holder.tvOldType.setText("一等座");
                    break;
                case "O":
                    holder.tvOldType.setText("二等座");
                    break;
                case "P":
                    holder.tvOldType.setText("特等座");
                    break;
                case "W":
                    holder.tvOldType.setText("无座");
                    break;
                default:
                    break;
            }
        }
        if (newSeatType != null) {
            // Applies the same code table to the requested seat type.
            switch (newSeatType) {
                case "1":
                    holder.tvNewType.setText("硬座");
                    break;
                case "3":
                    holder.tvNewType.setText("硬卧");
                    break;
                case "4":
                    holder.tvNewType.setText("软卧");
                    break;
                case "6":
                    holder.tvNewType.setText("高软");
                    break;
                case "9":
                    holder.tvNewType.setText("商务座");
                    break;
                case "F":
                    holder.tvNewType.setText("动卧");
                    break;
                case "M":
                    holder.tvNewType.setText("一等座");
                    break;
                case "O":
                    holder.tvNewType.setText("二等座");
                    break;
                case "P":
                    holder.tvNewType.setText("特等座");
                    break;
                case "W":
                    holder.tvNewType.setText("无座");
                    break;
                default:
                    break;
            }
        }
        // An ArrayAdapter built with only a layout id needs that layout to be a TextView, and each
        // entry's toString fills one grid cell.
        arrayAdapter = new ArrayAdapter(mContext, R.layout.item_gridview, split);
        holder.gridView.setAdapter(arrayAdapter);
        // onClick reads this tag back as the row position.
        holder.btnAccept.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Expects v to be an Accept button, since only those carry an Integer tag.
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }


    /**
     * Receives the pressed view and the row position it was last bound to.
     */
    public interface  OnItemClickListener{
        void onItemClick(View v,int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTrainNo;
        private final TextView tvStart;
        private final TextView tvArrive;
        private final TextView tvDate;
        private final TextView tvFee;
        private final TextView tvFeeTitle;
        private final TextView tvOldType;
        private final TextView tvOldDetail;
        private final TextView tvNewType;
        private final TextView tvNewDetail;
        private final TextView tvRemark;
        private final Button btnAccept;
        private final GridView gridView;

        /**
         * 在viewHolder创建时，findviewById拿到控件，然后存在其中，方便onBindViewHolder里赋值
         * @param view
         */
        public ViewHolder(View view) {
            super(view);
            tvTrainNo = (TextView) view.findViewById(R.id.tv_train_no);
            tvStart = (TextView) view.findViewById(R.id.tv_start_station);
            tvArrive = (TextView) view.findViewById(R.id.tv_arrive_station);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            tvFee = (TextView) view.findViewById(R.id.tv_fee);
            tvFeeTitle = (TextView) view.findViewById(R.id.tv_fee_title);
            tvOldType = (TextView) view.findViewById(R.id.tv_old_type);
            tvOldDetail = (TextView) view.findViewById(R.id.tv_old_detail);
            tvNewType = (TextView) view.findViewById(R.id.tv_new_type);
            tvNewDetail = (TextView) view.findViewById(R.id.tv_new_detail);
            tvRemark = (TextView) view.findViewById(R.id.tv_remark);
            btnAccept = (Button) view.findViewById(R.id.btn_accept);
            gridView = (GridView) view.findViewById(R.id.gridview);
        }
    }
}
