/*
 * Bottom dialog that lets the user pick a room count from a grid. The constructor stores the title
 * and the options; initView binds them and handles a tap. A tap clears all options, marks the
 * tapped one, reports a one-based count to the listener and dismisses the dialog.
 */
package com.fendator.hotel.library.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fendator.base.view.MyBottomDialog;
import com.fendator.base.view.MyFullGridView;
import com.fendator.hotel.library.R;
import com.fendator.hotel.library.adapter.HotelItemSelectRoomNumAdapter;
import com.fendator.hotel.library.bean.BeanRoomNum;

import java.util.ArrayList;

public class DialogSelectRoomNum extends MyBottomDialog {
    protected MyFullGridView gridview;
    /**
     * Replaced by the constructor's list, so taps mark the caller's own beans.
     */
    private ArrayList<BeanRoomNum> nums = new ArrayList<>();

    private HotelItemSelectRoomNumAdapter adapter;

    public DialogSelectRoomNum(Context context, String title , ArrayList<BeanRoomNum> nums) {
        super(context);
        this.nums = nums;
        titleS = title;
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_select_room_num;
    }
    private TextView title;
    /**
     * Held until initView, when the title view exists.
     */
    String titleS;
    @Override
    public void initView() {
        title = (TextView) rootView.findViewById(R.id.title);
        title.setText(titleS);

        gridview = (MyFullGridView) rootView.findViewById(R.id.gridview);
        adapter = new HotelItemSelectRoomNumAdapter(getContext(), nums);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Clearing first keeps at most one option selected.
                reset();
                nums.get(i).setSelect(true);
                adapter.notifyDataSetChanged();
                // positions are zero-based, room counts start at one
                if (listener != null) {
                    // The third cell (i = 2) reports 3 rooms, whatever the bean at that position
                    // contains.
                    listener.ok(i + 1);
                }
                // Dismisses even without a listener, so a tap always closes the dialog.
                dismiss();


            }
        });
    }

    /**
     * Uses the adapter created in initView, so calling it before the view is built throws a
     * NullPointerException.
     */
    public void reset() {
        for (int i = 0; i < nums.size(); i++) {
            nums.get(i).setSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void ok(int num);
    }

    private OnItemClickListener listener;

    public void setOnRoomItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
