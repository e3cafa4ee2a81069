/*
 * Holds a response whose data is a flat list, with no paging wrapper or total count. Each entry
 * pairs two parts. nodeWithNodeAttribute holds a NodeBean record and its list of
 * NodeAttributesBean entries. nodeInfo is a NodeInfoBean carrying parentNodeId, sonId, a level and
 * priority values. The classes only hold values: they have getters and setters, no toString and no
 * Serializable, and nothing checks that the parts agree, for example that an attribute's nodeId
 * matches its node's nodeId.
 */
package com.zennora.reader.bean;

import java.util.List;

/**
 * Unlike ReadLeiRongBean and ReadTitleBean, there is no DataBeanX layer. getData() returns the
 * entry list directly, and any count must come from its size.
 */
public class SouSuoBean {

    private long timestamp;
    private int status;
    /**
     * Null until set; the list reference is stored and returned as it is, without copying.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One result entry. Either part is null when never set, so a reader going through
     * getNodeWithNodeAttribute().getNode() must check each step.
     */
    public static class DataBean {

        private NodeWithNodeAttributeBean nodeWithNodeAttribute;
        private NodeInfoBean nodeInfo;

        public NodeWithNodeAttributeBean getNodeWithNodeAttribute() {
            return nodeWithNodeAttribute;
        }

        public void setNodeWithNodeAttribute(NodeWithNodeAttributeBean nodeWithNodeAttribute) {
            this.nodeWithNodeAttribute = nodeWithNodeAttribute;
        }

        public NodeInfoBean getNodeInfo() {
            return nodeInfo;
        }

        public void setNodeInfo(NodeInfoBean nodeInfo) {
            this.nodeInfo = nodeInfo;
        }

        /**
         * Groups a node with its attribute list. The two are stored separately, and nothing ties
         * them together beyond what the caller puts in.
         */
        public static class NodeWithNodeAttributeBean {

            private NodeBean node;
            private List<NodeAttributesBean> nodeAttributes;

            public NodeBean getNode() {
                return node;
            }

            public void setNode(NodeBean node) {
                this.node = node;
            }

            public List<NodeAttributesBean> getNodeAttributes() {
                return nodeAttributes;
            }

            public void setNodeAttributes(List<NodeAttributesBean> nodeAttributes) {
                this.nodeAttributes = nodeAttributes;
            }

            /**
             * Node record. It shares many fields with the DataBean nodes of the other beans but
             * adds nodeOutId, upTime, examineState, publishState, flag1 and flag10. It lacks
             * parentId, nodeSequence, templetClass, nodeType and alias; a parent reference appears
             * only as NodeInfoBean.parentNodeId.
             */
            public static class NodeBean {

                private String nodeId;
                private String nodeOutId;
                private String nodeName;
                private String templetId;
                private String isRoot;
                private String isShow;
                private String homeFlag;
                private String fromChannel;
                private String nodeState;
                /**
                 * upTime, createTime and lastModifyTime are long and read 0 when unset; no unit or
                 * conversion is applied here.
                 */
                private long upTime;
                private String examineState;
                private String validFlag;
                private String versionNo;
                private long createTime;
                private String operatorId;
                private long lastModifyTime;
                private String lastOperatorId;
                /**
                 * publishState also exists on NodeAttributesBean and NodeInfoBean. The three are
                 * independent fields, and setting one does not update the others.
                 */
                private String publishState;
                /**
                 * flag1 and flag10 are plain strings, and the bean attaches no meaning to either
                 * of them.
                 */
                private String flag1;
                private String flag10;

                public String getNodeId() {
                    return nodeId;
                }

                public void setNodeId(String nodeId) {
                    this.nodeId = nodeId;
                }

                public String getNodeOutId() {
                    return nodeOutId;
                }

                public void setNodeOutId(String nodeOutId) {
                    this.nodeOutId = nodeOutId;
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

                public long getUpTime() {
                    return upTime;
                }

                public void setUpTime(long upTime) {
                    this.upTime = upTime;
                }

                public String getExamineState() {
                    return examineState;
                }

                public void setExamineState(String examineState) {
                    this.examineState = examineState;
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

                public String getPublishState() {
                    return publishState;
                }

                public void setPublishState(String publishState) {
                    this.publishState = publishState;
                }

                public String getFlag1() {
                    return flag1;
                }

                public void setFlag1(String flag1) {
                    this.flag1 = flag1;
                }

                public String getFlag10() {
                    return flag10;
                }

                public void setFlag10(String flag10) {
                    this.flag10 = flag10;
                }
            }

            /**
             * Attribute row for a node. Its nodeId is a separate field, so matching attributes to
             * NodeBean.nodeId is up to the caller, and nothing stops an entry from pointing at a
             * different node.
             */
            public static class NodeAttributesBean {

                private String nodeAttributeId;
                private String nodeId;
                private String attributeDefineId;
                private String fieldCode;
                private String attributeValue;
                /**
                 * This versionNo belongs to the attribute row and is never compared with
                 * NodeBean.versionNo or NodeInfoBean.versionNo.
                 */
                private String versionNo;
                private String publishState;

                public String getNodeAttributeId() {
                    return nodeAttributeId;
                }

                public void setNodeAttributeId(String nodeAttributeId) {
                    this.nodeAttributeId = nodeAttributeId;
                }

                public String getNodeId() {
                    return nodeId;
                }

                public void setNodeId(String nodeId) {
                    this.nodeId = nodeId;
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

                public String getVersionNo() {
                    return versionNo;
                }

                public void setVersionNo(String versionNo) {
                    this.versionNo = versionNo;
                }

                public String getPublishState() {
                    return publishState;
                }

                public void setPublishState(String publishState) {
                    this.publishState = publishState;
                }
            }
        }

        /**
         * Relation record for the entry, holding parentNodeId and sonId as strings, an int
         * parentNodeLevel, and priority in two separate forms: the String priority and the int
         * priorityNum.
         */
        public static class NodeInfoBean {

            private String versionNo;
            private String publishState;
            /**
             * parentNodeLevel and priorityNum are int and default to 0 when unset, so a level or
             * priority of 0 cannot be told apart from a missing one.
             */
            private int parentNodeLevel;
            /**
             * priority and priorityNum are set separately. For example, setPriorityNum(3) leaves
             * priority null, so sorting code should pick one field and not assume the two agree.
             */
            private String priority;
            private int priorityNum;
            private String parentNodeId;
            private String sonId;
            /**
             * nodeOrInfo is kept as a String and is not interpreted anywhere in this class.
             */
            private String nodeOrInfo;
            private long createTime;
            private String operatorId;

            public String getParentNodeId() {
                return parentNodeId;
            }

            public void setParentNodeId(String parentNodeId) {
                this.parentNodeId = parentNodeId;
            }

            public String getSonId() {
                return sonId;
            }

            public void setSonId(String sonId) {
                this.sonId = sonId;
            }

            public String getNodeOrInfo() {
                return nodeOrInfo;
            }

            public void setNodeOrInfo(String nodeOrInfo) {
                this.nodeOrInfo = nodeOrInfo;
            }

            public int getParentNodeLevel() {
                return parentNodeLevel;
            }

            public void setParentNodeLevel(int parentNodeLevel) {
                this.parentNodeLevel = parentNodeLevel;
            }

            public String getPriority() {
                return priority;
            }

            public void setPriority(String priority) {
                this.priority = priority;
            }

            public int getPriorityNum() {
                return priorityNum;
            }

            public void setPriorityNum(int priorityNum) {
                this.priorityNum = priorityNum;
            }

            public String getVersionNo() {
                return versionNo;
            }

            public void setVersionNo(String versionNo) {
                this.versionNo = versionNo;
            }

            public String getPublishState() {
                return publishState;
            }

            public void setPublishState(String publishState) {
                this.publishState = publishState;
            }

            /**
             * This createTime belongs to the relation record and is separate from
             * NodeBean.createTime in the same entry; the two can hold different values.
             */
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
        }
    }
}
