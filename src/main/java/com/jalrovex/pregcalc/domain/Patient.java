/*
 * Mutable patient record that holds the name parts, the pregnancy and childbirth counts as
 * strings, the birth date, the doctor, and the results for each estimation type.
 */
package com.jalrovex.pregcalc.domain;

import java.util.Date;
import java.util.HashMap;

public class Patient {
    public String name;
    public String surname;
    public String patronymicName;
    public String label;
    public HashMap<EstimationType, Results> examinationResults = new HashMap<>();
    public Doctor doctor;
    public Date patientBirthDate;
    public String pregnancyQuantity;
    public String childbirthQuantity;

    /**
     * Replaces any earlier result stored for the same type.
     */
    public void addResult(EstimationType estimationType, Results results) {
        examinationResults.put(estimationType, results);
    }
}
