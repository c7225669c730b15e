/*
 * Drives MainActivity under Robolectric through its estimation cards. Helpers find each card by
 * its position in the panel, type dates and gestation ages into its fields, press the shared
 * button and read the result labels. Each test starts from a fresh activity made in launch.
 * Expected values are built from LocalDate arithmetic on TODAY and from weeksDays, which formats
 * through the app's own duration string. Tests that recreate the activity reassign activity,
 * because every helper reads through it.
 */
package com.jalrovex.pregcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrovex.pregcalc.domain.EstimationType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static {
        // Set before any test or activity runs, so all date code that uses the default zone sees
        // UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Read once when the class loads; every test dates its input relative to it.
     */
    private static final LocalDate TODAY = LocalDate.now();

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private ViewGroup card(EstimationType type) {
        ViewGroup panel = activity.findViewById(R.id.panel);
        // Cards sit in the panel in EstimationType ordinal order, which the launch test checks
        // against the titles.
        return (ViewGroup) panel.getChildAt(type.ordinal());
    }

    private TextView view(EstimationType type, int id) {
        return card(type).findViewById(id);
    }

    private String text(EstimationType type, int id) {
        return view(type, id).getText().toString();
    }

    private void type(EstimationType type, int id, String value) {
        view(type, id).setText(value);
    }

    private void typeDate(EstimationType type, LocalDate date) {
        // Day and month get two digits and the year its last two: day 5 becomes "05", and a year
        // ending in 07 becomes "07".
        type(type, R.id.day_input, String.format("%02d", date.getDayOfMonth()));
        type(type, R.id.month_input, String.format("%02d", date.getMonthValue()));
        type(type, R.id.year_input, String.format("%02d", date.getYear() % 100));
    }

    private Button button() {
        return activity.findViewById(R.id.estimate_button);
    }

    private void press() {
        button().performClick();
        // Idling the main looper runs whatever the click posted before any assertion reads the
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String weeksDays(long days) {
        // Splits a day count the way the app shows it: 100 days gives 14 weeks and 2 days.
        return activity.getString(R.string.duration_format, (int) (days / 7), (int) (days % 7));
    }

    private static String shown(LocalDate date) {
        return date.format(SHOWN);
    }

    private void assertResult(EstimationType type, LocalDate due, String duration, LocalDate event) {
        // The type prefix names the failing card in the assertion message.
        assertEquals(type + " due", shown(due), text(type, R.id.birth_date_label));
        assertEquals(type + " gestation", duration, text(type, R.id.duration_label));
        assertEquals(type + " event", shown(event), text(type, R.id.event_date_label));
    }

    private void assertNoResult(EstimationType type) {
        // All four result labels, maternity leave included, must be empty.
        for (int id : new int[]{R.id.birth_date_label, R.id.duration_label,
                R.id.event_date_label, R.id.maternityleave_label}) {
            assertEquals(type + " label", "", text(type, id));
        }
    }

    private List<String> analytics() {
        List<String> messages = new ArrayList<>();
        // Collects what Robolectric logged under the FirebaseAnalytics tag, in order, so tests can
        // compare the whole event sequence.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launchShowsOneCardPerTypeStoresDefaultsAndWhatsNewOnlyOnce() {
        // Expects seven cards in ordinal order with matching titles, the button in estimate mode,
        // and a stored maternity start of 70 days, which the LMP tests subtract from the due date.
        ViewGroup panel = activity.findViewById(R.id.panel);
        int[] titles = {R.string.type_lmp, R.string.type_first_move, R.string.type_first_visit,
                R.string.type_ultrasound_first, R.string.type_ultrasound_second,
                R.string.type_ultrasound_third, R.string.type_ivf};
        assertEquals(titles.length, panel.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            TextView title = panel.getChildAt(i).findViewById(android.R.id.title);
            assertEquals(activity.getString(titles[i]), title.getText().toString());
        }
        assertEquals("Estimate", button().getText().toString());
        assertEquals(70, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt(activity.getString(R.string.key_maternity_start), -1));

        // The what's-new dialog shows its 1.1 message at first launch.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.whats_new, "1.1"), message.getText().toString());

        // A second launch adds no dialog: the shown count stays at one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void lmpEstimateShowsDueGestationEventAndLeaveThenBackReturnsToInputs() {
        // With the LMP 100 days ago, due is LMP plus 280 days, gestation is 100 days (14 weeks 2
        // days), the event is the LMP itself, and leave starts 70 days before due, at LMP plus
        // 210.
        LocalDate lmp = TODAY.minusDays(100);
        typeDate(EstimationType.LMP, lmp);
        press();

        assertResult(EstimationType.LMP, lmp.plusDays(280), weeksDays(100), lmp);
        assertEquals(shown(lmp.plusDays(280 - 70)), text(EstimationType.LMP, R.id.maternityleave_label));
        // Estimating swaps the card's input layout for its result layout and relabels the button
        // Back; the second press swaps them back.
        assertEquals(View.VISIBLE, card(EstimationType.LMP).findViewById(R.id.result_layout).getVisibility());
        assertEquals(View.GONE, card(EstimationType.LMP).findViewById(R.id.input_layout).getVisibility());
        assertEquals("Back", button().getText().toString());

        press();
        assertEquals(View.VISIBLE, card(EstimationType.LMP).findViewById(R.id.input_layout).getVisibility());
        assertEquals(View.GONE, card(EstimationType.LMP).findViewById(R.id.result_layout).getVisibility());
        assertEquals("Estimate", button().getText().toString());
    }

    @Test
    public void firstMovementDependsOnFirstPregnancyBox() {
        LocalDate moved = TODAY.minusDays(30);
        // With the box checked (the default), due is 140 days after the movement and gestation
        // adds 20 weeks; with it cleared, due is 154 days after and gestation adds 18 weeks.
        typeDate(EstimationType.FIRST_MOVE, moved);
        CheckBox first = card(EstimationType.FIRST_MOVE).findViewById(android.R.id.checkbox);
        assertTrue(first.isChecked());
        press();
        assertResult(EstimationType.FIRST_MOVE, moved.plusDays(140), weeksDays(30 + 20 * 7), moved);

        // Returns to the inputs before changing the box, so the next press estimates again.
        press();
        first.performClick();
        press();
        assertResult(EstimationType.FIRST_MOVE, moved.plusDays(154), weeksDays(30 + 18 * 7), moved);
    }

    @Test
    public void visitAndUltrasoundCardsCountDueFromAgeAtExamination() {
        EstimationType[] types = {EstimationType.FIRST_VISIT, EstimationType.FIRST_ULTRASOUND,
                EstimationType.SECOND_ULTRASOUND, EstimationType.THIRD_ULTRASOUND};
        // Examined 10 days ago at 12 weeks 3 days (87 days): due is the exam plus 280 − 87 = 193
        // days, and today's gestation is 10 + 87 = 97 days.
        LocalDate exam = TODAY.minusDays(10);
        for (EstimationType t : types) {
            typeDate(t, exam);
            type(t, R.id.duration_weeks, "12");
            type(t, R.id.duration_days, "3");
        }
        // One press estimates every card at once.
        press();
        for (EstimationType t : types) {
            assertResult(t, exam.plusDays(40 * 7 - (12 * 7 + 3)), weeksDays(10 + 12 * 7 + 3), exam);
        }
    }

    @Test
    public void ivfCountsDueFromTransferAndHidesWeeks() {
        // The IVF card hides the weeks field and its label, leaving only days.
        assertEquals(View.GONE, view(EstimationType.IVF, R.id.duration_weeks).getVisibility());
        assertEquals(View.GONE, view(EstimationType.IVF, R.id.duration_weeks_textview).getVisibility());

        LocalDate transfer = TODAY.minusDays(20);
        typeDate(EstimationType.IVF, transfer);
        type(EstimationType.IVF, R.id.duration_days, "5");
        // Transfer 20 days ago with 5 days entered: due is the transfer plus 266 − 5 = 261 days,
        // and gestation is 25 days, that is 3 weeks 4 days.
        press();
        assertResult(EstimationType.IVF, transfer.plusDays(266 - 5), weeksDays(20 + 5), transfer);
    }

    @Test
    public void gestationFrom295DaysShowsInErrorColour() {
        int error = ContextCompat.getColor(activity, R.color.error);
        // 295 days (42 weeks 1 day) shows in the error colour; 294 days (42 weeks 0 days) shows in
        // the same colour as the due date.
        typeDate(EstimationType.LMP, TODAY.minusDays(295));
        press();
        assertEquals(weeksDays(295), text(EstimationType.LMP, R.id.duration_label));
        assertEquals(error, view(EstimationType.LMP, R.id.duration_label).getCurrentTextColor());

        press();
        typeDate(EstimationType.LMP, TODAY.minusDays(294));
        press();
        assertEquals(weeksDays(294), text(EstimationType.LMP, R.id.duration_label));
        assertEquals(view(EstimationType.LMP, R.id.birth_date_label).getCurrentTextColor(),
                view(EstimationType.LMP, R.id.duration_label).getCurrentTextColor());
    }

    @Test
    public void missingPartialFutureOrAgelessInputGivesNoResultAndShortYearsAreIn2000s() {
        LocalDate past = TODAY.minusDays(10);
        // Each card fails a different way: LMP and first movement lie tomorrow, first visit lacks
        // a year, the first ultrasound lacks an age, the second lacks a date and IVF is untouched.
        typeDate(EstimationType.LMP, TODAY.plusDays(1));
        typeDate(EstimationType.FIRST_MOVE, TODAY.plusDays(1));
        type(EstimationType.FIRST_VISIT, R.id.day_input, "01");
        type(EstimationType.FIRST_VISIT, R.id.month_input, "02");
        type(EstimationType.FIRST_VISIT, R.id.duration_weeks, "12");
        typeDate(EstimationType.FIRST_ULTRASOUND, past);
        type(EstimationType.SECOND_ULTRASOUND, R.id.duration_weeks, "12");
        // Only the third ultrasound is complete; its year is typed as "05" and comes out in 2005,
        // and an age of 1 day puts due at 280 − 1 = 279 days after.
        LocalDate old = LocalDate.of(2005, 3, 4);
        typeDate(EstimationType.THIRD_ULTRASOUND, old);
        type(EstimationType.THIRD_ULTRASOUND, R.id.duration_days, "1");
        press();

        assertNoResult(EstimationType.LMP);
        assertNoResult(EstimationType.FIRST_MOVE);
        assertNoResult(EstimationType.FIRST_VISIT);
        assertNoResult(EstimationType.FIRST_ULTRASOUND);
        assertNoResult(EstimationType.SECOND_ULTRASOUND);
        assertNoResult(EstimationType.IVF);
        assertEquals(shown(old), text(EstimationType.THIRD_ULTRASOUND, R.id.event_date_label));
        assertEquals(shown(old.plusDays(279)), text(EstimationType.THIRD_ULTRASOUND, R.id.birth_date_label));
    }

    @Test
    public void clearFromMenuEmptiesInputsAndResults() {
        LocalDate lmp = TODAY.minusDays(100);
        typeDate(EstimationType.LMP, lmp);
        typeDate(EstimationType.FIRST_VISIT, lmp);
        type(EstimationType.FIRST_VISIT, R.id.duration_weeks, "12");
        type(EstimationType.FIRST_VISIT, R.id.duration_days, "3");
        CheckBox first = card(EstimationType.FIRST_MOVE).findViewById(android.R.id.checkbox);
        // The first-movement box is cleared here so the test can see that clearing checks it
        // again.
        first.performClick();
        press();
        // 210 is the 280 days to due less the stored 70-day leave.
        assertEquals(shown(lmp.plusDays(210)), text(EstimationType.LMP, R.id.maternityleave_label));
        press();

        // The delete item empties every date field and the first-visit age fields.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.delete));
        for (EstimationType t : EstimationType.values()) {
            assertEquals(t + " day", "", text(t, R.id.day_input));
            assertEquals(t + " month", "", text(t, R.id.month_input));
            assertEquals(t + " year", "", text(t, R.id.year_input));
        }
        assertEquals("", text(EstimationType.FIRST_VISIT, R.id.duration_weeks));
        assertEquals("", text(EstimationType.FIRST_VISIT, R.id.duration_days));
        assertTrue(first.isChecked());

        // Estimating right after clearing shows no result on any card.
        press();
        for (EstimationType t : EstimationType.values()) {
            assertNoResult(t);
        }
    }

    @Test
    public void fullDayMovesFocusForwardAndBackspaceOnEmptyMovesBack() {
        TextView day = view(EstimationType.LMP, R.id.day_input);
        TextView month = view(EstimationType.LMP, R.id.month_input);
        // The first card's day field holds focus at launch.
        assertTrue(day.isFocused());

        // One digit keeps focus in the day field; the second digit moves it to the month field.
        day.setText("1");
        assertTrue(day.isFocused());
        day.setText("12");
        assertTrue(month.isFocused());

        // A delete key on the empty month field sends focus back to the day field without erasing
        // its text.
        month.onCreateInputConnection(new EditorInfo())
                .sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(day.isFocused());
        assertEquals("12", day.getText().toString());
    }

    @Test
    public void recreationKeepsInputsAndResultMode() {
        LocalDate lmp = TODAY.minusDays(100);
        LocalDate transfer = TODAY.minusDays(20);
        typeDate(EstimationType.LMP, lmp);
        ((CheckBox) card(EstimationType.FIRST_MOVE).findViewById(android.R.id.checkbox)).performClick();
        typeDate(EstimationType.FIRST_MOVE, lmp);
        typeDate(EstimationType.IVF, transfer);
        type(EstimationType.IVF, R.id.duration_days, "5");
        press();

        // Recreating in result mode must keep the button label, the visible results and each
        // card's values, including the cleared first-movement box (154 days) and the IVF day
        // count.
        controller.recreate();
        activity = controller.get();
        // Idles after recreation so anything the new activity posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Back", button().getText().toString());
        assertEquals(View.VISIBLE, card(EstimationType.LMP).findViewById(R.id.result_layout).getVisibility());
        assertResult(EstimationType.LMP, lmp.plusDays(280), weeksDays(100), lmp);
        assertResult(EstimationType.FIRST_MOVE, lmp.plusDays(154), weeksDays(100 + 18 * 7), lmp);
        assertResult(EstimationType.IVF, transfer.plusDays(261), weeksDays(25), transfer);
        assertEquals("5", text(EstimationType.IVF, R.id.duration_days));
        assertNoResult(EstimationType.FIRST_VISIT);

        // Back shows the inputs with the typed days still in place.
        press();
        assertEquals(String.format("%02d", lmp.getDayOfMonth()), text(EstimationType.LMP, R.id.day_input));
        assertEquals(String.format("%02d", transfer.getDayOfMonth()), text(EstimationType.IVF, R.id.day_input));
    }

    @Test
    public void failedAdKeepsCompanyTextAndRetriesEveryFiveMinutes() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // After idling, the company text is still visible and shows its string.
        looper.idle();
        TextView company = activity.findViewById(R.id.default_text);
        assertEquals(View.VISIBLE, company.getVisibility());
        assertEquals(activity.getString(R.string.company), company.getText().toString());

        // The last scheduled task is taken as the next retry, due 300,000 ms (five minutes) after
        // now.
        long retry = looper.getLastScheduledTaskTime().toMillis();
        assertEquals(300_000L, retry - SystemClock.uptimeMillis());

        // Five minutes on, another retry is scheduled a further five minutes later, and the text
        // is still visible.
        looper.idleFor(Duration.ofMinutes(5));
        assertEquals(retry + 300_000L, looper.getLastScheduledTaskTime().toMillis());
        assertEquals(View.VISIBLE, company.getVisibility());
    }

    @Test
    public void analyticsLogsEstimateOncePerActivationAndClearClick() {
        typeDate(EstimationType.LMP, TODAY.minusDays(100));
        // One estimate logs one Estimate event named LMP.
        press();
        assertEquals(List.of("Estimate item_name=LMP"), analytics());

        // Recreating while results are shown logs no second estimate.
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Estimate item_name=LMP"), analytics());

        // Back logs nothing, and the menu clear adds a Click event for ButtonClear.
        press();
        shadowOf(activity).clickMenuItem(R.id.delete);
        assertEquals(List.of("Estimate item_name=LMP", "Click item_name=ButtonClear"), analytics());
    }
}
