/*
 * Floating, draggable badge laid over an Activity's content that shows a data amount in M and,
 * when tapped, lets a logged-in user add extra flow up to a per-train limit. The constructor
 * measures the screen and calls init, which inflates the layout, places it near the bottom-left,
 * sets visibility from WifiService's state and registers for EventBus events; show and remove
 * attach and detach it. EventFlowInfo events update the figure and WifiState events show or hide
 * the badge with a bounce-in. The host calls onStop and onResume to unregister and re-register.
 */
package com.garrenor.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lanvoro.ads.library.utils.Database;
import com.fendator.base.bean.BeanUser;
import com.fendator.base.event.EventFlowInfo;
import com.garrenor.R;
import com.garrenor.activity.AddExtraFlowDialogActivity;
import com.garrenor.activity.LoginActivity;
import com.garrenor.service.WifiService;
import com.garrenor.service.WifiState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatMenu {
    private  ImageView icon;
    private FrameLayout bg;
    private TextView size;

    /**
     * Resting position of the badge; the drag handler offsets from these and stores the final
     * position on release.
     */
    private int x;
    private int y;


    protected View rootView;

    public   int screenHeight;
    public   int screenWidth;

    /**
     * Whether mFloatView is currently attached, so show and remove each act at most once per
     * attach.
     */
    boolean add = false;
    private ViewGroup.LayoutParams mLayoutParams;

    private Context con;
    private LinearLayout mFloatView;
    private LayoutInflater mLayoutInflater;
    /**
     * Static, so shared by every FloatMenu; show reloads them for the current train and dialog
     * compares them.
     */
    public static int count = 0;
    public static int maxCount = 3;
    private LinearLayout menu;

    public FloatMenu(Context con) {

        this.con=con;
        WindowManager mWindowManager = (WindowManager) con.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = mWindowManager.getDefaultDisplay().getHeight();
        screenWidth = mWindowManager.getDefaultDisplay().getWidth();
        init(con);
    }



    public void init(Context con) {

        // Registers at once, so events arrive even before show is called.
        EventBus.getDefault().register(this);

        mLayoutInflater = LayoutInflater.from(con);
        // Inflated without a parent; the WRAP_CONTENT params below are applied when show adds it.
        mFloatView = (LinearLayout) mLayoutInflater.inflate(R.layout.float_menu, null);
        icon=(ImageView)mFloatView.findViewById(R.id.wifi_state_image);
        bg=(FrameLayout)mFloatView.findViewById(R.id.bg);
        size=(TextView)mFloatView.findViewById(R.id.size);

        initView(mFloatView);

        mLayoutParams =  new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        //2、悬浮窗显示位置
        x = 20;
        // Starts 20 px from the left and 600 px above the bottom edge, e.g. y = 1320 on a
        // 1920-px-high screen.
        y = screenHeight -600;

        mFloatView.setX(x);
        mFloatView.setY(y);
        Log.i("FloatMenu","CRNeT_WiFi:"+WifiService.wifiState.CRNeT_WiFi);
        // rootView is mFloatView itself (set by initView), so the whole badge is hidden while
        // WifiService.wifiState.CRNeT_WiFi is false.
        if(WifiService.wifiState.CRNeT_WiFi){
            rootView.setVisibility(View.VISIBLE);
        }else {
            rootView .setVisibility(View.GONE);
        }

        refresh();
    }

    public void show(){
        // Attaches once; con must be an Activity for the cast. Counters are then reloaded from
        // Database under keys suffixed with the current train number, and the figure is redrawn
        // from WifiService.mOverBytes.
        if(!add){
            add=true;
            ((Activity)con).addContentView(mFloatView, mLayoutParams);

            count = Database.getInt(con,"count" + WifiService.mTrainNo);
            maxCount = Database.getInt(con,"maxCount" + WifiService.mTrainNo);
            sizeRefresh(WifiService.mOverBytes);
        }
    }


    public void remove(){
        // Only acts while attached, so the parent lookup doesn't run on a view show never added.
        if(add){
            add=false;
            ((ViewGroup)mFloatView.getParent()).removeView(mFloatView);
        }
    }

    private void initView(View view) {
        rootView=view;
        menu=(LinearLayout) view.findViewById(R.id.menu);
        menu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Raw screen coordinates, so the offset is unaffected by the view moving under the
                // finger.
                int x = (int) motionEvent.getRawX();
                int y = (int) motionEvent.getRawY();

                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    // DOWN fixes the drag origin and start time; each event then places the view
                    // at the resting position plus its offset from this origin, e.g. down at
                    // (100,500) and move to (130,480) gives (x+30, y-20).
                    lastX = x;
                    lastY = y;

                    time2 = System.currentTimeMillis();

                }
                int dx = x - lastX;
                int dy = y - lastY;

                mFloatView.setX( FloatMenu.this.x + dx);
                mFloatView.setY( FloatMenu.this.y +dy);

                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // On release the new position becomes the resting position for the next drag.
                    FloatMenu.this.x = (int) mFloatView.getX();
                    FloatMenu.this.y = (int) mFloatView.getY();


                    // a short touch counts as a click
                    if (System.currentTimeMillis() - time2 < 100) {
                        Log.i("FloatMenu", "点击添加流量....");
                        dialog();
                    }
                }
                // Consumes every event so the rest of the drag sequence keeps arriving here.
                return true;
            }
        });
    }

    public void refresh(){
    }


    /**
     * 添加流量
     */

    private void dialog(){
        if(!BeanUser.isLogin(con)){
            Intent intent = new Intent(con,LoginActivity.class);
            // NEW_TASK lets startActivity run even when con is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            con.startActivity(intent);
        } else if((count >= maxCount && maxCount > 0) ){
            Toast.makeText(con,"已添加" + maxCount +"次流量，不能再次添加",Toast.LENGTH_SHORT).show();
        }else{

            AddExtraFlowActivity();
        }

    }

    private void AddExtraFlowActivity(){
        Intent intent = new Intent(con,AddExtraFlowDialogActivity.class);
        con.startActivity(intent);
    }



    private int lastX ;
    private int lastY ;
    long time2;


    public void onResume(){
        try {
            // Checked first because EventBus throws when the same subscriber registers twice; any
            // exception is swallowed.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }catch (Exception e){

        }

    }
    public void onStop(){
        try {

            // Stops event delivery until onResume re-registers; any exception is swallowed.
            EventBus.getDefault().unregister(this);
        }catch (Exception e){

        }
    }


    /**
     * Delivered on the main thread, so updating the label here is allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventFlowInfo(EventFlowInfo event){
        sizeRefresh(event.overBytes);
    }


    /**
     * Integer-divides by 1024 and labels the result M, e.g. 15360 gives "15M" and the first
     * background; 10240 gives 10, which is not above 10, so the second background.
     */
    private void sizeRefresh(int overBytes){
        int temp = (overBytes/1024);
        size.setText(temp+"M");


        if(temp>10){
            bg.setBackgroundResource(R.drawable.flow_icon1);
        }else {
            bg.setBackgroundResource(R.drawable.flow_icon2);
        }

    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wifState(WifiState wifiState){

        // On the Wi-Fi state, shows the badge, scales it from 0 to 1 on both axes over 500 ms with
        // a bounce, then redraws the figure; otherwise hides it.
        if(wifiState.CRNeT_WiFi){
            rootView.setVisibility(View.VISIBLE);
            ObjectAnimator animX = ObjectAnimator.ofFloat(mFloatView, "ScaleX", new float[]{0f,1f});
            animX.setDuration(500);
            ObjectAnimator animY = ObjectAnimator.ofFloat(mFloatView, "ScaleY", new float[]{0f,1f});
            animY.setDuration(500);
            AnimatorSet animSet = new AnimatorSet();
            animSet.setInterpolator(new BounceInterpolator());
            animSet.play(animX).with(animY);
            animSet.start();

            sizeRefresh(WifiService.mOverBytes);
        }else {
            rootView .setVisibility(View.GONE);
        }

    }


    /**
     * Loads a GIF resource into the given ImageView with Glide; failures are only printed.
     */
    public void gif(int res,ImageView image){
        try {
            Glide.with(con).asGif().load(res).into(image);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
