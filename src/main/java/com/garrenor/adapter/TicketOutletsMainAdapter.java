/*
 * Shows ticket outlets in a RecyclerView ordered by distance, each card giving address, name,
 * opening hours, distance, and call and navigate buttons. updateListView sorts the incoming data,
 * copies it into list, stores the search text and redraws; onBindViewHolder then reads list and
 * searchName. Both buttons share one click listener that finds its row from the position stored in
 * the button's tag, then either dials the outlet or starts route search from the constructor's
 * lat/lng to the outlet's location.
 */
package com.garrenor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendator.base.utils.MyToast;
import com.garrenor.R;
import com.garrenor.activity.TicketOutletsMainActivity;
import com.garrenor.bean.TicketOutletsInfoBean;
import com.garrenor.gpslibrary.activity.RouteSearchActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TicketOutletsMainAdapter extends RecyclerView.Adapter<TicketOutletsMainAdapter.ViewHolder> {

    private TicketOutletsMainActivity mContext;
    /**
     * Start coordinates kept as strings; they are parsed with Double.parseDouble only when
     * navigation is tapped, so a non-numeric value throws NumberFormatException at that moment.
     */
    private String lat, lng;
    /**
     * Rows in display order; replaced as a whole by updateListView.
     */
    public List<TicketOutletsInfoBean.Infos> list = new ArrayList<>();

    public TicketOutletsMainAdapter(TicketOutletsMainActivity context, String lat, String lng) {
        this.mContext = context;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_ticket_info, parent, false);
        ViewHolder myviewholder = new ViewHolder(inflate);
        return myviewholder;
    }

    /**
     * Sorts the caller's list in place, ascending by dis, so outlets at 7, 2 and 5 become 2, 5, 7;
     * the entries are then copied into list, so adding to or removing from data afterwards does
     * not change the rows.
     */
    public void updateListView(List<TicketOutletsInfoBean.Infos> data, String searchName) {
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                TicketOutletsInfoBean.Infos data1 = (TicketOutletsInfoBean.Infos)o1;
                TicketOutletsInfoBean.Infos data2 = (TicketOutletsInfoBean.Infos)o2;
                return data1.dis-data2.dis;
            }
        });
        list.clear();
        list.addAll(data);
        this.searchName = searchName;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never hands a holder bound at one
        // position to a different position.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inserts a colon after the first two characters, so "0830" becomes "08:30"; empty input and
     * the text "null" come back unchanged, and a one-character string throws
     * StringIndexOutOfBoundsException.
     */
    public static String splitTime(String arg) {
        if (TextUtils.isEmpty(arg) || "null".equals(arg))
            return arg;
        StringBuilder stringBuilder = new StringBuilder(arg);
        stringBuilder.insert(2, ":");
        return stringBuilder.toString();
    }

    /**
     * Text highlighted in each outlet name; empty until updateListView sets it.
     */
    private String searchName = "";

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final TicketOutletsInfoBean.Infos mContent = list.get(position);
        viewHolder.tvaddr.setText(mContent.address);
        viewHolder.tvtitle.setText(mContent.agencyName);
        // Morning and afternoon hours are shown as two ranges.
        viewHolder.tvtime.setText(splitTime(mContent.startTimeAm) + "-" + splitTime(mContent.stopTimeAm) + "  " + splitTime(mContent.startTimePm) + "-" + splitTime(mContent.stopTimePm));
        viewHolder.tvsubtitle.setText("(距离您的目的地约" + mContent.dis + "公里)");
        // The distance line is hidden when dis is 0 or less.
        viewHolder.tvsubtitle.setVisibility(mContent.dis > 0 ? View.VISIBLE : View.GONE);
        // Each button carries its row position so the shared clickListener can find the entry.
        viewHolder.tvcall.setTag(position);
        viewHolder.tvnav.setTag(position);
        viewHolder.tvcall.setOnClickListener(clickListener);
        viewHolder.tvnav.setOnClickListener(clickListener);
        // Section headers appear only when the activity's agencyName is empty: row 0 gets the
        // nearest-outlet header, row 1 the other-outlets header, and later rows none.
        viewHolder.tvdistitle.setVisibility(TextUtils.isEmpty(mContext.agencyName) ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(mContext.agencyName)) {
            viewHolder.tvdistitle.setVisibility(View.VISIBLE);
            if (position > 1) viewHolder.tvdistitle.setVisibility(View.GONE);
            if (position == 0) viewHolder.tvdistitle.setText("距离最近");
            else if (position == 1) viewHolder.tvdistitle.setText("其他代售点");
        } else {
            viewHolder.tvdistitle.setVisibility(View.GONE);
        }

        // A phone number counts only if it is not empty, not "null" or "--", and longer than three
        // characters; the same test guards dialing in clickListener.
        boolean hasTel = !(TextUtils.isEmpty(mContent.phoneNo) || "null".equals(mContent.phoneNo)
                || "--".equals(mContent.phoneNo)
                || mContent.phoneNo.length() <= 3);

        Drawable icon_ticketoutlets_call = mContext.getResources().getDrawable(hasTel ? R.drawable.icon_ticketoutlets_tel : R.drawable.icon_ticketoutlets_tel_gray);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to its
        // minimum size first.
        icon_ticketoutlets_call.setBounds(0, 0, icon_ticketoutlets_call.getMinimumWidth(), icon_ticketoutlets_call.getMinimumHeight());
        viewHolder.tvcall.setCompoundDrawables(icon_ticketoutlets_call, null, null, null);
        viewHolder.tvcall.setCompoundDrawablePadding(10);
        if (hasTel) {
            viewHolder.tvcall.setTextColor(Color.parseColor("#F56358"));
        } else {
            viewHolder.tvcall.setTextColor(Color.parseColor("#a6a6a6"));
        }
        // The header on row 0 takes the same color as an active call button; the other headers are
        // gray.
        viewHolder.tvdistitle.setTextColor(
                position == 0 ? Color.parseColor("#F56358") : Color.GRAY);

        //部分高亮显示
        SpannableStringBuilder style = new SpannableStringBuilder(viewHolder.tvtitle.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
        // Highlights the first occurrence of searchName: for the name "Central Station Outlet" and
        // search "Station", indexOf gives 8 and the span covers characters 8 to 15. An empty
        // searchName gives a zero-length span at 0.
        int search_index = mContent.agencyName.indexOf(searchName);
        style.setSpan(colorSpan, search_index, searchName.length() + search_index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvtitle.setText(style);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag set in onBindViewHolder is an Integer, unboxed here.
            int position = (int) v.getTag();
            TicketOutletsInfoBean.Infos mContent = list.get(position);
            if (v.getId() == R.id.item_ticket_nav) {
                // location is split as "longitude,latitude": locs[0] becomes the end longitude and
                // locs[1] the end latitude.
                if (TextUtils.isEmpty(mContent.location) || !mContent.location.contains(",")) {
                    MyToast.show(mContext, "暂无位置信息");
                    return;
                }
                String[] locs = mContent.location.split(",");
                Intent intent = new Intent(mContext, RouteSearchActivity.class);
                intent.putExtra("startLatitude", Double.parseDouble(lat));
                intent.putExtra("startLongitude", Double.parseDouble(lng));
                intent.putExtra("endLatitude", Double.parseDouble(locs[1]));
                intent.putExtra("endLongitude", Double.parseDouble(locs[0]));
                mContext.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(mContent.phoneNo) || "null".equals(mContent.phoneNo) || "--".equals(mContent.phoneNo) || mContent.phoneNo.length() <= 3) {
                    MyToast.show(mContext, "暂无联系方式");
                    return;
                }
                // The DIAL action opens the dialer with the number filled in; it does not place
                // the call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                Uri data = Uri.parse("tel:" + mContent.phoneNo);
                phoneIntent.setData(data);
                mContext.startActivity(phoneIntent);
            }

        }
    };

    /**
     * Holds the seven TextViews of one outlet card, looked up once per holder.
     */
    public final static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvdistitle, tvtitle, tvsubtitle, tvaddr, tvtime, tvnav, tvcall;

        public ViewHolder(View view) {
            super(view);
            tvdistitle = (TextView) view.findViewById(R.id.item_ticket_distitle);
            tvtitle = (TextView) view.findViewById(R.id.item_ticket_title);
            tvsubtitle = (TextView) view.findViewById(R.id.item_ticket_subtitle);
            tvaddr = (TextView) view.findViewById(R.id.item_ticket_addr);
            tvtime = (TextView) view.findViewById(R.id.item_ticket_time);
            tvnav = (TextView) view.findViewById(R.id.item_ticket_nav);
            tvcall = (TextView) view.findViewById(R.id.item_ticket_call);
        }
    }
}
