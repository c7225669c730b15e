/*
 * Keeps objects in a list addressed by index and finds them by reference (==), not equals. The
 * constructor puts null at index 0, and addNull stores a private marker so isNull can tell
 * explicit nulls apart from real entries.
 */
package app.parcel;

import java.util.ArrayList;
import java.util.List;

public final class IdentityList {
    private static final Object NULL_MARKER = new Object();
    private final List<Object> items = new ArrayList<Object>();

    public IdentityList() {
        add(null);
    }

    public int addNull() {
        return add(NULL_MARKER);
    }

    public int indexOf(Object object) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == object) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Replaces the entry at index if one exists, otherwise inserts there; inserting needs index to
     * equal the current size, or ArrayList.add throws.
     */
    public void insertAt(int index, Object object) {
        if (items.size() > index) {
            items.remove(index);
        }
        items.add(index, object);
    }

    public boolean hasIndex(int index) {
        return index < items.size();
    }

    public int add(Object object) {
        items.add(object);
        return items.size() - 1;
    }

    public <T> T get(final int index) {
        return (T) items.get(index);
    }

    public boolean isNull(final int index) {
        return items.get(index) == NULL_MARKER;
    }
}
