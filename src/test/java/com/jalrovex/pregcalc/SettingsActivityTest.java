/*
 * Checks that settings switches and dialog preferences change what MainActivity shows and
 * computes. Each test builds a MainActivity and a SettingsActivity, both kept running. It clicks
 * preferences on the settings fragment directly, then reads the main panel's cards. Dialog
 * preferences are opened by click, and their dialog is found through the fragment under the
 * androidx preference dialog tag.
 */
package com.jalrovex.pregcalc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import com.jalrovex.commons.preferences.KeyDialogFragment;
import com.jalrovex.pregcalc.domain.EstimationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    static {
        // UTC default zone, so the dates computed from now() do not depend on the host's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Tag under which the settings fragment's dialog fragments are looked up.
     */
    private static final String DIALOG_TAG = "androidx.preference.PreferenceFragment.DIALOG";

    /**
     * Built and set up before the settings screen, so it stays running while switches are clicked.
     */
    private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * The settings fragment is found as the fragment in android.R.id.content.
     */
    private final SettingsActivity.SettingsFragment settings = (SettingsActivity.SettingsFragment)
            Robolectric.buildActivity(SettingsActivity.class).setup().get()
                    .getSupportFragmentManager().findFragmentById(android.R.id.content);

    /**
     * Card titles in panel order, each read from the card's android.R.id.title view.
     */
    private List<String> cardTitles() {
        LinearLayout panel = main.get().findViewById(R.id.panel);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            titles.add(((TextView) panel.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    /**
     * Expected titles in the order the types are given, taken from their label resources.
     */
    private List<String> titlesOf(EstimationType... types) {
        List<String> titles = new ArrayList<>();
        for (EstimationType type : types) {
            titles.add(main.get().getString(EstimationTypeLabels.getLabelResId(type)));
        }
        return titles;
    }

    /** Clicks the preference and returns the dialog that it opens. */
    private AlertDialog openDialog(Preference preference) {
        preference.performClick();
        // Runs the click's posted work, so the dialog fragment is added before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) settings.getParentFragmentManager().findFragmentByTag(DIALOG_TAG);
        return (AlertDialog) fragment.getDialog();
    }

    @Test
    public void typeSwitchesRemoveAndRestoreCardsInOrder() {
        // Main is stopped first, so the switches change while it is in the background. The restart
        // must then rebuild the panel without those two cards.
        main.pause().stop();
        settings.findPreference(EstimationType.FIRST_VISIT.name()).performClick();
        settings.findPreference(EstimationType.IVF.name()).performClick();
        main.restart().resume();
        // The remaining cards must keep their original relative order.
        assertEquals(titlesOf(EstimationType.LMP, EstimationType.FIRST_MOVE, EstimationType.FIRST_ULTRASOUND,
                EstimationType.SECOND_ULTRASOUND, EstimationType.THIRD_ULTRASOUND), cardTitles());

        // While the main form is shown, it follows the switches at once.
        settings.findPreference(EstimationType.FIRST_VISIT.name()).performClick();
        // The second click on each switch turns the type back on.
        settings.findPreference(EstimationType.IVF.name()).performClick();
        // The restored cards must return to their enum positions, not be added at the end.
        assertEquals(titlesOf(EstimationType.values()), cardTitles());
    }

    @Test
    public void maternityLeaveStartTakesOnlyPositiveIntegers() {
        String key = main.get().getString(R.string.key_maternity_start);
        Preference preference = settings.findPreference(key);

        // Only "45" is accepted; after it, "0", "-3" and "ten" each leave the stored value
        // unchanged.
        for (String text : Arrays.asList("45", "0", "-3", "ten")) {
            // The dialog is reopened each round because the positive button closes it.
            AlertDialog dialog = openDialog(preference);
            ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Lets the dismissal finish before the next round opens the dialog again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Read with getInt, so the value must be stored as an int.
        assertEquals(45, PreferenceManager.getDefaultSharedPreferences(main.get()).getInt(key, 0));

        // The maternity leave of an estimate now starts 45 days before the due date.
        MainActivity activity = main.get();
        // The first card of the panel is the LMP card.
        LinearLayout card = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.panel)).getChildAt(0);
        java.time.LocalDate event = java.time.LocalDate.now().minusDays(30);
        ((EditText) card.findViewById(R.id.day_input)).setText(String.valueOf(event.getDayOfMonth()));
        ((EditText) card.findViewById(R.id.month_input)).setText(String.valueOf(event.getMonthValue()));
        ((EditText) card.findViewById(R.id.year_input)).setText(String.valueOf(event.getYear() % 100));
        // The year was typed with two digits, so an event in 2024 was entered as 24.
        activity.findViewById(R.id.estimate_button).performClick();
        // Lets ButterKnife's debounce, which is static, take the next click of another test.
        shadowOf(Looper.getMainLooper()).idle();
        // The due date is 280 days after the event, and the leave starts 45 days before it, so the
        // expected date is 235 days after the event.
        String leave = event.plusDays(280 - 45).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        assertEquals(leave, ((TextView) card.findViewById(R.id.maternityleave_label)).getText().toString());
    }

    @Test
    public void aboutPreferenceOpensItsDialog() {
        AlertDialog dialog = openDialog(settings.findPreference("about"));
        // The about entry must open its dialog through KeyDialogFragment.
        assertTrue(settings.getParentFragmentManager().findFragmentByTag(DIALOG_TAG) instanceof KeyDialogFragment);
        assertEquals(settings.getString(R.string.about_us_text),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aboutActivityOpensWithItsLayout() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The layout's root view, the first child of content, must be the TextView holding the
        // about text.
        TextView text = (TextView) ((android.view.ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_us_text), text.getText().toString());
    }
}
