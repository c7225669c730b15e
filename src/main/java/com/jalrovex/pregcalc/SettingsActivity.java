/*
 * Shows the app settings as a preference fragment placed over the activity's content view. Besides
 * the entries inflated from the settings XML, the fragment adds one on/off switch per estimation
 * type to the group whose key is the estimation_type string. It sends AboutDialogPreference
 * entries to KeyDialogFragment and leaves every other dialog to the library.
 */
package com.jalrovex.pregcalc;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.SwitchPreferenceCompat;

import com.jalrovex.commons.preferences.AboutDialogPreference;
import com.jalrovex.commons.preferences.KeyDialogFragment;
import com.jalrovex.pregcalc.domain.EstimationType;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, unlike add, removes any fragment already in the content view, so a recreated
        // activity does not end up with two settings fragments.
        transaction.replace(android.R.id.content, new SettingsFragment());
        transaction.commit();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            addPreferencesFromResource(R.xml.settings);

            final PreferenceGroup estimations = getPreferenceScreen().findPreference(getString(R.string.estimation_type));
            final Context context = requireContext();

            // one switch per estimation type, enabled by default
            for (final EstimationType estimationType : EstimationType.values()) {
                final Preference preference = new SwitchPreferenceCompat(context);
                preference.setTitle(EstimationTypeLabels.getLabelResId(estimationType));
                // The default applies only until the user first changes the switch.
                preference.setDefaultValue(true);
                // The key is the constant name, for example "IVF", so the stored boolean is read
                // under that name and renaming a constant loses the saved choice.
                preference.setKey(estimationType.name());
                estimations.addPreference(preference);
            }
        }

        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            if (preference instanceof AboutDialogPreference) {
                final KeyDialogFragment fragment = KeyDialogFragment.newInstance(preference.getKey());
                // The target fragment lets the dialog reach back to this fragment.
                fragment.setTargetFragment(this, 0);
                fragment.show(this.getParentFragmentManager(), "androidx.preference.PreferenceFragment.DIALOG");
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }
    }
}
