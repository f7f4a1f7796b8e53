/*
 * Holds one event's fields as strings, with plain getters and setters and no checks, for the
 * events list and its adapter.
 */
package com.fenvarix.amazinglash.events;

/**
 * One event of an events module: dates are yyyy-MM-dd, the end date "" for a one-day event.
 */
public class EventObj {

    /**
     * startTime and endTime are shown as they are by EventsAdapter; only startDate is reformatted
     * there.
     */
    private String name, desc, startTime, endTime, image, startDate, endDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
