/*
 * Plain data holder with public mutable fields and no methods. A status, a message and a timestamp
 * wrap a Data block that holds ticket and waiting details, a list of per-station stop records, and
 * a train-set description with two lists of coach entries.
 */
package com.garrenor.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BigScreenDetailInfo {

    public long timestamp;
    public String message;
    /**
     * Starts at -1 instead of the int default 0, so an object whose status was never assigned
     * reads -1.
     */
    public int status = -1;
    public Data data;

    public static class Data {

        public int ticketStatus;
        public String wicket;
        public String waitingRoom;
        /**
         * Declared as the concrete ArrayList, so assigning any other List type does not compile;
         * it may also be null.
         */
        public ArrayList<StopTime> stopTime;
        public TrainsetTypeInfo trainsetTypeInfo;

        public static class StopTime {

            //车站编号
            public String stationNo;
            public int distance;
            public boolean oneStationCrossDay;

            public String exit;

            public String stopDate;

            public String stationName;

            public String stationTelecode;

            public String stationTrainCode;

            /**
             * Coordinates are Strings and must be parsed before numeric use. Parsing an empty or
             * malformed value throws NumberFormatException.
             */
            public String lon;

            public String arriveTime;
            //纬度
            public String lat;
            //车次
            public String trainNo;
            //开始乘车日期
            public String trainDate;

            public String startTime;

            public String bureauCode;

            public String startDate;

            /**
             * Date objects are mutable and shared by reference, so changing one through a reader
             * alters this record too.
             */
            public Date arriveTimestamp;

            public String wicket;

            public int dayDifference;

            public String waitingRoom;

            public String areaCode;

            public long timeSpan;

            public Date startTimestamp;

            /**
             * A boxed Integer, unlike Data.ticketStatus, so it can be null. Unboxing a null into
             * an int throws NullPointerException.
             */
            public Integer ticketStatus;

            public Integer ticketDelay;
        }

        public static class TrainsetTypeInfo {
            public String trainsetTypeImgUrl;

            public String trainsetTypeAllImgUrl;

            public String trainsetTypeName;

            public String trainsetType;

            public String capacity;

            public String coachCount;

            public String networkType;

            public String manufacturer;

            public String mealCoach;

            public String coachOrganization;

            public String currentSpeed;

            public String maxSpeed;

            public String fullLength;

            public String indexKey;

            public List<CoachItemWrapper> first;

            public List<CoachItemWrapper> second;


            public static class CoachItemWrapper {

                public String coachImageUrl;

                public String powerType;

                public String coachNo;

                public String  capacity;

                public String seatType;
            }
        }
    }






}
