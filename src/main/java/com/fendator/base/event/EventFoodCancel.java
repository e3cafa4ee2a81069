/*
 * Event holding an id and a code string, both set by the constructor.
 */
package com.fendator.base.event;

public class EventFoodCancel {

    public String id ;
    public String code ;

    public EventFoodCancel(String id, String code) {
        this.id = id;
        this.code = code;
    }


}
