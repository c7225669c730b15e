package core.common.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Adds every EditText below the container to the list in layout order: depth first, each
     * group's children by index. The views are added unchecked, so the caller must know that
     * every EditText in the layout is a T.
     */
    @SuppressWarnings("unchecked")
    public static <T extends EditText> void collectViews(ViewGroup container, List<T> views) {
        final int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = container.getChildAt(i);
            if (child instanceof EditText) {
                views.add((T) child);
            } else if (child instanceof ViewGroup) {
                collectViews((ViewGroup) child, views);
            }
        }
    }
}
