/*
 * Hands out a value of type T through its single getter, getParcel.
 */
package app.parcel;

public interface ParcelProvider<T> {
    T getParcel();
}
