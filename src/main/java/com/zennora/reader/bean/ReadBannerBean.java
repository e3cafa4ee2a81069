package com.zennora.reader.bean;

import java.util.List;

/**
 * 小说Banner: the banner node's infos and the ad positions among them.
 */
public class ReadBannerBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<InfosBean> infos;
        private List<AdPostionBean> adPostion;

        public List<InfosBean> getInfos() {
            return infos;
        }

        public List<AdPostionBean> getAdPostion() {
            return adPostion;
        }

        public static class InfosBean {
            private String infoTitle;
            private List<InfoAttrBean> infoAttr;

            public String getInfoTitle() {
                return infoTitle;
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

        public static class AdPostionBean {
            /** 广告插在第几个（从1起）内容前 */
            private int advertOrder;

            public int getAdvertOrder() {
                return advertOrder;
            }
        }
    }
}
