/*
 * A flat record of six strings for one train leg: start time and station, train, a time value, and
 * end time and station, with getters, setters and a toString, and no parsing or checks.
 */
package com.fendator.trips.library.bean;

public class AddTrainsBean {

    private String starttime;
    private String startstand;
    /**
     * Train identifier kept as free text; no format is enforced.
     */
    private String trains;
    private String time;
    private String endtime;
    private String endstand;

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getStartstand() {
        return startstand;
    }

    public void setStartstand(String startstand) {
        this.startstand = startstand;
    }

    public String getTrains() {
        return trains;
    }

    public void setTrains(String trains) {
        this.trains = trains;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getEndstand() {
        return endstand;
    }

    public void setEndstand(String endstand) {
        this.endstand = endstand;
    }

    /**
     * Builds a text view that starts with "TrainsBean{" and quotes each field in turn; a null
     * field prints as 'null' inside the quotes, for example starttime='null'.
     */
    @Override
    public String toString() {
        return "TrainsBean{" +
                "starttime='" + starttime + '\'' +
                ", startstand='" + startstand + '\'' +
                ", trains='" + trains + '\'' +
                ", time='" + time + '\'' +
                ", endtime='" + endtime + '\'' +
                ", endstand='" + endstand + '\'' +
                '}';
    }
}
