/*
 * Shows one image for a trainset type passed in the launching Intent. It is either the plan of one
 * coach or, when the "index" extra is -1, a fixed power-socket diagram. onCreate reads the
 * serializable "data" extra and the "index" extra before calling initView. initView picks the
 * image URL and labels, sizes the ImageView to the screen width minus 60dp, and hands the URL to
 * Glide. When no URL results, a toast is shown and the image container is hidden.
 */
package com.garrenor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendator.base.base.MyBaseActivity;
import com.fendator.base.utils.MyToast;
import com.fendator.base.view.MyTopBar;
import com.fendator.trips.library.bean.DetailBean;
import com.garrenor.R;

public class CoachPlanActivity extends MyBaseActivity {

    private MyTopBar topBar;
    private LinearLayout playImgLL;
    private FrameLayout coachNumFl;
    private TextView codeTv, coachNumTv;
    private ImageView coachPlanImg;
    /**
     * Trainset detail from the "data" extra; it may be null, in which case the type label keeps
     * its layout text and, in coach mode, no image URL is set.
     */
    private DetailBean.DataBean.TrainsetTypeInfoBean trainsetTypeInfo;
    /**
     * Position in getFirst() of the coach to show; defaults to 0 when the extra is absent, and -1
     * switches to socket-diagram mode.
     */
    private int index;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_plan);
        trainsetTypeInfo = (DetailBean.DataBean.TrainsetTypeInfoBean) getIntent().getSerializableExtra("data");
        index = getIntent().getIntExtra("index",0);
        initView();
    }

    private void initView() {
        topBar = findViewById(R.id.top_bar);
        playImgLL = findViewById(R.id.coachplan_img_ll);
        coachNumFl = findViewById(R.id.coachplan_num_fl);
        codeTv = findViewById(R.id.coachplan_type_tv);
        coachNumTv = findViewById(R.id.coachplan_num_tv);
        TextView titleTv = findViewById(R.id.coachplan_title_tv);
        coachPlanImg = findViewById(R.id.coachplan_img);

        // Stays null in coach mode when no trainset info arrived, which leads to the
        // toast-and-hide branch below.
        String url = null;
        if (index != -1) {
            if (trainsetTypeInfo != null) {
                // A non-negative index must lie within getFirst() for this lookup.
                DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean first
                        = trainsetTypeInfo.getFirst().get(index);
                url = first.getCoachImageUrl();
                codeTv.setText(trainsetTypeInfo.getTrainsetTypeName() + "型");
                coachNumTv.setText(first.getSeatType());
            }
            setUMengPageName("车厢平面图");
        } else {
            if (trainsetTypeInfo != null) {
                codeTv.setText(trainsetTypeInfo.getTrainsetTypeName() + "型");
            }
            setUMengPageName("电源插座图");
            topBar.setTitle("电源插座图");
            titleTv.setText("电源插座示意图");
            url = "https://eximages.12306.cn/wificloud/wifiapps/trainbodypic/trainSocket.png";
            //隐藏车厢号
            coachNumFl.setVisibility(View.GONE);
        }

        // 获取屏幕的宽度
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams layoutParams = coachPlanImg.getLayoutParams();
        // Example: a 1080px-wide screen at density 3.0 gives 1080 - 180 = 900px for the image
        // width.
        layoutParams.width = width - dip2px(this, 60);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        coachPlanImg.setLayoutParams(layoutParams);
        coachPlanImg.setMaxWidth(width);
        coachPlanImg.setMaxHeight(width * 5);
        if (url == null) {
            MyToast.show(this, "暂无车厢平面图");
            playImgLL.setVisibility(View.GONE);
        } else {
            Glide.with(this).load(url).into(coachPlanImg);
        }
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 so the int cast rounds to
     * nearest; e.g. 60dp at density 2.75 gives 165 + 0.5 = 165.5, returned as 165.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
