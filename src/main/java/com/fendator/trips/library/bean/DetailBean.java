package com.fendator.trips.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of getTravelDetail and preSaveQueryDetail: one train run between two stations (its stops,
 * the route line, the trainset) with weather and driving limits at both ends, status 0 on success.
 */
public class DetailBean {

    private String message;
    private long timestamp;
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

    public static class DataBean {

        private FromWeatherBean fromWeather;
        private ToWeatherBean toWeather;
        private FromWhxxBean fromWhxx;
        private ToWhxxBean toWhxx;
        private TrainsetTypeInfoBean trainsetTypeInfo;
        private List<LineBean> line;
        private List<StopTimeBean> stopTime;

        public FromWeatherBean getFromWeather() {
            return fromWeather;
        }

        public void setFromWeather(FromWeatherBean fromWeather) {
            this.fromWeather = fromWeather;
        }

        public ToWeatherBean getToWeather() {
            return toWeather;
        }

        public void setToWeather(ToWeatherBean toWeather) {
            this.toWeather = toWeather;
        }

        public FromWhxxBean getFromWhxx() {
            return fromWhxx;
        }

        public void setFromWhxx(FromWhxxBean fromWhxx) {
            this.fromWhxx = fromWhxx;
        }

        public ToWhxxBean getToWhxx() {
            return toWhxx;
        }

        public void setToWhxx(ToWhxxBean toWhxx) {
            this.toWhxx = toWhxx;
        }

        public TrainsetTypeInfoBean getTrainsetTypeInfo() {
            return trainsetTypeInfo;
        }

        public void setTrainsetTypeInfo(TrainsetTypeInfoBean trainsetTypeInfo) {
            this.trainsetTypeInfo = trainsetTypeInfo;
        }

        public List<LineBean> getLine() {
            return line;
        }

        public void setLine(List<LineBean> line) {
            this.line = line;
        }

        public List<StopTimeBean> getStopTime() {
            return stopTime;
        }

        public void setStopTime(List<StopTimeBean> stopTime) {
            this.stopTime = stopTime;
        }

        /**
         * One stop of the run: times as HHmm text and as epoch milliseconds, distance from the
         * train's origin in km, coordinates as text, delay in minutes (-1 unknown, -2 cancelled).
         */
        public static class StopTimeBean implements Serializable {

            private String trainDate;
            private String trainNo;
            private String stationTrainCode;
            private String stationNo;
            private String stationName;
            private String stationTelecode;
            private String bureauCode;
            private String arriveTime;
            private long arriveTimestamp;
            private String startTime;
            private long startTimestamp;
            private String startDate;
            private String stopDate;
            private int dayDifference;
            private int distance;
            private int timeSpan;
            private int ticketDelay;
            private String lat;
            private String lon;

            public String getTrainDate() {
                return trainDate;
            }

            public void setTrainDate(String trainDate) {
                this.trainDate = trainDate;
            }

            public String getTrainNo() {
                return trainNo;
            }

            public void setTrainNo(String trainNo) {
                this.trainNo = trainNo;
            }

            public String getStationTrainCode() {
                return stationTrainCode;
            }

            public void setStationTrainCode(String stationTrainCode) {
                this.stationTrainCode = stationTrainCode;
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

            public String getStationTelecode() {
                return stationTelecode;
            }

            public void setStationTelecode(String stationTelecode) {
                this.stationTelecode = stationTelecode;
            }

            public String getBureauCode() {
                return bureauCode;
            }

            public void setBureauCode(String bureauCode) {
                this.bureauCode = bureauCode;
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

            public int getDayDifference() {
                return dayDifference;
            }

            public void setDayDifference(int dayDifference) {
                this.dayDifference = dayDifference;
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

            public int getTicketDelay() {
                return ticketDelay;
            }

            public void setTicketDelay(int ticketDelay) {
                this.ticketDelay = ticketDelay;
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
         * The trainset running the train; passed between screens as the "data" extra.
         */
        public static class TrainsetTypeInfoBean implements Serializable {

            private String trainsetType;
            private String trainsetTypeName;
            private String trainsetTypeImgUrl;
            private String indexKey;
            private String manufacturer;
            private String coachOrganization;
            private String coachCount;
            private String networkType;
            private String maxSpeed;
            private String currentSpeed;
            private String fullLength;
            private String capacity;
            private String mealCoach;
            private List<FirstBean> first;

            public String getTrainsetType() {
                return trainsetType;
            }

            public void setTrainsetType(String trainsetType) {
                this.trainsetType = trainsetType;
            }

            public String getTrainsetTypeName() {
                return trainsetTypeName;
            }

            public void setTrainsetTypeName(String trainsetTypeName) {
                this.trainsetTypeName = trainsetTypeName;
            }

            public String getTrainsetTypeImgUrl() {
                return trainsetTypeImgUrl;
            }

            public void setTrainsetTypeImgUrl(String trainsetTypeImgUrl) {
                this.trainsetTypeImgUrl = trainsetTypeImgUrl;
            }

            public String getIndexKey() {
                return indexKey;
            }

            public void setIndexKey(String indexKey) {
                this.indexKey = indexKey;
            }

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getCoachOrganization() {
                return coachOrganization;
            }

            public void setCoachOrganization(String coachOrganization) {
                this.coachOrganization = coachOrganization;
            }

            public String getCoachCount() {
                return coachCount;
            }

            public void setCoachCount(String coachCount) {
                this.coachCount = coachCount;
            }

            public String getNetworkType() {
                return networkType;
            }

            public void setNetworkType(String networkType) {
                this.networkType = networkType;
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

            public String getFullLength() {
                return fullLength;
            }

            public void setFullLength(String fullLength) {
                this.fullLength = fullLength;
            }

            public String getCapacity() {
                return capacity;
            }

            public void setCapacity(String capacity) {
                this.capacity = capacity;
            }

            public String getMealCoach() {
                return mealCoach;
            }

            public void setMealCoach(String mealCoach) {
                this.mealCoach = mealCoach;
            }

            public List<FirstBean> getFirst() {
                return first;
            }

            public void setFirst(List<FirstBean> first) {
                this.first = first;
            }

            /**
             * One coach of the trainset.
             */
            public static class FirstBean implements Serializable {

                private String coachNo;
                private String seatType;
                private String capacity;
                private String powerType;
                private String coachImageUrl;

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

                public String getPowerType() {
                    return powerType;
                }

                public void setPowerType(String powerType) {
                    this.powerType = powerType;
                }

                public String getCoachImageUrl() {
                    return coachImageUrl;
                }

                public void setCoachImageUrl(String coachImageUrl) {
                    this.coachImageUrl = coachImageUrl;
                }
            }
        }

        /**
         * One point of the route line.
         */
        public static class LineBean implements Serializable {

            private String id;
            private String trainCode;
            private String lineNodeOrder;
            private String nodeLat;
            private String nodeLng;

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
        }

        /**
         * Weather on the travel day at the boarding city.
         */
        public static class FromWeatherBean {

            private String date;
            private String day;
            private String dayWeatherPic;
            private String dayWindDirect;
            private String highTemp;
            private String lowTemp;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getDayWeatherPic() {
                return dayWeatherPic;
            }

            public void setDayWeatherPic(String dayWeatherPic) {
                this.dayWeatherPic = dayWeatherPic;
            }

            public String getDayWindDirect() {
                return dayWindDirect;
            }

            public void setDayWindDirect(String dayWindDirect) {
                this.dayWindDirect = dayWindDirect;
            }

            public String getHighTemp() {
                return highTemp;
            }

            public void setHighTemp(String highTemp) {
                this.highTemp = highTemp;
            }

            public String getLowTemp() {
                return lowTemp;
            }

            public void setLowTemp(String lowTemp) {
                this.lowTemp = lowTemp;
            }
        }

        /**
         * Weather on the travel day at the arrival city.
         */
        public static class ToWeatherBean {

            private String date;
            private String day;
            private String dayWeatherPic;
            private String dayWindDirect;
            private String highTemp;
            private String lowTemp;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getDayWeatherPic() {
                return dayWeatherPic;
            }

            public void setDayWeatherPic(String dayWeatherPic) {
                this.dayWeatherPic = dayWeatherPic;
            }

            public String getDayWindDirect() {
                return dayWindDirect;
            }

            public void setDayWindDirect(String dayWindDirect) {
                this.dayWindDirect = dayWindDirect;
            }

            public String getHighTemp() {
                return highTemp;
            }

            public void setHighTemp(String highTemp) {
                this.highTemp = highTemp;
            }

            public String getLowTemp() {
                return lowTemp;
            }

            public void setLowTemp(String lowTemp) {
                this.lowTemp = lowTemp;
            }
        }

        /**
         * Plate end numbers barred from driving that day at the boarding city.
         */
        public static class FromWhxxBean {

            private List<Integer> xxweihao;

            public List<Integer> getXxweihao() {
                return xxweihao;
            }

            public void setXxweihao(List<Integer> xxweihao) {
                this.xxweihao = xxweihao;
            }
        }

        /**
         * Plate end numbers barred from driving that day at the arrival city.
         */
        public static class ToWhxxBean {

            private List<Integer> xxweihao;

            public List<Integer> getXxweihao() {
                return xxweihao;
            }

            public void setXxweihao(List<Integer> xxweihao) {
                this.xxweihao = xxweihao;
            }
        }
    }
}
