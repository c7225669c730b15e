/*
 * Preference dialog fragment whose newInstance stores the preference key under "key" in its
 * arguments; closing the dialog has no effect, whichever button was pressed.
 */
package com.jalrovex.commons.preferences;

import android.os.Bundle;

public class KeyDialogFragment extends androidx.preference.PreferenceDialogFragmentCompat {
    static public KeyDialogFragment newInstance(final String key) {
        final KeyDialogFragment fragment = new KeyDialogFragment();

        final Bundle args = new Bundle(1);
        args.putString("key", key);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDialogClosed(final boolean positiveResult) {
    }
}
