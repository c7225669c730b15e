/*
 * Checks that the app's Parcelable wrappers carry the domain objects across a real Parcel.
 * roundTrip writes an intent into a Parcel and reads a copy back. The first test applies it to the
 * intents IntentHelper starts, once for the results map alone and once for a full patient. The
 * second test writes generated Patient records straight into one Parcel to check shared objects,
 * null maps and a reference to an object still being built.
 */
package com.jalrovex.pregcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Parcel;

import app.parcel.IdentityList;
import app.parcel.ParcelException;

import com.jalrovex.pregcalc.domain.Doctor;
import com.jalrovex.pregcalc.domain.EstimationType;
import com.jalrovex.pregcalc.domain.Patient;
import com.jalrovex.pregcalc.domain.Patient$$Parcelable;
import com.jalrovex.pregcalc.domain.Results;
import com.jalrovex.pregcalc.domain.Results$$Parcelable;

import java.util.Date;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    /**
     * A new activity for each test instance, used only as the context whose started intents are
     * captured.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    /** Writes the intent into a real Parcel and reads it back, as it crosses to another process. */
    private static Intent roundTrip(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(intent, 0);
            // Rewinding to position 0 makes the read start at the first byte written.
            parcel.setDataPosition(0);
            Intent copy = parcel.readParcelable(Intent.class.getClassLoader());
            // The copy's extras are read later with the domain classes' loader, so the generated
            // Parcelables can be found.
            copy.setExtrasClassLoader(Patient.class.getClassLoader());
            return copy;
        } finally {
            // Recycling in finally returns the Parcel even when reading throws.
            parcel.recycle();
        }
    }

    private static Results results(String due, String event, String leave, String age) {
        Results results = new Results();
        results.dueDate = due;
        results.examinationDate = event;
        results.maternityLeave = leave;
        results.gestationAge = age;
        return results;
    }

    private static void assertResults(Results expected, Results actual) {
        assertEquals(expected.dueDate, actual.dueDate);
        assertEquals(expected.examinationDate, actual.examinationDate);
        assertEquals(expected.maternityLeave, actual.maternityLeave);
        assertEquals(expected.gestationAge, actual.gestationAge);
    }

    @Test
    public void patientAndResultsSurviveAParcelRoundTrip() {
        HashMap<EstimationType, Results> map = new HashMap<>();
        map.put(EstimationType.LMP, results("08/03/2027", "01/06/2026", "28/12/2026", "28 weeks 1 days"));
        map.put(EstimationType.IVF, results("10/03/2027", "17/06/2026", "30/12/2026", "27 weeks 6 days"));
        IntentHelper.startPatientActivity(main, map);
        // getNextStartedActivity hands back the intent that startPatientActivity sent, which is
        // read only after the round trip.
        HashMap<EstimationType, Results> readMap =
                IntentHelper.readExaminationResults(roundTrip(shadowOf(main).getNextStartedActivity()));
        assertEquals(map.keySet(), readMap.keySet());
        map.forEach((type, results) -> assertResults(results, readMap.get(type)));

        Patient patient = new Patient();
        patient.name = "Anna";
        patient.surname = "Petrova";
        patient.patronymicName = "Ivanovna";
        patient.label = "ward 3";
        patient.patientBirthDate = new Date(631152000000L);
        patient.pregnancyQuantity = "2";
        patient.childbirthQuantity = "1";
        patient.doctor = new Doctor();
        patient.doctor.name = "Olga";
        patient.doctor.surname = "Smirnova";
        patient.doctor.patronymicName = "Pavlovna";
        patient.examinationResults = map;
        IntentHelper.startPdfActivity(main, patient);
        Patient read = IntentHelper.readPatient(roundTrip(shadowOf(main).getNextStartedActivity()));

        assertEquals("Anna", read.name);
        assertEquals("Petrova", read.surname);
        assertEquals("Ivanovna", read.patronymicName);
        assertEquals("ward 3", read.label);
        assertEquals(patient.patientBirthDate, read.patientBirthDate);
        assertEquals("2", read.pregnancyQuantity);
        assertEquals("1", read.childbirthQuantity);
        assertEquals("Olga", read.doctor.name);
        assertEquals("Smirnova", read.doctor.surname);
        assertEquals("Pavlovna", read.doctor.patronymicName);
        // The results map crosses inside the Patient record through the HashMap wrapper and must
        // keep both keys and all four fields of each entry.
        assertEquals(map.keySet(), read.examinationResults.keySet());
        map.forEach((type, results) -> assertResults(results, read.examinationResults.get(type)));
    }

    @Test
    public void identitiesNullsAndLoops() {
        // One Results object under two types stays one object; a null map stays null.
        Patient patient = new Patient();
        Results shared = results("a", "b", "c", "d");
        // The same Results object under two keys.
        patient.addResult(EstimationType.FIRST_VISIT, shared);
        patient.addResult(EstimationType.FIRST_ULTRASOUND, shared);
        Patient noResults = new Patient();
        noResults.examinationResults = null;

        Parcel parcel = Parcel.obtain();
        // Two records back to back in one Parcel, read back in the same order after one rewind.
        new Patient$$Parcelable(patient).writeToParcel(parcel, 0);
        new Patient$$Parcelable(noResults).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Patient read = Patient$$Parcelable.CREATOR.createFromParcel(parcel).getParcel();
        // assertSame, not assertEquals: both keys must share one read object, not two copies.
        assertSame(read.examinationResults.get(EstimationType.FIRST_VISIT),
                read.examinationResults.get(EstimationType.FIRST_ULTRASOUND));
        // The second record's null map comes back as null, not as an empty map.
        assertNull(Patient$$Parcelable.CREATOR.createFromParcel(parcel).getParcel().examinationResults);

        // A record that points back at an object still being built is refused.
        IdentityList identities = new IdentityList();
        // addNull reserves a slot that holds no object yet and returns its index.
        int reserved = identities.addNull();
        parcel.setDataPosition(0);
        // The parcel now starts with that index, so read meets a reference to the reserved,
        // unfinished slot, and the test expects ParcelException.
        parcel.writeInt(reserved);
        parcel.setDataPosition(0);
        assertThrows(ParcelException.class, () -> Results$$Parcelable.read(parcel, identities));
        parcel.recycle();
    }
}
