/*
 * Holds one banner entry as seven nullable String fields, filled by the six-argument constructor
 * or by setters.
 */
package com.zennora.reader.bean;

/*
 * 首页广播bean类
 * 父节点的名称 imgset
 * 子节点的名称 img
 * */
public class InfoAttrBannerBanner {
    //节点id
    private String nodeid=null;
    //节点id类型id
    private String nodeTypeid=null;
    //跳转url
    private String url =null;
    //图片url
    private String imgurl =null;
    //广告位置名称
    private String nodeidname=null;
    /**
     * nodeitype is a separate field from nodeTypeid; the constructor sets only this one.
     */
    private String nodeitype =null;
    //控制跳网页还是fragment
    private String Type=null;
    /**
     * Leaves every field null.
     */
    public InfoAttrBannerBanner(){

    }
    /**
     * Parameter order differs from field order, with Type fourth; nodeTypeid has no parameter and
     * stays null until setNodeTypeid is called.
     */
    public InfoAttrBannerBanner(String nodeid, String url, String imgurl, String Type, String nodeidname, String nodeitype) {
        this.nodeid = nodeid;
        this.url = url;
        this.imgurl = imgurl;
        this.nodeidname = nodeidname;
        this.nodeitype = nodeitype;
        this.Type=Type;
    }

    public String getNodeTypeid() {
        return nodeTypeid;
    }

    public void setNodeTypeid(String nodeTypeid) {
        this.nodeTypeid = nodeTypeid;
    }

    public String getType() {
        return Type;
    }

    /**
     * Assigns the field directly; the parameter is lowercase type, so no this prefix is needed.
     */
    public void setType(String type) {
        Type = type;
    }

    public String getNodeid() {
        return nodeid;
    }

    public void setNodeid(String nodeid) {
        this.nodeid = nodeid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getNodeidname() {
        return nodeidname;
    }

    public void setNodeidname(String nodeidname) {
        this.nodeidname = nodeidname;
    }

    public String getNodeitype() {
        return nodeitype;
    }

    public void setNodeitype(String nodeitype) {
        this.nodeitype = nodeitype;
    }

    /**
     * Prints five fields and leaves out nodeTypeid and Type.
     */
    @Override
    public String toString() {
        return "InfoAttrBannerBanner{" +
                "nodeid='" + nodeid + '\'' +
                ", url='" + url + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", nodeidname='" + nodeidname + '\'' +
                ", nodeitype='" + nodeitype + '\'' +
                '}';
    }
}
