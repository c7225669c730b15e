package core.common.base.util;

public final class WeekUtils {
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    private WeekUtils() {
    }

    /**
     * Returns {weeks, days} for the whole days in the span. Partial days are dropped, truncating
     * toward zero, so a negative span gives negative (or zero) values. Example: 17.5 days gives
     * {2, 3}.
     */
    public static int[] toWeeksAndDays(long millis) {
        final long days = millis / MILLIS_PER_DAY;
        return new int[]{(int) (days / 7), (int) (days % 7)};
    }
}
