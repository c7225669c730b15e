/*
 * Text preference that persists its value as an int instead of a string: only text that parses to
 * an integer above zero is stored or accepted, and reads turn the stored int back into text.
 */
package com.jalrovex.commons.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

public class TypedEditTextPreference extends EditTextPreference {
    /**
     * Default taken from XML by onGetDefaultValue; it stays 0 when no default is declared, and
     * reads fall back to it.
     */
    private int parsedValue;

    public TypedEditTextPreference(final Context context) {
        super(context);
    }

    public TypedEditTextPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TypedEditTextPreference(final Context context, final AttributeSet attrs,
                                   final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TypedEditTextPreference(final Context context, final AttributeSet attrs,
                                   final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Any parse failure (null, non-numeric, beyond int range) leaves value at -1, so "12" passes
     * while "0", "-3" and "abc" fail.
     */
    private boolean isPositiveInteger(final String s) {
        int value = -1;
        try {
            value = Integer.parseInt(s);
        } catch (Exception ignored) {
        }
        return value > 0;
    }

    @Override
    protected Object onGetDefaultValue(final TypedArray a, final int index) {
        Object obj = super.onGetDefaultValue(a, index);
        // The XML default must be integer text; anything else throws here.
        parsedValue = Integer.parseInt(obj.toString());
        return obj;
    }

    @Override
    protected String getPersistedString(final String defaultReturnValue) {
         // The stored int as text, or parsedValue when nothing has been stored yet.
         return String.valueOf(getPersistedInt(parsedValue));
    }

    @Override
    protected boolean persistString(final String text) {
        // Returning false writes nothing.
        if (isPositiveInteger(text)) {
           return persistInt(Integer.parseInt(text));
        } else
            return false;
    }

    @Override
    public void setText(final String text) {
        // Rejected text is ignored, so the previous value stays.
        if (isPositiveInteger(text)) {
            super.setText(text);
        }
    }
}
