/*
 * Holds one calendar date as three Strings, year, month and day, kept exactly as set. TimeMyadaper
 * joins month and day with a dot for its label and joins all three with dashes for the weekday
 * lookup.
 */
package com.drasania.trip.library.Bean;

public class TrmeBean {

    private String dateYear;
    private String dateYue;
    private String dateRi;

    public String getDateYear() {
        return dateYear;
    }

    public void setDateYear(String dateYear) {
        this.dateYear = dateYear;
    }

    public String getDateYue() {
        return dateYue;
    }

    public void setDateYue(String dateYue) {
        this.dateYue = dateYue;
    }

    public String getDateRi() {
        return dateRi;
    }

    @Override
    public String toString() {
        return "TrmeBean{" +
                "dateYear='" + dateYear + '\'' +
                ", dateYue='" + dateYue + '\'' +
                ", dateRi='" + dateRi + '\'' +
                '}';
    }

    public void setDateRi(String dateRi) {
        this.dateRi = dateRi;
    }
}
