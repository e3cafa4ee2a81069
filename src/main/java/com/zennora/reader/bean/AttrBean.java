/*
 * Carries one book node's attributes as thirteen String fields. They are filled either one by one
 * through setters or all at once through the long constructor. The fields have package access, so
 * classes in this package can also read or write them directly, bypassing the accessors.
 */
package com.zennora.reader.bean;

/**
 * 外部传入参数 bean类
 */
public class AttrBean {
    String nodetypeid;

    String nodeid;
    //一级目录title
    String nodeTitle;
    //二级目录title
    String nodeName;

    String vipstatus;

    String coverurl;

    String allwords;

    String bookType;

    /**
     * countChapter and allwords are Strings; numeric use needs parsing and a null check by the
     * caller.
     */
    String countChapter;

    String intro;

    String authorname;

    /**
     * status and vipstatus are free text; nothing here restricts their values.
     */
    String status;

    /**
     * index is text like the other fields, so numeric use needs parsing.
     */
    String index;



    /**
     * Leaves every field null; callers fill it with setters.
     */
    public AttrBean(){

    }
    /**
     * Arguments are assigned in declaration order. Since all thirteen are Strings, swapping two of
     * them, such as nodeTitle and nodeName, still compiles and silently stores values in the wrong
     * fields.
     */
    public AttrBean(String nodetypeid, String nodeid, String nodeTitle, String nodeName, String vipstatus, String coverurl, String allwords, String bookType, String countChapter, String intro, String authorname, String status,String index) {
        this.nodetypeid = nodetypeid;
        this.nodeid = nodeid;
        this.nodeTitle = nodeTitle;
        this.nodeName = nodeName;
        this.vipstatus = vipstatus;
        this.coverurl = coverurl;
        this.allwords = allwords;
        this.bookType = bookType;
        this.countChapter = countChapter;
        this.intro = intro;
        this.authorname = authorname;
        this.status = status;
        this.index = index;
    }

    public String getNodetypeid() {
        return nodetypeid;
    }

    public void setNodetypeid(String nodetypeid) {
        this.nodetypeid = nodetypeid;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getNodeTitle() {
        return nodeTitle;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getVipstatus() {
        return vipstatus;
    }

    public void setVipstatus(String vipstatus) {
        this.vipstatus = vipstatus;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getAllwords() {
        return allwords;
    }

    public void setAllwords(String allwords) {
        this.allwords = allwords;
    }

    public String getBookType() {
        return bookType;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    public String getCountChapter() {
        return countChapter;
    }

    public void setCountChapter(String countChapter) {
        this.countChapter = countChapter;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The text shows ten fields and leaves out nodetypeid, nodeid and index, so two beans that
     * differ only in those print alike.
     */
    @Override
    public String toString() {
        return "AttrBean{" +
                "nodeTitle='" + nodeTitle + '\'' +
                ", nodeName='" + nodeName + '\'' +
                ", vipstatus='" + vipstatus + '\'' +
                ", coverurl='" + coverurl + '\'' +
                ", allwords='" + allwords + '\'' +
                ", bookType='" + bookType + '\'' +
                ", countChapter='" + countChapter + '\'' +
                ", intro='" + intro + '\'' +
                ", authorname='" + authorname + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
