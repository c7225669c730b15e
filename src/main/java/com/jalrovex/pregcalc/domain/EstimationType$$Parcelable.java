/*
 * Carries an EstimationType through an Android Parcel as its constant name, using the same index
 * scheme as the other parcel wrappers. A value is added to an IdentityList on its first write, and
 * later writes of the same value emit only its index. Read maps a known index back to the value it
 * already decoded. A null value is written as a null name and read back as null.
 */
package com.jalrovex.pregcalc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.IdentityList;
import app.parcel.ParcelException;
import app.parcel.ParcelProvider;

public class EstimationType$$Parcelable
    implements Parcelable, ParcelProvider<EstimationType>
{

  private EstimationType estimationType$$0;

  public EstimationType$$Parcelable(EstimationType estimationType$$2) {
    estimationType$$0 = estimationType$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(estimationType$$0, parcel, flags, new IdentityList());
  }

  public static void write(EstimationType estimationType$$1, Parcel parcel$$1, int flags, IdentityList identityMap$$0) {
    int identity$$0 = identityMap$$0.indexOf(estimationType$$1);
    if (identity$$0 != -1) {
      // For example, writing LMP twice into one list produces its index followed by "LMP", then
      // that index alone.
      parcel$$1.writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0.add(estimationType$$1);
      parcel$$1.writeInt(identity$$0);
      // Because the name is written rather than the ordinal, reordering constants does not break
      // reading, but a renamed constant makes Enum.valueOf throw IllegalArgumentException.
      parcel$$1.writeString(estimationType$$1 == null ? null : estimationType$$1.name());
    }
  }

  public static final Creator<EstimationType$$Parcelable> CREATOR = new Creator<EstimationType$$Parcelable>() {

    public EstimationType$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new EstimationType$$Parcelable(read(parcel$$3, new IdentityList()));
    }

    public EstimationType$$Parcelable[] newArray(int size) {
      return new EstimationType$$Parcelable[size];
    }

  };

  public static EstimationType read(Parcel parcel$$0, IdentityList identityMap$$1) {
    int identity$$1 = parcel$$0.readInt();
    if (identityMap$$1.hasIndex(identity$$1)) {
      if (identityMap$$1.isNull(identity$$1)) {
        throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return ((EstimationType) identityMap$$1.get(identity$$1));
      }
    } else {
      EstimationType estimationType$$3;
      String enumName$$0 = parcel$$0.readString();
      // No null placeholder is reserved here, because an enum value holds no references that could
      // lead back to it.
      estimationType$$3 = enumName$$0 == null ? null : Enum.valueOf(EstimationType.class, enumName$$0);
      identityMap$$1.insertAt(identity$$1, estimationType$$3);
      return estimationType$$3;
    }
  }

  @Override
  public EstimationType getParcel() {
    return estimationType$$0;
  }

}
