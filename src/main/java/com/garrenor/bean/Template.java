/*
 * Maps each article template type to a string code and a display name, both fixed per constant.
 */
package com.garrenor.bean;

/**
 * 描述：文章模板类型
 */
public enum Template {
    /**
     * Codes skip 6, and TRAVEL and TRAVAL2 share one display name, so only the constant or
     * getValue tells them apart.
     */
    NEWS("1", "新闻"), MOVIE("2", "电影"), NOVEL("3", "小说"), APP("4", "应用"), INDEX("5", "首页"),HOTEL("7","酒店"),MALL("8","商城"), GAME(
            "9", "游戏"), CAR("10", "约车"), TRAVEL("11", "旅游"),GENERAL("12","通用"),TRAVAL2("13", "旅游");
    private String value;
    private String name;

    private Template(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue( ){
        return value;
    }

    /**
     * Returns the display text given in the constructor, not the constant name that name()
     * returns, such as NEWS.
     */
    public String getName() {
        return name;
    }
}
