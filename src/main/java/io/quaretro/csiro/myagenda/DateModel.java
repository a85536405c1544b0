/*
 * Holds one date in two text forms, a full one and a short one, which callers set and read through
 * plain getters and setters.
 */
package io.quaretro.csiro.myagenda;

public class DateModel {

    String fulldate;
    String shortdate;

    public DateModel() {
    }

    public String getFulldate() {
        return fulldate;
    }

    public void setFulldate(String fulldate) {
        this.fulldate = fulldate;
    }

    public String getShortdate() {
        return shortdate;
    }

    public void setShortdate(String shortdate) {
        this.shortdate = shortdate;
    }
}
