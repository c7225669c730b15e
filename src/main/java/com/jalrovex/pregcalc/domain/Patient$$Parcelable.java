/*
 * Writes a Patient, with its results map and doctor, into an Android Parcel and rebuilds it on
 * read. One IdentityList is shared by the patient, every Results value and the doctor, so any
 * object met twice is written in full once and then only by its index. The read side must consume
 * values in exactly the write order: the patient index, the map size and entries, the doctor, then
 * the plain string fields, the birth date and the pregnancy count.
 */
package com.jalrovex.pregcalc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.IdentityList;
import app.parcel.ParcelException;
import app.parcel.ParcelProvider;
import app.parcel.Parcels;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Patient$$Parcelable
    implements Parcelable, ParcelProvider<Patient>
{

  private Patient patient$$0;

  public Patient$$Parcelable(Patient patient$$2) {
    patient$$0 = patient$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(patient$$0, parcel, flags, new IdentityList());
  }

  public static void write(Patient patient$$1, Parcel parcel$$1, int flags, IdentityList identityMap$$0) {
    int identity$$0 = identityMap$$0.indexOf(patient$$1);
    if (identity$$0 != -1) {
      parcel$$1.writeInt(identity$$0);
    } else {
      // The patient takes its index before anything nested is written. Read reserves the same slot
      // with addNull, which keeps the indexes on both sides in step.
      identity$$0 = identityMap$$0.add(patient$$1);
      parcel$$1.writeInt(identity$$0);
      if (patient$$1.examinationResults == null) {
        // -1 marks a null map, which is distinct from an empty map written with size 0.
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(patient$$1.examinationResults.size());
        // Example with indexes handed out in order from 0: when two entries hold the same Results
        // object, the stream has the first key's name, index 1 and four strings, then the second
        // key's name and index 1 alone. The doctor follows as index 2.
        for (Map.Entry<EstimationType, Results> entry$$0: patient$$1.examinationResults.entrySet()) {
          EstimationType key$$0 = entry$$0.getKey();
          parcel$$1.writeString(key$$0 == null ? null : key$$0.name());
          Results$$Parcelable.write((entry$$0.getValue()), parcel$$1, flags, identityMap$$0);
        }
      }
      Doctor$$Parcelable.write(patient$$1.doctor, parcel$$1, flags, identityMap$$0);
      parcel$$1.writeString(patient$$1.surname);
      parcel$$1.writeString(patient$$1.childbirthQuantity);
      parcel$$1.writeString(patient$$1.name);
      parcel$$1.writeString(patient$$1.patronymicName);
      parcel$$1.writeString(patient$$1.label);
      // writeSerializable carries the Date, including null, and read casts it back to Date.
      parcel$$1.writeSerializable(patient$$1.patientBirthDate);
      parcel$$1.writeString(patient$$1.pregnancyQuantity);
    }
  }

  public static final Creator<Patient$$Parcelable> CREATOR = new Creator<Patient$$Parcelable>() {

    public Patient$$Parcelable createFromParcel(Parcel parcel$$3) {
      return new Patient$$Parcelable(read(parcel$$3, new IdentityList()));
    }

    public Patient$$Parcelable[] newArray(int size) {
      return new Patient$$Parcelable[size];
    }

  };

  public static Patient read(Parcel parcel$$0, IdentityList identityMap$$1) {
    int identity$$1 = parcel$$0.readInt();
    if (identityMap$$1.hasIndex(identity$$1)) {
      if (identityMap$$1.isNull(identity$$1)) {
        throw new ParcelException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        return ((Patient) identityMap$$1.get(identity$$1));
      }
    } else {
      int temp$$0 = identityMap$$1.addNull();
      Patient patient$$3 = new Patient();
      identityMap$$1.insertAt(temp$$0, patient$$3);
      HashMap<EstimationType, Results> mVar$$0 = null;
      int count$$0 = parcel$$0.readInt();
      // A negative count leaves the map null, so a patient read back can have null
      // examinationResults even though a new Patient starts with an empty map.
      if (count$$0 >= 0) {
        mVar$$0 = new HashMap<EstimationType, Results>(Parcels.mapCapacity(count$$0));
        EstimationType key$$1 = null;
        Results value$$1;
        for (int i$$0 = 0; i$$0 < count$$0; ++i$$0) {
          String enumName$$2 = parcel$$0.readString();
          // Each key is rebuilt from its constant name; a name that EstimationType does not know
          // makes Enum.valueOf throw.
          key$$1 = enumName$$2 == null ? null : Enum.valueOf(EstimationType.class, enumName$$2);
          value$$1 = Results$$Parcelable.read(parcel$$0, identityMap$$1);
          mVar$$0.put(key$$1, value$$1);
        }
      }
      patient$$3.examinationResults = mVar$$0;
      patient$$3.doctor = Doctor$$Parcelable.read(parcel$$0, identityMap$$1);
      patient$$3.surname = parcel$$0.readString();
      patient$$3.childbirthQuantity = parcel$$0.readString();
      patient$$3.name = parcel$$0.readString();
      patient$$3.patronymicName = parcel$$0.readString();
      patient$$3.label = parcel$$0.readString();
      patient$$3.patientBirthDate = (Date)(parcel$$0.readSerializable());
      patient$$3.pregnancyQuantity = parcel$$0.readString();
      identityMap$$1.insertAt(identity$$1, patient$$3);
      return patient$$3;
    }
  }

  @Override
  public Patient getParcel() {
    return patient$$0;
  }

}
