package common.base.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Makes the direct child with the given id VISIBLE and every other direct child GONE.
     */
    public static void showChild(ViewGroup parent, int id) {
        final int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = parent.getChildAt(i);
            child.setVisibility(child.getId() == id ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the field's trimmed text as an int, or the fallback when it is empty or not a
     * number (including values outside the int range).
     */
    public static int parseInt(EditText editText, int fallback) {
        try {
            return Integer.parseInt(editText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
