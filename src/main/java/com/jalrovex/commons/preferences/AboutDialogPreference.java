/*
 * Adds nothing to DialogPreference: each of the four constructors hands its arguments straight to
 * the matching super constructor, so the class can be named in preference XML and inflated with or
 * without a style attribute or style resource.
 */
package com.jalrovex.commons.preferences;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class AboutDialogPreference extends DialogPreference {
    @TargetApi(21)
    public AboutDialogPreference(final Context context) {
        super(context);
    }

    public AboutDialogPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public AboutDialogPreference(final Context context, final AttributeSet attrs,
                                 final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public AboutDialogPreference(final Context context, final AttributeSet attrs,
                                 final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
