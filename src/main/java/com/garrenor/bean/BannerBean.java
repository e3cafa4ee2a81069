package com.garrenor.bean;

import java.util.List;

/**
 * Answer of appCtrl/banner: the banners of one banner place (bannerId), status 0 on success.
 * bannerType "2" opens bannerTurnUrl in the H5 host; other types open it as a web page.
 */
public class BannerBean {

    private int status;
    private long timestamp;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

        private List<BannersBean> banners;

        public List<BannersBean> getBanners() {
            return banners;
        }

        public void setBanners(List<BannersBean> banners) {
            this.banners = banners;
        }
    
        public static class BannersBean {

            private String bannerItemId;
            private String bannerTitle;
            private String bannerImgUrl;
            private String bannerTurnUrl;
            private String bannerType;

            public String getBannerItemId() {
                return bannerItemId;
            }

            public void setBannerItemId(String bannerItemId) {
                this.bannerItemId = bannerItemId;
            }

            public String getBannerTitle() {
                return bannerTitle;
            }

            public void setBannerTitle(String bannerTitle) {
                this.bannerTitle = bannerTitle;
            }

            public String getBannerImgUrl() {
                return bannerImgUrl;
            }

            public void setBannerImgUrl(String bannerImgUrl) {
                this.bannerImgUrl = bannerImgUrl;
            }

            public String getBannerTurnUrl() {
                return bannerTurnUrl;
            }

            public void setBannerTurnUrl(String bannerTurnUrl) {
                this.bannerTurnUrl = bannerTurnUrl;
            }

            public String getBannerType() {
                return bannerType;
            }

            public void setBannerType(String bannerType) {
                this.bannerType = bannerType;
            }
        }
    }

}
