/*
 * Holds one page visit: an event id, a per-instance serial id, module, page and source names with
 * their params, a title, and start and end times in epoch milliseconds. ActionManager keeps one
 * per module, updates it on register and unregister, and serializes it with Gson into the log.
 */
package com.fendator.base.action;

import java.util.UUID;

/**
 * 页面浏览
 *
 */
public class ActionView {

    // 事件id, enter:进入,leave:离开
    private String eventId;
    // 唯一Id
    private String serialId;
    // 自定义模块名
    private String module;
    // 页面名称
    private String viewName;
    // 页面参数
    private String viewParam;
    // 来源页面
    private String fromView;
    // 来源页面Param
    private String fromViewParam;
    // 进入当前页的时间
    private long viewStart;
    // 离开当前页面的时间
    private long viewEnd;

    private String title;

    /**
     * Start time defaults to construction time, and viewEnd stays 0 until setViewEnd is called.
     */
    public ActionView(String eventId, String module) {
        this.eventId = eventId;
        this.module = module;
        // Removing the hyphens from a random UUID leaves a 32-character hex id that stays fixed
        // while the object is reused.
        this.serialId = UUID.randomUUID().toString();
        this.serialId = this.serialId.replace("-", "");
        this.viewStart = System.currentTimeMillis();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getViewName() {
        return viewName;
    }

    public void setViewName(String viewName) {
        this.viewName = viewName;
    }

    public String getViewParam() {
        return viewParam;
    }

    public void setViewParam(String viewParam) {
        this.viewParam = viewParam;
    }

    public String getFromView() {
        return fromView;
    }

    public void setFromView(String fromView) {
        this.fromView = fromView;
    }

    public String getFromViewParam() {
        return fromViewParam;
    }

    public void setFromViewParam(String fromViewParam) {
        this.fromViewParam = fromViewParam;
    }

    public long getViewStart() {
        return viewStart;
    }

    public void setViewStart(long viewStart) {
        this.viewStart = viewStart;
    }

    public long getViewEnd() {
        return viewEnd;
    }

    public void setViewEnd(long viewEnd) {
        this.viewEnd = viewEnd;
    }

}
