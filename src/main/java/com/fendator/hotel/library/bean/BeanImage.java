package com.fendator.hotel.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A hotel's pictures (hotel/listPicture), one group per picture type.
 */
public class BeanImage {

    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String typeName;
        private List<ListBean> list;

        public String getTypeName() {
            return typeName;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Serializable, because a page's pictures go to its fragment as an argument.
         */
        public static class ListBean implements Serializable {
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
}
