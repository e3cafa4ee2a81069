/*
 * Holds one room type's display and booking data as a tree of serializable beans. The room has
 * descriptive strings, a base price and a picture count, plus lists of pictures, facilities and
 * bookable products, and each product carries its own cancel, payment and guarantee policy
 * objects. Every member is a plain getter or setter with no validation, and getBedType and
 * setBedType share bedDetail. List and policy setters store the passed reference itself, so a
 * caller that later changes its list also changes what this bean returns. String fields start
 * empty or with a fixed default, except the three in GuaranteePolicyBean, which start null;
 * products and guaranteePolicy also start null.
 */
package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every field is a String, a primitive, a Serializable nested bean or an ArrayList of those, so a
 * whole room can be serialized together with its products and policies.
 */
public class BeanRoom implements Serializable {

    /**
     * These fields start as empty strings, so their getters return "" rather than null unless a
     * setter is passed null.
     */
    private String roomTypeId = "";
    private String roomType = "";
    private String introductions = "";
    private String bedDetail = "";

    public String getIntroductions() {
        return introductions;
    }

    public void setIntroductions(String introductions) {
        this.introductions = introductions;
    }

    public String getBedDetail() {
        return bedDetail;
    }

    public void setBedDetail(String bedDetail) {
        this.bedDetail = bedDetail;
    }

    public String getStoreyNum() {
        return storeyNum;
    }

    public void setStoreyNum(String storeyNum) {
        this.storeyNum = storeyNum;
    }

    public String getRoomTypeId() {
        return roomTypeId;
    }

    public void setRoomTypeId(String roomTypeId) {
        this.roomTypeId = roomTypeId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    // Bed type is stored in bedDetail
    public String getBedType() {
        return bedDetail;
    }

    /**
     * Writes the same field as setBedDetail, so whichever of the two runs last decides what both
     * getBedDetail and getBedType return; for example setBedDetail("A") followed by
     * setBedType("B") leaves both getters returning "B".
     */
    public void setBedType(String bedType) {
        this.bedDetail = bedType;
    }

    public String getBedWidth() {
        return bedWidth;
    }

    public void setBedWidth(String bedWidth) {
        this.bedWidth = bedWidth;
    }

    public String getWin() {
        return win;
    }

    public void setWin(String win) {
        this.win = win;
    }

    public String getRoomArea() {
        return roomArea;
    }

    public void setRoomArea(String roomArea) {
        this.roomArea = roomArea;
    }

    /**
     * Window, area and width are kept as free text, so no unit or numeric format is enforced here.
     */
    private String bedWidth = "";
    private String win = "";
    private String roomArea = "";

    /**
     * basePrice starts at 0.0 and roomPicCount at 0 when no setter runs; nothing here ties
     * roomPicCount to the size of the pictures list, so each is set on its own.
     */
    private double basePrice;
    private int roomPicCount;
    /**
     * Room capacity is a string that starts empty, whereas the per-product capacity in
     * ProductsBean starts as "1".
     */
    private String capacity = "";

    public double getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public int getRoomPicCount() {
        return roomPicCount;
    }

    public void setRoomPicCount(int roomPicCount) {
        this.roomPicCount = roomPicCount;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    private String storeyNum = "";

    /**
     * pictures and facility start as empty lists, so a fresh bean can be iterated without a null
     * check.
     */
    private ArrayList<PicturesBean> pictures = new ArrayList<>();

    private ArrayList<FacilityBean> facility = new ArrayList<>();

    /**
     * Unlike the two lists above, products has no initializer and stays null until setProducts
     * runs, so callers must check for null before iterating it.
     */
    private ArrayList<ProductsBean> products;

    public ArrayList<PicturesBean> getPictures() {
        return pictures;
    }

    /**
     * Stores the caller's list itself, not a copy; passing null replaces the empty default with
     * null.
     */
    public void setPictures(ArrayList<PicturesBean> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<FacilityBean> getFacility() {
        return facility;
    }

    public void setFacility(ArrayList<FacilityBean> facility) {
        this.facility = facility;
    }

    public ArrayList<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductsBean> products) {
        this.products = products;
    }


    /**
     * One room picture held as two independent URL strings, url and urlFull, both starting empty.
     */
    public static class PicturesBean implements Serializable {
        private String url = "";
        private String urlFull = "";

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlFull() {
            return urlFull;
        }

        public void setUrlFull(String urlFull) {
            this.urlFull = urlFull;
        }
    }

    /**
     * Pairs a facility name with its classify name as two independent strings, both starting
     * empty.
     */
    public static class FacilityBean implements Serializable {
        private String facilityClassifyName = "";
        private String facilityName = "";

        public String getFacilityClassifyName() {
            return facilityClassifyName;
        }

        public void setFacilityClassifyName(String facilityClassifyName) {
            this.facilityClassifyName = facilityClassifyName;
        }

        public String getFacilityName() {
            return facilityName;
        }

        public void setFacilityName(String facilityName) {
            this.facilityName = facilityName;
        }
    }

    /**
     * One bookable product of the room; it repeats some room-level fields (win, roomArea,
     * capacity, storeyNum) with its own defaults and adds price, remaining count, flags and the
     * three policy objects.
     */
    public static class ProductsBean implements Serializable {
        private String roomName = "";
        private String latestCheckInTime = "";
        private int minNum = 0;
        private String productId = "";
        private String productName = "";
        private String win = "";
        private String roomArea = "";
        private String capacity = "1";
        private String storeyNum = "";
        /**
         * breakfast starts as a fixed non-empty label rather than "", so a product whose breakfast
         * is never set still returns that label.
         */
        private String breakfast = "无早餐";

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        /**
         * laterBookingTime is a separate field from latestCheckInTime; setting one never changes
         * the other.
         */
        public String getLaterBookingTime() {
            return laterBookingTime;
        }

        public void setLaterBookingTime(String laterBookingTime) {
            this.laterBookingTime = laterBookingTime;
        }

        private String laterBookingTime = "";

        public String getLatestCheckInTime() {
            return latestCheckInTime;
        }

        public void setLatestCheckInTime(String latestCheckInTime) {
            this.latestCheckInTime = latestCheckInTime;
        }

        public int getMinNum() {
            return minNum;
        }

        public void setMinNum(int minNum) {
            this.minNum = minNum;
        }

        public String getBreakfast() {
            return breakfast;
        }

        public void setBreakfast(String breakfast) {
            this.breakfast = breakfast;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getWin() {
            return win;
        }

        public void setWin(String win) {
            this.win = win;
        }

        public String getRoomArea() {
            return roomArea;
        }

        public void setRoomArea(String roomArea) {
            this.roomArea = roomArea;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }

        public String getStoreyNum() {
            return storeyNum;
        }

        public void setStoreyNum(String storeyNum) {
            this.storeyNum = storeyNum;
        }

        public String getSmokeless() {
            return smokeless;
        }

        public void setSmokeless(String smokeless) {
            this.smokeless = smokeless;
        }

        public String getPayCanChange() {
            return payCanChange;
        }

        public void setPayCanChange(String payCanChange) {
            this.payCanChange = payCanChange;
        }

        /**
         * salePrice and remain are primitives, so an unset product reads as price 0.0 and 0
         * remaining rather than null.
         */
        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public CancelPolicyBean getCancelPolicy() {
            return cancelPolicy;
        }

        public void setCancelPolicy(CancelPolicyBean cancelPolicy) {
            this.cancelPolicy = cancelPolicy;
        }

        public PaywayPolicyBean getPaywayPolicy() {
            return paywayPolicy;
        }

        public void setPaywayPolicy(PaywayPolicyBean paywayPolicy) {
            this.paywayPolicy = paywayPolicy;
        }

        public GuaranteePolicyBean getGuaranteePolicy() {
            return guaranteePolicy;
        }

        public void setGuaranteePolicy(GuaranteePolicyBean guaranteePolicy) {
            this.guaranteePolicy = guaranteePolicy;
        }

        public String getConfirm() {
            return confirm;
        }

        public void setConfirm(String confirm) {
            this.confirm = confirm;
        }

        /**
         * reserve is a primitive boolean and reads false until set.
         */
        public boolean isReserve() {
            return reserve;
        }

        public void setReserve(boolean reserve) {
            this.reserve = reserve;
        }

        public ArrayList<String> getSaleOffPolicy() {
            return saleOffPolicy;
        }

        public void setSaleOffPolicy(ArrayList<String> saleOffPolicy) {
            this.saleOffPolicy = saleOffPolicy;
        }

        private String smokeless = "";
        private String payCanChange = "";
        private double salePrice;
        private int remain;
        /**
         * cancelPolicy and paywayPolicy are created eagerly, so their getters return objects with
         * empty strings by default; guaranteePolicy has no initializer and returns null until
         * setGuaranteePolicy runs.
         */
        private CancelPolicyBean cancelPolicy = new CancelPolicyBean();
        private PaywayPolicyBean paywayPolicy = new PaywayPolicyBean();
        private GuaranteePolicyBean guaranteePolicy;
        private String confirm = "";
        private boolean reserve;
        /**
         * saleOffPolicy starts as an empty list of strings; setSaleOffPolicy swaps in the caller's
         * list reference.
         */
        private ArrayList<String> saleOffPolicy = new ArrayList<>();


        /**
         * Its three strings have no initializers, so each getter returns null until set, unlike
         * the empty-string defaults elsewhere in this file; the fee is held as a string, not a
         * number.
         */
        public static class GuaranteePolicyBean implements Serializable {
            private String guaranteType;
            private String guaranteFee;
            private String guaranteNote;

            public String getGuaranteType() {
                return guaranteType;
            }

            public void setGuaranteType(String guaranteType) {
                this.guaranteType = guaranteType;
            }

            public String getGuaranteFee() {
                return guaranteFee;
            }

            public void setGuaranteFee(String guaranteFee) {
                this.guaranteFee = guaranteFee;
            }

            public String getGuaranteNote() {
                return guaranteNote;
            }

            public void setGuaranteNote(String guaranteNote) {
                this.guaranteNote = guaranteNote;
            }
        }

        /**
         * Payment method and note, both starting empty; a fresh instance of this is what
         * getPaywayPolicy returns until replaced.
         */
        public static class PaywayPolicyBean implements Serializable {
            private String payway = "";
            private String paywayNote = "";

            public String getPayway() {
                return payway;
            }

            public void setPayway(String payway) {
                this.payway = payway;
            }

            public String getPaywayNote() {
                return paywayNote;
            }

            public void setPaywayNote(String paywayNote) {
                this.paywayNote = paywayNote;
            }
        }

        /**
         * Four independent strings, all starting empty; cancelTime is held as text, so no time
         * format is parsed or checked here.
         */
        public static class CancelPolicyBean implements Serializable {
            private String cancelName = "";
            private String cancelCode = "";
            private String cancelNote = "";
            private String cancelTime = "";

            public String getCancelNote() {
                return cancelNote;
            }

            public void setCancelNote(String cancelNote) {
                this.cancelNote = cancelNote;
            }

            public String getCancelTime() {
                return cancelTime;
            }

            public void setCancelTime(String cancelTime) {
                this.cancelTime = cancelTime;
            }

            public String getCancelName() {
                return cancelName;
            }

            public void setCancelName(String cancelName) {
                this.cancelName = cancelName;
            }

            public String getCancelCode() {
                return cancelCode;
            }

            public void setCancelCode(String cancelCode) {
                this.cancelCode = cancelCode;
            }
        }
    }
}
