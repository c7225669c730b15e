/*
 * Writes a Doctor into an Android Parcel and reads it back, keeping repeated references to one
 * Doctor as one object. Both directions share an IdentityList. On write, a new instance is added
 * to the list and its index is written before its fields; a repeat writes only the index. On read,
 * a known index returns the object already built. Fields go out and come back in the fixed order
 * surname, name, patronymicName, so both sides must change together.
 */
package com.jalrovex.pregcalc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.IdentityList;
import app.parcel.ParcelException;
import app.parcel.ParcelProvider;

public class Doctor$$Parcelable
    implements Parcelable, ParcelProvider<Doctor>
{

  private Doctor doctor$$0;

  public Doctor$$Parcelable(Doctor doctor$$2) {
    doctor$$0 = doctor$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(doctor$$0, parcel, flags, new IdentityList());
  }

  /**
   * Patient$$Parcelable calls this with the patient's own list, so the doctor's index follows
   * those already assigned.
   */
  public static void write(Doctor doctor$$1, Parcel parcel$$1, int flags, IdentityList identityMap$$0) {
    int identity$$0 = identityMap$$0.indexOf(doctor$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      identity$$0 = identityMap$$0.add(doctor$$1);
      parcel$$1.writeInt(identity$$0);
      parcel$$1.writeString(doctor$$1.surname);
      parcel$$1.writeString(doctor$$1.name);
      parcel$$1.writeString(doctor$$1.patronymicName);
    }
  }

  public static final Creator<Doctor$$Parcelable> CREATOR = new Creator<Doctor$$Parcelable>() {

    public Doctor$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Doctor$$Parcelable(read(parcel$$3, new IdentityList()));
    }

    public Doctor$$Parcelable[] newArray(int size) {
      return new Doctor$$Parcelable[size];
    }

  };

  public static Doctor read(Parcel parcel$$0, IdentityList identityMap$$1) {
    int identity$$1 = parcel$$0.readInt();
    if (identityMap$$1.hasIndex(identity$$1)) {
      if (identityMap$$1.isNull(identity$$1)) {
        throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return ((Doctor) identityMap$$1.get(identity$$1));
      }
    } else {
      // The placeholder reserves this index before the fields are read. If a later lookup still
      // finds that slot null, the object refers back to itself before it was finished, and read
      // stops with ParcelException.
      int temp$$0 = identityMap$$1.addNull();
      Doctor doctor$$3 = new Doctor();
      identityMap$$1.insertAt(temp$$0, doctor$$3);
      doctor$$3.surname = parcel$$0.readString();
      doctor$$3.name = parcel$$0.readString();
      doctor$$3.patronymicName = parcel$$0.readString();
      identityMap$$1.insertAt(identity$$1, doctor$$3);
      return doctor$$3;
    }
  }

  @Override
  public Doctor getParcel() {
    return doctor$$0;
  }

}
