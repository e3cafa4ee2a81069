/*
 * Holds one hotel's list and detail data as a Serializable bean, with nested facility and policy
 * entries. The constructor fills every String field with "" and every list with an empty
 * ArrayList, so getters return non-null until a setter stores null; numeric fields start at 0.
 * getDistance is the one accessor with logic: it reformats the stored distance text by truncating
 * its number to an integer and writes the result back into the field.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BeanHotel implements Serializable {

    private String hotelId;
    private String hotelName;
    private String starLevel;
    private double hotelScore;
    private String distance;
    private String url;
    private String businessArea;
    private String businessAreaName;
    private String address;

    /**
     * Coordinates and prices are primitives and start at 0, since the constructor does not touch
     * them. basePrice is a double, while hotelPrice below is an int.
     */
    private double basePrice;
    private double longitude;
    private double latitude;

    private int pictureCount;
    private String introduction;
    private String setupYear;
    private String decorateYear;

    private int fromChannel;

    private int bizType;
    private int hotelCount;
    private int hotelPrice;

    //--详情
    private ArrayList<HotelFacilityBean> hotelFacility;
    /**
     * These detail lists and the facility list above are created empty in the constructor, so a
     * hotel filled only from list data still yields empty, iterable collections.
     */
    private ArrayList<HotelPolicyBean> hotelPolicy;
    private ArrayList<String> hotelTags;
    private String evaluate;
    private String description;


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }


    /**
     * The nested beans are Serializable too, because serializing a BeanHotel writes its facility
     * and policy lists element by element, and a non-serializable element would throw
     * NotSerializableException.
     */
    public static class HotelPolicyBean implements Serializable {

        /**
         * Fields start as "", so a policy built without setters still returns non-null strings.
         */
        private String policyName = "";
        private String policyNameEn = "";
        private String policyValue = "";

        public String getPolicyName() {
            return policyName;
        }

        public void setPolicyName(String policyName) {
            this.policyName = policyName;
        }

        public String getPolicyNameEn() {
            return policyNameEn;
        }

        public void setPolicyNameEn(String policyNameEn) {
            this.policyNameEn = policyNameEn;
        }

        public String getPolicyValue() {
            return policyValue;
        }

        public void setPolicyValue(String policyValue) {
            this.policyValue = policyValue;
        }
    }

    public static class HotelFacilityBean implements Serializable {
        /**
         * As in the policy bean, both strings default to "" rather than null.
         */
        private String facilityName = "";
        private String facilityValue = "";

        public String getFacilityName() {
            return facilityName;
        }

        public void setFacilityName(String facilityName) {
            this.facilityName = facilityName;
        }

        public String getFacilityValue() {
            return facilityValue;
        }

        public void setFacilityValue(String facilityValue) {
            this.facilityValue = facilityValue;
        }
    }

    public double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public void setBusinessArea(String businessArea) {
        this.businessArea = businessArea;
    }

    public String getBusinessAreaName() {
        return businessAreaName;
    }

    public void setBusinessAreaName(String businessAreaName) {
        this.businessAreaName = businessAreaName;
    }

    public int getHotelCount() {
        return hotelCount;
    }

    public void setHotelCount(int hotelCount) {
        this.hotelCount = hotelCount;
    }

    public String getHotelId() {
        return hotelId;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public double getHotelScore() {
        return hotelScore;
    }

    public void setHotelScore(double hotelScore) {
        this.hotelScore = hotelScore;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getSetupYear() {
        return setupYear;
    }

    public void setSetupYear(String setupYear) {
        this.setupYear = setupYear;
    }

    public String getDecorateYear() {
        return decorateYear;
    }

    public void setDecorateYear(String decorateYear) {
        this.decorateYear = decorateYear;
    }

    /**
     * Every reference field is preset here. A new reference field needs a default here too, or its
     * getter returns null on a fresh instance.
     */
    public BeanHotel() {
        hotelId = "";
        hotelName = "";
        starLevel = "";
        distance = "";
        url = "";

        businessArea = "";
        businessAreaName = "";
        hotelTags = new ArrayList<>();

        address = "";
        introduction = "";

        setupYear = "";
        decorateYear = "";

        hotelFacility = new ArrayList<>();
        hotelPolicy = new ArrayList<>();
        evaluate = "";
        description = "";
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

    public int getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(int fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getDistance() {
        String distance = this.distance;
        try {
            // Removes the fixed prefix and both unit words to leave only the number. For example,
            // text made of the prefix, "3.7" and the kilometre unit gives dis = "3.7".
            String dis = this.distance.replace("距离市中心", "").replace("公里", "").replace("米", "");
            // The number is truncated, not rounded, and substituted back into the text, so "3.7"
            // becomes "3" while the prefix and unit stay. The field itself is overwritten, so
            // later calls see "3", which parses unchanged.
            this.distance = this.distance.replace(dis, "" + (int) Double.parseDouble(dis));
        } catch (Exception e) {
        }
        // If parsing fails (empty text, leftover characters, or a null distance), the exception is
        // swallowed and the stored text is returned as it was.
        return this.distance;
    }

    /**
     * Stores the raw text; reformatting happens only on the next getDistance call.
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    public ArrayList<HotelFacilityBean> getHotelFacility() {
        return hotelFacility;
    }

    public void setHotelFacility(ArrayList<HotelFacilityBean> hotelFacility) {
        this.hotelFacility = hotelFacility;
    }

    public ArrayList<HotelPolicyBean> getHotelPolicy() {
        return hotelPolicy;
    }

    public void setHotelPolicy(ArrayList<HotelPolicyBean> hotelPolicy) {
        this.hotelPolicy = hotelPolicy;
    }

    public ArrayList<String> getHotelTags() {
        return hotelTags;
    }

    public void setHotelTags(ArrayList<String> hotelTags) {
        this.hotelTags = hotelTags;
    }

    public int getBizType() {
        return bizType;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public int getHotelPrice() {
        return hotelPrice;
    }

    public void setHotelPrice(int hotelPrice) {
        this.hotelPrice = hotelPrice;
    }
}
