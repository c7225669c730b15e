/*
 * Four result values, all kept as strings, stored for each estimation type.
 */
package com.jalrovex.pregcalc.domain;

public class Results {
    public String dueDate;
    public String examinationDate;
    public String maternityLeave;
    public String gestationAge;
}
