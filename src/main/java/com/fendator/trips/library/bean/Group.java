/*
 * A type-1 list entry that pairs a title with the DataBean list passed in, holding that list by
 * reference.
 */
package com.fendator.trips.library.bean;

import java.util.List;

public class Group  extends Item{
    public Group(String title, List<JourneyBeanBase.DataBean> beanListTeam) {
        this.title = title;
        this.beanListTeam = beanListTeam;
    }

    public String title;
    public List<JourneyBeanBase.DataBean> beanListTeam;

    @Override
    public int getType() {
        return  1;
    }
}
