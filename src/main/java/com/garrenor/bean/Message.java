package com.garrenor.bean;

import java.util.Date;

/**
 * A push message kept in the message list: its text, its extras (JSON) and when it arrived.
 */
public class Message {

    private String content;
    /**
     * The extras of the push, as JSON text.
     */
    private String changeSeat;
    private Date createDate;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getChangeSeat() {
        return changeSeat;
    }

    public void setChangeSeat(String changeSeat) {
        this.changeSeat = changeSeat;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    @Override
    public String toString() {
        return "Message{" +
                "content='" + content + '\'' +
                ", changeSeat='" + changeSeat + '\'' +
                ", createDate=" + createDate +
                '}';
    }
}
