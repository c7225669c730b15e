package com.jalrovex.pregcalc.domain;

/**
 * Plain holder. Doctor$$Parcelable copies the three names in the order surname, name,
 * patronymicName.
 */
public class Doctor {
    public String name;
    public String surname;
    public String patronymicName;
}
