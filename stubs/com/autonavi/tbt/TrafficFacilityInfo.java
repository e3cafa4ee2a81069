// Stand-in for AMap navigation's TrafficFacilityInfo (com.autonavi.tbt): an event payload type of
// AMapNaviListener that the stand-in's navigation never sends; the app only names the type.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
