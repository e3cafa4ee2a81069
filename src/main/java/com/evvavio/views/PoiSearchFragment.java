/*
 * Map page for searching outdoor points of interest. A showPois command searches around the
 * current location. PoiSearchCallback turns the results into markers and list rows. Tapping a
 * marker or a row keeps map and list selection in step. The listener classes read and write the
 * fields markers, resultListView, searchView and the panel header views directly. setupMap
 * registers touch, marker and search bar handling. onExtraInit builds the bottom result panel, and
 * the result callbacks use its views without null checks.
 */
package com.evvavio.views;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.velsanix.foundation.utils.Point2;
import com.velsanix.map.interfaces.BridgeMessage;
import com.soldalix.DXIntegratedLocationManager;
import com.evvavio.navigation.SearchCallback;
import com.evvavio.navigation.SearchManager;
import com.evvavio.navigation.SearchResult;
import com.evvavio.utlis.ViewUtils;
import com.evvavio.views.component.DXSearchResultListView;
import com.evvavio.views.component.DXSearchView;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchFragment extends LocationMapFragment
{
    /**
     * 记录当前搜索结果数据
     */
    ArrayList<Marker> markers;

    /**
     * 搜索结果列表当前状态的展开收起按钮
     */
    ImageView dropDownIcon;

    /**
     * 分隔线
     */
    LinearLayout resultDivider;

    /**
     * 搜索结果列表关闭闭时，显示的图标
     */
    TextView showResultsTextView;

    /**
     * 搜索结果列表
     */
    DXSearchResultListView resultListView = null;

    /* 搜索框 */
    DXSearchView searchView = null;

    /**
     * 根据搜索结果创建地图标记
     *
     * @param results
     *            新的搜索结果
     */
    ArrayList<Marker> createMarkers(List<SearchResult> results)
    {
        // One marker is added per result, in result order, so index i in markers matches row i of
        // the list; selectMarker relies on that.
        ArrayList<Marker> result = new ArrayList<Marker>();
        for (int i = 0; i < results.size(); i++)
        {
            SearchResult item = results.get(i);
            // LatLng takes latitude first, so coordY is latitude and coordX is longitude. For
            // example, coordX 116.4 with coordY 39.9 gives LatLng(39.9, 116.4).
            LatLng point = new LatLng(item.location.coordY, item.location.coordX);
            // An anchor of 0.5, 0.5 centers the icon on the point, and every new marker starts
            // with the unselected icon.
            Marker m = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f).position(point)
                    .icon(ViewUtils.loadIcon("poi_unselected.png", 23, 32)));
            result.add(m);
        }
        // Returns an empty list for empty input, never null, which lets PoiSearchCallback call
        // size() right after.
        return result;
    }

    /**
     * 当从POI列表中选中某个POI位置时
     * 更改对应Marker的样式
     *
     * @param point
     *            选中的POI位置
     */
    void selectMarkerByPosition(LatLng point)
    {
        // Matches markers by position, so every marker at exactly that point is selected. If none
        // matches, all of them end up unselected.
        for (int i = 0; i < markers.size(); i++)
        {
            Marker item = markers.get(i);
            // The point must be built as in createMarkers, latitude from coordY and longitude from
            // coordX, or no position will be equal.
            if (!item.getPosition().equals(point))
            {
                item.setIcon(ViewUtils.loadIcon("poi_unselected.png", 23, 32));// 非被选中的样式
                // A z-index of 1 against 100 for the selected marker keeps the selected one drawn
                // on top.
                item.setZIndex(1);
            } else
            {
                item.setIcon(ViewUtils.loadIcon("poi_selected.png", 23, 32));// 被选中的地标的样式

                item.setZIndex(100);
            }
        }
    }

    /**
     * 当从地图上按下某个地标点时，
     * 更改地标样式
     * @param marker
     */
    void selectMarker(Marker marker)
    {
        // Matches by the marker object itself rather than its position. It selects and highlights
        // the list row at the same index, since markers and rows share result order.
        for (int i = 0; i < markers.size(); i++)
        {
            Marker item = markers.get(i);
            if (item.equals(marker))
            {
                item.setIcon(ViewUtils.loadIcon("poi_selected.png", 23, 32));
                resultListView.selectPosition(i);
                resultListView.highlightItem(i);
            } else
            {
                item.setIcon(ViewUtils.loadIcon("poi_unselected.png", 23, 32));
            }
        }
    }

    @Override
    protected void setupMap(Bundle savedInstanceState)
    {
        // Runs the inherited map setup before the touch, marker and search handlers below are
        // registered.
        super.setupMap(savedInstanceState);

        /**
         * 注册地图touch事件
         */
        setTouchCallback(new PoiSearchTrackingResetListener(this));

        /**
         * 注册marker点击事件
         */
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));

        /**
         * 增加搜索框
         */
        setupSearchView();
    }

    @Override
    public void onCommand(BridgeMessage msg)
    {
        // Only showPois is handled; commands with any other method are ignored.
        if (msg.method.equals("showPois"))
        {
            String keyword = (String)msg.get("keyword");
            // The search centers on the last fix held by DXIntegratedLocationManager, passed as
            // longitude then latitude.
            Point2 location = new Point2(DXIntegratedLocationManager.getInstance().mLocationResult.getLongitude(), DXIntegratedLocationManager.getInstance().mLocationResult.getLatitude());
            // searchView stays null until setupSearchView has run, so the hint is set only once
            // the bar exists.
            if (searchView != null)
            {
                searchView.setHint(keyword);
            }
            // Results arrive through searchCallback, which replaces the markers and the list
            // contents on each search.
            SearchManager.getInstance().search(location, keyword, searchCallback);
        }
    }

    /* 输入关键字，获取搜索结果的回调接口 */
    SearchCallback searchCallback = new PoiSearchCallback(this);

    /**
     * 设置顶部搜索框
     */
    protected void setupSearchView()
    {
        // The local shadows the field until the last line assigns it, so the field is null until
        // the view has been added.
        DXSearchView searchView = new DXSearchView(getActivity());
        searchView.setListener(new PoiSearchBarListener(this));
        searchView.setId(compassAnchorId);
        rootLayout.addView(searchView, ViewUtils.createLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.searchView = searchView;
    }

    @Override
    protected void onExtraInit()
    {
        // Bottom panel: a wrapper with bottomBarId holds a vertical group of, in order, the
        // collapse icon, divider, reopen text and result list.
        RelativeLayout wrapper = new RelativeLayout(getActivity());
        wrapper.setBackgroundColor(ViewUtils.colorPanelBackground);
        wrapper.setId(bottomBarId);

        /**
         * 创建UI子分组；
         */
        LinearLayout subGroup = new LinearLayout(getActivity());
        subGroup.setOrientation(LinearLayout.VERTICAL);
        subGroup.setBackgroundColor(ViewUtils.colorContentBackground);
        subGroup.setPadding(ViewUtils.dp2px(14), 0, ViewUtils.dp2px(14), 0);
        {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            subGroup.setLayoutParams(params);
            wrapper.addView(subGroup, params);
        }

        /**
         * 关闭/展开搜索结果列表按钮
         */
        dropDownIcon = new ImageView(getActivity());
        dropDownIcon.setImageBitmap(AssetBitmapLoader.getInstance().loadBitmap("drop_down_3x.png"));
        // Collapsing hides the icon, divider and list and shows showResultsTextView;
        // ResultsExpandClickListener reverses this.
        dropDownIcon.setOnClickListener(new ResultsCollapseClickListener(this));
        {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewUtils.dp2px(15), ViewUtils.dp2px(15));
            p.gravity = Gravity.CENTER_HORIZONTAL;
            p.setMargins(ViewUtils.dp2px(7), ViewUtils.dp2px(7), ViewUtils.dp2px(7), ViewUtils.dp2px(7));
            subGroup.addView(dropDownIcon, p);
        }

        /**
         * 标题区域底部分割线
         */
        resultDivider = new LinearLayout(getActivity());
        resultDivider.setBackgroundColor(Color.rgb(230, 230, 230));

        {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dp2px(1));
            subGroup.addView(resultDivider, p);
        }

        /**
         * "显示搜索结果" 按钮，用于重新打开搜索结果列表
         */
        showResultsTextView = new TextView(getActivity());
        showResultsTextView.setBackgroundColor(ViewUtils.colorContentBackground);
        // Starts hidden. Only the collapse click shows it, and the expand click hides it again.
        showResultsTextView.setVisibility(View.GONE);
        showResultsTextView.setText("点击查看搜索结果");
        showResultsTextView.setTextColor(ViewUtils.colorText);
        showResultsTextView.setTextSize(18);
        showResultsTextView.setOnClickListener(new ResultsExpandClickListener(this));
        {
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            p.gravity = Gravity.CENTER_HORIZONTAL;
            p.setMargins(ViewUtils.dp2px(7), ViewUtils.dp2px(7), ViewUtils.dp2px(7), ViewUtils.dp2px(7));
            subGroup.addView(showResultsTextView, p);
        }

        /*
         * 创建结果列表
         */
        resultListView = new DXSearchResultListView(getActivity());
        resultListView.setBackgroundColor(ViewUtils.colorListBackground);
        // Row selection and clearing go to SearchResultListener, which moves the camera or sends a
        // route request.
        resultListView.setCallback(new SearchResultListener(this));

        {
            // The list has a fixed height of 248 dp, whatever the number of results.
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ViewUtils.dp2px(248));
            subGroup.addView(resultListView, p);
        }

        // The wrapper spans the full width and is pinned to the bottom of rootLayout.
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rootLayout.addView(wrapper, p);
    }
}
