package app.parcel;

import android.os.Parcelable;

import java.util.HashMap;

/**
 * Wraps an object into its generated Parcelable, the class named after it with "$$Parcelable"
 * (a HashMap into a HashMapParcelable), and unwraps it back. Null stays null.
 */
public final class Parcels {

    private Parcels() {
    }

    public static Parcelable wrap(Object object) {
        if (object == null) {
            return null;
        }
        if (object instanceof HashMap) {
            return new HashMapParcelable((HashMap) object);
        }
        final Class type = object.getClass();
        try {
            return (Parcelable) Class.forName(type.getName() + "$$Parcelable", true, type.getClassLoader())
                    .getConstructor(type)
                    .newInstance(object);
        } catch (ReflectiveOperationException e) {
            throw new ParcelException("Unable to find generated Parcelable class for " + type.getName(), e);
        }
    }

    public static Object unwrap(Parcelable parcelable) {
        return parcelable == null ? null : ((ParcelProvider) parcelable).getParcel();
    }

    /**
     * The initial HashMap capacity that holds count entries under the default load factor of 0.75
     * without a resize.
     */
    public static int mapCapacity(int count) {
        return (int) (count / 0.75f) + 1;
    }
}
