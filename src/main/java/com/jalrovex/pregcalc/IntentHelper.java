/*
 * Builds and reads the intents that carry data between screens. Examination results go to
 * PatientActivity under the "payload" extra, and the filled-in Patient goes to
 * PDFGeneratorActivity under the "patient" extra. Each read method must use the same key as its
 * matching start method.
 */
package com.jalrovex.pregcalc;

import android.app.Activity;
import android.content.Intent;

import app.parcel.Parcels;

import com.jalrovex.pregcalc.domain.EstimationType;
import com.jalrovex.pregcalc.domain.Patient;
import com.jalrovex.pregcalc.domain.Results;

import java.util.HashMap;

public class IntentHelper {
    public static HashMap<EstimationType, Results> readExaminationResults(final Intent intent) {
        // Unchecked cast that relies on startPatientActivity having put the extra.
        return (HashMap<EstimationType, Results>) Parcels.unwrap(intent.getParcelableExtra("payload"));
    }

    public static void startPdfActivity(final Activity activity, final Patient patient) {
        final Intent intent = new Intent(activity, PDFGeneratorActivity.class);
        intent.putExtra("patient", Parcels.wrap(patient));
        activity.startActivity(intent);
    }

    public static void startPatientActivity(Activity activity, HashMap<EstimationType, Results> results) {
        final Intent intent = new Intent(activity, PatientActivity.class);
        intent.putExtra("payload", Parcels.wrap(results));
        activity.startActivity(intent);
    }

    public static Patient readPatient(final Intent intent) {
        return (Patient) Parcels.unwrap(intent.getParcelableExtra("patient"));
    }
}
