package com.zennora.reader.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvoro.ads.library.utils.Database;
import com.zennora.reader.response.ResNovelChapter;

import java.util.ArrayList;

/**
 * 卷或章节. A chapter's state decides what a tap does: 0 禁售 (locked up), 2 未付款 (a VIP chapter
 * the server does not report as paid), 1 可阅读 (anything else).
 */
public class BeanJuanChapter {

    private String id;
    private String name;
    /** 章节所在卷的 nodeId */
    private String nodeId;
    private String infoId;
    private String contentUrl;
    /** "1": 收费章节 */
    private String vipFlag;
    /** "1": 禁售 */
    private String lockUpFlag;
    private boolean paid;
    private String price;
    private boolean chapter;
    private boolean zhang;

    public BeanJuanChapter() {
    }

    public BeanJuanChapter(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getChapterState() {
        if ("1".equals(lockUpFlag)) {
            return 0;
        }
        if ("1".equals(vipFlag) && !paid) {
            return 2;
        }
        return 1;
    }

    /**
     * The chapters of a logged-in chapter answer, cached under "zhang" + the volume id as
     * NovelJuanChapterActivity caches them.
     */
    public static ArrayList<BeanJuanChapter> cache(Context context, ResNovelChapter res, String juanId) {
        ArrayList<BeanJuanChapter> beans = new ArrayList<>();
        if (res.getData().getData() != null) {
            for (ResNovelChapter.DataBeanX.DataBean data : res.getData().getData()) {
                BeanJuanChapter bean = new BeanJuanChapter();
                bean.setChapter(true);
                bean.setNodeId(juanId);
                bean.setId(data.getInfoId());
                bean.setName(data.getInfoTitle());
                bean.setVipFlag(data.getVipflag());
                bean.setLockUpFlag(data.getLockUpFlag());
                bean.setPaid(data.getPaid());
                bean.setInfoId(data.getInfoId());
                bean.setContentUrl(data.getTurnUrl());
                bean.setPrice(data.getPrice());
                bean.setZhang(true);
                beans.add(bean);
            }
        }
        Database.putString(context, "zhang" + juanId, new Gson().toJson(res));
        return beans;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }

    public void setLockUpFlag(String lockUpFlag) {
        this.lockUpFlag = lockUpFlag;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setChapter(boolean chapter) {
        this.chapter = chapter;
    }

    public void setZhang(boolean zhang) {
        this.zhang = zhang;
    }
}
