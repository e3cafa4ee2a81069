/*
 * Defines the string names used to select map pages and navigation actions, plus one integer
 * version code. The first group names pages and navigation actions. The second names page targets,
 * and several of these ("MapPage", "2DRoute", "2DNavi", "2DSimulate") are the same strings
 * MapManager registers as factory keys, so the two must stay equal for the lookups to match.
 */
package com.velsanix.map.interfaces;

public class MapConstants {

    //基础地图
    public static final String MAIN_PAGE = "mainPage"; // 首页
    public static final String MAP_PAGE = "mapPage"; // 地图页面
    public static final String ROUTE_SELECT_PAGE = "routeSelectPage"; // 路线选择结果页面
    public static final String START_EDIT_PAGE = "startEditPage"; // 起点编辑页面

    /**
     * The AMAP_* names come in pairs per travel mode (drive, bus, walk, subway, taxi): one pair
     * member is a navigation action, the other its simulated counterpart.
     */
    public static final String AMAP_ROUTE = "amapRoute"; // 调起高德路线规划
    public static final String AMAP_DRIVE_NAVI = "amapDriveNavi";
    public static final String AMAP_DRIVE_SIMULATE = "amapDriveSimulate";
    public static final String AMAP_BUS_NAVI = "amapBusNavi";
    public static final String AMAP_BUS_SIMULATE = "amapBusSimulate";
    public static final String AMAP_WALK_NAVI = "amapWalkNavi";
    public static final String AMAP_WALK_SIMULATE = "amapWalkSimulate";
    public static final String AMAP_SUBWAY_NAVI = "amapSubwayNavi";
    public static final String AMAP_SUBWAY_SIMULATE = "amapSubwaySimulate";
    public static final String AMAP_TAXI_NAVI = "amapTaxiNavi";
    public static final String AMAP_TAXI_SIMULATE = "amapTaxiSimulate";
    public static final String AMAP_POI = "amapPoi"; // 调起高德POI搜索
    public static final String AMAP_POI_DETAIL = "amapPoiDetail";
    public static final String AMAP = "amap";
    public static final String AB_ROUTE_NAVI = "ABRouteNavi"; // AB点导航
    public static final String AB_ROUTE_SIMULATE = "ABRouteSimulate"; // AB点模拟导航

    //基础地图到页面
    public static final String MAP_PAGE_VIEW = "MapPage"; //到2D地图浏览
    public static final String ROUTE_2D = "2DRoute"; //到2D路线
    public static final String NAVI_2D = "2DNavi"; //到2D导航
    public static final String SIMULATE_2D = "2DSimulate"; //到2D模拟导航
    public static final String AR_MAP = "ARMap"; //到AR识别
    public static final String MAP_3D = "3DMap"; //到3D地图
    public static final String DRIVE_AB = "driveab"; //到跳转驾车A点B点
    public static final String AMAP_SELECT_POINT = "AMap_Select_Point"; //到高德地图上选起终点

    public static final int MAP_VERSION_CODE = 267386880;
}
