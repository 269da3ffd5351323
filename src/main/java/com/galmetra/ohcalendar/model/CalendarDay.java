/*
 * Plain mutable record of one calendar day: year, month and day, a weekday number, the day's text,
 * a note and a starred flag. Every field stays zero, null or false until its setter runs.
 */
package com.galmetra.ohcalendar.model;

public class CalendarDay {
    private int day;
    private int month;
    /**
     * WangGridAdapter reads this as week - 1 into the week-name array, so it must be 1 or more and
     * no larger than that array's length.
     */
    private int week;
    private int year;
    private String thing;
    private String note;
    private boolean starred;

    public int getWeek() {
        return week;
    }

    public void setThing(String thing) {
        this.thing = thing;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getDay() {
        return day;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getThing() {
        return thing;
    }

    public String getNote() {
        return note;
    }

    public boolean isStarred() {
        return starred;
    }
}
