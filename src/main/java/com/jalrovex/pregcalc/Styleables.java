package com.jalrovex.pregcalc;

/**
 * The attribute arrays that DateInputLayout and ObservableEditText read, taken from R.styleable.
 */
public final class Styleables {
    public static final int[] DateInputLayout = R.styleable.DateInputLayout;
    public static final int[] FormattedEditText = R.styleable.FormattedEditText;
}
