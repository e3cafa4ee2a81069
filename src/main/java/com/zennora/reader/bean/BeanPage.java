package com.zennora.reader.bean;

/**
 * 阅读器的一页: 所属章节的下标和名字, 页上的文字, 章内页码 (从0起)
 */
public class BeanPage {

    private int index;
    private String title;
    private String con;
    private int pagerNumber;

    public BeanPage(int index, String title, String con) {
        this.index = index;
        this.title = title;
        this.con = con;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getCon() {
        return con;
    }

    public int getPagerNumber() {
        return pagerNumber;
    }

    public void setPagerNumber(int pagerNumber) {
        this.pagerNumber = pagerNumber;
    }
}
