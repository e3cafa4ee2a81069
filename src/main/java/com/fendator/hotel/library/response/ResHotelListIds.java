package com.fendator.hotel.library.response;

/**
 * The ids of one page of hotels matching a search (hotel/getHotelList), comma separated, to be
 * read in full through listByHotelIds.
 */
public class ResHotelListIds {

    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String allHotelIds;

        public String getAllHotelIds() {
            return allHotelIds;
        }
    }
}
