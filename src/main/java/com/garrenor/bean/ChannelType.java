package com.garrenor.bean;

/**
 * 描述：频道（节点）类型，对应节点的 nodeType
 */
public enum ChannelType {
    /**
     * Compared with Channel.getType() ignoring case. BANNER "b" is the banner node type the CMS
     * also sends to the reader module.
     */
    NORMAL("n", "普通"), BANNER("b", "轮播"), RECOMMEND("r", "推荐"), VIDEO("v", "视频");
    private String value;
    private String name;

    private ChannelType(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
