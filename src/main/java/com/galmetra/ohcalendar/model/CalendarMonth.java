package com.galmetra.ohcalendar.model;

import java.util.List;

public class CalendarMonth {
    private int month;
    private int day;
    private int week;
    private List items;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getDay() {
        return day;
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
}
