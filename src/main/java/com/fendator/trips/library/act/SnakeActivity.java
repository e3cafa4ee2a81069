/*
 * Shows a train's stops as tiles in a three-column grid laid out in snake order, lets the user tap
 * a departure stop and then a later arrival stop, and forwards both to the next screen. onCreate
 * normalises each stop time and builds the tile labels. sortData reverses every odd-indexed row,
 * and the adapter constructor pads a partial odd last row with placeholders. onBindViewHolder then
 * draws direction arrows and handles taps. The activity field mItems is shared: the adapter
 * constructor replaces it, and binding and ConnectorDecoration read it. onEvent finishes the
 * screen when a TrainsEvent is delivered on the main thread.
 */
package com.fendator.trips.library.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.R;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.util.TrainsEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SnakeActivity extends MyBaseActivity {

    /**
     * The grid layout manager and ConnectorDecoration use this constant, but sortData is called
     * with a literal 3 and the adapter hard-codes 3 for rows and columns, so all of these must
     * change together.
     */
    private static final int COLUMN_CONT = 3;// 设置3列

    private Paint mLinePaint;
    private int mSpace;
    private List<String> mItems = null;
    /**
     * Holds the stops in route order. The click handler maps a tapped tile back to its index here
     * by label, and that index becomes index1 or index2.
     */
    List<ChooseStandBean> chooseStandBeans;
    RecyclerView recyclerView;
    private TextView tv_address;
    private String date;
    private String train;
    private String week;
    private boolean isTimes;
    /**
     * Indexes in chooseStandBeans of the chosen start and end stops, sent as extras to
     * TrainsAddCompleteActivity.
     */
    int index1=0;
    int index2=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_stand);
        MyTopBar top_bar = (MyTopBar) findViewById(R.id.top_bar);
        mItems = new ArrayList<String>();
        mItems.clear();
        chooseStandBeans = new ArrayList<ChooseStandBean>();
        chooseStandBeans.clear();
        date = getIntent().getStringExtra("date");
        train = getIntent().getStringExtra("train");
        week = getIntent().getStringExtra("week");
        isTimes = getIntent().getBooleanExtra("isTimes", false);
        top_bar.setTitle(train);

        // The extra must hold an ArrayList of beans. It replaces the empty list created above, and
        // the loop below needs it non-null.
        chooseStandBeans = (ArrayList<ChooseStandBean>) getIntent().getSerializableExtra("choose");
        Log.e("eeeeeee", "" + chooseStandBeans);
        for (int i = 0; i < chooseStandBeans.size(); i++) {

            // A time without a colon is taken to have at least four characters and is split after
            // two, so "0815" becomes "08:15". Times that already have a colon are left as they
            // are.
            if (!chooseStandBeans.get(i).getTime().contains(":")) {
                String time1 = chooseStandBeans.get(i).getTime().substring(0, 2);
                String time2 = chooseStandBeans.get(i).getTime().substring(2, 4);
                String time3 = time1 + ":" + time2;
                chooseStandBeans.get(i).setTime(time3);
            }
            // The label "station + newline + time" is matched again for the selected highlight,
            // the click lookup and the last-station check, so a change to its format must be
            // mirrored in all of them.
            mItems.add(chooseStandBeans.get(i).getStationname() + "\n" + chooseStandBeans.get(i).getTime());
        }

        //数据排列
        mItems = sortData(mItems, 3);

        recyclerView = (RecyclerView) findViewById(R.id.add_trains_rv);
        tv_address = (TextView) findViewById(R.id.tv_address);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, COLUMN_CONT, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        MyAdapter myAdapter = new MyAdapter(this);
        recyclerView.setAdapter(myAdapter);


    }

    //蛇形排列
    private List<String> sortData(List<String> list, int columnCount) {
        // Reverses each odd-indexed row in place and returns the same list. Because columnCount/2
        // is 1 for three columns, only column 0 triggers a swap, with column 2. Example with 7
        // items a..g: sumLine is 3 and lastLineNodeCount is 1, row 1 swaps indexes 3 and 5, and
        // the result is a,b,c,f,e,d,g. The even last row stays unchanged.
        int sumLine = list.size() / columnCount;
        if (list.size() % columnCount != 0) {
            sumLine += 1;
        }
        // Zero means every row is full, which selects the first branch. Otherwise a partial last
        // row is mirrored only among its own items.
        int lastLineNodeCount = list.size() % columnCount;
        for (int i = 0; i < list.size(); i++) {
            int currentLineNumber = i / columnCount;
            String temp = list.get(i);
            if (lastLineNodeCount == 0) {
                if (isOddNumber(currentLineNumber) && i % columnCount < columnCount / 2 && currentLineNumber <= sumLine - 1) {
                    list.set(i, list.get(columnCount - 1 - i % columnCount + columnCount * currentLineNumber));
                    list.set((columnCount - 1 - i % columnCount) + columnCount * currentLineNumber, temp);
                }
            } else {
                if (isOddNumber(currentLineNumber) && i % columnCount < columnCount / 2 && currentLineNumber < sumLine - 1) {
                    list.set(i, list.get(columnCount - 1 - i % columnCount + columnCount * currentLineNumber));
                    list.set((columnCount - 1 - i % columnCount) + columnCount * currentLineNumber, temp);
                } else if (isOddNumber(currentLineNumber) && i % columnCount % lastLineNodeCount < lastLineNodeCount / 2 && currentLineNumber == sumLine - 1) {
                    // Mirrors within lastLineNodeCount rather than columnCount. With 5 items, at
                    // i=3 index 3 swaps with 4, giving a,b,c,e,d. A one-item last row never swaps,
                    // because lastLineNodeCount/2 is 0.
                    list.set(i, list.get(lastLineNodeCount - 1 - i % columnCount % lastLineNodeCount + columnCount * currentLineNumber));
                    list.set((lastLineNodeCount - 1 - i % columnCount % lastLineNodeCount) + columnCount * currentLineNumber, temp);
                }
            }
        }
        return list;
    }

    //收到EventBus事件关闭页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent event) {
        finish();
    }


    /**
     * Binds the snake-ordered labels to grid tiles and turns two taps into a start/end selection.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ItemHolder> {
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public MyAdapter(Context context) {
            mContext = context;
            List<String> temp = new ArrayList<>();
            //不适合蛇形就把新的放进去
            if (mItems.size() % 3 != 0 && (mItems.size() / 3) % 2 != 0) {
                // Runs only when the last row is partial and odd-indexed, which is the case
                // sortData reversed. Placeholders fill its left cells so the reversed items sit at
                // the right end: a,b,c,e,d becomes a,b,c,placeHolder,e,d.
                temp.addAll(mItems.subList(0, mItems.size() - mItems.size() % 3));
                for (int i = 0; i < 3 - mItems.size() % 3; i++) {
                    temp.add("placeHolder");
                }
                temp.addAll(mItems.subList(mItems.size() - mItems.size() % 3, mItems.size()));
                // Replaces the activity's mItems, so getItemCount, binding and ConnectorDecoration
                // all see the placeholder cells.
                mItems = temp;
            }
            mLayoutInflater = LayoutInflater.from(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.item, parent, false);
            return new ItemHolder(view);
        }

        /**
         * Stays null until the first tap, and is set back to null when the same stop is tapped
         * again.
         */
        private ChooseStandBean startchooseStandBean;
        private ChooseStandBean endchooseStandBean;
        /**
         * Stays -1 until a start is chosen. Later taps compare their route index against it.
         */
        private int startpos = -1;

        @Override
        public void onBindViewHolder(final ItemHolder holder, final int position) {
            // Holders are recycled, so both arrows are hidden first and only re-shown where this
            // position needs them.
            holder.iv_down.setVisibility(View.GONE);
            holder.iv_left.setVisibility(View.GONE);
            // Station labels always contain a newline, so a real stop can never equal the
            // placeholder string.
            if (mItems.get(position).equals("placeHolder")) {
                holder.setText("");
                holder.tv.setBackgroundColor(0x00000000);
                holder.tv.setOnClickListener(null);
            } else {
                holder.setText(mItems.get(position));
                // A tile shows as selected only when its label equals the current start stop's
                // label.
                holder.tv.setBackgroundResource(startchooseStandBean != null && mItems.get(position).equals(
                        startchooseStandBean.getStationname() + "\n" + startchooseStandBean.getTime())
                        ? R.drawable.snake_select : R.drawable.snake_noselect);
                if (!mItems.get(position).equals("placeHolder")) {
                    // Row parity matches sortData. Odd rows use icon_right and put the down arrow
                    // in column 0. Even rows use icon_left and put it in column 2. Column 2 never
                    // shows the side arrow.
                    int i = (position / 3) % 2;
                    Log.e("ssssssss", "" + i);
                    if (i == 1) {//往右边
                        holder.iv_left.setVisibility(View.VISIBLE);
                        holder.iv_left.setBackgroundResource(R.drawable.icon_right);
                        if (position % 3 == 0) {
                            holder.iv_down.setVisibility(View.VISIBLE);
                        }
                        if (position % 3 == 2) {
                            holder.iv_left.setVisibility(View.GONE);
                        }
                    } else if (i == 0) {
                        holder.iv_left.setVisibility(View.VISIBLE);
                        holder.iv_left.setBackgroundResource(R.drawable.icon_left);
                        if (position % 3 == 2) {
                            holder.iv_down.setVisibility(View.VISIBLE);
                        }
                        if (position % 3 == 2) {
                            holder.iv_left.setVisibility(View.GONE);
                        }
                    }
                }
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = holder.tv.getText().toString();
                        // If no label matches, pos stays 0. If labels repeat, the last match wins.
                        int pos = 0;
                        for (int i = 0; i < chooseStandBeans.size(); i++) {
                            String stationText = chooseStandBeans.get(i).getStationname() + "\n" +
                                    chooseStandBeans.get(i).getTime();
                            if (text.equals(stationText)) {
                                pos = i;
                            }
                        }
                        // First tap: the stop becomes the start, and the prompt changes to ask for
                        // the destination.
                        if (startchooseStandBean == null) {
                            tv_address.setText("请选择终点站");
                            holder.tv.setBackgroundResource(R.drawable.snake_select);
                            startpos = pos;
                            startchooseStandBean = chooseStandBeans.get(pos);
                            index1 = pos;

                        } else {
                            //选择了终点站
                            if (pos ==
                                    startpos) {
                                // Tapping the start again clears it. startpos keeps its old value,
                                // but because the start is null, the next tap becomes a new start.
                                startchooseStandBean = null;
                                tv_address.setText("请选择出发站");
                                holder.tv.setBackgroundResource(R.drawable.snake_noselect);
                                index1 = pos;
                            }

                            // Only a stop later in the route can become the end. A tap on an
                            // earlier stop changes nothing.
                            if (pos > startpos) {
                                holder.tv.setBackgroundResource(R.drawable.snake_select);
                                endchooseStandBean = chooseStandBeans.get(pos);
                                index2=pos;
                            }
                        }

                        // Both stops are set only right after an end is chosen, so the screen
                        // moves on immediately and finishes itself.
                        if (startchooseStandBean != null && endchooseStandBean != null) {

                            if (isTimes) {
                                Intent intent = new Intent(SnakeActivity.this, ActivityTimesActivity.class);
                                intent.putExtra("date", date);
                                intent.putExtra("train", train);
                                intent.putExtra("startchoose", startchooseStandBean);
                                intent.putExtra("endchoose", endchooseStandBean);
                                startActivity(intent);
                                finish();

                            } else {
                                // This branch also passes the full stop list and both route
                                // indexes.
                                Intent intent = new Intent(SnakeActivity.this, TrainsAddCompleteActivity.class);
                                intent.putExtra("startchoose", startchooseStandBean);
                                intent.putExtra("endchoose", endchooseStandBean);
                                intent.putExtra("date", date);
                                intent.putExtra("train", train);
                                intent.putExtra("week", week);
                                intent.putExtra("chooseStandBeans",(Serializable)chooseStandBeans);
                                intent.putExtra("index1",index1);
                                intent.putExtra("index2",index2);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                });
            }

            // The condition holds only for the last grid position, which gets no arrows.
            if (mItems.size() - position < 2) {
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_down.setVisibility(View.GONE);
            }
            // The tile for the final stop of the route loses its down arrow. With placeholders,
            // that tile may not be the last grid cell.
            String station = chooseStandBeans.get(chooseStandBeans.size() - 1).getStationname() + "\n" +
                    chooseStandBeans.get(chooseStandBeans.size() - 1).getTime();
            if (station.equals(holder.tv.getText().toString())) {
                holder.iv_down.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The count includes placeholder cells.
            return mItems.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            private TextView tv;
            private ImageView iv_left;
            private ImageView iv_down;
            private LinearLayout llSnake;

            public ItemHolder(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_tv);
                iv_left = itemView.findViewById(R.id.iv_left);
                iv_down = itemView.findViewById(R.id.iv_down);
                llSnake = itemView.findViewById(R.id.ll_snake);
            }

            public void setText(CharSequence text) {
                this.tv.setText(text);
            }
        }
    }

    /**
     * 判断是否为奇数
     */
    public boolean isOddNumber(int num) {
        // Also true for negative odd numbers, because Java's remainder keeps the sign, for example
        // -1 % 2 is -1.
        return num % 2 != 0; // 不是偶数即为奇数
    }

    /**
     * Its constructor writes the activity fields mSpace and mLinePaint rather than fields of its
     * own.
     */
    public class ConnectorDecoration extends RecyclerView.ItemDecoration {

        public ConnectorDecoration(Context context) {
            mSpace = context.getResources().getDimensionPixelOffset(R.dimen.space_margin);
            int lineWidth = context.getResources().getDimensionPixelOffset(R.dimen.connector_width);
            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(context.getResources().getColor(R.color.colorAccent));
            mLinePaint.setStrokeWidth(lineWidth);
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Gives every item the same margin on all four sides.
            outRect.set(mSpace, mSpace, mSpace, mSpace);
        }


        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();


            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);

                int l = manager.getDecoratedLeft(child);
                int r = manager.getDecoratedRight(child);
                int t = manager.getDecoratedTop(child);
                int b = manager.getDecoratedBottom(child);

                int cx = l + (r - l) / 2;
                // The vertical centre, equal to t + (b - t) / 2.
                int cy = b + (t - b) / 2;

                int position = parent.getChildViewHolder(child).getLayoutPosition();
                // Placeholder cells are skipped before any connector logic.
                if (mItems.get(position).equals("placeHolder")) {
                    continue;
                }
                if (position % COLUMN_CONT == 0) {
                    if ((position / COLUMN_CONT) % 2 == 1 && position < mItems.size() - COLUMN_CONT) { //从左到右
                    }
                } else if (position % COLUMN_CONT == COLUMN_CONT - 1) {
                    if ((position / COLUMN_CONT) % 2 == 0 && position != mItems.size() - 1) { //从右到左
                    }
                }

                if (position % COLUMN_CONT != COLUMN_CONT - 1 && position != mItems.size() - 1) {
                }
            }
        }
    }


}
