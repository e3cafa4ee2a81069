package com.garrenor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanvoro.ads.library.bean.AdsBeanBanner;

/**
 * 描述：频道轮播图。sort is the ad position's advertOrder, handed to the banner view with the list.
 */
public class Banner implements Parcelable {

    private String id;
    private String title;
    private String imageUrl;
    private String link;
    private String html;
    private String type;
    private int sort;

    public Banner() {
    }

    /**
     * Reads in exactly the order writeToParcel writes.
     */
    protected Banner(Parcel in) {
        id = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        link = in.readString();
        html = in.readString();
        type = in.readString();
        sort = in.readInt();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };

    /**
     * The item the ads banner view pages through; a click on it comes back as this AdsBeanBanner
     * and is opened through new Content(ad).
     */
    public AdsBeanBanner toAd() {
        AdsBeanBanner ad = new AdsBeanBanner();
        ad.setId(id);
        ad.setTitle(title);
        ad.setImageUrl(imageUrl);
        ad.setLink(link);
        ad.setHtml(html);
        ad.setType(type);
        return ad;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(imageUrl);
        parcel.writeString(link);
        parcel.writeString(html);
        parcel.writeString(type);
        parcel.writeInt(sort);
    }
}
