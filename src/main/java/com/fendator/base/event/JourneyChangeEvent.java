/*
 * Event that carries a JourneyBeanBase.DataBean, set through the constructor and replaceable with
 * setDataBean, so subscribers read whichever bean was set last.
 */
package com.fendator.base.event;

import com.fendator.trips.library.bean.JourneyBeanBase;

public class JourneyChangeEvent {

    private JourneyBeanBase.DataBean dataBean;

    public JourneyChangeEvent(JourneyBeanBase.DataBean dataBean){
        this.dataBean = dataBean;
    }

    public JourneyBeanBase.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(JourneyBeanBase.DataBean dataBean) {
        this.dataBean = dataBean;
    }
}
