package com.galmetra.ohcalendar;

/**
 * Names shown for weekdays and months.
 */
public class DisplayNames {

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1; shown alone or after "星期".
     */
    public static final String[] weekNames = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Indexed by Calendar.MONTH, which is zero-based.
     */
    public static final String[] monthNames = {"一月", "二月", "三月", "四月", "五月", "六月", "七月",
            "八月", "九月", "十月", "十一月", "十二月"};
}
