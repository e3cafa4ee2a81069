package com.fendator.food.library.response;

import java.util.List;

/**
 * A shop's photos.
 */
public class ResFoodShiJing {

    private List<PictureListBean> pictureList;

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    /**
     * One photo: its path and full URL.
     */
    public static class PictureListBean {

        private String url;
        private String urlFull;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlFull() {
            return urlFull;
        }

        public void setUrlFull(String urlFull) {
            this.urlFull = urlFull;
        }
    }
}
