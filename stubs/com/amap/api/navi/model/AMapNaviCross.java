// Stand-in for AMap navigation's AMapNaviCross: an event payload type of AMapNaviListener that the stand-in's
// navigation never sends (no lanes, cameras, crossings or traffic here); the app only names the type.
package com.amap.api.navi.model;

public class AMapNaviCross {
}
