/*
 * Models a response carrying a two-level tree of nodes. NodeAttr is the envelope with status,
 * timestamp and a DataBeanX payload; DataBeanX carries an image URL, a total count and the
 * top-level DataBean list. Each DataBean holds a node's ids, flags, times and two lists:
 * ChildrensBean children and NodeAttrBean attribute references. ChildrensBean repeats the node
 * fields without any list, so nothing below the first child level can be held. Every accessor just
 * returns or stores the field, so values are neither checked nor copied.
 */
package com.garrenor.bean;

import java.util.List;

public class NodeAttr {

    /**
     * Null until setData runs, so a chain like getData().getData() throws NullPointerException on
     * an envelope that never got a payload.
     */
    private DataBeanX data;
    /**
     * A primitive, so it reads 0 when never set; a status of 0 can't be told apart from a missing
     * one.
     */
    private int status;
    /**
     * Text, unlike the long times in the nodes; Long.parseLong on it throws NumberFormatException
     * for null or non-digit text.
     */
    private String timestamp;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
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
     * Named DataBeanX to keep it apart from the DataBean nested inside it; outside code refers to
     * NodeAttr.DataBeanX and NodeAttr.DataBeanX.DataBean.
     */
    public static class DataBeanX {

        /**
         * Stored exactly as given; no URL form is checked.
         */
        private String imgurl;
        /**
         * An int kept separately from data: nothing ties it to data.size(), so data may hold 10
         * nodes while totalCount reads 57.
         */
        private int totalCount;
        /**
         * The top-level nodes; null rather than empty until set.
         */
        private List<DataBean> data;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public int getTotalCount() {
            return totalCount;
        }

        /**
         * Overwrites the count with no check against the data list.
         */
        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        /**
         * Returns the stored list, not a copy, and null when unset.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One top-level node: the only node type that holds child and attribute lists, plus alias
         * and fromChannel.
         */
        public static class DataBean {

            /**
             * alias and fromChannel exist only here, not on ChildrensBean, so a child node has
             * nowhere to keep them.
             */
            private String alias;
            /**
             * Held as long, unlike the text ids, and 0 when never set; this code fixes no unit for
             * it or for lastModifyTime.
             */
            private long createTime;
            private String fromChannel;
            /**
             * homeFlag, isRoot, isShow and validFlag are text, not boolean, and null when unset,
             * so compare with the expected literal on the left of equals to avoid a
             * NullPointerException.
             */
            private String homeFlag;
            private String infoRefers;
            private String isRoot;
            private String isShow;
            /**
             * Like createTime, a long that is 0 when unset; nothing here keeps it at or after
             * createTime.
             */
            private long lastModifyTime;
            private String lastOperatorId;
            /**
             * nodeId and parentId are separate texts: nothing here checks that a child's parentId
             * matches the nodeId of the node whose list holds it.
             */
            private String nodeId;
            private String nodeName;
            /**
             * Text, so String ordering puts "10" before "9"; parse it to a number before sorting
             * by it.
             */
            private String nodeSequence;
            private String nodeState;
            /**
             * A text code; nothing here restricts which values it may hold.
             */
            private String nodeType;
            private String nodeViews;
            private String operatorId;
            private String parentId;
            /**
             * templetClass and templetId are plain text; nothing in this class links them to the
             * Template enum.
             */
            private String templetClass;
            private String templetId;
            private String validFlag;
            private String versionNo;
            /**
             * Direct children only, and null until set. Because ChildrensBean has no list fields,
             * deeper levels in the input are not stored.
             */
            private List<ChildrensBean> childrens;
            /**
             * Attribute references for this node: each entry holds ids and a field code, not the
             * attribute's value.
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

            public String getInfoRefers() {
                return infoRefers;
            }

            public void setInfoRefers(String infoRefers) {
                this.infoRefers = infoRefers;
            }

            public String getNodeViews() {
                return nodeViews;
            }

            public void setNodeViews(String nodeViews) {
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

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            public String getFromChannel() {
                return fromChannel;
            }

            public void setFromChannel(String fromChannel) {
                this.fromChannel = fromChannel;
            }

            /**
             * Returns the stored list itself, so adding to or clearing the result changes this
             * node.
             */
            public List<ChildrensBean> getChildrens() {
                return childrens;
            }

            /**
             * Keeps the caller's list reference, so later changes the caller makes to that list
             * show up here.
             */
            public void setChildrens(List<ChildrensBean> childrens) {
                this.childrens = childrens;
            }

            public List<NodeAttrBean> getNodeAttr() {
                return nodeAttr;
            }

            public void setNodeAttr(List<NodeAttrBean> nodeAttr) {
                this.nodeAttr = nodeAttr;
            }

            /**
             * One attribute link made of three text ids; this class names the attribute only by
             * those ids and fieldCode and holds no value.
             */
            public static class NodeAttrBean {

                private String attributeDefineId;
                private String fieldCode;
                private String nodeAttributeId;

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
             * A child node: the same node fields as DataBean minus alias, fromChannel and both
             * lists; the two classes share no supertype, so a field added to one is not on the
             * other.
             */
            public static class ChildrensBean {

                /**
                 * 0 when never set, as with lastModifyTime below.
                 */
                private long createTime;
                private String homeFlag;
                private String infoRefers;
                private String isRoot;
                private String isShow;
                private long lastModifyTime;
                private String lastOperatorId;
                private String nodeId;
                private String nodeName;
                private String nodeSequence;
                private String nodeState;
                private String nodeType;
                private String nodeViews;
                private String operatorId;
                /**
                 * The only link back to a parent once a child is taken out of its list, since
                 * ChildrensBean holds no reference to its DataBean.
                 */
                private String parentId;
                private String templetClass;
                private String templetId;
                private String validFlag;
                private String versionNo;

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

                public String getInfoRefers() {
                    return infoRefers;
                }

                public void setInfoRefers(String infoRefers) {
                    this.infoRefers = infoRefers;
                }

                public String getNodeViews() {
                    return nodeViews;
                }

                public void setNodeViews(String nodeViews) {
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
            }
        }
    }
}
