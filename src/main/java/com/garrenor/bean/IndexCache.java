/*
 * Pairs one Channel with its Content list; both are set once in the constructor and have no
 * setters, and the list is kept as passed, not copied.
 */
package com.garrenor.bean;

import java.util.List;

/**
 * 分类缓存对象
 */
public class IndexCache {
    private Channel channel;
    private List<Content> contentList;

    public IndexCache(Channel channel, List<Content> contentList) {
        this.channel = channel;
        this.contentList = contentList;
    }

    public Channel getChannel() {
        return channel;
    }

    public List<Content> getContentList() {
        return contentList;
    }
}
