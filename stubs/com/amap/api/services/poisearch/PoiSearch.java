// Stand-in for AMap search's PoiSearch (AMap's servers are out of reach): finds places of the stand-in's
// table whose name or type holds the keyword (and, when given, the type), in the asked city or within the
// bound's radius (nearest first), one page at a time, and hands the result to the listener on the main
// thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        private final String keyword, category, city;
        private int pageSize = 20;
        private int pageNum = 1;
        private boolean cityLimit;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public Query(String keyword, String category) {
            this(keyword, category, "");
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }

    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this(center, radius, true);
        }

        public SearchBound(LatLonPoint center, int radius, boolean distanceSort) {
            this.center = center;
            this.radius = radius;
        }
    }

    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    private static boolean matches(String text, String term) {
        if (term.isEmpty()) {
            return true;
        }
        for (String part : term.split("[|;]")) {
            if (!part.isEmpty() && text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private PoiResult searchPOI() {
        final Query q = query;
        List<StandInPlaces.Place> found = new ArrayList<>();
        List<String> cities = new ArrayList<>();
        StandInPlaces.City city = StandInPlaces.city(q.city);
        for (StandInPlaces.Place p : StandInPlaces.PLACES) {
            if (!matches(p.name + p.type, q.keyword) || !matches(p.type, q.category)) {
                continue;
            }
            if (!cities.contains(p.city.name)) {
                cities.add(p.city.name);
            }
            if (bound != null) {
                double d = StandInPlaces.distance(bound.center.getLatitude(), bound.center.getLongitude(), p.lat, p.lon);
                if (d > bound.radius) {
                    continue;
                }
            } else if (city != null && p.city != city) {
                continue;
            }
            found.add(p);
        }
        if (bound != null) {
            final LatLonPoint c = bound.center;
            Collections.sort(found, new Comparator<StandInPlaces.Place>() {
                @Override
                public int compare(StandInPlaces.Place a, StandInPlaces.Place b) {
                    return Double.compare(StandInPlaces.distance(c.getLatitude(), c.getLongitude(), a.lat, a.lon),
                            StandInPlaces.distance(c.getLatitude(), c.getLongitude(), b.lat, b.lon));
                }
            });
        }
        int size = Math.max(1, q.pageSize);
        int from = Math.max(0, (Math.max(1, q.pageNum) - 1) * size);
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            PoiItem item = PoiItem.of(found.get(i));
            if (bound != null) {
                item.setDistance((int) StandInPlaces.distance(bound.center.getLatitude(),
                        bound.center.getLongitude(), found.get(i).lat, found.get(i).lon));
            }
            page.add(item);
        }
        return new PoiResult(q, page, (found.size() + size - 1) / size, cities);
    }

    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }
}
