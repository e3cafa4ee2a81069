package com.fendator.base.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendator.base.R;
import com.fendator.base.bean.ContactSortModel;

import java.util.List;

/**
 * The station list under its index letters: a station that starts a letter shows the letter above
 * it. The sale time comes from the station list (data) when one is given.
 */
public class SortAdapter extends BaseAdapter {
    private Context context;
    private List<ContactSortModel> list;
    private List<ContactSortModel> data;

    public SortAdapter(Context context, List<ContactSortModel> list, List<ContactSortModel> data) {
        this.context = context;
        this.list = list;
        this.data = data;
    }

    /** Shows another list, e.g. the stations the search box filtered. */
    public void updateListView(List<ContactSortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The letter (as a char value) the station at the position sorts under. */
    public int getSectionForPosition(int position) {
        String letters = list.get(position).getSortLetters();
        return letters == null || letters.isEmpty() ? -1 : letters.toUpperCase().charAt(0);
    }

    /** The first position of a letter, or -1 when no station sorts under it. */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            if (getSectionForPosition(i) == Character.toUpperCase(section)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.base_item_sort, null);
        }
        TextView letter = (TextView) convertView.findViewById(R.id.base_sort_letter);
        TextView name = (TextView) convertView.findViewById(R.id.base_sort_name);
        TextView time = (TextView) convertView.findViewById(R.id.base_sort_time);
        ContactSortModel model = list.get(position);
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            letter.setVisibility(View.VISIBLE);
            letter.setText(model.getSortLetters());
        } else {
            letter.setVisibility(View.GONE);
        }
        name.setText(model.getStationName());
        time.setText(presale(data, model.getStationName()));
        return convertView;
    }

    /** "08:30起售" when the list gives the station a sale time (HHmm), else "". */
    static String presale(List<ContactSortModel> data, String stationName) {
        if (data == null || stationName == null) {
            return "";
        }
        for (ContactSortModel m : data) {
            String t = m.getStaictime();
            if (stationName.equals(m.getStationName()) && t != null && t.length() >= 4) {
                return t.substring(0, 2) + ":" + t.substring(2, 4) + "起售";
            }
        }
        return "";
    }
}
