/*
 * Holds one novel node and its attribute list as plain data, with a selection flag kept beside the
 * node fields. All String fields start as empty strings, so getters return "" rather than null
 * until a setter stores something else. nodeAttr starts null and isSelect starts false. Attributes
 * are kept as fieldCode and attributeValue pairs in NodeAttrBean, so reading one value means
 * scanning nodeAttr for the matching code.
 */
package com.zennora.reader.bean;

import java.util.List;

public class BeanNovel {

    /**
     * Starting at "" lets callers concatenate or call String methods on a fresh bean; passing null
     * to a setter brings null back.
     */
    private String nodeId="";
    private String nodeName="";
    private String templetId="";
    private String pageUrl="";
    private String turnUrl="";
    private String isRoot="";
    private String isShow="";
    private String homeFlag="";
    private String commentsInfo="";
    private String infoRefers="";
    /**
     * nodeViews and nodeSequence are Strings like the rest; numeric use needs parsing by the
     * caller.
     */
    private String nodeViews="";
    private String fromChannel="";
    private String fromTime="";
    private String nodeState="";
    private String validFlag="";
    private String versionNo="";
    private String createTime="";
    private String operatorId="";
    private String image="";
    private String type="";
    private String lastModifyTime="";
    private String lastOperatorId="";
    private String parentId="";
    private String nodeSequence="";
    /**
     * Unlike the String fields, this has no initializer, so getNodeAttr returns null on a new
     * bean; check for null before iterating.
     */
    private List<NodeAttrBean> nodeAttr;
    /**
     * Selection state kept in memory alongside the node; it stays false until setSelect is called.
     */
    private boolean isSelect;

    /**
     * Boolean accessors follow the isX/setX pattern, so the bean property is named select, not
     * isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getTurnUrl() {
        return turnUrl;
    }

    public void setTurnUrl(String turnUrl) {
        this.turnUrl = turnUrl;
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

    public String getCommentsInfo() {
        return commentsInfo;
    }

    public void setCommentsInfo(String commentsInfo) {
        this.commentsInfo = commentsInfo;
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

    public String getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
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

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<NodeAttrBean> getNodeAttr() {
        return nodeAttr;
    }

    public void setNodeAttr(List<NodeAttrBean> nodeAttr) {
        this.nodeAttr = nodeAttr;
    }

    /**
     * One attribute of the node: attributeValue holds the value for the key in fieldCode, with the
     * two ids stored alongside; all four start as "".
     */
    public static class NodeAttrBean {

        private String nodeAttributeId="";
        private String attributeDefineId="";
        /**
         * An unset fieldCode stays "", which equals no non-empty code, so a lookup by code skips
         * such an entry.
         */
        private String fieldCode="";
        private String attributeValue="";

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

        /**
         * Returns "" rather than null for an attribute whose value was never set.
         */
        public String getAttributeValue() {
            return attributeValue;
        }

        /**
         * Storing null here replaces the "" default, so readers that assume a non-null value must
         * check.
         */
        public void setAttributeValue(String attributeValue) {
            this.attributeValue = attributeValue;
        }
    }


}
