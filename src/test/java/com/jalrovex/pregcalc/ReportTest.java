/*
 * Drives the app as a user would: an LMP date typed on MainActivity, an estimate, the patient form
 * filled in, then PDFGeneratorActivity. Each next activity is built from the intent the previous
 * one started. Report content is checked in the HTML the activity loaded into its WebView, which
 * is reached through the private webView field. Printing, sharing and leaving are checked through
 * the cache file, the chooser intent, and log entries under the "PDFGeneratorActivity" and
 * "FirebaseAnalytics" tags. Only the tests that need a printed file install PrintingWebViewShadow.
 */
package com.jalrovex.pregcalc;

import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalrovex.pregcalc.domain.EstimationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

/** The report: result form, patient form, printed PDF, sharing and leaving. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    static {
        // Fixed to UTC before any test runs, so date arithmetic from now() does not depend on the
        // host's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * The format every date in the report is expected to use.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Each test's reference day; every expected date is derived from it.
     */
    private final LocalDate today = LocalDate.now();

    @Test
    @Config(shadows = PrintingWebViewShadow.class)
    public void generatePdfPrintsReportThenSharesAndDeletesIt() throws Exception {
        // The due date is 280 days after the LMP, so 220 days ahead. The birth date is one day
        // short of 34 years ago, so Period.between gives an age of 33, since the 34th birthday is
        // tomorrow.
        LocalDate lmp = today.minusDays(60), due = lmp.plusDays(280), birth = today.minusYears(34).plusDays(1);
        PatientActivity patient = next(fromResults(lmp), PatientActivity.class);
        fillPatient(patient, birth, "Petrov", "Ivan", "Sergeevich");
        PDFGeneratorActivity report = next(patient, PDFGeneratorActivity.class);

        String html = html(report);
        // The fragments are matched as exact markup. At 60 days, the duration format gets 8 weeks
        // and 4 days (60 / 7 and 60 % 7). Maternity leave is expected 70 days before the due date.
        // The patient's names come from fillPatient, and the doctor's names are joined with single
        // spaces.
        String[] expected = {row(R.string.surname, "Ivanova"), row(R.string.name, "Maria"),
                row(R.string.mother_birth_date, str(R.string.age, DATE.format(birth), Period.between(birth, today).getYears())),
                row(R.string.pregnancy_quantity, "2"), row(R.string.childbirth_quantity, "1"),
                th(EstimationType.LMP) + row(R.string.event_date, DATE.format(lmp)) + row(R.string.birth, DATE.format(due))
                        + row(R.string.pregnancy_duration, str(R.string.duration_format, 60 / 7, 60 % 7))
                        + row(R.string.maternity_leave, DATE.format(due.minusDays(70))),
                row(R.string.doctor_pdf, "Petrov Ivan Sergeevich")};
        // Each fragment doubles as the assertion message, so a failure names the row that is
        // missing.
        for (String part : expected) assertTrue(part, html.contains(part));
        // Every type must have its header row, even though only the LMP card was filled in.
        for (EstimationType type : EstimationType.values()) assertTrue(type.name(), html.contains(th(type)));

        // Exactly one ".pdf" file is expected under the cache's "storage" directory.
        File[] pdfs = new File(report.getCacheDir(), "storage").listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        File file = pdfs[0];
        // Only the header is checked, since the body comes from the shadow's minimal PDF.
        assertTrue(new String(Files.readAllBytes(file.toPath()), US_ASCII).startsWith("%PDF"));
        assertTrue(logs("PDFGeneratorActivity").contains("Pdf generated: " + file.getAbsolutePath()));
        View share = report.findViewById(R.id.share);
        // Share is expected enabled once the write has finished.
        assertTrue(share.isEnabled());

        share.performClick();
        Intent chooser = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The file is expected to be offered as a content URI of the app's provider under its
        // cache path, carrying the same file name.
        assertEquals(Uri.parse("content://com.jalrovex.pregcalc.provider/cache/" + file.getName()),
                send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Leaving after a share must delete the file and must not log LeaveNoShare.
        report.onBackPressed();
        assertFalse(file.exists());
        List<String> events = logs("FirebaseAnalytics");
        assertTrue(events.contains("Click item_name=ButtonPdfShare"));
        assertTrue(events.contains("share"));
        assertFalse(events.contains("LeaveNoShare"));
    }

    @Test
    public void doctorNamesAreFilledInAgainOnNextVisit() {
        // No print shadow is needed: the report activity this flow starts is never built.
        MainActivity main = fromResults(today.minusDays(30));
        fillPatient(next(main, PatientActivity.class), null, "Petrov", "Ivan", "Sergeevich");

        // A second Generate PDF from the same main screen opens a fresh patient form, which must
        // show the doctor names typed before.
        shadowOf(main).clickMenuItem(R.id.generatePdf);
        PatientActivity again = next(main, PatientActivity.class);
        assertEquals("Petrov", text(again, R.id.doctor_surname_input));
        assertEquals("Ivan", text(again, R.id.doctor_name_input));
        assertEquals("Sergeevich", text(again, R.id.doctor_patronymic_name_input));
    }

    @Test
    @Config(shadows = PrintingWebViewShadow.class)
    public void leavingReportWithoutSharingLogsLeaveNoShare() {
        PatientActivity patient = next(fromResults(today.minusDays(30)), PatientActivity.class);
        // Blank doctor names still let the report print and enable Share.
        fillPatient(patient, today.minusYears(25), "", "", "");
        PDFGeneratorActivity report = next(patient, PDFGeneratorActivity.class);
        assertTrue(report.findViewById(R.id.share).isEnabled());

        report.onBackPressed();
        // Exactly one LeaveNoShare entry, so leaving must log it once and not twice.
        assertEquals(1, Collections.frequency(logs("FirebaseAnalytics"), "LeaveNoShare"));
    }

    @Test
    public void reportLeavesOutDisabledTypesMissingBirthDateAndBlankDoctor() {
        // The type is switched off under its own name in the default preferences. commit writes
        // synchronously, before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(EstimationType.IVF.name(), false).commit();
        PatientActivity patient = next(fromResults(today.minusDays(30)), PatientActivity.class);
        // A blank birth date and a doctor made only of whitespace, so both rows must be left out
        // of the report.
        fillPatient(patient, null, " ", "", "");

        String html = html(next(patient, PDFGeneratorActivity.class));
        assertTrue(html.contains(th(EstimationType.LMP)));
        assertFalse(html.contains(th(EstimationType.IVF)));
        assertFalse(html.contains(str(R.string.mother_birth_date)));
        // The doctor label is matched inside a cell, so the check fails if the row appears at all.
        assertFalse(html.contains("<td>" + str(R.string.doctor_pdf) + "</td>"));
        assertFalse(html.contains("{doctor}"));
    }

    @Test
    public void printingFailureIsLoggedWithItsCauseAndShareStaysOff() {
        PatientActivity patient = next(fromResults(today.minusDays(30)), PatientActivity.class);
        fillPatient(patient, today.minusYears(25), "Petrov", "Ivan", "");
        PDFGeneratorActivity report = next(patient, PDFGeneratorActivity.class);

        // No shadow is installed here, so onPageFinished is fired by hand to make the activity
        // print with the default WebView.
        WebView webView = webView(report);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset");

        // get() throws when no ERROR entry exists, which fails the test.
        ShadowLog.LogItem error = ShadowLog.getLogsForTag("PDFGeneratorActivity").stream()
                .filter(item -> item.type == Log.ERROR).findFirst().get();
        assertEquals("Pdf generation failed", error.msg);
        assertEquals("The WebView gave no print adapter", error.throwable.getMessage());
        // After the failure, Share must stay disabled.
        assertFalse(report.findViewById(R.id.share).isEnabled());
    }

    /** MainActivity: the LMP card's date typed in, Estimate, then Generate PDF from the menu. */
    private static MainActivity fromResults(LocalDate lmp) {
        // The LMP card is the panel's first child. Its year is typed with two digits: 2024 is
        // typed as 24.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View lmpCard = ((ViewGroup) main.findViewById(R.id.panel)).getChildAt(0);
        typeDate(lmpCard.findViewById(R.id.date), lmp, lmp.getYear() % 100);
        main.findViewById(R.id.estimate_button).performClick();
        // Runs the work posted by the Estimate click before the menu item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.generatePdf);
        return main;
    }

    /**
     * doctor must hold three entries: surname, name, patronymic. A null birth leaves the birth
     * date empty; otherwise its year is typed in full. The last step clicks the form's own
     * generatePdf button.
     */
    private static void fillPatient(PatientActivity patient, LocalDate birth, String... doctor) {
        type(patient, R.id.name_input, "Maria");
        type(patient, R.id.surname_input, "Ivanova");
        if (birth != null) typeDate(patient.findViewById(R.id.patient_birth_date), birth, birth.getYear());
        type(patient, R.id.pregnancy_input, "2");
        type(patient, R.id.birth_input, "1");
        type(patient, R.id.doctor_surname_input, doctor[0]);
        type(patient, R.id.doctor_name_input, doctor[1]);
        type(patient, R.id.doctor_patronymic_name_input, doctor[2]);
        patient.findViewById(R.id.generatePdf).performClick();
    }

    /** Builds the activity the given one started, its intent parcelled as between processes. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the data just written.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Lets app classes in the extras be unparcelled when the new activity reads them.
        intent.setExtrasClassLoader(ReportTest.class.getClassLoader());
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void typeDate(View date, LocalDate day, int year) {
        ((EditText) date.findViewById(R.id.day_input)).setText(String.valueOf(day.getDayOfMonth()));
        ((EditText) date.findViewById(R.id.month_input)).setText(String.valueOf(day.getMonthValue()));
        ((EditText) date.findViewById(R.id.year_input)).setText(String.valueOf(year));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static WebView webView(PDFGeneratorActivity report) {
        try {
            // The field name must stay "webView"; if it is missing, the failure surfaces as an
            // AssertionError.
            Field field = PDFGeneratorActivity.class.getDeclaredField("webView");
            field.setAccessible(true);
            return (WebView) field.get(report);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static String html(PDFGeneratorActivity report) {
        return shadowOf(webView(report)).getLastLoadDataWithBaseURL().data;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static String str(int id, Object... args) {
        // With no args, this returns the plain string; otherwise it fills the resource's format.
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    private static String row(int key, String value) {
        // Must match the app's row markup exactly, including the trailing newline.
        return "<tr><td>" + str(key) + "</td><td>" + value + "</td></tr>\n";
    }

    private static String th(EstimationType type) {
        return "<tr><th colspan=\"2\">" + str(EstimationTypeLabels.getLabelResId(type)) + "</th></tr>\n";
    }
}
