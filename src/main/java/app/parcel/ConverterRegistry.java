/*
 * Supplies a map from raw Class keys to converters of type T.
 */
package app.parcel;

import java.util.Map;

public interface ConverterRegistry<T> {
    Map<Class, T> get();
}
