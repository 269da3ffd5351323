package com.galmetra.ohcalendar.model;

public class CalendarDetail {
    private int year;
    private int month;
    private int day;
    private int week;
    private String lunar;
    private String thing;
    private int priority;
    private int color;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setLunar(String lunar) {
        this.lunar = lunar;
    }

    public int getDay() {
        return day;
    }

    public void setThing(String thing) {
        this.thing = thing;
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

    public String getLunar() {
        return lunar;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getThing() {
        return thing;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getColor() {
        return color;
    }

    public int getPriority() {
        return priority;
    }
}
