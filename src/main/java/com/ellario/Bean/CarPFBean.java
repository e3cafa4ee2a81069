/*
 * Holds a carpool list response: an envelope of timestamp, status, message and a list of entries.
 * Each entry pairs a CarPoolInfoBean, which carries the trip's details, with a DaCarpoolBean that
 * has its own id, collageNo, states and time fields. All four classes are getter and setter
 * holders with no checks, so every field keeps whatever was set, and unset references stay null.
 * They implement Serializable because a DataBean is put into Intent extras and read back with
 * getSerializableExtra, and Java serialization needs every object reachable from it to be
 * Serializable as well.
 */
package com.ellario.Bean;

import java.io.Serializable;
import java.util.List;

public class CarPFBean implements Serializable {

    private String timestamp;
    private int status;
    private String message;
    /**
     * The entries; this stays null until set, so a caller that calls getData().size() needs it to
     * be set first.
     */
    private List<DataBean> data;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Builds a debugging string that nests each entry's toString through the List's own toString.
     * Null fields print as the text null, because string concatenation converts them that way.
     */
    @Override
    public String toString() {
        return "CarPFBean{" +
                "timestamp='" + timestamp + '\'' +
                ", status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * One list entry. WoReleaseFramentAdapter reads only carPoolInfo, while
     * ActivityParticipateDetailsActivity reads the ids of both carPoolInfo and daCarpool, so that
     * screen needs both to be non-null.
     */
    public static class DataBean implements Serializable{

        /**
         * Serializing a DataBean writes these nested objects too. That is why both nested classes
         * implement Serializable; otherwise a non-null value here would make serialization throw
         * NotSerializableException.
         */
        private CarPoolInfoBean carPoolInfo;
        private DaCarpoolBean daCarpool;

        public CarPoolInfoBean getCarPoolInfo() {
            return carPoolInfo;
        }

        public void setCarPoolInfo(CarPoolInfoBean carPoolInfo) {
            this.carPoolInfo = carPoolInfo;
        }

        public DaCarpoolBean getDaCarpool() {
            return daCarpool;
        }

        public void setDaCarpool(DaCarpoolBean daCarpool) {
            this.daCarpool = daCarpool;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "carPoolInfo=" + carPoolInfo +
                    ", daCarpool=" + daCarpool +
                    '}';
        }

        /**
         * Trip details of one carpool. Its states value drives how WoReleaseFramentAdapter draws
         * the row: 0 gives 拼车中, 1 gives 已完成, and any other value gives 已失效.
         */
        public static class CarPoolInfoBean implements Serializable{

            private String id;
            /**
             * ActivityParticipateDetailsActivity sends collageNo as the only parameter when it
             * fetches the participant list for this carpool.
             */
            private String collageNo;
            private String userId;
            private String trainstationName;
            private String destinationName;
            private long useACarTime;
            private String busriderPhone;
            /**
             * WoReleaseFramentAdapter shows pedestalNum as decimal text in the item_four view.
             */
            private int pedestalNum;
            private int isPublisher;
            /**
             * As a primitive, states is 0 when never set, and the adapter shows that value as 拼车中.
             */
            private int states;
            /**
             * May be null; the adapter then shows an empty string after its label.
             */
            private String remarks;
            /**
             * createTime is passed to MyDate.getDateToString. The list row formats it as
             * yyyy-MM-dd HH:mm, and the participate details screen formats it as MM-dd HH:mm for
             * the publish time. Like the other long fields, it is 0, not null, when never set.
             */
            private long createTime;
            private long updateTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCollageNo() {
                return collageNo;
            }

            public void setCollageNo(String collageNo) {
                this.collageNo = collageNo;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getTrainstationName() {
                return trainstationName;
            }

            public void setTrainstationName(String trainstationName) {
                this.trainstationName = trainstationName;
            }

            public String getDestinationName() {
                return destinationName;
            }

            public void setDestinationName(String destinationName) {
                this.destinationName = destinationName;
            }

            public long getUseACarTime() {
                return useACarTime;
            }

            public void setUseACarTime(long useACarTime) {
                this.useACarTime = useACarTime;
            }

            public String getBusriderPhone() {
                return busriderPhone;
            }

            public void setBusriderPhone(String busriderPhone) {
                this.busriderPhone = busriderPhone;
            }

            public int getPedestalNum() {
                return pedestalNum;
            }

            public void setPedestalNum(int pedestalNum) {
                this.pedestalNum = pedestalNum;
            }

            public int getIsPublisher() {
                return isPublisher;
            }

            public void setIsPublisher(int isPublisher) {
                this.isPublisher = isPublisher;
            }

            public int getStates() {
                return states;
            }

            public void setStates(int states) {
                this.states = states;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                return "CarPoolInfoBean{" +
                        "id='" + id + '\'' +
                        ", collageNo='" + collageNo + '\'' +
                        ", userId='" + userId + '\'' +
                        ", trainstationName='" + trainstationName + '\'' +
                        ", destinationName='" + destinationName + '\'' +
                        ", useACarTime=" + useACarTime +
                        ", busriderPhone='" + busriderPhone + '\'' +
                        ", pedestalNum=" + pedestalNum +
                        ", isPublisher=" + isPublisher +
                        ", states=" + states +
                        ", remarks='" + remarks + '\'' +
                        ", createTime=" + createTime +
                        ", updateTime=" + updateTime +
                        '}';
            }
        }

        /**
         * A separate record for the same carpool with its own id.
         * ActivityParticipateDetailsActivity reads that id only to log it next to the carPoolInfo
         * id.
         */
        public static class DaCarpoolBean implements Serializable {

            private String id;
            private String collageNo;
            /**
             * This states value is separate from CarPoolInfoBean.states; the adapter takes the row
             * state from the latter.
             */
            private int states;
            private long createTime;
            private long updateTime;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCollageNo() {
                return collageNo;
            }

            public void setCollageNo(String collageNo) {
                this.collageNo = collageNo;
            }

            public int getStates() {
                return states;
            }

            public void setStates(int states) {
                this.states = states;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public String toString() {
                return "DaCarpoolBean{" +
                        "id='" + id + '\'' +
                        ", collageNo='" + collageNo + '\'' +
                        ", states=" + states +
                        ", createTime=" + createTime +
                        ", updateTime=" + updateTime +
                        '}';
            }
        }
    }
}
