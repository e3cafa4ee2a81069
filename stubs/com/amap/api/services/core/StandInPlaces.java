// Part of the AMap stand-in (not an AMap class): the small table of cities and places that the stand-in's
// location, reverse geocoding and POI search answer from, since AMap's servers are out of reach.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {
    private StandInPlaces() {
    }

    /** A city: name, province, city code, ad code and its centre. */
    public static final class City {
        public final String name, province, cityCode, adCode;
        public final double lat, lon;

        City(String name, String province, String cityCode, String adCode, double lat, double lon) {
            this.name = name;
            this.province = province;
            this.cityCode = cityCode;
            this.adCode = adCode;
            this.lat = lat;
            this.lon = lon;
        }
    }

    /** A place: id, name, type, district, street address, position and its city. */
    public static final class Place {
        public final String id, name, type, district, address;
        public final double lat, lon;
        public final City city;

        Place(String id, String name, String type, String district, String address, double lat, double lon, City city) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.district = district;
            this.address = address;
            this.lat = lat;
            this.lon = lon;
            this.city = city;
        }
    }

    public static final City BEIJING = new City("北京市", "北京市", "010", "110000", 39.90469, 116.40717);
    public static final City SHANGHAI = new City("上海市", "上海市", "021", "310000", 31.23037, 121.47370);
    public static final City GUANGZHOU = new City("广州市", "广东省", "020", "440100", 23.12911, 113.26436);
    public static final City[] CITIES = {BEIJING, SHANGHAI, GUANGZHOU};

    public static final List<Place> PLACES = new ArrayList<>();

    private static void add(String id, String name, String type, String district, String address,
                            double lat, double lon, City city) {
        PLACES.add(new Place(id, name, type, district, address, lat, lon, city));
    }

    static {
        add("B000A83M61", "北京站", "火车站", "东城区", "毛家湾胡同甲13号", 39.90290, 116.42710, BEIJING);
        add("B000A8UIN8", "北京南站", "火车站", "丰台区", "永外大街车站路12号", 39.86520, 116.37860, BEIJING);
        add("B000A83C36", "北京西站", "火车站", "丰台区", "莲花池东路118号", 39.89500, 116.32190, BEIJING);
        add("BV10001593", "北京站(地铁站)", "地铁站", "东城区", "地铁2号线", 39.90430, 116.42690, BEIJING);
        add("BV10006813", "北京南站(地铁站)", "地铁站", "丰台区", "地铁4号线;地铁14号线", 39.86550, 116.37890, BEIJING);
        add("BV10002763", "北京西站(地铁站)", "地铁站", "丰台区", "地铁7号线;地铁9号线", 39.89440, 116.32240, BEIJING);
        add("BV10001605", "崇文门(地铁站)", "地铁站", "东城区", "地铁2号线;地铁5号线", 39.90120, 116.41730, BEIJING);
        add("BV10006820", "陶然亭(地铁站)", "地铁站", "西城区", "地铁4号线", 39.87850, 116.37470, BEIJING);
        add("B0FFF5ABC1", "北京南站地下停车场", "停车场", "丰台区", "北京南站B1层", 39.86470, 116.37790, BEIJING);
        add("B0FFF5ABC2", "北京站东停车场", "停车场", "东城区", "北京站东街", 39.90260, 116.42940, BEIJING);
        add("B0FFF5ABC3", "北京西站南广场停车场", "停车场", "丰台区", "莲花池东路", 39.89310, 116.32170, BEIJING);
        add("B0FFG1R001", "南站美食城", "美食;中餐厅", "丰台区", "北京南站二层", 39.86580, 116.37770, BEIJING);
        add("B0FFG1R002", "老北京炸酱面(北京站店)", "美食;中餐厅", "东城区", "北京站前街", 39.90360, 116.42560, BEIJING);
        add("B0FFG1H001", "如家酒店(北京南站店)", "宾馆;酒店", "丰台区", "车站路8号", 39.86710, 116.38020, BEIJING);
        add("B0FFG1H002", "北京站宾馆", "宾馆;酒店", "东城区", "北京站东街3号", 39.90410, 116.42880, BEIJING);
        add("B0FFG1S001", "物美超市(南站店)", "商超;超市", "丰台区", "车站路16号", 39.86800, 116.37690, BEIJING);
        add("B0FFG1T001", "北京南站售票处", "生活服务;售票处", "丰台区", "北京南站一层", 39.86490, 116.37920, BEIJING);
        add("B0FFG1M001", "中国移动营业厅(南站店)", "生活服务;营业厅", "丰台区", "车站路6号", 39.86630, 116.38110, BEIJING);
        add("B0FFG1M002", "邮政局(北京站)", "生活服务;邮局", "东城区", "北京站街", 39.90180, 116.42630, BEIJING);
        add("B00155M2Q1", "上海虹桥站", "火车站", "闵行区", "申贵路1500号", 31.19400, 121.32000, SHANGHAI);
        add("B00155H3P2", "上海站", "火车站", "静安区", "秣陵路303号", 31.24970, 121.45580, SHANGHAI);
        add("BV10255001", "虹桥火车站(地铁站)", "地铁站", "闵行区", "地铁2号线;地铁10号线", 31.19470, 121.32070, SHANGHAI);
        add("BV10255002", "上海火车站(地铁站)", "地铁站", "静安区", "地铁1号线;地铁3号线", 31.24900, 121.45600, SHANGHAI);
        add("B0FFH2P001", "虹桥站P9停车场", "停车场", "闵行区", "申虹路", 31.19320, 121.32140, SHANGHAI);
        add("B0FFH2R001", "虹桥站餐饮广场", "美食;中餐厅", "闵行区", "上海虹桥站二层", 31.19420, 121.31950, SHANGHAI);
        add("B0FFH2H001", "汉庭酒店(上海站店)", "宾馆;酒店", "静安区", "天目西路", 31.24820, 121.45700, SHANGHAI);
        add("B00140G001", "广州南站", "火车站", "番禺区", "石壁街道", 22.98900, 113.26900, GUANGZHOU);
        add("BV10200001", "广州南站(地铁站)", "地铁站", "番禺区", "地铁2号线;地铁7号线", 22.98850, 113.26750, GUANGZHOU);
    }

    /** Metres between two points on the earth (haversine). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static City nearestCity(double lat, double lon) {
        City best = CITIES[0];
        for (City c : CITIES) {
            if (distance(lat, lon, c.lat, c.lon) < distance(lat, lon, best.lat, best.lon)) {
                best = c;
            }
        }
        return best;
    }

    /** The place nearest the point within the given radius in metres, or null. */
    public static Place nearestPlace(double lat, double lon, double radius) {
        Place best = null;
        for (Place p : PLACES) {
            double d = distance(lat, lon, p.lat, p.lon);
            if (d <= radius && (best == null || d < distance(lat, lon, best.lat, best.lon))) {
                best = p;
            }
        }
        return best;
    }

    /** A city by name, city code or ad code ("北京", "北京市", "010", "110000"), or null. */
    public static City city(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (City c : CITIES) {
            if (c.name.equals(key) || c.name.startsWith(key) || c.cityCode.equals(key) || c.adCode.equals(key)) {
                return c;
            }
        }
        return null;
    }
}
