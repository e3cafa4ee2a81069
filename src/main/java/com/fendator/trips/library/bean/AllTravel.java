package com.fendator.trips.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of myTravelStatistics: trips, hours and distance travelled in the asked year ("*" all
 * years), the share of users travelled less (surpass, percent) and the trips per trainset type.
 */
public class AllTravel {

    private int status;
    private String message;
    private long timestamp;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {

            private List<String> travelCount;
            private long totalTravelTime;
            private int totalTravelDistance;
            private int surpass;
            private List<TrainsetTypeCountBean> trainsetTypeCount;

            public List<String> getTravelCount() {
                return travelCount;
            }

            public void setTravelCount(List<String> travelCount) {
                this.travelCount = travelCount;
            }

            public long getTotalTravelTime() {
                return totalTravelTime;
            }

            public void setTotalTravelTime(long totalTravelTime) {
                this.totalTravelTime = totalTravelTime;
            }

            public int getTotalTravelDistance() {
                return totalTravelDistance;
            }

            public void setTotalTravelDistance(int totalTravelDistance) {
                this.totalTravelDistance = totalTravelDistance;
            }

            public int getSurpass() {
                return surpass;
            }

            public void setSurpass(int surpass) {
                this.surpass = surpass;
            }

            public List<TrainsetTypeCountBean> getTrainsetTypeCount() {
                return trainsetTypeCount;
            }

            public void setTrainsetTypeCount(List<TrainsetTypeCountBean> trainsetTypeCount) {
                this.trainsetTypeCount = trainsetTypeCount;
            }

            /**
             * Trips made on one trainset type; the list goes to FootDetailActivity as an extra.
             */
            public static class TrainsetTypeCountBean implements Serializable {

                private String trainsetType;
                private int count;
                private TrainsetTypeInfoBean trainsetTypeInfo;

                public String getTrainsetType() {
                    return trainsetType;
                }

                public void setTrainsetType(String trainsetType) {
                    this.trainsetType = trainsetType;
                }

                public int getCount() {
                    return count;
                }

                public void setCount(int count) {
                    this.count = count;
                }

                public TrainsetTypeInfoBean getTrainsetTypeInfo() {
                    return trainsetTypeInfo;
                }

                public void setTrainsetTypeInfo(TrainsetTypeInfoBean trainsetTypeInfo) {
                    this.trainsetTypeInfo = trainsetTypeInfo;
                }

                public static class TrainsetTypeInfoBean implements Serializable {

                    private String trainsetTypeName;
                    private String trainsetTypeImgUrl;
                    private String networkType;
                    private String coachCount;
                    private String mealCoach;
                    private String capacity;
                    private String currentSpeed;
                    private String fullLength;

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

                    public String getNetworkType() {
                        return networkType;
                    }

                    public void setNetworkType(String networkType) {
                        this.networkType = networkType;
                    }

                    public String getCoachCount() {
                        return coachCount;
                    }

                    public void setCoachCount(String coachCount) {
                        this.coachCount = coachCount;
                    }

                    public String getMealCoach() {
                        return mealCoach;
                    }

                    public void setMealCoach(String mealCoach) {
                        this.mealCoach = mealCoach;
                    }

                    public String getCapacity() {
                        return capacity;
                    }

                    public void setCapacity(String capacity) {
                        this.capacity = capacity;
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
                }
            }
        }
    }
}
