package com.garrenor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 描述：频道（菜单节点），由 ChannelWrap.toChannel() 生成。
 * template is the channel's page template (Template values), type its node type (ChannelType
 * values); channels are its sub-channels (banner, recommend and normal nodes), banners, recommends
 * and contents what its page shows. id is the node id on the server it came from (from 0: the web
 * CMS, 1: the on-train server); idFromWeb the web CMS node of the same channel when it came from
 * the train. The menu is cached as JSON (MyGson) and a channel is handed to its fragment as the
 * Parcelable argument "channel". The lists are never null.
 */
public class Channel implements Parcelable {

    private String id;
    private String name;
    private String template;
    private String type;
    private String parentId;
    private String alias;
    private String cover;
    private String idFromWeb;
    private String packageName;
    private String contentTotal;
    private int from;
    private List<Channel> channels = Lists.newArrayList();
    private List<Banner> banners = Lists.newArrayList();
    private List<Content> recommends = Lists.newArrayList();
    private List<Content> contents = Lists.newArrayList();
    private List<AttributeWrap> nodeAttr = Lists.newArrayList();

    public Channel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Channel(Parcel in) {
        id = in.readString();
        name = in.readString();
        template = in.readString();
        type = in.readString();
        parentId = in.readString();
        alias = in.readString();
        cover = in.readString();
        idFromWeb = in.readString();
        packageName = in.readString();
        contentTotal = in.readString();
        from = in.readInt();
        channels = in.createTypedArrayList(Channel.CREATOR);
        banners = in.createTypedArrayList(Banner.CREATOR);
        recommends = in.createTypedArrayList(Content.CREATOR);
        contents = in.createTypedArrayList(Content.CREATOR);
        nodeAttr = in.createTypedArrayList(AttributeWrap.CREATOR);
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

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

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIdFromWeb() {
        return idFromWeb;
    }

    public void setIdFromWeb(String idFromWeb) {
        this.idFromWeb = idFromWeb;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The number of contents the server has for this channel, as text (it may exceed
     * contents.size(), which holds one page).
     */
    public String getContentTotal() {
        return contentTotal;
    }

    public void setContentTotal(String contentTotal) {
        this.contentTotal = contentTotal;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public List<Channel> getChannels() {
        if (channels == null) {
            channels = Lists.newArrayList();
        }
        return channels;
    }

    public void setChannels(List<Channel> channels) {
        this.channels = channels;
    }

    public List<Banner> getBanners() {
        if (banners == null) {
            banners = Lists.newArrayList();
        }
        return banners;
    }

    public List<Content> getRecommends() {
        if (recommends == null) {
            recommends = Lists.newArrayList();
        }
        return recommends;
    }

    public List<Content> getContents() {
        if (contents == null) {
            contents = Lists.newArrayList();
        }
        return contents;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    /**
     * The node's attributes (fieldCode / attributeValue), e.g. the url a travel channel opens.
     */
    public List<AttributeWrap> getNodeAttr() {
        if (nodeAttr == null) {
            nodeAttr = Lists.newArrayList();
        }
        return nodeAttr;
    }

    public void setNodeAttr(List<AttributeWrap> nodeAttr) {
        this.nodeAttr = nodeAttr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(name);
        parcel.writeString(template);
        parcel.writeString(type);
        parcel.writeString(parentId);
        parcel.writeString(alias);
        parcel.writeString(cover);
        parcel.writeString(idFromWeb);
        parcel.writeString(packageName);
        parcel.writeString(contentTotal);
        parcel.writeInt(from);
        parcel.writeTypedList(getChannels());
        parcel.writeTypedList(getBanners());
        parcel.writeTypedList(getRecommends());
        parcel.writeTypedList(getContents());
        parcel.writeTypedList(getNodeAttr());
    }
}
