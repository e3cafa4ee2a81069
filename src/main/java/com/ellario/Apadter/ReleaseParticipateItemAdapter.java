/*
 * Lists the riders of one carpool in a ListView, drawing the signed-in user's own entry
 * differently from other riders. Each row is also drawn active or greyed by its own state. The
 * constructor reads the current user's id once, and getView compares it with each row's user id to
 * pick the label and action, then applies the row's state colours on top. One click listener on
 * the contact text reads the label back to decide what to do. The own row asks for confirmation
 * and posts an exit request whose success is broadcast through EventBus, while other rows open the
 * dialer through CallPhone.
 */
package com.ellario.Apadter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.bean.BeanUser;
import com.fendator.base.dialog.CommomDialog;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyDate;
import com.fendator.base.utils.MyLog;
import com.fendator.base.utils.MyToast;
import com.ellario.ApiService;
import com.ellario.Bean.ReleaseDetailsBean;
import com.ellario.Bean.SignOutBean;
import com.ellario.Event.EventPraticipate;
import com.ellario.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReleaseParticipateItemAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept as the caller's own list object, and this class has no setter for it. The caller has to
     * change this same list and call notifyDataSetChanged for new rows to appear.
     */
    List<ReleaseDetailsBean.DataBean> data;
    /**
     * The signed-in user's id, read once when the adapter is built. getView calls equals on it for
     * every row, so it must not be null, and a user change after construction is not seen.
     */
    private final String id_2;

    public ReleaseParticipateItemAdapter(Context context, List<ReleaseDetailsBean.DataBean> data) {
        this.context = context;
        this.data = data;
        id_2 = BeanUser.get(context).getId();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHold;
        // Rows are inflated and their child views looked up only when no recycled view is offered;
        // otherwise the cached ViewHolder is taken back from the tag.
        if (convertView == null) {
            viewHold = new ViewHolder();
            convertView = View.inflate(context, R.layout.release_participate_item, null);


            viewHold.item_remarks = (TextView) convertView.findViewById(R.id.item_remarks);   //拼车人n
            viewHold.dotted_line = convertView.findViewById(R.id.dotted_line);//虚线
            viewHold.item_res = (ImageView) convertView.findViewById(R.id.item_res);     //开始图标
            viewHold.item_strat = (TextView) convertView.findViewById(R.id.item_strat);//开始
            viewHold.car_end = (ImageView) convertView.findViewById(R.id.car_end);        // 结束图标
            viewHold.item_end = (TextView) convertView.findViewById(R.id.item_end);    // 结束
            viewHold.item_dial = (LinearLayout) convertView.findViewById(R.id.item_dial);              //一键拨号
            viewHold.item_date = (ImageView) convertView.findViewById(R.id.item_date);    // 拼车日期
            viewHold.item_time = (TextView) convertView.findViewById(R.id.item_time);// 时间

            viewHold.item_one = (TextView) convertView.findViewById(R.id.item_one);//同行人数
            viewHold.main_item_linear = (LinearLayout) convertView.findViewById(R.id.main_item_linear);//主布局
            viewHold.tell_image = (ImageView) convertView.findViewById(R.id.tell_image);
            viewHold.tell_textview = (TextView) convertView.findViewById(R.id.tell_textview);//联系手机号码

            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHolder) convertView.getTag();
        }
        data.get(position).getStates();
        Log.e("TAG", "getView: " + data.get(position).toString() );
        // A row whose user id equals the signed-in user's id is the user's own entry. It gets a
        // red title, hides the phone icon and turns the contact text into the cancel label that
        // the click listener later checks for.
        if (id_2.equals(data.get(position).getUserId())) { //我的信息
            viewHold.item_remarks.setTextColor(Color.parseColor("#F56358"));
            viewHold.item_remarks.setText("我的信息");
            viewHold.tell_image.setVisibility(View.GONE);
            viewHold.tell_textview.setText("取消行程");
        } else {
            viewHold.item_remarks.setTextColor(Color.parseColor("#333333"));
            viewHold.item_remarks.setText("拼车人" + (position + 1));
            viewHold.tell_image.setVisibility(View.VISIBLE);
            viewHold.tell_textview.setTextColor(Color.parseColor("#F56358"));
            viewHold.tell_textview.setText("一键拨号");
        }


        // Because this state block runs after the identity block, an invalid row's grey overwrites
        // the colours just set. A valid row keeps the title colour chosen above and only resets
        // the remaining text, icons and the dial background.
        if (data.get(position).getStates() == 0) {               //有效
            viewHold.tell_textview.setTextColor(Color.parseColor("#F56358"));
            viewHold.item_strat.setTextColor(Color.parseColor("#333333"));
            viewHold.item_end.setTextColor(Color.parseColor("#333333"));
            viewHold.item_time.setTextColor(Color.parseColor("#333333"));
            viewHold.item_one.setTextColor(Color.parseColor("#333333"));

            viewHold.item_strat.setText(data.get(position).getTrainstationName());
            viewHold.item_end.setText(data.get(position).getDestinationName());
            String dateToString = MyDate.getDateToString(data.get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
            viewHold.item_time.setText(dateToString);
            viewHold.item_one.setText("同行人数： " + data.get(position).getPedestalNum() + "人");
            viewHold.item_res.setImageResource(R.drawable.iocn_car_res_color);
            viewHold.car_end.setImageResource(R.drawable.icon_car_end_color);
            viewHold.item_dial.setBackgroundResource(R.drawable.divider_them_item);
        } else {                                //无效的
            // Greying also overwrites the own row's red title, so an own entry whose state is not
            // 0 is marked only by its title text and the cancel label.
            viewHold.item_remarks.setTextColor(Color.parseColor("#999999"));
            viewHold.item_strat.setTextColor(Color.parseColor("#999999"));
            viewHold.item_end.setTextColor(Color.parseColor("#999999"));
            viewHold.item_time.setTextColor(Color.parseColor("#999999"));
            viewHold.item_one.setTextColor(Color.parseColor("#999999"));

            viewHold.item_res.setImageResource(R.drawable.icon_car_rise);
            viewHold.car_end.setImageResource(R.drawable.icon_car_rise);

            viewHold.item_dial.setBackgroundResource(R.drawable.divider_them_item_false);
            viewHold.tell_textview.setTextColor(Color.parseColor("#999999"));

            viewHold.item_strat.setText(data.get(position).getTrainstationName());
            viewHold.item_end.setText(data.get(position).getDestinationName());
            String dateToString = MyDate.getDateToString(data.get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
            viewHold.item_time.setText(dateToString);
            viewHold.item_one.setText("同行人数： " + data.get(position).getPedestalNum() + "人");
        }
        // The action is chosen at click time from the label text, not from the row's data. The two
        // literals compared below must match the ones set in the identity block exactly, or a tap
        // does nothing. The listener is attached for every state, so invalid rows react to taps
        // too.
        viewHold.tell_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = viewHold.tell_textview.getText().toString();
                if (text.equals("取消行程")) {
                    //取消行程
                    new CommomDialog(context, R.style.dialog, "确定取消该拼车信息吗？", new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Only the confirm button sends the request; dismissing the dialog
                            // changes nothing. The body carries one id field holding the tapped
                            // row's record id, not the user id.
                            if (confirm) {
                                Map<String, String> map = new HashMap<>();
                                String id = data.get(position).getId();
                                map.put("id", id);
                                // The request runs on the io scheduler and its results arrive on
                                // the main thread, so the callbacks below can show toasts and post
                                // events directly.
                                MyHttp.with(ApiService.class)
                                        .POSTSignOut("https://api.carpool.example/operatemonit/carpoolingfrontend/api/CarpoolPublisher/exitCarPool", map)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<SignOutBean>() {
                                            @Override
                                            public void onCompleted() {

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            // Network failures are logged, and the user sees a
                                            // short message.
                                            MyLog.e("ReleaseDetailsActivity",e+"");
                                            MyToast.show(context, "取消失败，请检查网络");
                                            }

                                            @Override
                                            public void onNext(SignOutBean bean) {
                                                // Status 0 counts as success, and both outcomes show
                                                // the server's message. Only success posts
                                                // EventPraticipate with "0" so subscribers can
                                                // reload, since this adapter never removes the row
                                                // from its list itself.
                                                int status = bean.getStatus();
                                                if (status == 0) {
                                                    Log.e("TAG", "onNext: " + bean.getMessage());
                                                    MyToast.show(context, bean.getMessage());
                                                    EventBus.getDefault().post(new EventPraticipate("0"));
                                                } else {
                                                    Log.e("TAG", "onNext: " + bean.getMessage() + "errer");
                                                    MyToast.show(context, bean.getMessage());

                                                }
                                            }
                                        });
                            }
                        }
                    }).setTitle("提示").show();


                } else if (text.equals("一键拨号")) {
                    // Another rider's row opens the dialer with that rider's phone.
                    CallPhone(context, data.get(position).getBusriderPhone());
                }
            }
        });


        return convertView;
    }

    /**
     * Opens the dialer filled in with the rider's number through a tel URI; the user still has to
     * press call, and a null number is written as the text "null".
     */
    private void CallPhone(Context context, String busriderphone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + busriderphone));//电话号码
        context.startActivity(intent);
    }

    /**
     * Caches one row's child views; the fields are filled only when the row is first inflated and
     * are read back through the view's tag afterwards.
     */
    public class ViewHolder {
        public TextView item_remarks;    //拼车人n
        public TextView item_strat;      // 出发城市
        public TextView item_end;       // 目的城市
        public TextView item_time;      // 时间
        public TextView item_one;
        public TextView tell_textview;  //联系手机号码

        public View dotted_line;
        public ImageView item_res;
        public ImageView car_end;
        public ImageView item_date;
        public ImageView tell_image;
        public LinearLayout item_dial;

        public LinearLayout main_item_linear;  //item  主布局

    }
}
