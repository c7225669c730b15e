/*
 * Fills PatientActivity's view fields by looking up each one in the source view by its layout id
 * and expected type. ButterKnife.bind in PatientActivity.onCreate constructs it. The quoted field
 * names only serve as text for the error raised when a required view is missing or has another
 * type. unbind does nothing, so the activity keeps its view references.
 */
package com.jalrovex.pregcalc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovex.pregcalc.view.DateInputLayout;

public class PatientActivity_ViewBinding implements Unbinder {
  public PatientActivity_ViewBinding(PatientActivity target, View source) {
    target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    target.surnameInput = Utils.findRequiredViewAsType(source, R.id.surname_input, "field 'surnameInput'", EditText.class);
    target.patronymicNameInput = Utils.findRequiredViewAsType(source, R.id.patronymic_name_input, "field 'patronymicNameInput'", EditText.class);
    target.doctorNameInput = Utils.findRequiredViewAsType(source, R.id.doctor_name_input, "field 'doctorNameInput'", EditText.class);
    target.doctorSurnameInput = Utils.findRequiredViewAsType(source, R.id.doctor_surname_input, "field 'doctorSurnameInput'", EditText.class);
    target.doctorPatronymicNameInput = Utils.findRequiredViewAsType(source, R.id.doctor_patronymic_name_input, "field 'doctorPatronymicNameInput'", EditText.class);
    target.birthDate = Utils.findRequiredViewAsType(source, R.id.patient_birth_date, "field 'birthDate'", DateInputLayout.class);
    target.pregnancyInput = Utils.findRequiredViewAsType(source, R.id.pregnancy_input, "field 'pregnancyInput'", EditText.class);
    target.birthInput = Utils.findRequiredViewAsType(source, R.id.birth_input, "field 'birthInput'", EditText.class);
    // panel must be a ViewGroup because FocusChain searches its children for editors.
    target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", ViewGroup.class);
  }

  @Override
  public void unbind() {
  }
}
