/*
 * Holds ten String fields for one node entry, each starting as an empty string, so getters return
 * "" rather than null until a setter stores another value. Nothing converts or checks the values;
 * numeric-looking ones such as allwords and countChapter stay text.
 */
package com.zennora.reader.bean;

public class BeanXiaoshuoOrder {
    private String nodeId="";
    private String nodeTitle="";
    private String fromTime="";
    private String iconUrl="";
    private String metaDescription="";
    private String authorname="";
    private String bookType="";
    private String allwords="";
    private String countChapter="";

    /**
     * fromChannel starts as "" like the other fields and is set and read only through its own
     * accessors.
     */
    private String fromChannel="";

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeTitle() {
        return nodeTitle;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    /**
     * Returns the icon URL as stored; an empty string means none was set.
     */
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMetaDescription() {
        return metaDescription;
    }

    public void setMetaDescription(String metaDescription) {
        this.metaDescription = metaDescription;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    /**
     * allwords is returned as stored text; callers parse it for any arithmetic.
     */
    public String getAllwords() {
        return allwords;
    }

    public void setAllwords(String allwords) {
        this.allwords = allwords;
    }

    public String getCountChapter() {
        return countChapter;
    }

    public void setCountChapter(String countChapter) {
        this.countChapter = countChapter;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public void setFromChannel(String fromChannel) {
        this.fromChannel = fromChannel;
    }
}
