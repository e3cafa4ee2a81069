/*
 * Turns a keyword-search response into a flat list of display rows. The static to method walks the
 * response entries in order and fills one BeanSearch per entry, either as a hotel row with colored
 * score and price text or as a place row with coordinates and a code. It then remaps the entry's
 * keyword type code before adding the row. The other members are plain accessors for those row
 * fields.
 */
package com.fendator.hotel.library.bean;

import com.fendator.hotel.library.response.ResSearchKey;

import java.util.ArrayList;

/**
 * Unlike BeanRoom this is not Serializable; code and hotelId start null, while the numeric fields
 * start at 0.
 */
public class BeanSearch {
    private String name = "";
    private String info = "";
    private String mark = "";
    private boolean isHotel;
    private double longitude;
    private double latitude;
    private String code;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;
    private int keyWordType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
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

    public int getKeyWordType() {
        return keyWordType;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    private String hotelId;

    public void setKeyWordType(int keyWordType) {
        this.keyWordType = keyWordType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public boolean isHotel() {
        return isHotel;
    }

    public void setHotel(boolean hotel) {
        isHotel = hotel;
    }

    /**
     * Returns an empty list, never null, when res or its data is null; otherwise the output has
     * one row per entry, in the same order.
     */
    public static ArrayList<BeanSearch> to(String key, ResSearchKey res) {
        ArrayList<BeanSearch> result = new ArrayList<>();
        if (res == null || res.getData() == null) {
            return result;
        }
        for (int i = 0; i < res.getData().size(); i++) {
            BeanSearch bean = new BeanSearch();
            ResSearchKey.DataBean db = res.getData().get(i);
            bean.setKeyWordType(db.getKeyWordType());

            // Type 1 is the hotel case and calls getHotelInfo() without a null check, so each
            // type-1 entry needs hotel info; info and mark wrap the score and price in HTML font
            // tags for colored text.
            if (db.getKeyWordType() == 1) {
                bean.setHotel(true);
                bean.setName(db.getItemName());
                bean.setInfo("<font color='#F56358'>" + db.getHotelInfo().getCustomerPoint() + "分</font> / " + db.getHotelInfo().getZoneName());
                bean.setHotelId(db.getHotelInfo().getHotelId());
                // A start price of 0 or below gets the fixed no-quote label instead of a price;
                // for example 0 yields that label, while 128 yields a colored ¥128 followed by a
                // fixed suffix.
                if (db.getHotelInfo().getStartPrice() > 0) {
                    bean.setMark("<font color='#F56358'>¥" + db.getHotelInfo().getStartPrice() + "</font>起");
                } else {
                    bean.setMark("暂无报价");
                }
            } else {
                bean.setName(db.getItemName());
                // Only the first geo entry is used, and with none latitude and longitude stay 0.0;
                // Double.parseDouble throws NumberFormatException on non-numeric text and
                // NullPointerException on null, which aborts the whole conversion.
                if (db.getGeoList() != null && db.getGeoList().size() > 0) {
                    bean.setLatitude(Double.parseDouble(db.getGeoList().get(0).getLat()));
                    bean.setLongitude(Double.parseDouble(db.getGeoList().get(0).getLon()));
                }
                bean.setMark(db.getKeyName());
                bean.setInfo(db.getItemName());
                bean.setKeyWordType(db.getKeyWordType());
                // Concatenating with "" turns the item id into its string form.
                bean.setCode(db.getItemId() + "");
            }


            // Remap the keyword type codes returned by the search response
            if (bean.getKeyWordType() == 2) {
                // The else-if chain applies at most one mapping per row, so 2 becomes 3 and is not
                // mapped again to 5 by the next branch; 5, 7 and 8 all become 9, 9 becomes 10, 4
                // and 6 keep their value, and 1 or any unlisted code passes through unchanged.
                bean.setKeyWordType(3);
            } else if (bean.getKeyWordType() == 3) {
                bean.setKeyWordType(5);
            } else if (bean.getKeyWordType() == 4) {
                bean.setKeyWordType(4);
            } else if (bean.getKeyWordType() == 5) {
                bean.setKeyWordType(9);
            } else if (bean.getKeyWordType() == 6) {
                bean.setKeyWordType(6);
            } else if (bean.getKeyWordType() == 7) {
                bean.setKeyWordType(9);
            } else if (bean.getKeyWordType() == 8) {
                bean.setKeyWordType(9);
            } else if (bean.getKeyWordType() == 9) {
                bean.setKeyWordType(10);
            }
            result.add(bean);
        }
        return result;
    }
}
