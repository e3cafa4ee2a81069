package com.zennora.reader.response;

import java.util.List;

/**
 * 小说章节 (not logged in): the chapters with their attributes (vipflag among them), no paid state.
 */
public class ResNovelChapterNoLogin {

    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        private int totalCount;
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String infoId;
            private String infoTitle;
            private String turnUrl;
            private List<InfoAttrBean> infoAttr;

            public String getInfoId() {
                return infoId;
            }

            public String getInfoTitle() {
                return infoTitle;
            }

            public String getTurnUrl() {
                return turnUrl;
            }

            public List<InfoAttrBean> getInfoAttr() {
                return infoAttr;
            }

            public static class InfoAttrBean {
                private String fieldCode;
                private String attributeValue;

                public String getFieldCode() {
                    return fieldCode;
                }

                public String getAttributeValue() {
                    return attributeValue;
                }
            }
        }
    }
}
