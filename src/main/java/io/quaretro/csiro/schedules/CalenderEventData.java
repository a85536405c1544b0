package io.quaretro.csiro.schedules;

import java.io.Serializable;

/**
 * One session as a frame of the calendar grid: the session (EventData) and the pixel box it is
 * drawn in (start x/y, width, height). It travels to ScheduleDetailNewChanges as the
 * "CalenderEventData" extra, so it is Serializable like EventData.
 */
public class CalenderEventData implements Serializable {

    private EventData eventData;
    private int width;
    private int height;
    private float startX;
    private float startY;

    public EventData getEventData() {
        return eventData;
    }

    public void setEventData(EventData eventData) {
        this.eventData = eventData;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }
}
