package com.ellario.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of carpool offers (findCarpoolInfoByPage): status 0 is success; error tells why a page
 * is empty or the search failed. ContentBean travels to DetailsActivity as an Intent extra.
 */
public class CarMatchingBean implements Serializable {

    private String timestamp;
    private int status;
    private String error;
    private String message;
    private DataBean data;

    public String getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    public String getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        /**
         * One published carpool. Times are milliseconds; pedestalNum is the seats still free;
         * the LAL fields are the two numbers of a point separated by a space, as published.
         */
        public static class ContentBean implements Serializable {

            private String id;
            private String collageNo;
            private String userId;
            private String trainstationName;
            private String trainStationLAL;
            private String destinationName;
            private String destinationLAL;
            private long useACarTime;
            private int pedestalNum;
            private int states;
            private String remarks;
            private long createTime;

            public String getCollageNo() {
                return collageNo;
            }

            public String getTrainstationName() {
                return trainstationName;
            }

            public String getTrainStationLAL() {
                return trainStationLAL;
            }

            public String getDestinationName() {
                return destinationName;
            }

            public String getDestinationLAL() {
                return destinationLAL;
            }

            public long getUseACarTime() {
                return useACarTime;
            }

            public int getPedestalNum() {
                return pedestalNum;
            }

            public int getStates() {
                return states;
            }

            public String getRemarks() {
                return remarks;
            }

            public long getCreateTime() {
                return createTime;
            }

            @Override
            public String toString() {
                return "ContentBean{collageNo='" + collageNo + "', trainstationName='" + trainstationName
                        + "', destinationName='" + destinationName + "', useACarTime=" + useACarTime
                        + ", pedestalNum=" + pedestalNum + ", states=" + states + '}';
            }
        }
    }
}
