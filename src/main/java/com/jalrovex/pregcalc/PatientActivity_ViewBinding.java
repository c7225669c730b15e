package com.jalrovex.pregcalc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.jalrovex.pregcalc.view.DateInputLayout;

/**
 * Assigns PatientActivity's view fields from the inflated layout, by id.
 */
public class PatientActivity_ViewBinding implements Unbinder {
  /**
   * PatientActivity uses every one of these fields without a null check, so a field missing from
   * this list fails there.
   */
  public PatientActivity_ViewBinding(PatientActivity target, View source) {
    target.nameInput = c_2.b(source, R.id.name_input, "field 'nameInput'", EditText.class);
    target.surnameInput = c_2.b(source, R.id.surname_input, "field 'surnameInput'", EditText.class);
    target.patronymicNameInput = c_2.b(source, R.id.patronymic_name_input, "field 'patronymicNameInput'", EditText.class);
    target.doctorNameInput = c_2.b(source, R.id.doctor_name_input, "field 'doctorNameInput'", EditText.class);
    target.doctorSurnameInput = c_2.b(source, R.id.doctor_surname_input, "field 'doctorSurnameInput'", EditText.class);
    target.doctorPatronymicNameInput = c_2.b(source, R.id.doctor_patronymic_name_input, "field 'doctorPatronymicNameInput'", EditText.class);
    target.birthDate = c_2.b(source, R.id.patient_birth_date, "field 'birthDate'", DateInputLayout.class);
    target.pregnancyInput = c_2.b(source, R.id.pregnancy_input, "field 'pregnancyInput'", EditText.class);
    target.birthInput = c_2.b(source, R.id.birth_input, "field 'birthInput'", EditText.class);
    target.panel = c_2.b(source, R.id.panel, "field 'panel'", ViewGroup.class);
  }

  /**
   * Nothing is released here; the target keeps its view references.
   */
  @Override
  public void unbind() {
  }
}
