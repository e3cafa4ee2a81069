/*
 * Mutable data holder for a paged order response. A status code, a business code and a message
 * wrap a DataBean, which carries paging numbers and a list of OrdersBean records. Each record is
 * one flat set of order, hotel, room, contact, invoice and policy fields. Accessors only read and
 * store their field, except getRoomBedName, which returns an empty string in place of null. Many
 * fields are typed Object, so callers must check the runtime type before casting.
 */
package com.garrenor.bean;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every reference field starts null and every
 * int field starts at 0 until a setter or field access fills it.
 */
public class BeanHotelOrder {

    /**
     * An int field cannot tell an absent value from 0, because both read as 0.
     */
    private int statusId;
    /**
     * Typed Object, so the stored value can be of any type. Callers must test it with instanceof
     * before casting, or a ClassCastException follows.
     */
    private Object businessCode;
    private String msg;
    /**
     * May be null, and getData has no guard. A chained call such as getData().getOrders() throws
     * NullPointerException when data is unset.
     */
    private DataBean data;

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public Object getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(Object businessCode) {
        this.businessCode = businessCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging block: three int counters, a total held as Object, and the order list for one page.
     */
    public static class DataBean {

        /**
         * pageSize, pageIndex and pageTotal all default to 0, and no setter checks them against
         * each other. A pageIndex larger than pageTotal is stored as given.
         */
        private int pageSize;
        private int pageIndex;
        /**
         * Unlike the int counters, this total is an Object and may be null. It is not derived from
         * orders, so it can differ from getOrders().size().
         */
        private Object totalOrderCount;
        private int pageTotal;
        private List<OrdersBean> orders;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public void setPageTotal(int pageTotal) {
            this.pageTotal = pageTotal;
        }

        public Object getTotalOrderCount() {
            return totalOrderCount;
        }

        public void setTotalOrderCount(Object totalOrderCount) {
            this.totalOrderCount = totalOrderCount;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it change this bean. The
         * list may be null as well as empty.
         */
        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * Keeps the reference passed in, so later edits to the caller's list show through this
         * bean.
         */
        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        /**
         * One order record with only a default constructor. Nothing enforces relations between its
         * fields, such as date order or agreement between prices, so any such check belongs to
         * callers.
         */
        public static class OrdersBean {

            /**
             * Two identifiers of different types: orderId is an Object and orderCode is a String.
             * Each setter changes only its own field and leaves the other unchanged.
             */
            private Object orderId;
            private String orderCode;
            /**
             * An Object, so a missing value reads as null and a present one may be of any type.
             */
            private Object thirdPartyOrderCode;
            /**
             * Day and date values are kept as raw strings with no parsing or format check.
             * Comparing them as strings orders them by time only if every value shares one
             * zero-padded, year-first format.
             */
            private String orderDay;

            /**
             * From here the fields are sorted by name, an order different from the accessors
             * below. Declaration order has no effect on behavior.
             */
            private Object area;

            private Object autoCancelTime;
            private Object belongComp1;
            private Object belongComp2;
            private Object breakfastType;
            private Object broadband;
            /**
             * canCancel and canReturn are Strings and canPay is an Object; none of them is a
             * boolean. A check on them must compare contents with equals, and canPay may not hold
             * a String at all.
             */
            private String canCancel;
            private Object canPay;
            private String canReturn;
            private String cancellationPolicy;
            /**
             * checkinDate and checkoutDate are Strings, and nothing checks that checkout follows
             * checkin. Any span between them must be computed by parsing both.
             */
            private String checkinDate;
            private Object checkinTime;
            private String checkoutDate;
            private Object checkoutTime;
            private String contacts;
            private Object contactsEmail;
            /**
             * The two phone fields have different types: contactsPhoneNumber is a String and
             * contactsTelephoneNumber is an Object. They are stored independently, and neither
             * setter falls back to the other.
             */
            private String contactsPhoneNumber;
            private Object contactsTelephoneNumber;
            private Object dimension;
            private Object draweeName;
            private String evaluateFlag;
            private Object extendMsg;
            private Object factPrice;
            private Object fromChannel;
            private Object hotelAddress;
            private Object hotelFaxNo;
            /**
             * hotelId is a String but oldHotelId is an Object, so comparing them needs a type
             * check or a String conversion first.
             */
            private String hotelId;
            private String hotelName;
            private Object hotelStar;
            private Object hotelTelNo;
            private Object imitcanceldate;
            private Object integralMax;
            private Object integralPay;
            private Object invoiceAddrPassenger;
            private Object invoiceColumn;
            private Object invoiceFlag;
            private Object invoicePhone;
            /**
             * longitude and dimension are both Objects, so the caller must convert any numeric
             * value, and no range is checked.
             */
            private Object longitude;
            private Object mobileNo;
            private Object oldHotelId;
            private String orderDate;
            private String orderPayMethod;
            private String orderPayMethodCode;
            /**
             * orderState and orderStateCode are set separately and never kept in step by this
             * class. One can change while the other keeps an older value.
             */
            private String orderState;
            private Object orderStateCode;
            private Object orderTotalPrice;
            /**
             * A single String, not a List; splitting it into entries is left to whoever reads it.
             */
            private String passengerList;
            private Object policyNote;
            private Object priceFlag;
            /**
             * A double that defaults to 0.0, so a missing price and a zero price look the same.
             * Binary floating point also means a sum such as 0.1 + 0.2 gives 0.30000000000000004,
             * so round before display.
             */
            private double productTotalPrice;
            /**
             * Defaults to 0 when never set, and no setter rejects zero or negative counts.
             */
            private int quantity;
            /**
             * Held as one String, so the caller must parse any list structure inside it.
             */
            private String returnRuleArray;
            private Object roomBedName;
            private Object roomMainPicAddr;
            private Object roomName;
            private String roomProductId;
            private String roomProductName;
            private Object roomTypeId;
            private Object salesChannels;
            private Object saveTime;
            private String stockSaleFlag;
            private Object synchronousFlag;
            private Object totalCommission;
            private Object userId;
            private Object userName;

            /**
             * The accessors below only read or assign their field, with no copying, validation or
             * conversion.
             */
            public Object getOrderId() {
                return orderId;
            }

            public void setOrderId(Object orderId) {
                this.orderId = orderId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(String orderCode) {
                this.orderCode = orderCode;
            }

            public Object getThirdPartyOrderCode() {
                return thirdPartyOrderCode;
            }

            public void setThirdPartyOrderCode(Object thirdPartyOrderCode) {
                this.thirdPartyOrderCode = thirdPartyOrderCode;
            }

            public String getOrderDay() {
                return orderDay;
            }

            public void setOrderDay(String orderDay) {
                this.orderDay = orderDay;
            }

            public String getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(String orderDate) {
                this.orderDate = orderDate;
            }

            public String getOrderState() {
                return orderState;
            }

            public void setOrderState(String orderState) {
                this.orderState = orderState;
            }

            public Object getOrderStateCode() {
                return orderStateCode;
            }

            public void setOrderStateCode(Object orderStateCode) {
                this.orderStateCode = orderStateCode;
            }

            /**
             * productTotalPrice is a primitive double and orderTotalPrice is an Object. They are
             * stored independently, so nothing keeps them equal.
             */
            public double getProductTotalPrice() {
                return productTotalPrice;
            }

            public void setProductTotalPrice(double productTotalPrice) {
                this.productTotalPrice = productTotalPrice;
            }

            public Object getOrderTotalPrice() {
                return orderTotalPrice;
            }

            public void setOrderTotalPrice(Object orderTotalPrice) {
                this.orderTotalPrice = orderTotalPrice;
            }

            public String getCheckinDate() {
                return checkinDate;
            }

            public void setCheckinDate(String checkinDate) {
                this.checkinDate = checkinDate;
            }

            public String getCheckoutDate() {
                return checkoutDate;
            }

            public void setCheckoutDate(String checkoutDate) {
                this.checkoutDate = checkoutDate;
            }

            public String getPassengerList() {
                return passengerList;
            }

            public void setPassengerList(String passengerList) {
                this.passengerList = passengerList;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            /**
             * saveTime and autoCancelTime are Objects whose runtime type depends on whatever sets
             * them. Any time arithmetic needs a type check and a conversion first.
             */
            public Object getSaveTime() {
                return saveTime;
            }

            public void setSaveTime(Object saveTime) {
                this.saveTime = saveTime;
            }

            public Object getAutoCancelTime() {
                return autoCancelTime;
            }

            public void setAutoCancelTime(Object autoCancelTime) {
                this.autoCancelTime = autoCancelTime;
            }

            public Object getPriceFlag() {
                return priceFlag;
            }

            public void setPriceFlag(Object priceFlag) {
                this.priceFlag = priceFlag;
            }

            /**
             * orderPayMethod and orderPayMethodCode are both Strings set separately, so the text
             * and the code can disagree.
             */
            public String getOrderPayMethod() {
                return orderPayMethod;
            }

            public void setOrderPayMethod(String orderPayMethod) {
                this.orderPayMethod = orderPayMethod;
            }

            public String getOrderPayMethodCode() {
                return orderPayMethodCode;
            }

            public void setOrderPayMethodCode(String orderPayMethodCode) {
                this.orderPayMethodCode = orderPayMethodCode;
            }

            /**
             * stockSaleFlag is a String, while priceFlag and synchronousFlag are Objects, so the
             * flag fields share no common type.
             */
            public String getStockSaleFlag() {
                return stockSaleFlag;
            }

            public void setStockSaleFlag(String stockSaleFlag) {
                this.stockSaleFlag = stockSaleFlag;
            }

            public String getContacts() {
                return contacts;
            }

            public void setContacts(String contacts) {
                this.contacts = contacts;
            }

            public Object getContactsTelephoneNumber() {
                return contactsTelephoneNumber;
            }

            public void setContactsTelephoneNumber(Object contactsTelephoneNumber) {
                this.contactsTelephoneNumber = contactsTelephoneNumber;
            }

            public String getContactsPhoneNumber() {
                return contactsPhoneNumber;
            }

            public void setContactsPhoneNumber(String contactsPhoneNumber) {
                this.contactsPhoneNumber = contactsPhoneNumber;
            }

            public Object getContactsEmail() {
                return contactsEmail;
            }

            public void setContactsEmail(Object contactsEmail) {
                this.contactsEmail = contactsEmail;
            }

            public Object getMobileNo() {
                return mobileNo;
            }

            public void setMobileNo(Object mobileNo) {
                this.mobileNo = mobileNo;
            }

            /**
             * userId and userName are Objects, unlike the String contacts field, so display code
             * must convert them before use.
             */
            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public Object getUserName() {
                return userName;
            }

            public void setUserName(Object userName) {
                this.userName = userName;
            }

            public String getHotelId() {
                return hotelId;
            }

            public void setHotelId(String hotelId) {
                this.hotelId = hotelId;
            }

            public Object getOldHotelId() {
                return oldHotelId;
            }

            public void setOldHotelId(Object oldHotelId) {
                this.oldHotelId = oldHotelId;
            }

            public String getHotelName() {
                return hotelName;
            }

            public void setHotelName(String hotelName) {
                this.hotelName = hotelName;
            }

            public Object getHotelStar() {
                return hotelStar;
            }

            public void setHotelStar(Object hotelStar) {
                this.hotelStar = hotelStar;
            }

            /**
             * hotelAddress, hotelTelNo, hotelFaxNo and hotelStar are Objects that may be null,
             * whereas hotelName is a String.
             */
            public Object getHotelAddress() {
                return hotelAddress;
            }

            public void setHotelAddress(Object hotelAddress) {
                this.hotelAddress = hotelAddress;
            }

            public Object getLongitude() {
                return longitude;
            }

            public void setLongitude(Object longitude) {
                this.longitude = longitude;
            }

            public Object getDimension() {
                return dimension;
            }

            public void setDimension(Object dimension) {
                this.dimension = dimension;
            }

            public Object getHotelTelNo() {
                return hotelTelNo;
            }

            public void setHotelTelNo(Object hotelTelNo) {
                this.hotelTelNo = hotelTelNo;
            }

            public Object getHotelFaxNo() {
                return hotelFaxNo;
            }

            public void setHotelFaxNo(Object hotelFaxNo) {
                this.hotelFaxNo = hotelFaxNo;
            }

            /**
             * roomProductName and roomProductId are Strings, while roomTypeId and roomName are
             * Objects. Comparisons that mix them need an explicit conversion.
             */
            public String getRoomProductName() {
                return roomProductName;
            }

            public void setRoomProductName(String roomProductName) {
                this.roomProductName = roomProductName;
            }

            public String getRoomProductId() {
                return roomProductId;
            }

            public void setRoomProductId(String roomProductId) {
                this.roomProductId = roomProductId;
            }

            public Object getRoomTypeId() {
                return roomTypeId;
            }

            public void setRoomTypeId(Object roomTypeId) {
                this.roomTypeId = roomTypeId;
            }

            public Object getRoomName() {
                return roomName;
            }

            public void setRoomName(Object roomName) {
                this.roomName = roomName;
            }

            public Object getRoomBedName() {
                // The only getter here that replaces null: after setRoomBedName(null) it returns
                // "", and a value that was set is returned unchanged. The declared type stays
                // Object, so casting the result to String fails if a non-String was stored.
                return roomBedName == null ? "" : roomBedName;
            }

            public void setRoomBedName(Object roomBedName) {
                // Stores null as given. The empty-string fallback happens only on read, so direct
                // field access still sees null.
                this.roomBedName = roomBedName;
            }

            public Object getRoomMainPicAddr() {
                return roomMainPicAddr;
            }

            public void setRoomMainPicAddr(Object roomMainPicAddr) {
                this.roomMainPicAddr = roomMainPicAddr;
            }

            /**
             * breakfastType, broadband and area are Objects, so a caller that shows them must
             * convert each one and handle null.
             */
            public Object getBreakfastType() {
                return breakfastType;
            }

            public void setBreakfastType(Object breakfastType) {
                this.breakfastType = breakfastType;
            }

            public Object getBroadband() {
                return broadband;
            }

            public void setBroadband(Object broadband) {
                this.broadband = broadband;
            }

            public Object getArea() {
                return area;
            }

            public void setArea(Object area) {
                this.area = area;
            }

            public String getCancellationPolicy() {
                return cancellationPolicy;
            }

            public void setCancellationPolicy(String cancellationPolicy) {
                this.cancellationPolicy = cancellationPolicy;
            }

            /**
             * Held as an Object, while cancellationPolicy beside it is a String.
             */
            public Object getImitcanceldate() {
                return imitcanceldate;
            }

            public void setImitcanceldate(Object imitcanceldate) {
                this.imitcanceldate = imitcanceldate;
            }

            public String getCanCancel() {
                return canCancel;
            }

            public void setCanCancel(String canCancel) {
                this.canCancel = canCancel;
            }

            public String getCanReturn() {
                return canReturn;
            }

            public void setCanReturn(String canReturn) {
                this.canReturn = canReturn;
            }

            public Object getCanPay() {
                return canPay;
            }

            public void setCanPay(Object canPay) {
                this.canPay = canPay;
            }

            /**
             * integralMax, integralPay, totalCommission and factPrice are Objects. Numeric work on
             * them must convert first, and each may be null.
             */
            public Object getIntegralMax() {
                return integralMax;
            }

            public void setIntegralMax(Object integralMax) {
                this.integralMax = integralMax;
            }

            public Object getTotalCommission() {
                return totalCommission;
            }

            public void setTotalCommission(Object totalCommission) {
                this.totalCommission = totalCommission;
            }

            public Object getSynchronousFlag() {
                return synchronousFlag;
            }

            public void setSynchronousFlag(Object synchronousFlag) {
                this.synchronousFlag = synchronousFlag;
            }

            /**
             * belongComp1 and belongComp2 are independent Object fields, and neither setter
             * touches the other.
             */
            public Object getBelongComp1() {
                return belongComp1;
            }

            public void setBelongComp1(Object belongComp1) {
                this.belongComp1 = belongComp1;
            }

            public Object getBelongComp2() {
                return belongComp2;
            }

            public void setBelongComp2(Object belongComp2) {
                this.belongComp2 = belongComp2;
            }

            public Object getIntegralPay() {
                return integralPay;
            }

            public void setIntegralPay(Object integralPay) {
                this.integralPay = integralPay;
            }

            public Object getFactPrice() {
                return factPrice;
            }

            public void setFactPrice(Object factPrice) {
                this.factPrice = factPrice;
            }

            public Object getExtendMsg() {
                return extendMsg;
            }

            public void setExtendMsg(Object extendMsg) {
                this.extendMsg = extendMsg;
            }

            /**
             * invoiceFlag, invoiceColumn, draweeName, invoiceAddrPassenger and invoicePhone are
             * Objects set one at a time. Any subset may be filled while the rest stay null, and
             * nothing rejects that.
             */
            public Object getInvoiceFlag() {
                return invoiceFlag;
            }

            public void setInvoiceFlag(Object invoiceFlag) {
                this.invoiceFlag = invoiceFlag;
            }

            public Object getInvoiceColumn() {
                return invoiceColumn;
            }

            public void setInvoiceColumn(Object invoiceColumn) {
                this.invoiceColumn = invoiceColumn;
            }

            public Object getDraweeName() {
                return draweeName;
            }

            public void setDraweeName(Object draweeName) {
                this.draweeName = draweeName;
            }

            public Object getInvoiceAddrPassenger() {
                return invoiceAddrPassenger;
            }

            public void setInvoiceAddrPassenger(Object invoiceAddrPassenger) {
                this.invoiceAddrPassenger = invoiceAddrPassenger;
            }

            public Object getInvoicePhone() {
                return invoicePhone;
            }

            public void setInvoicePhone(Object invoicePhone) {
                this.invoicePhone = invoicePhone;
            }

            /**
             * checkinTime and checkoutTime are Objects, separate from the String checkinDate and
             * checkoutDate. Setting one pair leaves the other as it was.
             */
            public Object getCheckinTime() {
                return checkinTime;
            }

            public void setCheckinTime(Object checkinTime) {
                this.checkinTime = checkinTime;
            }

            public Object getCheckoutTime() {
                return checkoutTime;
            }

            public void setCheckoutTime(Object checkoutTime) {
                this.checkoutTime = checkoutTime;
            }

            /**
             * fromChannel and salesChannels are separate Objects; neither is derived from the
             * other.
             */
            public Object getFromChannel() {
                return fromChannel;
            }

            public void setFromChannel(Object fromChannel) {
                this.fromChannel = fromChannel;
            }

            public Object getSalesChannels() {
                return salesChannels;
            }

            public void setSalesChannels(Object salesChannels) {
                this.salesChannels = salesChannels;
            }

            /**
             * evaluateFlag is a String, so checks on it compare text with equals rather than
             * testing a boolean.
             */
            public String getEvaluateFlag() {
                return evaluateFlag;
            }

            public void setEvaluateFlag(String evaluateFlag) {
                this.evaluateFlag = evaluateFlag;
            }

            public String getReturnRuleArray() {
                return returnRuleArray;
            }

            public void setReturnRuleArray(String returnRuleArray) {
                this.returnRuleArray = returnRuleArray;
            }

            /**
             * Last accessor pair; like the rest, it returns null when the field was never set.
             */
            public Object getPolicyNote() {
                return policyNote;
            }

            public void setPolicyNote(Object policyNote) {
                this.policyNote = policyNote;
            }
        }
    }
}
