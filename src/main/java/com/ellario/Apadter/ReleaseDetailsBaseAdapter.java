/*
 * Shows a list of carpool rider entries in a ListView, one row per bean, and draws every row
 * either active or greyed out from one list-wide state value. The owner calls setdata with the
 * rows and that state. getView then reuses recycled rows through a ViewHolder kept in the view's
 * tag and fills route, time and head-count text from the bean. For the active state it also wires
 * the dial area to a permission check that ends in CallPhone. The context given to the constructor
 * inflates the rows and, for active rows, also serves as the Activity that asks for the phone
 * permission.
 */
package com.ellario.Apadter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.utils.MyDate;
import com.ellario.Bean.ReleaseDetailsBean;
import com.ellario.R;

import java.util.ArrayList;
import java.util.List;

public class ReleaseDetailsBaseAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts as an empty list so getCount returns 0 before setdata is first called; setdata then
     * stores the caller's list object itself.
     */
    List<ReleaseDetailsBean.DataBean> data = new ArrayList<>();

    /**
     * One state for all rows: 0 draws them active with a working dial area, and any other value
     * draws them all greyed out with no click action.
     */
    int states;

    /**
     * Replaces both the rows and the shared state. notifyDataSetChanged then makes the ListView
     * call getCount and getView again so the new values are drawn.
     */
    public void setdata(List<ReleaseDetailsBean.DataBean> data,int states) {
        this.data = data;
        this.states = states;
        notifyDataSetChanged();
    }

    public ReleaseDetailsBaseAdapter(Context context) {
        this.context = context;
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
        ViewHolder viewHold;
        // A null convertView means no row can be recycled, so the layout is inflated and each
        // child view is looked up once and cached in a ViewHolder stored as the view's tag.
        // Recycled rows take the holder back from the tag and skip the lookups.
        if (convertView == null) {
            viewHold = new ViewHolder();
            convertView = View.inflate(context, R.layout.release_details_item, null);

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
        // Rider labels count from one in both branches: position 0 is shown as rider 1, position 2
        // as rider 3.
        if (states== 0) {               //有效
            viewHold.item_remarks.setText("拼车人" + (position + 1));
            viewHold.item_strat.setText(data.get(position).getTrainstationName());
            viewHold.item_end.setText(data.get(position).getDestinationName());
            // The bean's creation time is formatted by MyDate with the minute-precision pattern
            // shown before it goes into the time field.
            String dateToString = MyDate.getDateToString(data.get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
            viewHold.item_time.setText(dateToString);
            viewHold.item_one.setText("同行人数： " + data.get(position).getPedestalNum() + "人");
            viewHold.item_res.setBackgroundResource(R.drawable.iocn_car_res_color);
            viewHold.car_end.setBackgroundResource(R.drawable.icon_car_end_color);

            viewHold.item_dial.setOnClickListener(new View.OnClickListener() { //拨号
                @Override
                public void onClick(View v) {
                    // With CALL_PHONE missing, the rationale check separates a user who denied it
                    // before (true) from a first ask. The first case gets a toast and the system
                    // settings page. The second gets the runtime permission dialog with request
                    // code 1, whose answer goes to the Activity's onRequestPermissionsResult, not
                    // back here. Both paths cast context, so it must be an Activity.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.CALL_PHONE)) {
                            Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // The package URI built from this app's package name makes the
                            // settings screen open on this app's own details page.
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            intent.setData(uri);
                            context.startActivity(intent);
                        } else {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        }
                    } else {
                        // Once the permission is granted, the position captured as final when the
                        // row was bound picks the rider whose phone number is dialed.
                        CallPhone(context,data.get(position).getBusriderPhone());
                    }
                }
            });
        } else {
            // Any non-zero state greys all text with one shared colour and swaps both route icons
            // to the same grey icon.
            viewHold.item_remarks.setTextColor(Color.parseColor("#999999"));
            viewHold.item_strat.setTextColor(Color.parseColor("#999999"));
            viewHold.item_end.setTextColor(Color.parseColor("#999999"));
            viewHold.item_time.setTextColor(Color.parseColor("#999999"));
            viewHold.item_one.setTextColor(Color.parseColor("#999999"));
            viewHold.tell_textview.setTextColor(Color.parseColor("#999999"));

            viewHold.item_res.setImageResource(R.drawable.icon_car_rise);
            viewHold.car_end.setImageResource(R.drawable.icon_car_rise);

            viewHold.tell_image.setImageResource(R.drawable.icon_tell_false);


            viewHold.item_dial.setBackgroundResource(R.drawable.divider_them_item_false);
            // The listener is cleared because a recycled row may still carry the dial listener set
            // while it showed an active row.
            viewHold.item_dial.setOnClickListener(null);
            viewHold.item_remarks.setText("拼车人" + (position + 1));
            viewHold.item_strat.setText(data.get(position).getTrainstationName());
            viewHold.item_end.setText(data.get(position).getDestinationName());
            String dateToString = MyDate.getDateToString(data.get(position).getCreateTime(), "yyyy-MM-dd HH:mm");
            viewHold.item_time.setText(dateToString);
            viewHold.item_one.setText("同行人数： " + data.get(position).getPedestalNum() + "人");

        }
        return convertView;
    }

    /**
     * ACTION_DIAL opens the dialer with the number from the tel URI filled in and leaves the call
     * itself to the user. The number is appended as given, so a null phone becomes the text
     * "null".
     */
    private void CallPhone(Context context,String busriderphone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + busriderphone));//电话号码
        context.startActivity(intent);
    }

    /**
     * Holds one row's child views so a recycled row needs no new findViewById calls. The fields
     * are filled only when a row is first inflated in getView.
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
