/*
 * Turns a HashMap into a flat parcel record and back. writeToParcel emits the size, then a key and
 * a value Parcelable for each entry, and CREATOR reads the size and then that many pairs in the
 * same order. Both sides go through Parcels.wrap and Parcels.unwrap. getParcel hands the held map
 * to Parcels.unwrap when this object sits inside another record.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries a HashMap across intents: the entry count, then each key and value wrapped by Parcels
 * into its own generated Parcelable.
 */
public class HashMapParcelable implements Parcelable, ParcelProvider<HashMap> {

    private final HashMap map;

    public HashMapParcelable(HashMap map) {
        this.map = map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The size goes first because createFromParcel reads it to know how many pairs follow.
        parcel.writeInt(map.size());
        for (Object object : map.entrySet()) {
            final Map.Entry entry = (Map.Entry) object;
            parcel.writeParcelable(Parcels.wrap(entry.getKey()), flags);
            parcel.writeParcelable(Parcels.wrap(entry.getValue()), flags);
        }
    }

    public static final Creator<HashMapParcelable> CREATOR = new Creator<HashMapParcelable>() {

        public HashMapParcelable createFromParcel(Parcel parcel) {
            final int count = parcel.readInt();
            final ClassLoader loader = HashMapParcelable.class.getClassLoader();
            // Sized to hold count entries without a resize: count 3 gives (int)(3 / 0.75) + 1 = 5.
            final HashMap map = new HashMap(Parcels.mapCapacity(count));
            for (int i = 0; i < count; i++) {
                // The key is read before its value, mirroring the write order; swapping either
                // side would pair each key with the wrong object.
                final Object key = Parcels.unwrap(parcel.readParcelable(loader));
                map.put(key, Parcels.unwrap(parcel.readParcelable(loader)));
            }
            return new HashMapParcelable(map);
        }

        public HashMapParcelable[] newArray(int size) {
            return new HashMapParcelable[size];
        }
    };

    @Override
    public HashMap getParcel() {
        return map;
    }
}
