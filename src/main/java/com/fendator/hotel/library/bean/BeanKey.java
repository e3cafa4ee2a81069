/*
 * Turns a hot-keyword response into a two-level list of BeanKey. There is one group per response
 * entry, named by its key name, holding its keyword items with code, hotel id, coordinates and
 * query type. The static to method is the only builder; the rest are plain accessors plus a
 * constructor that starts keys as an empty list.
 */
package com.fendator.hotel.library.bean;

import com.fendator.hotel.library.response.ResHotKey;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanKey implements Serializable {

    public int getKeyWordType() {
        return keyWordType;
    }

    public void setKeyWordType(int keyWordType) {
        this.keyWordType = keyWordType;
    }

    private int keyWordType;

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    private int queryType;
    private String hotelId;

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    /**
     * Unlike BeanFilter, coordinates here default to 0, not -1. more is never set by to and stays
     * false.
     */
    private boolean more;
    private double longitude;
    private double latitude;

    private int type;
    private String code;
    private String name;
    private ArrayList<BeanKey> keys;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public BeanKey() {
        keys = new ArrayList<>();
    }

    public ArrayList<BeanKey> getKeys() {
        return keys;
    }

    public void setKeys(ArrayList<BeanKey> keys) {
        this.keys = keys;
    }

    public static ArrayList<BeanKey> to(ResHotKey res) {
        ArrayList<BeanKey> result = new ArrayList<>();
        // A null response, a non-zero status or null data each yield an empty list instead of an
        // exception. Each group's item list is not checked and must be non-null.
        if (res != null && res.getStatus() == 0 && res.getData() != null) {
            for (int i = 0; i < res.getData().size(); i++) {
                BeanKey key = new BeanKey();
                ResHotKey.DataBean db = res.getData().get(i);
                key.setName(db.getKeyName());
                // At group level the response's keyword type goes into type, while keyWordType
                // stays 0. Items get it in keyWordType and their own item type in type.
                key.setType(db.getKeyWordType());
                ArrayList<BeanKey> keys = new ArrayList<>();
                for (int j = 0; j < db.getItems().size(); j++) {
                    ResHotKey.DataBean.ItemsBean ib = db.getItems().get(j);
                    BeanKey key1 = new BeanKey();
                    key1.setCode(ib.getItemCode());
                    // search-history items carry their own keyword type
                    if ("搜索历史".equals(db.getKeyName())) {
                        key1.setKeyWordType(db.getItems().get(j).getKeyWordType());
                    } else {
                        key1.setKeyWordType(db.getKeyWordType());
                    }
                    // Only items get a code and hotel id; group nodes leave both null.
                    key1.setHotelId(ib.getHotelId());
                    key1.setType(ib.getItemType());
                    key1.setName(ib.getItemName());
                    key1.setLatitude(ib.getLatitude());
                    key1.setLongitude(ib.getLongitude());
                    key1.setQueryType(ib.getQueryType());
                    keys.add(key1);
                }
                // Every group ends with a non-null keys list, which is empty when the response
                // group has no items.
                key.setKeys(keys);
                result.add(key);
            }
        }
        return result;
    }

}
