package com.garrenor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.lanvoro.ads.library.bean.AdsBeanBanner;

import java.util.Date;
import java.util.List;

/**
 * 描述：一条内容（资讯、影片、应用、小说……），由 ContentWrap.toContent() 生成，也可由轮播广告生成。
 * type is the template of the item (Template values), channelId the channel it was listed under,
 * from 0 for the web CMS and 1 for the on-train server. It is cached as JSON by MyGson and passed
 * between screens as a Parcelable.
 */
public class Content implements Parcelable {

    private String id;
    private String title;
    private String type;
    private String channelId;
    private int from;
    private String html;
    private String link;
    private String packageName;
    private Date fromTime;
    /**
     * Full image urls, never null: the list rows read its size without a check.
     */
    private List<String> images = Lists.newArrayList();

    public Content() {
    }

    /**
     * A clicked banner ad opened as content: its link (or inline html) and its image.
     */
    public Content(AdsBeanBanner ad) {
        this.id = ad.getId();
        this.title = ad.getTitle();
        this.type = ad.getType();
        this.link = ad.getLink();
        this.html = ad.getHtml();
        if (ad.getImageUrl() != null) {
            this.images.add(ad.getImageUrl());
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Content(Parcel in) {
        id = in.readString();
        title = in.readString();
        type = in.readString();
        channelId = in.readString();
        from = in.readInt();
        html = in.readString();
        link = in.readString();
        packageName = in.readString();
        long time = in.readLong();
        fromTime = time < 0 ? null : new Date(time);
        images = in.createStringArrayList();
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The publishing time; a content without one reads as the epoch, so the list rows can format
     * it.
     */
    public Date getFromTime() {
        return fromTime == null ? new Date(0) : fromTime;
    }

    public void setFromTime(Date fromTime) {
        this.fromTime = fromTime;
    }

    public List<String> getImages() {
        if (images == null) {
            images = Lists.newArrayList();
        }
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(type);
        parcel.writeString(channelId);
        parcel.writeInt(from);
        parcel.writeString(html);
        parcel.writeString(link);
        parcel.writeString(packageName);
        parcel.writeLong(fromTime == null ? -1 : fromTime.getTime());
        parcel.writeStringList(getImages());
    }
}
