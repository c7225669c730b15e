/*
 * Shows a one-time dialog with the what's-new text and the installed version name. TAG serves both
 * as the fragment tag and as the key of a default-preferences flag. The flag starts true and is
 * set to false right after the first show.
 */
package com.jalrovex.pregcalc;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

public class WhatsNewDialog extends DialogFragment {

    private static final String TAG = WhatsNewDialog.class.getSimpleName();

    private String getVersionName() {
        String versionName = "1.0";
        try {
            // If the package lookup fails, "1.0" remains as the shown version.
            versionName = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        return versionName;
    }

    static void showIfFirstRun(Context context, FragmentManager fragmentManager) {
        // The fragment-tag check prevents a second copy when one is already attached, for example
        // after the activity is recreated.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(TAG, true) && fragmentManager.findFragmentByTag(TAG) == null) {
            new WhatsNewDialog().show(fragmentManager, TAG);
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(TAG, false).apply();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String message = getString(R.string.whats_new, getVersionName());

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(message);
        // The listener does nothing; the dialog closes on its own when the button is pressed.
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
        });

        return builder.create();
    }
}
