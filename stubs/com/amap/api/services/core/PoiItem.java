// Stand-in for AMap search's PoiItem: one place found by a search, Parcelable so screens hand it on.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final String poiId, title, snippet, typeDes, adName, cityName, cityCode, provinceName;
    private final LatLonPoint point;
    private int distance = -1;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet) {
        this(poiId, point, title, snippet, "", "", "", "", "");
    }

    PoiItem(String poiId, LatLonPoint point, String title, String snippet, String typeDes, String adName,
            String cityName, String cityCode, String provinceName) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.typeDes = typeDes;
        this.adName = adName;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.provinceName = provinceName;
    }

    /** The item for a place of the stand-in's table. */
    public static PoiItem of(StandInPlaces.Place p) {
        return new PoiItem(p.id, new LatLonPoint(p.lat, p.lon), p.name, p.address, p.type, p.district,
                p.city.name, p.city.cityCode, p.city.province);
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdName() {
        return adName;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    /** Metres from the centre of a bounded search; -1 when the search had no centre. */
    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeParcelable(point, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(typeDes);
        dest.writeString(adName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(provinceName);
        dest.writeInt(distance);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            PoiItem item = new PoiItem(in.readString(), (LatLonPoint) in.readParcelable(LatLonPoint.class.getClassLoader()),
                    in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
            item.distance = in.readInt();
            return item;
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
