package com.garrenor.bean;

import com.google.common.collect.Lists;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

/**
 * 描述：频道（节点）包装类：the web CMS's node as the server sends it (getNodeList, rootNodes), with
 * its sub-nodes ("childrens"), one page of its contents ("infos", "infoTotal" in all) and its
 * attributes (nodeAttr: "coverurl" the cover picture, "packageName" an app's package), or built
 * from an on-train server node pair. toChannel() turns it into the menu's Channel.
 */
public class ChannelWrap {

    private String nodeId;
    private String nodeName;
    private String templetClass;
    private String nodeType;
    private String parentId;
    private String alias;
    private String infoTotal;
    private List<AttributeWrap> nodeAttr;
    private List<ChannelWrap> childrens;
    private List<ContentWrap> infos;

    /** Set by the caller: the web node id of the same channel, and the source (0 web, 1 train). */
    private transient String nodeIdFromWeb;
    private transient int from;

    public ChannelWrap() {
    }

    /**
     * One entry of the on-train server's "nodePairs": node holds nodeId, nodeName, parentId and
     * nodeType; pair maps field codes to {attribute: {attributeValue}} ("img_l", "img_s" the
     * cover, relative to the train's media host; "packageName"). template becomes the channel's
     * template.
     */
    public ChannelWrap(LinkedTreeMap node, LinkedTreeMap pair, String template) {
        this.nodeId = ContentWrap.text(node == null ? null : node.get("nodeId"));
        this.nodeName = ContentWrap.text(node == null ? null : node.get("nodeName"));
        this.parentId = ContentWrap.text(node == null ? null : node.get("parentId"));
        this.nodeType = ContentWrap.text(node == null ? null : node.get("nodeType"));
        this.templetClass = template;
        this.nodeAttr = Lists.newArrayList();
        String cover = ContentWrap.pairValue(pair, "img_l");
        if (cover == null) {
            cover = ContentWrap.pairValue(pair, "img_s");
        }
        if (cover != null) {
            nodeAttr.add(new AttributeWrap("coverurl", cover.startsWith("http") ? cover : ContentWrap.TRAIN_MEDIA_HOST + cover));
        }
        String packageName = ContentWrap.pairValue(pair, "packageName");
        if (packageName != null) {
            nodeAttr.add(new AttributeWrap("packageName", packageName));
        }
    }

    private String attr(String code) {
        if (nodeAttr != null) {
            for (AttributeWrap a : nodeAttr) {
                if (code.equals(a.getFieldCode())) {
                    return a.getAttributeValue();
                }
            }
        }
        return null;
    }

    public Channel toChannel() {
        Channel c = new Channel();
        c.setId(nodeId);
        c.setName(nodeName);
        c.setTemplate(templetClass);
        c.setType(nodeType);
        c.setParentId(parentId);
        c.setAlias(alias);
        c.setIdFromWeb(nodeIdFromWeb);
        c.setFrom(from);
        c.setCover(attr("coverurl"));
        c.setPackageName(attr("packageName"));
        if (nodeAttr != null) {
            c.setNodeAttr(nodeAttr);
        }
        if (childrens != null) {
            for (ChannelWrap child : childrens) {
                child.setFrom(from);
                c.getChannels().add(child.toChannel());
            }
        }
        if (infos != null) {
            for (ContentWrap info : infos) {
                info.setFrom(from);
                if (info.getNodeId() == null) {
                    info.setNodeId(nodeId);
                }
                c.getContents().add(info.toContent());
            }
        }
        c.setContentTotal(infoTotal != null ? infoTotal : String.valueOf(c.getContents().size()));
        return c;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeIdFromWeb(String nodeIdFromWeb) {
        this.nodeIdFromWeb = nodeIdFromWeb;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setTempletClass(String templetClass) {
        this.templetClass = templetClass;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
