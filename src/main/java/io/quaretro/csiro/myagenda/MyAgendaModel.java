package io.quaretro.csiro.myagenda;

import io.quaretro.csiro.schedules.CalenderEventData;

import java.util.ArrayList;

/**
 * One hour row of the agenda: the hour label and the bookmarked sessions starting in it.
 */
public class MyAgendaModel {

    private String time;
    private ArrayList<CalenderEventData> arrayList = new ArrayList<>();

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<CalenderEventData> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<CalenderEventData> arrayList) {
        this.arrayList = arrayList;
    }
}
