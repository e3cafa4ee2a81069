/*
 * Wraps a list response for Gson: data, totalCount and adPosition each accept two JSON keys, while
 * imgurl uses its own field name.
 */
package com.garrenor.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 描述：资讯列表包装类
 */

public class ListWrap<T> {

    /**
     * Filled from key data or infos; Gson writes it back under data.
     */
    @SerializedName(value = "data", alternate = "infos")
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public ListWrap() {
    }

    public ListWrap(List<T> data) {
        this.data = data;
    }

    /**
     * Text, and Gson's string reading also takes a JSON number, so 25 arrives as "25".
     */
    @SerializedName(value = "totalCount", alternate = "total")
    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @SerializedName(value = "adPosition", alternate = "adPostion")
    private List<AdPosition> adPosition;
    private String imgurl;

    public List<AdPosition> getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(List<AdPosition> adPosition) {
        this.adPosition = adPosition;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }


    /**
     * Inner, not static, so code creating one needs an enclosing ListWrap, as in wrap.new
     * AdPosition().
     */
    public class AdPosition {
        public int advertOrder;
        public String advertPositionId;
        public String advertPositionInfo;
        public String advertType;

    }

}
