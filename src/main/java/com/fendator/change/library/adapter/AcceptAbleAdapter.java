package com.fendator.change.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.json.ResultObject;
import com.fendator.change.library.ApiService;
import com.fendator.change.library.R;
import com.fendator.change.library.bean.MineReleaseDetail;
import com.fendator.change.library.bean.MineReleaseDetail.DataBean.ContentBean;
import com.fendator.change.library.bean.MineReleaseDetail.DataBean.ContentBean.ListBean;
import com.fendator.change.library.bean.MineReleaseDetail.DataBean.ContentBean.ListBean.ParentBean;
import com.fendator.change.library.bean.MineReleaseDetail.DataBean.ContentBean.ListBean.ParentBean.SeatInfoBean;
import com.fendator.change.library.bean.MineReleaseDetail.DataBean.ContentBean.ListBean.SubDiscussListBean;
import com.linsh.utilseverywhere.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

//发布请求，接受请求列表，可操作的adapter
public class AcceptAbleAdapter extends RecyclerView.Adapter<AcceptAbleAdapter.ViewHolder> {
    private String parentId;
    private String discussId;
    private List<MineReleaseDetail.DataBean.ContentBean.ListBean> list;
    private int mPosition;
    private List<MineReleaseDetail.DataBean.ContentBean.ListBean> mList;
    private String discussStatus = "2";
    private List<MineReleaseDetail.DataBean.ContentBean> mData;
    private Context mContext;
    private ListBean seatInfoDTO;
    private ContentBean contentBean;
    private List<SubDiscussListBean> subDiscussList;
    private ParentBean parentBean;
    private SeatInfoBean bean;
    private String departureTime;
    private long departureMillis;
    private Date date;
    private String status;
    private String format;
    //格式化毫秒值  年-月-日 小时:分钟
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemRefuseClickListener mOnItemRefuseClickListener = null;
    private OnNumber mOnNum = null;

    public AcceptAbleAdapter(List<MineReleaseDetail.DataBean.ContentBean> contentList, int position, Context context) {
        this.mList = contentList.get(position).getList();
        this.mContext = context;
        this.mPosition = position;
        this.mData = contentList;
    }

    /**
     * 设置监听*
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * 自定义的Item的点击监听
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvTrainNo;
        private final TextView tvStart;
        private final TextView tvArrive;
        private final TextView tvDate;
        private final TextView tvSeatType;
        private final TextView tvSeatDetail;
        private final TextView tvRefuse;
        private final TextView tvAccept;
        private final TextView tvStatus;

        public ViewHolder(View view) {
            super(view);
            //车次
            tvTrainNo = (TextView) view.findViewById(R.id.tv_train_no);
            //出发地
            tvStart = (TextView) view.findViewById(R.id.tv_start_station);
            //目的地
            tvArrive = (TextView) view.findViewById(R.id.tv_arrive_station);
            /** 时间*/
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            //座位类型
            tvSeatType = (TextView) view.findViewById(R.id.tv_seat_type);
            //座位详细信息
            tvSeatDetail = (TextView) view.findViewById(R.id.tv_seat_detail);
            tvRefuse = ((TextView) view.findViewById(R.id.tv_refuse));
            tvAccept = ((TextView) view.findViewById(R.id.tv_accept));
            tvStatus = ((TextView) view.findViewById(R.id.tv_status));
        }
    }

    @Override
    public AcceptAbleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_acceptable, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //父bean
        parentBean = mList.get(position).getParent();
        //座位信息类
        bean = parentBean.getSeatInfo();
        //获得的状态
        discussStatus = parentBean.getDiscussStatus();

        List<SubDiscussListBean> subDiscussList = mList.get(position).getSubDiscussList();
        if (null != subDiscussList) {

            //调用自己方法 递归获取parentId
            discussStatus = getParentId(subDiscussList);
        } else {
            discussStatus = mList.get(position).getParent().getDiscussStatus();
        }
        //出发地车站
        holder.tvStart.setText(bean.getStartStation());
        //车次
        holder.tvTrainNo.setText(bean.getTrainNo());
        //目的地车站
        holder.tvArrive.setText(parentBean.getSeatInfo().getArriveStation());
        //获得外部的数据
        contentBean = mData.get(mPosition);
        //获取从头结点到尾节点的数据
        list = mData.get(mPosition).getList();
        if (mList != null) {
            //获取最新节点
            if (mList.get(position).getSubDiscussList() != null) {
                //调用自己方法 递归出状态
                status = getDiscussStatus(mList.get(position).getSubDiscussList());
            } else {
                status = mList.get(position).getParent().getDiscussStatus();
            }

            holder.tvRefuse.setClickable(false);
            holder.tvAccept.setClickable(false);
            holder.tvRefuse.setBackgroundResource(R.drawable.shape_btn_grey);
            holder.tvAccept.setBackgroundResource(R.drawable.shape_btn_grey);
            switch (status) {
                case "1":
                    holder.tvStatus.setText("待处理");
                    //待处理:1  已拒绝:2  已确认 3 已删除 :4 已取消:5 已失效:6
                    discussStatus = "2";
                    holder.tvRefuse.setClickable(true);
                    holder.tvAccept.setClickable(true);
                    holder.tvRefuse.setBackgroundResource(R.drawable.shape_btn_outline_grey);
                    holder.tvAccept.setBackgroundResource(R.drawable.shape_outline_theme);
                    //接受
                    holder.tvAccept.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(view, (Integer) view.getTag());
                                //调用接受的网络
                                acceptNet(holder, position);
                            }
                        }
                    });
                    //拒绝
                    holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemRefuseClickListener != null) {
                                mOnItemRefuseClickListener.onRefuseItemClick(view, (Integer) view.getTag());
                                //调用拒绝
                                refuseNet(holder, position);
                            }
                        }
                    });
                    break;
                case "4":
                    holder.tvStatus.setText("已删除");

                    holder.tvAccept.setBackgroundResource(R.drawable.shape_btn_grey);
                    holder.tvAccept.setTextColor(Color.parseColor("#666666"));
                    holder.tvRefuse.setBackgroundResource(R.drawable.shape_btn_grey);
                    holder.tvRefuse.setTextColor(Color.parseColor("#666666"));
                    break;
                case "3":
                    holder.tvAccept.setClickable(false);
                    holder.tvRefuse.setClickable(true);
                    holder.tvAccept.setBackgroundResource(R.drawable.shape_btn_grey);
                    holder.tvStatus.setText("已确认");
                    holder.tvRefuse.setText("取消换座");
                    //待处理:1  已拒绝:2  已确认 3 已删除 :4 已取消:5 已失效:6
                    discussStatus = "5";
                    holder.tvAccept.setTextColor(Color.parseColor("#666666"));
                    //取消
                    holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemRefuseClickListener != null) {
                                mOnItemRefuseClickListener.onRefuseItemClick(view, (Integer) view.getTag());
                                //调用拒绝
                                refuseNet(holder, position);
                            }
                        }
                    });
                    break;
                case "6":
                    holder.tvStatus.setText("已失效");
                    break;
                case "2":
                    holder.tvStatus.setText("已拒绝");
                    holder.tvAccept.setBackgroundResource(R.drawable.shape_btn_grey);
                    holder.tvAccept.setTextColor(Color.parseColor("#666666"));
                    holder.tvRefuse.setBackgroundResource(R.drawable.shape_btn_grey);
                    holder.tvRefuse.setTextColor(Color.parseColor("#666666"));
                    break;
                case "5":
                    holder.tvStatus.setText("已取消");
                    holder.tvRefuse.setText("取消换座");
                    holder.tvAccept.setText("接受换座");
                    holder.tvAccept.setBackgroundResource(R.drawable.shape_btn_grey);
                    holder.tvAccept.setTextColor(Color.parseColor("#666666"));
                    holder.tvRefuse.setBackgroundResource(R.drawable.shape_btn_grey);
                    holder.tvRefuse.setTextColor(Color.parseColor("#666666"));
                    break;

                default:
                    break;
            }
        }


        departureTime = bean.getDepartureTime();
        if (departureTime != null) {
            departureMillis = Long.parseLong(departureTime);
            date = new Date(departureMillis);
            format = dateFormat.format(date);
            //出发时间
            holder.tvDate.setText(format);
        }
//        1代表硬座,3代表硬卧,4代表软卧,6代表高级软卧,O代表二等座,M代表一等座,P代表特等座,9代表商务座,F代表动卧,W代表无座
        switch (bean.getSeatType()) {
            case "1":
                //座位类型
                holder.tvSeatType.setText("硬座");
                break;
            case "3":
                //座位类型
                holder.tvSeatType.setText("硬卧");
                break;
            case "4":
                //座位类型
                holder.tvSeatType.setText("软卧");
                break;
            case "6":
                //座位类型
                holder.tvSeatType.setText("高软");
                break;
            case "O":
                //座位类型
                holder.tvSeatType.setText("二等座");
                break;
            case "M":
                //座位类型
                holder.tvSeatType.setText("一等座");
                break;
            case "P":
                //座位类型
                holder.tvSeatType.setText("特等座");
                break;
            case "F":
                //座位类型
                holder.tvSeatType.setText("动卧");
                break;
            case "W":
                //座位类型
                holder.tvSeatType.setText("无座");
                break;
            case "9":
                //座位类型
                holder.tvSeatType.setText("商务座");
                break;

                default:

                    break;
        }


        //座位详细信息
        holder.tvSeatDetail.setText(bean.getCarriageNo() + "车" + bean.getSeatNo() + "号");

        //接受
        holder.tvAccept.setTag(position);
        //拒绝
        holder.tvRefuse.setTag(position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public AcceptAbleAdapter.OnItemRefuseClickListener getmOnItemRefuseClickListener() {
        return mOnItemRefuseClickListener;
    }

    public void setmOnItemRefuseClickListener(AcceptAbleAdapter.OnItemRefuseClickListener mOnItemRefuseClickListener) {
        this.mOnItemRefuseClickListener = mOnItemRefuseClickListener;
    }

    public interface OnItemRefuseClickListener {
        void onRefuseItemClick(View v, int pos);
    }

    private void refuseNet(ViewHolder holder, final int position) {
        //最新的数据
        List<SubDiscussListBean> subDiscussList = mList.get(position).getSubDiscussList();
        if (null != subDiscussList) {
            //调用parentId的方法  递归
            parentId = getParentId(subDiscussList);
        } else {
            //调用自己的方法可获的parentId
            parentId = mList.get(position).getParent().getDiscussId();
        }

        MyHttp.with(ApiService.class).
                cancelOrRefuseDiscuss(mData.get(mPosition).getPublishInfo().getPublishId(), "", parentId,mList.get(position).getParent().getSeatInfo().getSeatId(), discussStatus).
                compose(MyHttp.<ResultObject>progress(false)).
                subscribe(new Subscriber<ResultObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(ResultObject resultObject) {
                        if (resultObject.getCode().value() == 200) {
                            if (discussStatus == "5") {
                                ToastUtils.show(mContext, "取消成功!");
                                holder.tvRefuse.setClickable(false);
                                holder.tvAccept.setClickable(false);
                                holder.tvStatus.setText("已取消");
                                holder.tvAccept.setBackgroundResource(R.drawable.shape_btn_grey);
                                holder.tvAccept.setTextColor(Color.parseColor("#666666"));
                                holder.tvRefuse.setBackgroundResource(R.drawable.shape_btn_grey);
                                holder.tvRefuse.setTextColor(Color.parseColor("#666666"));
                            }else{
                                holder.tvStatus.setText("已拒绝");
                                ToastUtils.show(mContext, "拒绝成功!");
                                holder.tvRefuse.setClickable(false);
                                holder.tvAccept.setClickable(false);
                                holder.tvAccept.setBackgroundResource(R.drawable.shape_btn_grey);
                                holder.tvAccept.setTextColor(Color.parseColor("#666666"));
                                holder.tvRefuse.setBackgroundResource(R.drawable.shape_btn_grey);
                                holder.tvRefuse.setTextColor(Color.parseColor("#666666"));
                            }

                        } else {
                            ToastUtils.show(mContext, resultObject.getMsg());
                        }

                    }
                });
    }

    interface OnNumber {
        void onNum(int number);
    }

    private String getParentId(List<SubDiscussListBean> subDiscussList) {
        //获取到的parent中它不一定是下一个最新的
        List<SubDiscussListBean> discussList = subDiscussList.get(0).getSubDiscussList();
        if (null != discussList) {
            //递归  最终获得最初的parent
            getParentId(discussList);

        } else {
            parentId = subDiscussList.get(0).getParent().getDiscussId();
        }

        return parentId;

    }

    private void acceptNet(final ViewHolder holder, final int position) {
        List<SubDiscussListBean> subDiscussList = mList.get(position).getSubDiscussList();
        if (null != subDiscussList) {
            //调用最初的parent的方法
            parentId = getParentId(subDiscussList);
        } else {
            parentId = mList.get(position).getParent().getDiscussId();
        }
        MyHttp.with(ApiService.class).
                confirmDiscuss(mData.get(mPosition).getPublishInfo().getPublishId(), "", parentId,mList.get(position).getParent().getSeatInfo().getSeatId(), "3").
                compose(MyHttp.<ResultObject>progress(false)).
                subscribe(new Subscriber<ResultObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(mContext, e.getMessage());
                    }

                    @Override
                    public void onNext(ResultObject resultObject) {
                        if (resultObject.getCode().value() == 200) {
                            ToastUtils.show(mContext, "接受成功!");

                            holder.tvAccept.setClickable(false);
                            //确认后其他按钮不能点击，所以只需要确认按钮置灰
                            holder.tvAccept.setBackgroundResource(R.drawable.shape_btn_grey);
                            holder.tvAccept.setTextColor(Color.parseColor("#666666"));
                            holder.tvStatus.setText("已确认");
                            holder.tvRefuse.setText("取消换座");
                            //确认后将返回的事件变为取消
                            discussStatus = "5";
                            status = "5";
                            //换座匹配创建成功，全部数据初始化
                            firstInitData();
                        } else {
                            ToastUtils.show(mContext, resultObject.getMsg());
                        }

                    }
                });
    }

    /****无用方法****/
    private void refleshNet() {
    }

    public OnNumber getmOnNum() {
        return mOnNum;
    }

    public void setmOnNum(OnNumber mOnNum) {
        this.mOnNum = mOnNum;
    }

    private String getDiscussStatus(List<SubDiscussListBean> subDiscussList) {
        //获取到的parent中它不一定是下一个最新的
        List<SubDiscussListBean> discussList = subDiscussList.get(0).getSubDiscussList();
        if (null != discussList) {
            //递归  最终获得最初的parent
            getDiscussStatus(discussList);

        } else {
            status = subDiscussList.get(0).getParent().getDiscussStatus();
        }

        return status;
    }

    private void firstInitData() {
        String pageSize = "20";
        String pageIndex = "0";
        MyHttp.with(ApiService.class)
                .queryByUser(pageIndex, pageSize, false)
                .compose(MyHttp.<MineReleaseDetail>progress(true))
                .subscribe(new Subscriber<MineReleaseDetail>() {
                    @Override
                    public void onCompleted() {
                        MyHttp.get().closeDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(mContext, e.getMessage());
                        MyHttp.get().closeDialog();
                    }

                    @Override
                    public void onNext(MineReleaseDetail releaseDetail) {
                        if (releaseDetail.getStatus() == 0) {
                            if (releaseDetail.getData() != null) {
                                if (releaseDetail.getData().getContent() != null) {

                                    mData = releaseDetail.getData().getContent();
                                    //获取内部联级数据
                                    mList = mData.get(mPosition).getList();
                                }
                            }
                        } else {
                            ToastUtils.show(mContext, releaseDetail.getMessage());
                        }
                    }
                });
    }
}
