package com.ellario.Event;

/**
 * Posted when a rider left a carpool; name "0" asks the carpool's detail screen to reload.
 */
public class EventPraticipate {

    private final String name;

    public EventPraticipate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
