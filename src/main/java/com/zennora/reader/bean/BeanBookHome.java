package com.zennora.reader.bean;

import java.util.List;

/**
 * 书城首页: the store's sections (a node of type "b" is the banner), each with its books.
 */
public class BeanBookHome {

    private int status;
    private DataBeanX data;

    public int getStatus() {
        return status;
    }

    public DataBeanX getData() {
        return data;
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
            private String nodeId;
            private String nodeName;
            private String nodeType;
            private List<ChildrensBean> childrens;

            public String getNodeId() {
                return nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public String getNodeType() {
                return nodeType;
            }

            public List<ChildrensBean> getChildrens() {
                return childrens;
            }

            /**
             * 栏目下的书
             */
            public static class ChildrensBean {
                private String nodeId;
                private String nodeName;
                private List<NodeAttrBeanX> nodeAttr;

                public String getNodeId() {
                    return nodeId;
                }

                public String getNodeName() {
                    return nodeName;
                }

                public List<NodeAttrBeanX> getNodeAttr() {
                    return nodeAttr;
                }

                public static class NodeAttrBeanX {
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
}
