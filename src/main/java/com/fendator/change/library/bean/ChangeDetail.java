package com.fendator.change.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of findPublishBySeatInfo: the published seats on offer, one page of them. A publication
 * travels to ChangeSureActivity as a Serializable extra.
 */
public class ChangeDetail {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private PublishInfoBean publishInfo;

            public PublishInfoBean getPublishInfo() {
                return publishInfo;
            }

            /**
             * One publication: the seat offered, the seats wanted in return (goalSeat, "type#seat"
             * joined by commas), the note and the fee offered (tip).
             */
            public static class PublishInfoBean implements Serializable {
                private String publishId;
                private String createTime;
                private String publishContent;
                private String goalSeat;
                private String tip;
                private SeatInfoDTOBean seatInfoDTO;

                public String getPublishId() {
                    return publishId;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getPublishContent() {
                    return publishContent;
                }

                public String getGoalSeat() {
                    return goalSeat;
                }

                public String getTip() {
                    return tip;
                }

                public SeatInfoDTOBean getSeatInfoDTO() {
                    return seatInfoDTO;
                }

                /** The seat offered; departure and arrival are epoch milliseconds as text. */
                public static class SeatInfoDTOBean implements Serializable {
                    private String trainNo;
                    private String departureTime;
                    private String arrivedTime;
                    private String startStation;
                    private String startStationCode;
                    private String arriveStation;
                    private String arriveStationCode;
                    private String carriageNo;
                    private String seatNo;
                    private String seatType;

                    public String getTrainNo() {
                        return trainNo;
                    }

                    public String getDepartureTime() {
                        return departureTime;
                    }

                    public String getArrivedTime() {
                        return arrivedTime;
                    }

                    public String getStartStation() {
                        return startStation;
                    }

                    public String getStartStationCode() {
                        return startStationCode;
                    }

                    public String getArriveStation() {
                        return arriveStation;
                    }

                    public String getArriveStationCode() {
                        return arriveStationCode;
                    }

                    public String getCarriageNo() {
                        return carriageNo;
                    }

                    public String getSeatNo() {
                        return seatNo;
                    }

                    public String getSeatType() {
                        return seatType;
                    }
                }
            }
        }
    }
}
