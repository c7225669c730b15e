/*
 * Writes a Results object into an Android Parcel as four strings and rebuilds it on read. It
 * shares the IdentityList index scheme of the other parcel wrappers, so one Results instance
 * referenced from several map entries comes back as one instance. The order on both sides is
 * examinationDate, dueDate, maternityLeave, gestationAge. This differs from the field order in
 * Results; only write and read need to match.
 */
package com.jalrovex.pregcalc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.IdentityList;
import app.parcel.ParcelException;
import app.parcel.ParcelProvider;

public class Results$$Parcelable
    implements Parcelable, ParcelProvider<Results>
{

  private Results results$$0;

  public Results$$Parcelable(Results results$$2) {
    results$$0 = results$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(results$$0, parcel, flags, new IdentityList());
  }

  public static void write(Results results$$1, Parcel parcel$$1, int flags, IdentityList identityMap$$0) {
    int identity$$0 = identityMap$$0.indexOf(results$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // A first write adds the object and emits its new index ahead of the fields; a repeat emits
      // just the index.
      identity$$0 = identityMap$$0.add(results$$1);
      parcel$$1.writeInt(identity$$0);
      parcel$$1.writeString(results$$1.examinationDate);
      parcel$$1.writeString(results$$1.dueDate);
      parcel$$1.writeString(results$$1.maternityLeave);
      parcel$$1.writeString(results$$1.gestationAge);
    }
  }

  public static final Creator<Results$$Parcelable> CREATOR = new Creator<Results$$Parcelable>() {

    public Results$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Results$$Parcelable(read(parcel$$3, new IdentityList()));
    }

    public Results$$Parcelable[] newArray(int size) {
      return new Results$$Parcelable[size];
    }

  };

  public static Results read(Parcel parcel$$0, IdentityList identityMap$$1) {
    int identity$$1 = parcel$$0.readInt();
    // A known index returns the instance built earlier, for example for a second map entry that
    // points at the same results.
    if (identityMap$$1.hasIndex(identity$$1)) {
      if (identityMap$$1.isNull(identity$$1)) {
        throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return ((Results) identityMap$$1.get(identity$$1));
      }
    } else {
      // As in the other wrappers, the slot is reserved before the fields are read, and the object
      // is stored again under the written index once it is complete.
      int temp$$0 = identityMap$$1.addNull();
      Results results$$3 = new Results();
      identityMap$$1.insertAt(temp$$0, results$$3);
      results$$3.examinationDate = parcel$$0.readString();
      results$$3.dueDate = parcel$$0.readString();
      results$$3.maternityLeave = parcel$$0.readString();
      results$$3.gestationAge = parcel$$0.readString();
      identityMap$$1.insertAt(identity$$1, results$$3);
      return results$$3;
    }
  }

  @Override
  public Results getParcel() {
    return results$$0;
  }

}
