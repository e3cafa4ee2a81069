/*
 * RecyclerView row holder that finds its name and memo text views once when built, so update only
 * has to set text on them.
 */
package com.fendator.trips.library.adapter.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.JourneyBean;

public class MemberViewHolder extends RecyclerView.ViewHolder {

  private final TextView mNameView;
  private final TextView mMemoView;

  public MemberViewHolder(View itemView) {
    super(itemView);
    mNameView = (TextView) itemView.findViewById(R.id.name);
    mMemoView = (TextView) itemView.findViewById(R.id.memo);
  }

  /**
   * Puts the departure station in the name view and the arrival station in the memo view.
   */
  public void update(JourneyBean.DataBean member) {
    mNameView.setText(member.getFromStationName());
    mMemoView.setText(member.getToStationName());
  }
}
