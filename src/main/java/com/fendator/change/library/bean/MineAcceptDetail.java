package com.fendator.change.library.bean;

import java.util.List;

/**
 * Answer of queryDiscuss: the requests the user sent, one row per publication asked for, with the
 * discussion about it (list; a reply hangs under subDiscussList). discussStatus: 1 waiting,
 * 2 refused, 3 confirmed, 4 deleted, 5 cancelled, 6 expired.
 */
public class MineAcceptDetail {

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
            private List<ListBean> list;

            public PublishInfoBean getPublishInfo() {
                return publishInfo;
            }

            public List<ListBean> getList() {
                return list;
            }

            /** The publication asked for and the seat it offers. */
            public static class PublishInfoBean {
                private String publishId;
                private SeatInfoDTOBean seatInfoDTO;

                public String getPublishId() {
                    return publishId;
                }

                public SeatInfoDTOBean getSeatInfoDTO() {
                    return seatInfoDTO;
                }

                /** Departure is epoch milliseconds as text. */
                public static class SeatInfoDTOBean {
                    private String seatId;
                    private String trainNo;
                    private String departureTime;
                    private String startStation;
                    private String arriveStation;
                    private String carriageNo;
                    private String seatNo;
                    private String seatType;

                    public String getSeatId() {
                        return seatId;
                    }

                    public String getTrainNo() {
                        return trainNo;
                    }

                    public String getDepartureTime() {
                        return departureTime;
                    }

                    public String getStartStation() {
                        return startStation;
                    }

                    public String getArriveStation() {
                        return arriveStation;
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

            public static class ListBean {
                private ParentBean parent;
                private List<SubDiscussListBean> subDiscussList;

                public ParentBean getParent() {
                    return parent;
                }

                public List<SubDiscussListBean> getSubDiscussList() {
                    return subDiscussList;
                }

                public static class ParentBean {
                    private String discussId;
                    private String discussStatus;

                    public String getDiscussId() {
                        return discussId;
                    }

                    public String getDiscussStatus() {
                        return discussStatus;
                    }
                }

                public static class SubDiscussListBean {
                    private ParentBean parent;
                    private List<SubDiscussListBean> subDiscussList;

                    public ParentBean getParent() {
                        return parent;
                    }

                    public List<SubDiscussListBean> getSubDiscussList() {
                        return subDiscussList;
                    }
                }
            }
        }
    }
}
