/*
 * Holds a decoded response made of a message, an int status, a long timestamp and one data block,
 * all in plain fields with public getters and setters and no checks. The data block gathers
 * weather, Whxx and trainset details typed with DetailBean's nested classes, a list of DetailBean
 * line entries, and a list of per-station stop times declared here. Stop times, trainset info and
 * its coach entries implement Serializable, while the outer class and the data block do not.
 * Nothing is computed or validated here, so every field keeps its Java default (null or 0) until a
 * setter or a mapper fills it.
 */
package com.fendator.trips.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope; getData returns null until setData runs, so code that reads the nested block
 * must handle that case before descending into it.
 */
public class AddCompelteBean {

    private String message;
    /**
     * Kept as a long, unlike the String timestamp in AddTrainQueryBean, and reads 0 when never
     * set.
     */
    private long timestamp;
    /**
     * Defaults to 0, so an unset status and a status of 0 cannot be told apart from this field
     * alone.
     */
    private int status;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Data block of the response; unlike StopTimeBean and TrainsetTypeInfoBean it does not
     * implement Serializable, so only those inner values, not this block as a whole, take part in
     * Java serialization.
     */
    public static class DataBean {

        /**
         * The four weather and Whxx fields use nested types of DetailBean rather than types
         * declared here, so changes to those classes change what this block can hold.
         */
        private DetailBean.DataBean.ToWeatherBean toWeather;
        private DetailBean.DataBean.ToWhxxBean toWhxx;
        private DetailBean.DataBean.FromWeatherBean fromWeather;
        private DetailBean.DataBean.FromWhxxBean fromWhxx;
        /**
         * Typed with DetailBean's trainset class, which is a separate class from the
         * TrainsetTypeInfoBean declared inside this block.
         */
        private DetailBean.DataBean.TrainsetTypeInfoBean trainsetTypeInfo;
        /**
         * Holds DetailBean line entries, a separate type from the Line class declared inside this
         * block.
         */
        private List<DetailBean.DataBean.LineBean> line;
        /**
         * Uses the StopTimeBean declared in this block; the list is null until set, and the getter
         * hands back the same list object, so edits through it change this bean.
         */
        private List<StopTimeBean> stopTime;

        public DetailBean.DataBean.ToWeatherBean getToWeather() {
            return toWeather;
        }

        public void setToWeather(DetailBean.DataBean.ToWeatherBean toWeather) {
            this.toWeather = toWeather;
        }

        public DetailBean.DataBean.ToWhxxBean getToWhxx() {
            return toWhxx;
        }

        public void setToWhxx(DetailBean.DataBean.ToWhxxBean toWhxx) {
            this.toWhxx = toWhxx;
        }

        public DetailBean.DataBean.FromWeatherBean getFromWeather() {
            return fromWeather;
        }

        public void setFromWeather(DetailBean.DataBean.FromWeatherBean fromWeather) {
            this.fromWeather = fromWeather;
        }

        public DetailBean.DataBean.FromWhxxBean getFromWhxx() {
            return fromWhxx;
        }

        public void setFromWhxx(DetailBean.DataBean.FromWhxxBean fromWhxx) {
            this.fromWhxx = fromWhxx;
        }

        public DetailBean.DataBean.TrainsetTypeInfoBean getTrainsetTypeInfo() {
            return trainsetTypeInfo;
        }

        public void setTrainsetTypeInfo(DetailBean.DataBean.TrainsetTypeInfoBean trainsetTypeInfo) {
            this.trainsetTypeInfo = trainsetTypeInfo;
        }

        public List<DetailBean.DataBean.LineBean> getLine() {
            return line;
        }

        public void setLine(List<DetailBean.DataBean.LineBean> line) {
            this.line = line;
        }

        public List<StopTimeBean> getStopTime() {
            return stopTime;
        }

        public void setStopTime(List<StopTimeBean> stopTime) {
            this.stopTime = stopTime;
        }

        /**
         * One stop of a train run: station identity, arrival and start times as text and as long
         * timestamps, date strings, distance, coordinates as strings and several int counters.
         */
        public static class StopTimeBean implements Serializable {

            /**
             * arriveTime and arriveTimestamp describe one arrival in two forms but have separate
             * setters, so nothing here keeps them in step.
             */
            private String arriveTime;
            private long arriveTimestamp;
            private String bureauCode;
            /**
             * Plain int with default 0; no range is enforced, so negative or large values pass
             * through unchanged.
             */
            private int dayDifference;
            private int distance;
            /**
             * Coordinates are strings, so any numeric use needs parsing by the caller, which must
             * handle null and non-numeric text.
             */
            private String lat;
            private String lon;
            /**
             * startDate, stopDate and trainDate are stored exactly as given; no date format is
             * checked.
             */
            private String startDate;
            private String startTime;
            /**
             * startTime and startTimestamp follow the same two-form pattern as the arrival fields
             * and are likewise set independently.
             */
            private long startTimestamp;
            private String stationName;
            private String stationNo;
            private String stationTelecode;
            private String stationTrainCode;
            private String stopDate;
            /**
             * timeSpan and ticketDelay are ints defaulting to 0, so an absent value reads the same
             * as a real zero.
             */
            private int timeSpan;
            private int ticketDelay;
            private String trainDate;
            private String trainNo;

            public int getTicketDelay() {
                return ticketDelay;
            }

            public void setTicketDelay(int ticketDelay) {
                this.ticketDelay = ticketDelay;
            }

            public String getTrainDate() {
                return trainDate;
            }

            public void setTrainDate(String trainDate) {
                this.trainDate = trainDate;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getStopDate() {
                return stopDate;
            }

            public void setStopDate(String stopDate) {
                this.stopDate = stopDate;
            }

            public String getTrainNo() {
                return trainNo;
            }

            public void setTrainNo(String trainNo) {
                this.trainNo = trainNo;
            }

            public String getStationNo() {
                return stationNo;
            }

            public void setStationNo(String stationNo) {
                this.stationNo = stationNo;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getBureauCode() {
                return bureauCode;
            }

            public void setBureauCode(String bureauCode) {
                this.bureauCode = bureauCode;
            }

            public String getStationTelecode() {
                return stationTelecode;
            }

            public void setStationTelecode(String stationTelecode) {
                this.stationTelecode = stationTelecode;
            }

            public String getStationTrainCode() {
                return stationTrainCode;
            }

            public void setStationTrainCode(String stationTrainCode) {
                this.stationTrainCode = stationTrainCode;
            }

            public int getDayDifference() {
                return dayDifference;
            }

            public void setDayDifference(int dayDifference) {
                this.dayDifference = dayDifference;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }

            public long getArriveTimestamp() {
                return arriveTimestamp;
            }

            public void setArriveTimestamp(long arriveTimestamp) {
                this.arriveTimestamp = arriveTimestamp;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public long getStartTimestamp() {
                return startTimestamp;
            }

            public void setStartTimestamp(long startTimestamp) {
                this.startTimestamp = startTimestamp;
            }

            public int getDistance() {
                return distance;
            }

            public void setDistance(int distance) {
                this.distance = distance;
            }

            public int getTimeSpan() {
                return timeSpan;
            }

            public void setTimeSpan(int timeSpan) {
                this.timeSpan = timeSpan;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLon() {
                return lon;
            }

            public void setLon(String lon) {
                this.lon = lon;
            }
        }

        /**
         * Trainset description whose fields are all strings, including counts, speeds and length,
         * so numeric comparisons need parsing first and an unset field reads as null rather than
         * 0.
         */
        public static class TrainsetTypeInfoBean implements Serializable {

            private String manufacturer;
            private String indexKey;
            /**
             * Coach count as text: comparing "12" with "8" as strings puts "12" first, so parse
             * before ordering by it.
             */
            private String coachCount;
            private String networkType;
            private String maxSpeed;
            private String currentSpeed;
            private String fullLength;
            private String coachOrganization;
            private String capacity;
            private String trainsetType;
            private String trainsetTypeName;
            private String mealCoach;
            /**
             * Image location kept as a plain string; nothing checks that it is well formed.
             */
            private String trainsetTypeImgUrl;
            /**
             * Coach entries are typed with DetailBean's FirstBean, a separate class from the
             * FirstBean declared inside this class.
             */
            private List<DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean> first;

            public String getTrainsetTypeImgUrl() {
                return trainsetTypeImgUrl;
            }

            public void setTrainsetTypeImgUrl(String trainsetTypeImgUrl) {
                this.trainsetTypeImgUrl = trainsetTypeImgUrl;
            }

            public String getTrainsetTypeName() {
                return trainsetTypeName;
            }

            public void setTrainsetTypeName(String trainsetTypeName) {
                this.trainsetTypeName = trainsetTypeName;
            }

            public String getTrainsetType() {
                return trainsetType;
            }

            public void setTrainsetType(String trainsetType) {
                this.trainsetType = trainsetType;
            }

            public String getNetworkType() {
                return networkType;
            }

            public void setNetworkType(String networkType) {
                this.networkType = networkType;
            }

            public String getMealCoach() {
                return mealCoach;
            }

            public void setMealCoach(String mealCoach) {
                this.mealCoach = mealCoach;
            }

            public String getMaxSpeed() {
                return maxSpeed;
            }

            public void setMaxSpeed(String maxSpeed) {
                this.maxSpeed = maxSpeed;
            }

            public String getCurrentSpeed() {
                return currentSpeed;
            }

            public void setCurrentSpeed(String currentSpeed) {
                this.currentSpeed = currentSpeed;
            }

            public String getCoachCount() {
                return coachCount;
            }

            public void setCoachCount(String coachCount) {
                this.coachCount = coachCount;
            }

            public String getCapacity() {
                return capacity;
            }

            public void setCapacity(String capacity) {
                this.capacity = capacity;
            }

            public String getFullLength() {
                return fullLength;
            }

            public void setFullLength(String fullLength) {
                this.fullLength = fullLength;
            }

            public String getCoachOrganization() {
                return coachOrganization;
            }

            public void setCoachOrganization(String coachOrganization) {
                this.coachOrganization = coachOrganization;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getIndexKey() {
                return indexKey;
            }

            public void setIndexKey(String indexKey) {
                this.indexKey = indexKey;
            }

            /**
             * Returns the stored list itself, or null if setFirst was never called.
             */
            public List<DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean> getFirst() {
                return first;
            }

            public void setFirst(List<DetailBean.DataBean.TrainsetTypeInfoBean.FirstBean> first) {
                this.first = first;
            }

            /**
             * Per-coach record with capacity, image location, coach number, power type and seat
             * type, all strings with no checks.
             */
            public static class FirstBean implements Serializable {

                private String capacity;
                private String coachImageUrl;
                private String coachNo;
                private String powerType;
                private String seatType;

                public String getCoachNo() {
                    return coachNo;
                }

                public void setCoachNo(String coachNo) {
                    this.coachNo = coachNo;
                }

                public String getSeatType() {
                    return seatType;
                }

                public void setSeatType(String seatType) {
                    this.seatType = seatType;
                }

                public String getCapacity() {
                    return capacity;
                }

                public void setCapacity(String capacity) {
                    this.capacity = capacity;
                }

                public String getCoachImageUrl() {
                    return coachImageUrl;
                }

                public void setCoachImageUrl(String coachImageUrl) {
                    this.coachImageUrl = coachImageUrl;
                }

                public String getPowerType() {
                    return powerType;
                }

                public void setPowerType(String powerType) {
                    this.powerType = powerType;
                }

            }
        }

        /**
         * Route node record holding an id, train code, node order and node coordinates as strings,
         * plus an int version.
         */
        public static class Line implements Serializable {

            private String id;
            private String trainCode;
            /**
             * Node order is a string, so sorting by it compares text: "10" sorts before "9" unless
             * the caller parses it first.
             */
            private String lineNodeOrder;
            /**
             * Node latitude and longitude are strings as well and need parsing before numeric use.
             */
            private String nodeLat;
            private String nodeLng;
            private String createDate;
            /**
             * Only int field in this record; reads 0 when absent.
             */
            private int version;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTrainCode() {
                return trainCode;
            }

            public void setTrainCode(String trainCode) {
                this.trainCode = trainCode;
            }

            public String getLineNodeOrder() {
                return lineNodeOrder;
            }

            public void setLineNodeOrder(String lineNodeOrder) {
                this.lineNodeOrder = lineNodeOrder;
            }

            public String getNodeLat() {
                return nodeLat;
            }

            public void setNodeLat(String nodeLat) {
                this.nodeLat = nodeLat;
            }

            public String getNodeLng() {
                return nodeLng;
            }

            public void setNodeLng(String nodeLng) {
                this.nodeLng = nodeLng;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }
    }
}
