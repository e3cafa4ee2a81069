/*
 * Holds the same envelope, page and node layout as ReadLeiRongBean. Its node type also carries the
 * counters infoRefers and nodeViews, a chick flag that starts false, and a ReadAttrBean list whose
 * elements are ReadLeiRongBean's DataBean records, so a node here can hold a nested list of the
 * other bean's nodes. None of its types implement Serializable. All members are plain getters and
 * setters plus one toString, and nothing validates or links the fields.
 */
package com.zennora.reader.bean;

import java.util.List;

/**
 * The DataBeanX and DataBean here are separate classes from the ones of the same names in
 * ReadLeiRongBean. A value of one cannot be assigned to the other, so code moving data between
 * them must copy it field by field.
 */
public class ReadTitleBean {

    private long timestamp;
    /**
     * status is an int and reads 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int status;
    private DataBeanX data;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * Page wrapper; totalCount, imgurl and the node list are set independently, so totalCount need
     * not equal data.size().
     */
    public static class DataBeanX {
        private int totalCount;
        private String imgurl;
        private List<DataBean> data;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Node record. Compared with ReadLeiRongBean's DataBean, it has no fromChannel or alias
         * field but adds infoRefers, nodeViews, chick and ReadAttrBean.
         */
        public static class DataBean {

            private String nodeId;
            private String nodeName;
            private String templetId;
            private String isRoot;
            private String isShow;
            private String homeFlag;
            /**
             * infoRefers and nodeViews are int, so an unset counter reads as 0.
             */
            private int infoRefers;
            private int nodeViews;
            private String nodeState;
            private String validFlag;
            private String versionNo;
            private long createTime;
            private String operatorId;
            private long lastModifyTime;
            private String lastOperatorId;
            private String parentId;
            private String nodeSequence;
            private String templetClass;
            private String nodeType;
            /**
             * Primitive boolean, so it starts false for every new instance; its getter is named
             * isChick, following the JavaBeans convention for boolean properties. It is left out
             * of toString, so debug output does not show its state.
             */
            private boolean chick;
            /**
             * The field name starts with an uppercase letter, so the bean property derived from
             * getReadAttrBean is readAttrBean while the field itself is ReadAttrBean; code that
             * maps by field name sees the capitalised form. Its elements are
             * ReadLeiRongBean.DataBeanX.DataBean, which implement Serializable even though this
             * class does not.
             */
            private List<ReadLeiRongBean.DataBeanX.DataBean> ReadAttrBean;
            private List<NodeAttrBean> nodeAttr;

            public boolean isChick() {
                return chick;
            }

            public void setChick(boolean chick) {
                this.chick = chick;
            }

            public List<ReadLeiRongBean.DataBeanX.DataBean> getReadAttrBean() {
                return ReadAttrBean;
            }

            /**
             * The parameter differs from the field only in case, so the assignment needs no this
             * prefix. If the parameter were renamed to ReadAttrBean, this line would assign the
             * parameter to itself and the field would stay unchanged.
             */
            public void setReadAttrBean(List<ReadLeiRongBean.DataBeanX.DataBean> readAttrBean) {
                ReadAttrBean = readAttrBean;
            }

            public String getNodeId() {
                return nodeId;
            }

            public void setNodeId(String nodeId) {
                this.nodeId = nodeId;
            }

            public String getNodeName() {
                return nodeName;
            }

            public void setNodeName(String nodeName) {
                this.nodeName = nodeName;
            }

            public String getTempletId() {
                return templetId;
            }

            public void setTempletId(String templetId) {
                this.templetId = templetId;
            }

            public String getIsRoot() {
                return isRoot;
            }

            public void setIsRoot(String isRoot) {
                this.isRoot = isRoot;
            }

            public String getIsShow() {
                return isShow;
            }

            public void setIsShow(String isShow) {
                this.isShow = isShow;
            }

            public String getHomeFlag() {
                return homeFlag;
            }

            public void setHomeFlag(String homeFlag) {
                this.homeFlag = homeFlag;
            }

            public int getInfoRefers() {
                return infoRefers;
            }

            public void setInfoRefers(int infoRefers) {
                this.infoRefers = infoRefers;
            }

            public int getNodeViews() {
                return nodeViews;
            }

            public void setNodeViews(int nodeViews) {
                this.nodeViews = nodeViews;
            }

            public String getNodeState() {
                return nodeState;
            }

            public void setNodeState(String nodeState) {
                this.nodeState = nodeState;
            }

            public String getValidFlag() {
                return validFlag;
            }

            public void setValidFlag(String validFlag) {
                this.validFlag = validFlag;
            }

            public String getVersionNo() {
                return versionNo;
            }

            public void setVersionNo(String versionNo) {
                this.versionNo = versionNo;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public long getLastModifyTime() {
                return lastModifyTime;
            }

            public void setLastModifyTime(long lastModifyTime) {
                this.lastModifyTime = lastModifyTime;
            }

            public String getLastOperatorId() {
                return lastOperatorId;
            }

            public void setLastOperatorId(String lastOperatorId) {
                this.lastOperatorId = lastOperatorId;
            }

            public String getParentId() {
                return parentId;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public String getNodeSequence() {
                return nodeSequence;
            }

            public void setNodeSequence(String nodeSequence) {
                this.nodeSequence = nodeSequence;
            }

            public String getTempletClass() {
                return templetClass;
            }

            public void setTempletClass(String templetClass) {
                this.templetClass = templetClass;
            }

            public String getNodeType() {
                return nodeType;
            }

            public void setNodeType(String nodeType) {
                this.nodeType = nodeType;
            }

            public List<NodeAttrBean> getNodeAttr() {
                return nodeAttr;
            }

            public void setNodeAttr(List<NodeAttrBean> nodeAttr) {
                this.nodeAttr = nodeAttr;
            }

            /**
             * Attribute entry holding only nodeAttributeId, attributeDefineId and fieldCode.
             * Unlike ReadLeiRongBean's NodeAttrBean, it has no attributeValue, so no attribute
             * text is kept at this level.
             */
            public static class NodeAttrBean {

                private String nodeAttributeId;
                private String attributeDefineId;
                private String fieldCode;


                public String getNodeAttributeId() {
                    return nodeAttributeId;
                }

                public void setNodeAttributeId(String nodeAttributeId) {
                    this.nodeAttributeId = nodeAttributeId;
                }

                public String getAttributeDefineId() {
                    return attributeDefineId;
                }

                public void setAttributeDefineId(String attributeDefineId) {
                    this.attributeDefineId = attributeDefineId;
                }

                public String getFieldCode() {
                    return fieldCode;
                }

                public void setFieldCode(String fieldCode) {
                    this.fieldCode = fieldCode;
                }

            }

            /**
             * Dumps every field except chick. Fields follow declaration order, except that
             * ReadAttrBean comes last, after nodeAttr. Both lists print through List.toString.
             * NodeAttrBean has no toString of its own and prints as a class name and hash code,
             * while ReadAttrBean elements use ReadLeiRongBean's DataBean.toString, so the output
             * nests whole node records.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "nodeId='" + nodeId + '\'' +
                        ", nodeName='" + nodeName + '\'' +
                        ", templetId='" + templetId + '\'' +
                        ", isRoot='" + isRoot + '\'' +
                        ", isShow='" + isShow + '\'' +
                        ", homeFlag='" + homeFlag + '\'' +
                        ", infoRefers=" + infoRefers +
                        ", nodeViews=" + nodeViews +
                        ", nodeState='" + nodeState + '\'' +
                        ", validFlag='" + validFlag + '\'' +
                        ", versionNo='" + versionNo + '\'' +
                        ", createTime=" + createTime +
                        ", operatorId='" + operatorId + '\'' +
                        ", lastModifyTime=" + lastModifyTime +
                        ", lastOperatorId='" + lastOperatorId + '\'' +
                        ", parentId='" + parentId + '\'' +
                        ", nodeSequence='" + nodeSequence + '\'' +
                        ", templetClass='" + templetClass + '\'' +
                        ", nodeType='" + nodeType + '\'' +
                        ", nodeAttr=" + nodeAttr +
                        ", ReadAttrBean=" + ReadAttrBean +
                        '}';
            }
        }
    }
}
