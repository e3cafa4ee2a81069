package com.zennora.reader.response;

import java.util.List;

/**
 * 小说推荐: books of the same category, with their attributes (coverurl among them).
 */
public class ResNovelLike {

    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String nodeId;
            private String nodeName;
            private List<NodeAttrBean> nodeAttr;

            public String getNodeId() {
                return nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public List<NodeAttrBean> getNodeAttr() {
                return nodeAttr;
            }

            public static class NodeAttrBean {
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
