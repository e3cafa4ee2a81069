/*
 * List adapter for StationActivity that shows station names, capped at six rows. When the
 * activity's isFromBigScreen flag is false, row 0 shows the first entry of tempList2 with the
 * dingwei icon, and later rows read tempList shifted back by one. Otherwise rows map directly onto
 * tempList. For each such row, data is scanned for a station with the same name, and its
 * four-character time from getStaictime is shown as HH:mm followed by 起售.
 */
package com.fendator.base.adaper;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendator.base.R;
import com.fendator.base.act.StationActivity;
import com.fendator.base.bean.ContactSortModel;

import java.util.List;

public class CityLiShiMyadaper extends BaseAdapter {
	List<ContactSortModel> tempList;
	List<ContactSortModel> tempList2;
	StationActivity context;
	List<ContactSortModel> data;

	public CityLiShiMyadaper(List<ContactSortModel> tempList, List<ContactSortModel> tempList2, StationActivity context,
			List<ContactSortModel> data) {
		this.tempList = tempList;
		this.tempList2 = tempList2;
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		// Ten entries give 6 rows and four give 4. With isFromBigScreen false and four entries,
		// rows 1 to 3 show tempList[0] to tempList[2].
		return tempList.size() <= 6 ? tempList.size() : 6;
	}

	@Override
	public Object getItem(int position) {
		// Returns the tempList entry at position without the one-row shift that getView applies,
		// and null only when tempList is empty.
		return tempList.size() == 0 ? null : tempList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The three child views are looked up once per inflated row and then reused through the
		// tag when the row is recycled.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.lishi_item, null);
			holder.recordTv = (TextView) convertView.findViewById(R.id.text1);
			holder.dingwei = (ImageView) convertView.findViewById(R.id.dingwei);
			holder.text2 = (TextView) convertView.findViewById(R.id.text2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (position == 0 && context.isFromBigScreen == false) {
			holder.dingwei.setVisibility(View.VISIBLE);
			holder.recordTv.setText(tempList2.get(0).getStationName());
			holder.text2.setText("");
		} else {
			holder.dingwei.setVisibility(View.GONE);
			String str = tempList.get(context.isFromBigScreen?position:position-1).getStationName();
			holder.recordTv.setText(str);
			// Clearing the text matters because a recycled row may still carry a time from an
			// earlier station.
			if (this.data == null || data.size() == 0) {
				holder.text2.setVisibility(View.VISIBLE);
				holder.text2.setText("");
			} else {
				holder.text2.setVisibility(View.VISIBLE);
				// Every entry is checked rather than stopping at the first match, so the last
				// entry with a matching name decides the text.
				for (int i = 0; i < data.size(); i++) {
					if (data.get(i).getStationName().equals(tempList.get(context.isFromBigScreen?position:position-1).getStationName())) {
						Log.e("TAG", "getView: " + data.get(i).getStationName());
						if (this.data.get(i).getStaictime() != null && !this.data.get(i).getStaictime().equals("")) {
							// A value such as 0830 splits into 08 and 30, giving 08:30起售; a value
							// shorter than four characters makes substring throw.
							String substring = this.data.get(i).getStaictime().substring(0, 2);
							String substring1 = this.data.get(i).getStaictime().substring(2, 4);
							holder.text2.setText(substring + ":" + substring1 + "起售");
						} else {
							holder.text2.setText("");
						}
					} else {
						Log.e("TAG", "getView2: " + data.get(i).getStationName());
					}
				}

			}
		}
		return convertView;
	}

	private class ViewHolder {
		TextView recordTv;
		ImageView dingwei;
		TextView text2;
	}
}
