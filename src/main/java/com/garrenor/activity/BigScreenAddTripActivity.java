/*
 * Shows a train's stops in a three-column grid that snakes back and forth, lets the user tap a
 * start stop and an end stop, and submits that trip to the server. onCreate reads the stop list
 * from the intent, formats each stop as "name\ntime", and reorders the labels with sortData so odd
 * rows run right to left. The MyAdapter constructor then pads a short final row. The adapter's
 * click handler fills startchooseStandBean and endchooseStandBean, which the submit button passes
 * to addcomplete once login is confirmed.
 */
package com.garrenor.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventToLogin;
import com.fendator.base.http.MyHttp;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.ApiService;
import com.fendator.trips.library.bean.ChooseStandBean;
import com.fendator.trips.library.bean.CompleteAddBean;
import com.fendator.trips.library.event.HomeEvent;
import com.fendator.trips.library.util.TrainsEvent;
import com.garrenor.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BigScreenAddTripActivity extends MyBaseActivity {
    /**
     * Column count of the grid; MyAdapter and sortData's caller assume it is 3, because the
     * adapter hard-codes 3 in its row maths.
     */
    private static final int COLUMN_CONT = 3;
    RecyclerView recyclerView;
    /**
     * Cell labels in display order, after sortData and padding, so an index here is a grid
     * position, not a stop index; placeholder cells hold the literal "placeHolder".
     */
    private List<String> mItems = null;
    private int mSpace;
    private Paint mLinePaint;


    /**
     * Stops in travel order as sent in the "choose" extra; a stop's index in this list is the pos
     * compared with startpos and endpos.
     */
    List<ChooseStandBean> chooseStandBeans;
    private TextView tv_address;
    private CheckBox cb_alarm;
    private ChooseStandBean startchooseStandBean;
    private ChooseStandBean endchooseStandBean;
    private TextView submit;
    private RelativeLayout rl_bottom;
    public boolean isLogin=false;
    private String train;
    private String date;
    private String week;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bigscreen_addtrip);
        MyTopBar top_bar= (MyTopBar) findViewById(R.id.top_bar);
        mItems=new ArrayList<>();
        mItems.clear();
        chooseStandBeans=new ArrayList<>();
        chooseStandBeans.clear();

        date = this.getIntent().getStringExtra("date");
        train = this.getIntent().getStringExtra("train");
        week = this.getIntent().getStringExtra("week");
        top_bar.setTitle(train);
        // The intent list replaces the empty list made above, so a missing "choose" extra leaves
        // this null and the loop below throws.
        chooseStandBeans = (ArrayList<ChooseStandBean>) this.getIntent().getSerializableExtra("choose");
        Log.e("eeeeeee",""+chooseStandBeans);
        for (int i=0;i<chooseStandBeans.size();i++){
            // Normalises the time to "HH:mm" whether it arrives with or without a colon: "0830"
            // and "08:30" both become "0830", giving "08" and "30" and then "08:30". A time with
            // fewer than four digits makes substring throw.
            String time1=chooseStandBeans.get(i).getTime().replace(":","").substring(0,2);
            String time2=chooseStandBeans.get(i).getTime().replace(":","").substring(2,4);
            String time3=time1+":"+time2;
            chooseStandBeans.get(i).setTime(time3);
            // The label must stay identical to the string rebuilt in the click handler and in
            // onBindViewHolder, because both find a stop by comparing against this exact text.
            mItems.add(chooseStandBeans.get(i).getStationname()+"\n"+chooseStandBeans.get(i).getTime());
        }
        // Must run before MyAdapter is built, since the adapter constructor pads the
        // already-reordered list.
        mItems=sortData(mItems,COLUMN_CONT);
        recyclerView= (RecyclerView) findViewById(R.id.add_trains_rv);
        tv_address= (TextView) findViewById(R.id.tv_address);
        tv_address.setText("请选择出发站");
        cb_alarm= (CheckBox) findViewById(R.id.cb_alarm);
        rl_bottom= (RelativeLayout) findViewById(R.id.rl_bottom);
        rl_bottom.setVisibility(View.INVISIBLE);
        submit= (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server call happens only with both ends chosen and the user logged in;
                // otherwise a toast names the missing end.
                if (startchooseStandBean!=null&&endchooseStandBean!=null){
                    if(isLogin()) {
                        addcomplete(date,train,startchooseStandBean.getStationcode(), endchooseStandBean.getStationcode(), startchooseStandBean.getTime(),  endchooseStandBean.getTime() );
                    }
                }else if(startchooseStandBean==null){
                    MyToast.show(BigScreenAddTripActivity.this,"请选择起点");
                }else if(endchooseStandBean==null){
                    MyToast.show(BigScreenAddTripActivity.this,"请选择终点");
                }
            }
        });
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,COLUMN_CONT);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        MyAdapter myAdapter=new MyAdapter(this);
        recyclerView.setAdapter(myAdapter);
    }



    /**
     * Posts the chosen leg with the alarm checkbox state, and the progress transformer shows a
     * loading indicator while the request runs. Status 0 posts HomeEvent and TrainsEvent, closes
     * the screen and shows any server message. Any other status only shows the message in a toast.
     */
    private void addcomplete(String date,String train, final String stationcode, String endstationcode, String starttime, String endtime) {
        MyHttp.with(ApiService.class)
                .getAddComplete(date,train,stationcode,endstationcode,starttime,endtime,cb_alarm.isChecked())
                .compose(MyHttp.<CompleteAddBean>progress(true))
                .subscribe(MyHttp.get().new Callback<CompleteAddBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                    @Override
                    public void onSuccess(CompleteAddBean result) {
                        int status=result.getStatus();
                        if (status==0){
                            EventBus.getDefault().post(new HomeEvent());
                            EventBus.getDefault().post(new TrainsEvent());
                            BigScreenAddTripActivity.this.finish();
                            if (result.getMessage()!=null){
                                MyToast.show(BigScreenAddTripActivity.this,result.getMessage());
                            }
                        }else {
                            Toast.makeText(BigScreenAddTripActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        Log.e("sssssssssssss",""+result);
                    }
                });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ItemHolder> {

        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private int startpos=-1;
        private int endpos=-1;

        public MyAdapter(Context context) {
            mContext=context;
            // Pads only when the last row is partial and its row index is odd, so it runs right to
            // left. Example: 5 labels sorted to a b c e d gives 5%3=2 and 5/3=1, which is odd, so
            // the list becomes a b c P e d. The placeholder fills column 0 and d and e sit under
            // the right-hand columns.
            List<String> temp=new ArrayList<>();
            // Pad the last row with placeholders when it runs right-to-left
            if (mItems.size()%3==0||mItems.size()/3%2==0){
            }else {
                temp.addAll(mItems.subList(0,mItems.size()-mItems.size()%3));
                for (int i=0;i<3-mItems.size()%3;i++){
                    temp.add("placeHolder");
                }
                temp.addAll(mItems.subList(mItems.size()-mItems.size()%3,mItems.size()));
                // Replaces the outer mItems, so getItemCount, onBindViewHolder and
                // ConnectorDecoration all see the padded list.
                mItems=temp;
            }
            mLayoutInflater=LayoutInflater.from(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=mLayoutInflater.inflate(R.layout.item_bigscreenadd,parent, false);
            ItemHolder itemHolder=new ItemHolder(view);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(final ItemHolder holder, final int position) {
            // Both arrows are reset first because recycled holders keep the visibility from their
            // previous position.
            holder.iv_down.setVisibility(View.GONE);
            holder.iv_left.setVisibility(View.GONE);
            if(mItems.get(position).equals("placeHolder")){
                holder.setText("");

                holder.tv.setBackgroundColor(0x00000000);
            }else {
                holder.setText(mItems.get(position));
                if (!mItems.get(position).equals("placeHolder")) {
                    // Row parity gives direction: row 0, 2 and so on run left to right and show
                    // icon_left; odd rows run right to left and show icon_right. The cell where
                    // the path turns downward is column 2 on even rows and column 0 on odd rows,
                    // and it shows iv_down.
                    int i = position / 3 % 2;
                    Log.e("ssssssss",""+i);
                    if (i ==1) {
                        holder.iv_left.setVisibility(View.VISIBLE);
                        holder.iv_left.setBackgroundResource(R.drawable.icon_right);
                        if (position % 3 == 0) {
                            holder.iv_down.setVisibility(View.VISIBLE);
                        }
                        if (position%3==2){
                            holder.iv_left.setVisibility(View.GONE);
                        }


                    } else if (i == 0) {
                        holder.iv_left.setVisibility(View.VISIBLE);
                        holder.iv_left.setBackgroundResource(R.drawable.icon_left);
                        if (position % 3 == 2) {
                            holder.iv_down.setVisibility(View.VISIBLE);
                        }
                        if (position%3==2){
                            holder.iv_left.setVisibility(View.GONE);
                        }
                    }
                }
                holder.tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Finds the stop index by matching the cell text against each stop's
                        // label; if two stops share a label the last one wins, and if none match
                        // pos stays 0.
                        int pos=0;
                        String text = holder.tv.getText().toString();
                        for (int i=0;i<chooseStandBeans.size();i++){
                            String str=chooseStandBeans.get(i).getStationname()+"\n"+chooseStandBeans.get(i).getTime();
                            if (text.equals(str)){
                                pos=i;
                            }
                        }
                        // A tap sets the start when none is chosen and no end exists or the tap
                        // lies before the end. Otherwise, tapping the start or the end clears it.
                        // Tapping a later stop sets the end only while no end is chosen, and pos>0
                        // keeps stop 0 from being an end.
                        if (startchooseStandBean==null&&(endpos==-1||pos<endpos)){
                            tv_address.setText("请选择终点站");
                            holder.tv.setBackgroundResource(R.drawable.snake_select);
                            startpos=pos;
                            startchooseStandBean = chooseStandBeans.get(pos);
                        }else {
                            if (pos==startpos){
                                startpos=-1;
                                startchooseStandBean=null;
                                tv_address.setText("请选择出发站");
                                holder.tv.setBackgroundResource(R.drawable.snake_noselect);
                            }else if (pos==endpos) {
                                endpos=-1;
                                endchooseStandBean=null;
                                tv_address.setText(startchooseStandBean==null?"请选择出发站":"请选择终点站");
                                holder.tv.setBackgroundResource(R.drawable.snake_noselect);

                            }else {
                                if (pos>startpos){
                                    if (pos>0){
                                        if (endchooseStandBean==null){
                                            endpos=pos;
                                            holder.tv.setBackgroundResource(R.drawable.snake_select);
                                            endchooseStandBean = chooseStandBeans.get(pos);
                                        }
                                    }
                                }
                            }
                        }
                        // The bottom bar with the alarm box and submit button is shown only while
                        // both ends are set; the header shows "start 至 end".
                        if (startchooseStandBean!=null&&endchooseStandBean!=null){
                            tv_address.setText(startchooseStandBean.getStationname()+" 至 "+endchooseStandBean.getStationname());
                            rl_bottom.setVisibility(View.VISIBLE);
                        }else {
                            rl_bottom.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
            // The last grid cell never shows arrows, since nothing follows it.
            if (mItems.size()-position<2){
                holder.iv_left.setVisibility(View.GONE);
                holder.iv_down.setVisibility(View.GONE);
            }
            // Hides the down arrow on the cell holding the final stop, which after reordering need
            // not be the last grid position.
            String str = chooseStandBeans.get(chooseStandBeans.size()-1).getStationname() + "\n" + chooseStandBeans.get(chooseStandBeans.size() - 1).getTime();
            if (str.equals(holder.tv.getText().toString())){
                holder.iv_down.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            private TextView tv;
            private ImageView iv_left;
            private ImageView iv_down;

            public ItemHolder(View itemView) {
                super(itemView);
                tv= (TextView) itemView.findViewById(R.id.item_tv);
                iv_left= (ImageView) itemView.findViewById(R.id.iv_left);
                iv_down= (ImageView) itemView.findViewById(R.id.iv_down);
            }
            public void setText(CharSequence text) {
                tv.setText(text);
            }

        }
    }
    public class ConnectorDecoration extends RecyclerView.ItemDecoration {

        /**
         * Loads the spacing and line paint into the activity fields mSpace and mLinePaint rather
         * than into fields of the decoration.
         */
        public ConnectorDecoration(Context context) {
            Resources resources = context.getResources();
            mSpace = resources.getDimensionPixelOffset(R.dimen.space_margin);
            int connectorWidth = resources.getDimensionPixelOffset(R.dimen.connector_width);

            mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mLinePaint.setColor(resources.getColor(R.color.colorAccent));
            mLinePaint.setStrokeWidth(connectorWidth);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Pads every cell by mSpace on all four sides, placeholders included.
            outRect.set(mSpace, mSpace, mSpace, mSpace);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int left = manager.getDecoratedLeft(child);
                int right = manager.getDecoratedRight(child);
                int top = manager.getDecoratedTop(child);
                int bottom = manager.getDecoratedBottom(child);
                int horizontalCenter = left + (right - left)/2;
                int verticalCenter = bottom + (top - bottom)/2;

                int position = parent.getChildViewHolder(child).getLayoutPosition();

                // Placeholders get no connector, and this lookup relies on layout positions
                // matching mItems indices.
                if (mItems.get(position).equals("placeHolder")){
                    continue ;
                }

                if (position%COLUMN_CONT == 0) {
                    if (position/COLUMN_CONT %2 ==1 && position < mItems.size() - COLUMN_CONT) {

                    }
                } else if (position%COLUMN_CONT  == COLUMN_CONT - 1 ){
                    if (position/COLUMN_CONT %2 ==0 && !(position  == mItems.size() - 1)) {

                    }
                }

                if (position%COLUMN_CONT != COLUMN_CONT - 1 && !(position == mItems.size() - 1))  {
                }
            }

        }
    }
    /**
     * Reverses each odd row in place so the list reads as a snake path, and returns the same list.
     * Full odd rows swap column c with column-1-c. A partial last odd row is reversed only within
     * its own lastLineNodeCount items. Example with 7 labels a to g: rows a b c, d e f, g become a
     * b c, f e d, g. With 5 labels, the last row d e becomes e d.
     */
    private List<String> sortData(List<String> data, int column){
        int count = data.size();
        int line = count / column; //行数
        if ((0 != count % column)) {
            line += 1;
        }

        int lastLineNodeCount = count % column;
        for (int i = 0; i < data.size(); i++) {
            int curLine = i / column;
            String temp = data.get(i);
            if(0 == lastLineNodeCount){
                // When every row is full, curLine <= line-1 always holds, so every odd row is
                // reversed across all columns.
                if (isOddNumber(curLine) && (i % column) < column/2 && curLine <= line -1){
                    data.set(i, data.get(column -1-i%column + column*curLine) );
                    data.set(column -1-i%column + column*curLine,temp );
                }
            } else {
                if (isOddNumber(curLine) && (i % column) < column/2 && curLine < line - 1){
                    data.set(i, data.get(column -1-i%column + column*curLine) );
                    data.set(column -1-i%column + column*curLine,temp );

                }  else if (isOddNumber(curLine) && (i % column) % lastLineNodeCount < lastLineNodeCount/2 && curLine == line - 1){
                    data.set(i, data.get(lastLineNodeCount -1-i%column%lastLineNodeCount + column*curLine) );
                    data.set(lastLineNodeCount -1-i%column%lastLineNodeCount + column*curLine,temp );
                }
            }
        }

        return data;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrainsEvent result) {
        // Any TrainsEvent closes this screen, including the one addcomplete posts after a
        // successful submit.
        finish();
    }


    public boolean isOddNumber(int number){
        // Uses a non-zero remainder, so negative odd numbers also count as odd.
        return  0 != number % 2 ;
    }


    /**
     * Records the result in the public isLogin field as well as returning it. When the user is
     * logged out it posts EventToLogin and shows a toast, and the caller then skips the request.
     */
    public boolean isLogin() {
        if (BeanUser.isLogin(getApplicationContext())){
            isLogin = true ;
        }else {
            isLogin = false;
            EventBus.getDefault().post(new EventToLogin());
            Toast.makeText(BigScreenAddTripActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
        }
        return isLogin;
    }
}
