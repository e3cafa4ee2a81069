package com.zennora.reader.bean;

/**
 * 一条热搜: 书名, 书的 nodeId, 栏目 id.
 */
public class HotSearchBean {

    private String name;
    private String nameid;
    private String nametypeid;

    public HotSearchBean(String name, String nameid, String nametypeid) {
        this.name = name;
        this.nameid = nameid;
        this.nametypeid = nametypeid;
    }

    public String getName() {
        return name;
    }

    public String getNameid() {
        return nameid;
    }

    public String getNametypeid() {
        return nametypeid;
    }
}
