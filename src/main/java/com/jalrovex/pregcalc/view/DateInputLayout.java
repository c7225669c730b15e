/*
 * Compound view that takes a date as separate day, month and year text fields and converts between
 * them and a Date. Constructors that receive attributes read dateFormat first, because it decides
 * which layout initLayout inflates: "yyyy" selects four-digit years, and anything else selects
 * two-digit years counted from 2000. getDate builds a Calendar from the fields and setDate writes
 * one back into them. The field views are assigned by the ButterKnife binding during initLayout,
 * so both need initLayout to have run.
 */
package com.jalrovex.pregcalc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.jalrovex.pregcalc.R;
import com.jalrovex.pregcalc.Styleables;

import java.util.Calendar;
import java.util.Date;

public class DateInputLayout extends LinearLayout {
    EditText dayEditText;
    EditText monthEditText;
    EditText yearEditText;
    View validationError;

    /**
     * Set by readAttributes before initLayout uses it; the one-argument constructor skips
     * attributes, so it always gets the two-digit layout.
     */
    private boolean fullYear = false;

    public DateInputLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public DateInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initLayout(context);
    }

    public DateInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initLayout(context);
    }

    private void initLayout(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.BOTTOM);

        int layoutId = fullYear ? R.layout.layout_date_full : R.layout.layout_date;
        LayoutInflater.from(context).inflate(layoutId, this);
        ButterKnife.bind(this, this);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.DateInputLayout);
        String format = a.getString(R.styleable.DateInputLayout_dateFormat);
        // A missing or different format string, including null, keeps the two-digit year form.
        fullYear = "yyyy".equals(format);
        a.recycle();
    }

    /**
     * Parses the field as an int and writes it into calendar for the given field type, returning
     * false on empty or non-numeric text. A two-digit year is offset, so "24" becomes 2024, and
     * the month moves to Calendar's zero-based form, so "3" becomes 2 for March.
     */
    private boolean parseField(EditText field, int type, Calendar calendar) {
        try {
            int value = Integer.parseInt(field.getText().toString());

            if (type == Calendar.YEAR && !fullYear) {
                value += 2000;
            }

            if (type == Calendar.MONTH) {
                value -= 1;
            }

            // The Calendar from getInstance is lenient, so out-of-range values such as day 32 roll
            // into the next month instead of failing.
            calendar.set(type, value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Empties all three fields and hides the error view; INVISIBLE still keeps its space in the
     * layout.
     */
    public void clear() {
        dayEditText.setText(null);
        monthEditText.setText(null);
        yearEditText.setText(null);
        validationError.setVisibility(INVISIBLE);
    }

    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        // The non-short-circuit & runs all three parses even after one fails; any failure makes
        // the result null.
        boolean valid =
                parseField(dayEditText, Calendar.DAY_OF_MONTH, calendar) &
                        parseField(monthEditText, Calendar.MONTH, calendar) &
                        parseField(yearEditText, Calendar.YEAR, calendar);

        // Only day, month and year are set, so the returned Date keeps the current time of day
        // from Calendar.getInstance.
        return valid ? calendar.getTime() : null;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Month is zero-based; the short form shows only the last two digits of the year
        dayEditText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        monthEditText.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));
        yearEditText.setText(String.valueOf(fullYear ? year : year % 100));
    }
}
