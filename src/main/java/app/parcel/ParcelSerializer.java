/*
 * Writes an L to an Android Parcel and reads back a U, which may be a subtype of L.
 */
package app.parcel;

import android.os.Parcel;

public interface ParcelSerializer<L, U extends L> {

    void toParcel(L object, Parcel parcel);

    U fromParcel(Parcel parcel);
}
