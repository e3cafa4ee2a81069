// Stand-in for Umeng share's SHARE_MEDIA: the share platforms the app names, each with the word the
// share list shows for it.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("朋友圈"), DINGTALK("钉钉"), QQ("QQ"), SMS("短信"), EMAIL("邮件"),
    EVERNOTE("Evernote"), FLICKR("Flickr"), FOURSQUARE("Foursquare"), GOOGLEPLUS("Google+"),
    INSTAGRAM("Instagram"), MORE("更多"), PINTEREST("Pinterest"), POCKET("Pocket"), TUMBLR("Tumblr"),
    YNOTE("有道云笔记");

    public final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }
}
