package com.garrenor.bean;

import com.google.common.collect.Lists;
import com.google.gson.internal.LinkedTreeMap;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 描述：资讯（内容）包装类：the web CMS's info item as the server sends it (getContentList,
 * getBannerRecommendInfo, inside a node's "infos"), or built from an on-train server info pair.
 * Its attributes (infoAttr) carry the images ("img", several allowed; "banner_img" for a banner's
 * picture, paths relative to the list's imgurl), the page a click opens ("link") and an app's
 * package ("packageName"). toContent / toBanner turn it into what the screens show.
 */
public class ContentWrap {

    /**
     * Image paths from the on-train server are relative to its media host (the same host the
     * cinema details prefix).
     */
    public static final String TRAIN_MEDIA_HOST = "http://media.example";

    private String infoId;
    private String infoTitle;
    private String infoContent;
    private String templetClass;
    private String nodeId;
    private long fromTime;
    private List<AttributeWrap> infoAttr;

    /** Set by the caller: the list's image url prefix, the ad position order, the source (0 web, 1 train). */
    private transient String imgurl;
    private transient int advertOrder;
    private transient int from;

    public ContentWrap() {
    }

    /**
     * One entry of the on-train server's "infoPairs": info holds infoId, infoTitle, infoContent
     * and fromTime; pair maps each field code to {attribute: {attributeValue}} ("img_l", "img_s",
     * "link", "packageName", ...). template is the template of the channel it is listed in.
     */
    public ContentWrap(LinkedTreeMap info, LinkedTreeMap pair, String template) {
        this.infoId = text(info == null ? null : info.get("infoId"));
        this.infoTitle = text(info == null ? null : info.get("infoTitle"));
        this.infoContent = text(info == null ? null : info.get("infoContent"));
        Object time = info == null ? null : info.get("fromTime");
        this.fromTime = time instanceof Number ? ((Number) time).longValue() : 0;
        this.templetClass = template;
        this.imgurl = TRAIN_MEDIA_HOST;
        this.infoAttr = Lists.newArrayList();
        for (String code : new String[]{"img_l", "img_s", "link", "packageName"}) {
            String value = pairValue(pair, code);
            if (value != null) {
                infoAttr.add(new AttributeWrap("img_l".equals(code) || "img_s".equals(code) ? "img" : code, value));
            }
        }
    }

    /** The attribute value of one field code of an on-train server pair, or null. */
    static String pairValue(Map pair, String code) {
        if (pair == null || !(pair.get(code) instanceof Map)) {
            return null;
        }
        Object attribute = ((Map) pair.get(code)).get("attribute");
        return attribute instanceof Map ? text(((Map) attribute).get("attributeValue")) : null;
    }

    /** Gson reads JSON numbers into untyped maps as doubles: 12 arrives as 12.0 and is given back as "12". */
    static String text(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Double && ((Double) value) == Math.floor((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value.toString();
    }

    private String attr(String code) {
        if (infoAttr != null) {
            for (AttributeWrap a : infoAttr) {
                if (code.equals(a.getFieldCode())) {
                    return a.getAttributeValue();
                }
            }
        }
        return null;
    }

    private String url(String path) {
        if (path == null || path.startsWith("http://") || path.startsWith("https://") || imgurl == null) {
            return path;
        }
        return imgurl + path;
    }

    public Content toContent() {
        Content c = new Content();
        c.setId(infoId);
        c.setTitle(infoTitle);
        c.setType(templetClass);
        c.setChannelId(nodeId);
        c.setFrom(from);
        c.setHtml(infoContent);
        c.setLink(attr("link"));
        c.setPackageName(attr("packageName"));
        if (fromTime > 0) {
            c.setFromTime(new Date(fromTime));
        }
        List<String> images = Lists.newArrayList();
        if (infoAttr != null) {
            for (AttributeWrap a : infoAttr) {
                if ("img".equals(a.getFieldCode()) && a.getAttributeValue() != null) {
                    images.add(url(a.getAttributeValue()));
                }
            }
        }
        c.setImages(images);
        return c;
    }

    /** A banner: its picture is "banner_img", else the first "img". */
    public Banner toBanner() {
        Banner b = new Banner();
        b.setId(infoId);
        b.setTitle(infoTitle);
        String img = attr("banner_img");
        b.setImageUrl(url(img != null ? img : attr("img")));
        b.setLink(attr("link"));
        b.setHtml(infoContent);
        b.setType(templetClass);
        b.setSort(advertOrder);
        return b;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getInfoTitle() {
        return infoTitle;
    }

    public String getTempletClass() {
        return templetClass;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<AttributeWrap> getInfoAttr() {
        return infoAttr;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setAdvertOrder(int advertOrder) {
        this.advertOrder = advertOrder;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
