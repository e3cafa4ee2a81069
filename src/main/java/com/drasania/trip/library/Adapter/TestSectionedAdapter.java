/*
 * Shows a timetable list split into day sections. no1 holds one list of stop entries per section.
 * The header of section k shows timedate moved forward by k days, followed by its weekday from
 * MyDate. Item rows show the same five stop fields as the dialog list, inflating a LinearLayout or
 * reusing the recycled one.
 */
package com.drasania.trip.library.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.utils.MyDate;
import com.drasania.trip.library.Bean.TimeKeBean;
import com.drasania.trip.library.R;

import java.util.ArrayList;
import java.util.List;

public class TestSectionedAdapter extends SectionedBaseAdapter {

    Context context;
    /**
     * The raw ArrayList elements are cast to DataBean in getItemView, so any other element type
     * throws ClassCastException when its row is drawn.
     */
    List<ArrayList>no1;
    String timedate;
    String stationCode,code;
    public TestSectionedAdapter(String timedate,Context context, List<ArrayList>no1,String stationCode,String code){
        this.timedate=timedate;
        this.context=context;
        this.no1=no1;
        this.stationCode=stationCode;
        this.code=code;
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return no1.size();
    }

    @Override
    public int getCountForSection(int section) {
        // The row count of a section is the size of its inner list; an empty inner list gives a
        // section with a header but no rows.
        return no1.get(section).size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.diaog_list_item_data, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        // The position is relative to the section, so each section indexes its own list from 0.
        TimeKeBean.DataBeanX.DataBean mlist= (TimeKeBean.DataBeanX.DataBean) no1.get(section).get(position);
        // Printing the parsed number drops leading zeros, so "05" shows as 5. A non-numeric value
        // throws NumberFormatException.
        int station_no = Integer.parseInt(mlist.getStation_no());
        ((TextView) layout.findViewById(R.id.Dialog_list_xuhao)).setText(station_no+"");
        ((TextView) layout.findViewById(R.id.Dialog_list_zhanming)).setText(mlist.getStation_name());
        ((TextView) layout.findViewById(R.id.Dialog_list_daoshi)).setText(mlist.getArrive_time());
        ((TextView) layout.findViewById(R.id.Dialog_list_fashi)).setText(mlist.getStart_time());
        ((TextView)layout.findViewById(R.id.Dialog_list_tingliu)).setText(mlist.getStopover_time());
        return layout;
    }


    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.diaog_list_header_item, null);
        } else {
            layout = (LinearLayout) convertView;
        }
        // timedate must be in yyyy-MM-dd form, because it is parsed with that pattern to a
        // millisecond timestamp.
        long timeStamp = MyDate.getTimeStamp(timedate, "yyyy-MM-dd");
        // Adds one day of milliseconds (86,400,000) per section. Section 2 adds 172,800,000 ms, so
        // its header shows the date two days after timedate, formatted back as yyyy-MM-dd.
        String dateToString = MyDate.getDateToString(timeStamp+24*60*60*1000*section, "yyyy-MM-dd");
        String week = MyDate.getWeek(dateToString);

        Log.e("TAG", "getSectionHeaderView: "+dateToString+"   "+week);
        ((TextView) layout.findViewById(R.id.textItem)).setText(dateToString+"  "+week);

        return layout;
    }
}
