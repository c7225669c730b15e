/*
 * Turns a null string into the empty one and leaves others unchanged.
 */
package common.utils.android.helpers;

public final class StringUtils {
    private StringUtils() {
    }

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
