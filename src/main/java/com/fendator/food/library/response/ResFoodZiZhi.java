/*
 * Holds a flat set of text fields describing a licensed food business, plus a list of picture
 * records, through plain getters and setters. No method validates or transforms anything. Each
 * getter returns exactly what its setter last stored, or null (0 for pictureOrder) if nothing was
 * set. The nested picture type carries its own fields the same way.
 */
package com.fendator.food.library.response;

import java.util.List;

public class ResFoodZiZhi {

    private String licenseNumber;
    private String juridicalPerson;
    private String unitName;
    private String premises;
    private String mainType;
    private String businessScope;
    /**
     * Date-like values such as timeOfLicense and checkDate are kept as raw strings. No format is
     * parsed or enforced here, so any comparison or sorting must parse them first.
     */
    private String timeOfLicense;
    private String placesLevel;
    private String managementLevel;
    private String checkDate;
    /**
     * May be null when unset. The list is stored and returned by reference, so changes a caller
     * makes to it show up through this object too.
     */
    private List<PictureListBean> pictureList;

    public String getLicenseNumber() {
        return licenseNumber;
    }

    public void setLicenseNumber(String licenseNumber) {
        this.licenseNumber = licenseNumber;
    }

    public String getJuridicalPerson() {
        return juridicalPerson;
    }

    public void setJuridicalPerson(String juridicalPerson) {
        this.juridicalPerson = juridicalPerson;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPremises() {
        return premises;
    }

    public void setPremises(String premises) {
        this.premises = premises;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        this.mainType = mainType;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    public String getTimeOfLicense() {
        return timeOfLicense;
    }

    public void setTimeOfLicense(String timeOfLicense) {
        this.timeOfLicense = timeOfLicense;
    }

    public String getPlacesLevel() {
        return placesLevel;
    }

    public void setPlacesLevel(String placesLevel) {
        this.placesLevel = placesLevel;
    }

    public String getManagementLevel() {
        return managementLevel;
    }

    public void setManagementLevel(String managementLevel) {
        this.managementLevel = managementLevel;
    }

    public String getCheckDate() {
        return checkDate;
    }


    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * Static nested, so it can be created without an enclosing ResFoodZiZhi instance.
     */
    public static class PictureListBean {

        private String url;
        private String urlFull;
        private String pictureType;
        /**
         * A primitive int, so an absent order reads as 0 rather than null. Nothing here sorts the
         * list by this value, so callers that need that order must sort on it themselves.
         */
        private int pictureOrder;

        public String getUrlFull() {
            return urlFull;
        }

        public void setUrlFull(String urlFull) {
            this.urlFull = urlFull;
        }

        public String getPictureType() {
            return pictureType;
        }

        public void setPictureType(String pictureType) {
            this.pictureType = pictureType;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPictureOrder() {
            return pictureOrder;
        }

        public void setPictureOrder(int pictureOrder) {
            this.pictureOrder = pictureOrder;
        }
    }
}
