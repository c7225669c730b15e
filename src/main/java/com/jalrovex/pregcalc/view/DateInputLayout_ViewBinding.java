/*
 * Assigns the three date text fields and the validation-error view of a DateInputLayout by looking
 * up their ids inside the given view. Each lookup throws if the id is absent, and the text-field
 * lookups also throw if the view is not an EditText. unbind is empty, so the assigned references
 * stay in place.
 */
package com.jalrovex.pregcalc.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovex.pregcalc.R;

public class DateInputLayout_ViewBinding implements Unbinder {
    public DateInputLayout_ViewBinding(DateInputLayout layout, View view) {
        layout.dayEditText = Utils.findRequiredViewAsType(view, R.id.day_input, "field 'dayEditText'", EditText.class);
        layout.monthEditText = Utils.findRequiredViewAsType(view, R.id.month_input, "field 'monthEditText'", EditText.class);
        layout.yearEditText = Utils.findRequiredViewAsType(view, R.id.year_input, "field 'yearEditText'", EditText.class);
        layout.validationError = Utils.findRequiredView(view, R.id.validation_error, "field 'validationError'");
    }

    @Override
    public void unbind() {
    }
}
