/*
 * Form screen that collects patient and doctor details and hands them to the PDF screen, together
 * with the examination results it was started with. onCreate binds the views, attaches a focus
 * chain to the panel and refills the doctor fields from the activity's private preferences. The
 * doctor fields are saved after each PDF request and whenever the activity stops, so they carry
 * over between visits while the patient fields start empty.
 */
package com.jalrovex.pregcalc;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.jalrovex.pregcalc.domain.Doctor;
import com.jalrovex.pregcalc.domain.Patient;
import com.jalrovex.pregcalc.view.DateInputLayout;

public class PatientActivity extends BaseActivity {
    /**
     * The view fields below are assigned by ButterKnife.bind in onCreate and are null before it.
     */
    EditText nameInput;
    EditText surnameInput;
    EditText patronymicNameInput;

    EditText doctorNameInput;
    EditText doctorSurnameInput;
    EditText doctorPatronymicNameInput;

    DateInputLayout birthDate;

    EditText pregnancyInput;
    EditText birthInput;

    ViewGroup panel;

    private FocusChain focusChain;

    private void onGeneratePdfClicked() {
        final Patient patient = new Patient();

        patient.name = nameInput.getText().toString();
        patient.surname = surnameInput.getText().toString();
        patient.patronymicName = patronymicNameInput.getText().toString();
        patient.patientBirthDate = birthDate.getDate();
        patient.childbirthQuantity = birthInput.getText().toString();
        patient.pregnancyQuantity = pregnancyInput.getText().toString();
        // Results come from the "payload" extra this activity was started with, not from the form.
        patient.examinationResults = IntentHelper.readExaminationResults(getIntent());

        final Doctor doctor = new Doctor();
        doctor.name = doctorNameInput.getText().toString();
        doctor.surname = doctorSurnameInput.getText().toString();
        doctor.patronymicName = doctorPatronymicNameInput.getText().toString();
        patient.doctor = doctor;

        IntentHelper.startPdfActivity(this, patient);
        AnalyticsTracker.from(this).logClick("ButtonPdfRequest");

        saveDoctorFields();
    }

    private void restoreDoctorFields() {
        final SharedPreferences preferences = getPreferences(MODE_PRIVATE);

        // The keys are the view ids as strings, so changing a doctor field's id in the layout
        // drops its saved value. A missing key restores as empty text.
        doctorNameInput.setText(preferences.getString(String.valueOf(doctorNameInput.getId()), ""));
        doctorSurnameInput.setText(preferences.getString(String.valueOf(doctorSurnameInput.getId()), ""));
        doctorPatronymicNameInput.setText(preferences.getString(String.valueOf(doctorPatronymicNameInput.getId()), ""));
    }

    private void saveDoctorFields() {
        getPreferences(MODE_PRIVATE).edit()
                .putString(String.valueOf(doctorNameInput.getId()), doctorNameInput.getText().toString())
                .putString(String.valueOf(doctorSurnameInput.getId()), doctorSurnameInput.getText().toString())
                .putString(String.valueOf(doctorPatronymicNameInput.getId()), doctorPatronymicNameInput.getText().toString())
                .apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_patient);

        // Must come before FocusChain and restoreDoctorFields, which both use the bound fields.
        ButterKnife.bind(this);
        findViewById(R.id.generatePdf).setOnClickListener(v -> onGeneratePdfClicked());

        focusChain = new FocusChain(this, panel);
        // Runs before the doctor text is restored, so the first editor gets focus when nothing
        // else has it.
        focusChain.attachFocusChain();

        restoreDoctorFields();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved here as well, so doctor details typed without requesting a PDF still survive to
        // the next visit.
        saveDoctorFields();
    }
}
