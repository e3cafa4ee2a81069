/*
 * Holds a three-level response: an envelope with timestamp and status, a DataBeanX page with
 * totalCount, an imgurl string and a list of DataBean nodes, and under each node a list of
 * NodeAttrBean entries. The types have no logic beyond getters, setters and one toString, so
 * nothing checks that fields are set or that they agree with each other. Unset numbers read as 0
 * and unset references as null. Every level implements Serializable, so the types themselves do
 * not block Java serialization of a filled instance. ReadTitleBean reuses DataBean as the element
 * type of its ReadAttrBean list.
 */
package com.zennora.reader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope; status and timestamp are stored exactly as given, with no meaning enforced
 * here. No serialVersionUID is declared, so Java serialization derives one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances stored with the old shape
 * can then no longer be read back.
 */
public class ReadLeiRongBean implements Serializable {

    private long timestamp;
    private int status;
    /**
     * Null until setData is called, so callers reading getData().getData() must check both levels
     * for null.
     */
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
     * Page of nodes. It must stay Serializable as long as the envelope is, because a
     * non-serializable field value makes ObjectOutputStream throw NotSerializableException when
     * the envelope is written.
     */
    public static class DataBeanX implements Serializable {

        /**
         * Set independently of data, so it can differ from data.size(); for example, totalCount 50
         * with a list of 10 entries is accepted as it is.
         */
        private int totalCount;
        private String imgurl;
        /**
         * The setter stores the given list reference and the getter returns that same reference
         * without copying, so a change made through either side shows up in this bean.
         */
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
         * One node record. Flags such as isRoot, isShow, homeFlag, validFlag and nodeState are
         * held as String, not boolean, so tests on them must compare text, and a missing flag is
         * null rather than false.
         */
        public static class DataBean implements Serializable {

            private String nodeId;
            private String nodeName;
            private String templetId;
            private String isRoot;
            private String isShow;
            private String homeFlag;
            private String fromChannel;
            private String nodeState;
            private String validFlag;
            private String versionNo;
            /**
             * createTime and lastModifyTime are long, so an absent value reads as 0 and cannot be
             * told apart from an explicit 0.
             */
            private long createTime;
            private String operatorId;
            private long lastModifyTime;
            private String lastOperatorId;
            private String parentId;
            /**
             * nodeSequence is a String, so sorting nodes by it is textual: "10" sorts before "9"
             * unless it is first converted to a number.
             */
            private String nodeSequence;
            private String templetClass;
            private String nodeType;
            private String alias;
            /**
             * Null when never set; toString prints it through List.toString, which in turn calls
             * each NodeAttrBean's toString.
             */
            private List<NodeAttrBean> nodeAttr;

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

            public String getFromChannel() {
                return fromChannel;
            }

            public void setFromChannel(String fromChannel) {
                this.fromChannel = fromChannel;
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

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public List<NodeAttrBean> getNodeAttr() {
                return nodeAttr;
            }

            public void setNodeAttr(List<NodeAttrBean> nodeAttr) {
                this.nodeAttr = nodeAttr;
            }

            /**
             * One attribute entry of a node, with all four fields held as String. It has no
             * toString of its own, so inside DataBean.toString each entry prints as
             * Object.toString gives it: the class name followed by a hash code.
             */
            public static class NodeAttrBean implements Serializable{

                private String nodeAttributeId;
                private String attributeDefineId;
                private String fieldCode;
                private String attributeValue;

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

                public String getAttributeValue() {
                    return attributeValue;
                }

                public void setAttributeValue(String attributeValue) {
                    this.attributeValue = attributeValue;
                }
            }

            /**
             * Builds a one-line dump of all twenty fields of this node in declaration order.
             * String fields are wrapped in single quotes and the two long fields are not. A null
             * string prints as 'null' because string concatenation turns null into the text null;
             * for example, nodeId null and parentId "5" appear as nodeId='null' and parentId='5'.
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
                        ", fromChannel='" + fromChannel + '\'' +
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
                        ", alias='" + alias + '\'' +
                        ", nodeAttr=" + nodeAttr +
                        '}';
            }
        }
    }
}
