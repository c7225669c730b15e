/*
 * Holds a duration as whole weeks plus days, converts it to milliseconds and can build one from
 * the gap between two instants.
 */
package com.jalrovex.pregcalc.domain;

import core.common.base.util.WeekUtils;

import java.util.Date;

public class WeeksAndDays {
    public WeeksAndDays(int weeks, int days) {
        this.weeks = weeks;
        this.days = days;
    }

    public int getWeeks() {
        return weeks;
    }

    public int getDays() {
        return days;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public boolean isEmpty() {
        // Negative parts also count as empty, for example (0, -2).
        return weeks <= 0 && days <= 0;
    }

    private int weeks;
    private int days;

    public long toMillis() {
        // 7L and 24L force long arithmetic; in int, 4 weeks alone would already exceed the int
        // maximum. Example: 2 weeks and 3 days make 17 days, which is 1,468,800,000 ms.
        return weeks * 7L * 24 * 60 * 60 * 1000 + days * 24L * 60 * 60 * 1000;
    }

    public static WeeksAndDays between(long start, long end) {
        final int[] weeksAndDays = WeekUtils.toWeeksAndDays(end - start);
        return new WeeksAndDays(weeksAndDays[0], weeksAndDays[1]);
    }

    public static WeeksAndDays between(Date start, Date end) {
        if (start == null || end == null) {
            // Null dates are rejected here, before getTime would throw.
            throw new IllegalArgumentException();
        }

        return between(start.getTime(), end.getTime());
    }
}
