/*
 * Mutable record of one month by year, month number and id, holding a raw item list. setItems
 * keeps the caller's list itself rather than a copy, so later changes to that list show through
 * here.
 */
package com.galmetra.ohcalendar.model;

import java.util.List;

public class CalendarMonth {
    private int year;
    private int month;
    private int id;
    private List items;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItems(List items) {
        this.items = items;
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
}
