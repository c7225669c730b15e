/*
 * A serializer whose written and read types are the same T.
 */
package app.parcel;

public interface ParcelConverter<T> extends ParcelSerializer<T, T> {}
