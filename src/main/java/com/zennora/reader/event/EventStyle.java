package com.zennora.reader.event;

/**
 * 阅读背景样式: the text colour and background colour of a style the reader picked (as "#rrggbb").
 */
public class EventStyle {

    public String textColor;
    public String bgColor;

    public EventStyle(String textColor, String bgColor) {
        this.textColor = textColor;
        this.bgColor = bgColor;
    }
}
