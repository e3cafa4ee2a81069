/*
 * Hosts a turn-by-turn navigation screen. setupMap builds a RelativeLayout root that holds an
 * AMapNaviView and a hidden arrival panel at the bottom, which sums up the trip. A bridge
 * "startNavigation" command stores routeState and starts navigation with a RouteListener; on
 * arrival, that listener calls showArrivalPanel when routeState has the bit with value 2. The
 * navigation view's back and cancel callbacks go back through DXMapApi, and the fragment's pause,
 * resume and destroy calls are forwarded to the navigation view. setupMap must run before
 * showArrivalPanel, onPause or onResume, because those use fields it assigns.
 */
package com.evvavio.views;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.velsanix.map.interfaces.ResultCallback;
import com.evvavio.api.DXMapApi;
import com.evvavio.navigation.NavigationManager;
import com.evvavio.utlis.ViewUtils;

@SuppressLint("NewApi")
public class NaviFragment extends ExitConfirmFragment implements AMapNaviViewListener {

    /**
     * Panel shown after the trip ends. setupMap creates it as GONE, and only showArrivalPanel
     * makes it visible.
     */
    RelativeLayout arrivalPanel;
    /**
     * Navigation map view made in setupMap. onDestroyView sets it to null, which is why onDestroy
     * checks it before use.
     */
    protected AMapNaviView naviView;
    /**
     * Bit flags that RouteListener reads; the bit with value 2 decides whether the arrival panel
     * appears. The default 3 has that bit set, and a start command overwrites it with the value
     * from the message.
     */
    protected int routeState = 3;

    /**
     * Left empty: the whole layout, root included, is built in setupMap.
     */
    @Override
    protected void createRootLayout() {
    }

    @Override
    protected void addControls() {
    }


    /**
     * Builds rootView from scratch. The navigation view fills the height, and the arrival panel is
     * added last so it sits above the map at the bottom. The navigation view's onCreate gets the
     * saved state here, and the lifecycle overrides further down forward the later stages.
     */
    @Override
    protected void setupMap(Bundle savedInstanceState) {
        RelativeLayout.LayoutParams p = null;
        rootView = new RelativeLayout(getActivity());
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rootView.setVisibility(View.VISIBLE);
        AMapNaviView naviView_3dmap = new AMapNaviView(getActivity());//高德地图
        naviView_3dmap.setId(1);
        ((RelativeLayout) rootView).addView(naviView_3dmap, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        naviView = naviView_3dmap;
        naviView_3dmap.onCreate(savedInstanceState);
        // Registers this fragment for the navigation view callbacks implemented below.
        naviView_3dmap.setAMapNaviViewListener(this);
        this.arrivalPanel = new RelativeLayout(getActivity());
        this.arrivalPanel.setGravity(Gravity.BOTTOM);
        arrivalPanel.setVisibility(View.GONE);
        // Layout params for the panel itself, used only when it is added to rootView at the end of
        // this method.
        p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        arrivalPanel.setBackgroundColor(ViewUtils.colorPanelBackground);
        {
            // Close icon, 20dp square with 10dp margins at the panel's top right; tapping it stops
            // navigation and goes back.
            ImageView closeView = new ImageView(getActivity());
            closeView.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("icon_close.png"));
            closeView.setOnClickListener(new NaviFragmentCloseClickListener(this));
            RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));

            closeViewParams.topMargin = ViewUtils.dpToPx(10);
            closeViewParams.rightMargin = ViewUtils.dpToPx(10);

            closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            arrivalPanel.addView(closeView, closeViewParams);
        }
        LinearLayout c = new LinearLayout(getActivity());
        c.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams cparam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        {
            TextView title = new TextView(getActivity());
            title.setText("您已到达目的地，导航结束");
            title.setTextSize(18);
            title.setTextColor(ViewUtils.colorTitleText);
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
            title.setSingleLine(true);
            c.addView(title, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        // Fallback values, used if any call on the selected route throws; the panel then shows
        // 1000 and 100 as formatted by ViewUtils.
        float distance = 1000;
        long timeTotal = 100;
        try {
            distance = NavigationManager.getInstance().getSelectedRoute().getDistance();
            timeTotal = NavigationManager.getInstance().getSelectedRoute().getDuration();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String distanceText = ViewUtils.formatDistance(distance);
        String time = ViewUtils.formatTime(timeTotal);
        {
            TextView info = new TextView(getActivity());
            info.setText("总耗时" + time + "，距离" + distanceText);
            info.setTextSize(14);
            info.setTextColor(ViewUtils.colorSubtitleText);
            info.setGravity(Gravity.CENTER_HORIZONTAL);
            info.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
            info.setSingleLine(true);
            c.addView(info, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Box listing start and end: a column with the two flag icons sits beside a column holding
        // the start name, a 1dp divider and the end name, all on a background with 5dp rounded
        // corners.
        LinearLayout searchBox = new LinearLayout(getActivity());
        {
            LinearLayout.LayoutParams searchBoxParam= new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            searchBoxParam.setMargins(ViewUtils.dpToPx(30), 0, ViewUtils.dpToPx(30), ViewUtils.dpToPx(10));

            GradientDrawable mGd = new GradientDrawable();
            mGd.setCornerRadius(ViewUtils.dpToPx(5));
            mGd.setStroke(ViewUtils.dpToPx(1), ViewUtils.colorBoxBackground);
            mGd.setColor(ViewUtils.colorBoxBackground);
            searchBox.setBackground(mGd);
            {
                LinearLayout images = new LinearLayout(getActivity());
                images.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                {
                    ImageView view1 = new ImageView(getActivity());
                    view1.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("start_flag_3x.png"));
                    LinearLayout.LayoutParams viewParams1 = new LinearLayout.LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));
                    viewParams1.setMargins(ViewUtils.dpToPx(15), ViewUtils.dpToPx(8), ViewUtils.dpToPx(15), ViewUtils.dpToPx(8));
                    images.addView(view1, viewParams1);
                }

                {
                    ImageView view1 = new ImageView(getActivity());
                    view1.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("end_flag_3x.png"));
                    LinearLayout.LayoutParams viewParams1 = new LinearLayout.LayoutParams(ViewUtils.dpToPx(20), ViewUtils.dpToPx(20));
                    viewParams1.setMargins(ViewUtils.dpToPx(15), ViewUtils.dpToPx(8), ViewUtils.dpToPx(15), ViewUtils.dpToPx(8));
                    images.addView(view1, viewParams1);
                }
                searchBox.addView(images, imageParam);
            }
            {
                LinearLayout addrs = new LinearLayout(getActivity());
                addrs.setOrientation(LinearLayout.VERTICAL);
                addrs.setLayoutParams(new LinearLayout.LayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)));
                // The names are read from MapManager once, while the layout is built, so later
                // changes there do not update the panel.
                String start = MapManager.getInstance().startName;
                String end = MapManager.getInstance().targetName;
                {
                    TextView startText = new TextView(getActivity());
                    startText.setText(start);
                    startText.setTextSize(16);
                    startText.setTextColor(ViewUtils.colorStartText);
                    startText.setSingleLine(true);
                    LinearLayout.LayoutParams textPar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    textPar.setMargins(ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3));
                    startText.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
                    addrs.addView(startText, textPar);
                }
                {
                    // 横线
                    LinearLayout lLayout = new LinearLayout(getActivity());
                    lLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(1));
                    lLayout.setBackgroundColor(ViewUtils.colorDivider);
                    // The 15dp right margin keeps the divider line short of the box's right edge.
                    lParam.setMargins(0, 0, ViewUtils.dpToPx(15), 0);
                    lLayout.setLayoutParams(lParam);
                    addrs.addView(lLayout);
                }
                {
                    TextView endText = new TextView(getActivity());
                    endText.setText(end);
                    endText.setTextSize(16);
                    endText.setTextColor(ViewUtils.colorEndText);
                    endText.setPadding(0, ViewUtils.dpToPx(5), 0, ViewUtils.dpToPx(5));
                    endText.setSingleLine(true);
                    LinearLayout.LayoutParams textPar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    textPar.setMargins(ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3), ViewUtils.dpToPx(3));
                    addrs.addView(endText, textPar);
                }
                searchBox.addView(addrs);
            }
            c.addView(searchBox, searchBoxParam);
        }
        this.arrivalPanel.addView(c, cparam);
        ((RelativeLayout) rootView).addView(this.arrivalPanel, p);
    }

    /**
     * Called by RouteListener when navigation ends; needs setupMap to have run first.
     */
    public void showArrivalPanel() {
        this.arrivalPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Stops navigation when the fragment goes away. The null check matters because onDestroyView
     * normally runs first and has already destroyed and cleared naviView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (naviView != null) {
            naviView.onDestroy();
        }
        NavigationManager.getInstance().stopNavi();
    }

    /**
     * Releases the navigation view together with the fragment's view. Setting naviView to null is
     * what lets onDestroy skip a second destroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        naviView.onDestroy();
        naviView = null;
    }

    @Override
    public void onLockMap(boolean isLock) {

    }

    @Override
    public void onMapTypeChanged(int mapTypeCode) {

    }

    /**
     * Back in the navigation view goes back through DXMapApi without calling stopNavi here;
     * returning true reports the click as handled.
     */
    @Override
    public boolean onNaviBackClick() {
        DXMapApi.getInstance().goBack();
        return true;
    }

    /**
     * Cancel stops navigation before going back, the same steps as the arrival panel's close icon.
     */
    @Override
    public void onNaviCancel() {
        NavigationManager.getInstance().stopNavi();
        DXMapApi.getInstance().goBack();
    }

    @Override
    public void onNaviMapMode(int mode) {
    }

    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviTurnClick() {
    }

    /**
     * Only logs. The second message warns against setting the map's own loaded listener, because
     * doing so would replace the navigation SDK's internal route drawing.
     */
    @Override
    public void onNaviViewLoaded() {
        Log.d("NaviView", "导航页面加载成功");
        Log.d("NaviView", "请不要使用AMapNaviView.getMap().setOnMapLoadedListener();会overwrite导航SDK内部画线逻辑");
    }

    @Override
    public void onNaviViewShowMode(int mode) {

    }

    @Override
    public void onNextRoadClick() {
    }

    /**
     * Both event entry points share handleNaviEvent. This one always passes false for the simulate
     * flag, while dispatchNaviEvent passes the caller's flag on.
     */
    @Override
    public void onNaviEvent(final ResultCallback callback) {
        handleNaviEvent(false, callback);
    }
    @Override
    public void dispatchNaviEvent(boolean isSimulate,final ResultCallback callback) {
        handleNaviEvent(isSimulate, callback);
    }

    /**
     * Only a "startNavigation" message has an effect. It copies routeState from the message before
     * starting, so RouteListener sees the new value on arrival. SimulateFragment overrides this
     * method to handle "startSimulate" instead.
     */
    @Override
    public void onCommand(BridgeMessage message) {
        if (message.method.equals("startNavigation")) {
            routeState = (int) message.get("routeState");
            NavigationManager.getInstance().startNavi(1, new RouteListener(this));
        }
    }

    /**
     * Forwards pause to the navigation view, which needs the host's lifecycle calls. Valid only
     * between setupMap and onDestroyView.
     */
    @Override
    public void onPause() {
        super.onPause();
        naviView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        naviView.onResume();
    }

    @Override
    public void onScanViewButtonClick() {
    }

}
