/*
 * Carries two int byte counts, usedBytes and overBytes, set by the constructor, with a toString
 * that prints both values.
 */
package com.fendator.base.event;

/**
 * 刷新流量包使用情况的信息
 */
public class EventFlowInfo {

    public int usedBytes;
    public int overBytes;

    public EventFlowInfo(int u,int o) {
        usedBytes = u;
        overBytes = o;
    }

    @Override
    public String toString() {
        return "EventFlowInfo{" +
                "usedBytes=" + usedBytes +
                ", overBytes=" + overBytes +
                '}';
    }
}
