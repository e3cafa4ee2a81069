/*
 * Lets the user pick a start or end point by panning the map under a center marker that stays
 * fixed on screen. When a camera move finishes, the center is reverse-geocoded; on success a
 * placeholder entry for its address is made and a nearby POI search starts, whose reply fills the
 * bottom list with that entry first. Picking a row recenters the map with ignoreCameraChange set,
 * so that move does not restart the cycle; confirming a row or pressing back sends a
 * selectPointCallback message. pointType, set by openSelectPointPage, picks the title, marker
 * icon, button text and callback pointType.
 */
package com.evvavio.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.velsanix.foundation.utils.AssetBitmapLoader;
import com.velsanix.foundation.utils.Point2;
import com.velsanix.map.interfaces.BridgeMessage;
import com.velsanix.map.interfaces.MapManager;
import com.evvavio.navigation.SearchResult;
import com.evvavio.utlis.PointType;
import com.evvavio.utlis.ViewUtils;
import com.evvavio.views.component.DXSelectPointResultAdapter;
import com.evvavio.views.component.SelectPointListener;

import java.util.ArrayList;
import java.util.List;

public class PoiPickerPage extends LocationMapFragment
        implements AdapterView.OnItemClickListener,
        GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener, SelectPointListener {
    /**
     * Category sent with every POI query; keyword stays empty, since nothing here assigns it.
     */
    private String category = "生活服务";
    /**
     * Placeholder entry for the reverse-geocoded center; showPoiResults puts it at row 0 and
     * onPointNameClick recognizes it by its fixed name.
     */
    private SearchResult currentPoint;
    private String city = "";
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private ListView resultListView;
    private DXSelectPointResultAdapter resultAdapter;
    /**
     * Rows for the adapter, cleared and refilled on each accepted POI result.
     */
    private List<SearchResult> resultPoints;
    private List<SearchResult> candidatePoints;
    /**
     * Marker pinned by screen pixels to the view center; null until placeCenterMarker runs, and
     * animateMarker only logs while it is null.
     */
    private Marker screenMarker;
    private PointType pointType = PointType.Start;
    private String keyword = "";
    int zoomLevel = 17;
    private GeocodeSearch geocodeSearch;
    /**
     * Set before a camera move made from the list so the next finished camera change skips
     * re-geocoding and keeps the current rows; MapCameraListener clears it.
     */
    boolean ignoreCameraChange;
    /**
     * Last map center, written by MapCameraListener and MapLoadListener; while it is null
     * regeocodeCurrent and searchPois do nothing.
     */
    LatLonPoint currentLatLonPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geocodeSearch = new GeocodeSearch(getActivity());
        // Every reverse-geocode reply comes back to onRegeocodeSearched on this page.
        geocodeSearch.setOnGeocodeSearchListener(this);
        resultPoints = new ArrayList<SearchResult>();
    }

    @Override
    protected void setupMap(Bundle savedInstanceState) {
        super.setupMap(savedInstanceState);
        this.aMap.setOnCameraChangeListener(new MapCameraListener(this));
        this.aMap.setOnMapLoadedListener(new MapLoadListener(this));
    }

    @Override
    protected void addControls() {
        super.addControls();
        // View.GONE hides the compass and it takes no layout space.
        this.compassView.setVisibility(View.GONE);
    }

    @Override
    public void handleCommand(BridgeMessage message) {
        String pointType;
        if (message.method.equals("openSelectPointPage")) {
            pointType = (String) message.get("pointType");
            // Any value other than startPoint selects End; a message without pointType makes the
            // equals call throw.
            this.pointType = (pointType.equals("startPoint") ? PointType.Start : PointType.End);
            if (this.pointType == PointType.Start) {
                setTitle("选择起点");
            } else if (this.pointType == PointType.End) {
                setTitle("选择终点");
            }
        }
    }

    /**
     * Adds a marker at the current camera target and fixes it by screen pixels, so it stays at the
     * view center while the map pans under it. The 32 by 32 icon is chosen by pointType, anchored
     * at its middle, and zIndex 1 draws it above markers left at zero.
     */
    void placeCenterMarker(LatLng latLng) {
        CameraPosition currentAMapCameraPosition = this.aMap.getCameraPosition();
        LatLng centerLatLng = currentAMapCameraPosition.target;
        Point centerPoint = this.aMap.getProjection().toScreenLocation(centerLatLng);
        String assetName = (this.pointType == PointType.Start ? "select_start_3x.png" : "select_end_3x.png");
        BitmapDescriptor centerMarkerBitmap = ViewUtils.loadIcon(assetName, 32, 32);
        MarkerOptions options = new MarkerOptions().anchor(0.5F, 0.5F).icon(centerMarkerBitmap);
        this.screenMarker = this.aMap.addMarker(options);
        this.screenMarker.setPositionByPixels(centerPoint.x, centerPoint.y);
        this.screenMarker.setZIndex(1.0F);
    }

    /**
     * Puts the geocoded placeholder at row 0 and one row per POI after it, each address being
     * district name then snippet, and selects row 0. For example, 5 POIs give 6 rows with the
     * placeholder selected.
     */
    private void showPoiResults(List<PoiItem> pois) {
        this.resultPoints.clear();
        this.resultPoints.add(this.currentPoint);
        for (int i = 0; i < pois.size(); i++) {
            PoiItem poi = pois.get(i);
            String address = poi.getAdName() + poi.getSnippet();

            SearchResult npoi = new SearchResult(poi.getTitle(), new Point2(poi.getLatLonPoint().getLongitude(), poi
                    .getLatLonPoint().getLatitude()), address);
            this.resultPoints.add(npoi);
        }

        if (this.pointType == PointType.Start)
            this.resultAdapter.setButtonText("设为起点");
        else {
            this.resultAdapter.setButtonText("设为终点");
        }

        this.resultAdapter.setItems(this.resultPoints);
        this.resultAdapter.setSelectedPosition(0);
        this.resultAdapter.notifyDataSetChanged();
    }

    protected void searchPois() {
        // A fresh query object each call; onPoiSearched compares replies against this field, so
        // replies to earlier queries are dropped.
        this.poiQuery = new PoiSearch.Query(this.keyword, this.category, "");

        this.poiQuery.setCityLimit(true);
        // Twenty results per page, limited to the city, within a 1000 m radius of the current
        // center.
        this.poiQuery.setPageSize(20);
        // Without a center nothing is sent, though the query field is still replaced.
        if (this.currentLatLonPoint != null) {
            this.poiSearch = new PoiSearch(getActivity(), this.poiQuery);
            this.poiSearch.setOnPoiSearchListener(this);
            this.poiSearch.setBound(new PoiSearch.SearchBound(this.currentLatLonPoint, 1000, true));
            this.poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any code other than AMap's success code is shown in a toast.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // A success without a formatted address leaves currentPoint and the rows unchanged and
            // shows no message.
            if ((result != null) && (result.getRegeocodeAddress() != null)
                    && (result.getRegeocodeAddress().getFormatAddress() != null)) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                // Coordinates come from the echoed query, not currentLatLonPoint, so the entry
                // matches the point actually geocoded even if the camera has moved since.
                LatLonPoint point = result.getRegeocodeQuery().getPoint();
                this.currentPoint = new SearchResult("[位置]", new Point2(point.getLongitude(),
                        point.getLatitude()), addressName);

                // The POI search starts only here, after currentPoint is set, because
                // showPoiResults puts it in row 0.
                searchPois();
            }
        } else
            Toast.makeText(getActivity(), "error code is " + rCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int code) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Non-success codes are dropped with no message, unlike the reverse-geocode path.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if ((result != null) && (result.getQuery() != null)) {
                // Only the reply to the latest query is shown.
                if (result.getQuery().equals(this.poiQuery)) {
                    List<PoiItem> poiItems = result.getPois();
                    if ((poiItems != null) && (poiItems.size() > 0))
                        showPoiResults(poiItems);
                    else
                        Toast.makeText(getActivity(), "无搜索结果", Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(getActivity(), "无搜索结果", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
    }

    public void regeocodeCurrent() {
        if (this.currentLatLonPoint != null) {
            // Looks up the address within 200 m of the center in AMap's coordinate system; the
            // reply arrives in onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(this.currentLatLonPoint, 200.0F, "autonavi");
            this.geocodeSearch.getFromLocationAsyn(query);
        }
    }

    // Lifts the center marker 50dp on screen and lets it drop back.
    public void animateMarker() {
        if (this.screenMarker != null) {
            LatLng currentPosition = this.screenMarker.getPosition();
            // Marker position goes to screen pixels, 50dp is taken off y (up on screen), and the
            // result goes back to a map point as the animation target.
            Point point = this.aMap.getProjection().toScreenLocation(currentPosition);
            point.y -= ViewUtils.dp(50);
            LatLng target = this.aMap.getProjection().fromScreenLocation(point);
            Animation animation = new TranslateAnimation(target);
            // The interpolator gives 0 at the start, 0.5 halfway and 0 at the end, so the marker
            // moves toward the target and returns; at a quarter of the 600 ms it gives 0.5 minus 2
            // times 0.25 squared, which is 0.375.
            animation.setInterpolator(new EaseInOutInterpolator(this));
            animation.setDuration(600L);
            this.screenMarker.setAnimation(animation);
            this.screenMarker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }

    @Override
    public void onPointRowClick(int index) {
        SearchResult p = (SearchResult) this.resultAdapter.getItem(index);
        LatLng ll = new LatLng(p.location.coordY, p.location.coordX);
        // Set before moveCamera so the camera finish this causes keeps the list instead of
        // re-geocoding.
        this.ignoreCameraChange = true;
        this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16.0F));
        this.resultAdapter.setSelectedPosition(index);
        // Unlike onItemClick, this path also hops the marker and reselects even the row already
        // selected.
        animateMarker();
        this.resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPointNameClick(int index) {
        SearchResult p = (SearchResult) this.resultAdapter.getItem(index);
        BridgeMessage message = BridgeMessage.createCallback("selectPointCallback");
        if (this.pointType == PointType.Start)
            message.put("pointType", "startPoint");
        else {
            message.put("pointType", "endPoint");
        }

        // posMode and floorId go out as empty strings with arealType outdoor; PointCancelListener
        // sends the same callback name with retVal Cancel.
        message.put("posMode", "");
        message.put("lon", Double.valueOf(p.location.coordX));
        message.put("lat", Double.valueOf(p.location.coordY));
        message.put("floorId", "");
        // The placeholder row reports its address as the name, or a fixed fallback label when the
        // address is null or empty; other rows report their POI title.
        if (p.name.equals("[位置]")) {
            if ((p.address == null) || (p.address.equals("")))
                message.put("name", "地图选点");
            else
                message.put("name", p.address);
        } else {
            message.put("name", p.name);
        }

        message.put("address", p.address);
        message.put("arealType", "outdoor");
        message.put("retVal", "OK");
        MapManager.getInstance().onReceiveCommand(message);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the selected row does nothing; another row recenters there at zoom 16 and
        // becomes selected, without the marker hop.
        int selected = this.resultAdapter.getSelectedPosition();
        if (position != selected) {
            SearchResult p = (SearchResult) this.resultAdapter.getItem(position);
            LatLng ll = new LatLng(p.location.coordY, p.location.coordX);
            this.ignoreCameraChange = true;
            this.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(ll, 16.0F));
            this.resultAdapter.setSelectedPosition(position);
            this.resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void createRootLayout() {
        super.createRootLayout();
        RelativeLayout titleLayout = new RelativeLayout(getActivity());
        titleLayout.setBackgroundColor(ViewUtils.backgroundColor);
        // Title bar is full width and 50dp tall, with a 25dp square back icon given a 12dp start
        // margin and the title centered.
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dp(50));
        titleLayout.setLayoutParams(layoutParam);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewUtils.dp(25), ViewUtils.dp(25));
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.END_OF);
        ImageView backView = new ImageView(getActivity());
        Bitmap backImgBitmap = AssetBitmapLoader.getInstance().loadBitmap("go_back_gray_3x.png");
        backView.setImageBitmap(backImgBitmap);
        // pointType is read now, while the layout is built, so a later openSelectPointPage does
        // not change what the back button reports.
        PointType t = this.pointType;
        backView.setOnClickListener(new PointCancelListener(this, t));
        lp2.setMargins(ViewUtils.dp(12), 0, 0, 0);
        titleLayout.addView(backView, lp2);
        titleLayout.setId(this.rootLayoutId + 1);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        this.titleView = new TextView(getActivity());
        // Starts with the start-point title; handleCommand calls setTitle for the end-point title.
        this.titleView.setText("选择起点");
        this.titleView.setTextSize(18.0F);
        this.titleView.setTextColor(ViewUtils.textColor);
        titleLayout.addView(this.titleView, lp3);
        this.rootLayout.addView(titleLayout);
    }

    @Override
    protected void onExtraInit() {
        this.resultAdapter = new DXSelectPointResultAdapter(getActivity());
        // The adapter reports row and name taps to this page, and the list reports item taps to
        // onItemClick.
        this.resultAdapter.setListener(this);
        this.resultListView = new ListView(getActivity());
        this.resultListView.setAdapter(this.resultAdapter);
        this.resultListView.setBackgroundColor(Color.WHITE);
        this.resultListView.setOnItemClickListener(this);
        this.resultListView.setId(this.bottomBarId);
        this.resultListView.setVerticalScrollBarEnabled(false);
        // Full width and 186 dp tall.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dp(186));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        this.rootLayout.addView(this.resultListView, lp);
    }
}
