/*
 * One expandable-list group: a header title and the journey items listed beneath it, both set once
 * at construction.
 */
package com.fendator.trips.library.adapter.group;

import com.fendator.trips.library.bean.JourneyBeanBase;

import java.util.List;

public class Team {

    public final String title;
    public final List<JourneyBeanBase.DataBean> members;

    public Team(String title, List<JourneyBeanBase.DataBean> members) {
        this.title = title;
        this.members = members;
    }
}
