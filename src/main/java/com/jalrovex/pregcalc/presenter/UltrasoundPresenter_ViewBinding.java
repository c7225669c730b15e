/*
 * Adds the week and day input fields and the week caption to the base fields. All three come from
 * the week and day layout the presenter inflates into its input area, and binding fails if any of
 * them is missing.
 */
package com.jalrovex.pregcalc.presenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jalrovex.pregcalc.R;

public class UltrasoundPresenter_ViewBinding extends EstimationPresenter_ViewBinding {

    public UltrasoundPresenter_ViewBinding(UltrasoundPresenter target, View source) {
        super(target, source);

        target.daysEditText = Utils.findRequiredViewAsType(source, R.id.duration_days, "field 'daysEditText'", EditText.class);
        target.weeksEditText = Utils.findRequiredViewAsType(source, R.id.duration_weeks, "field 'weeksEditText'", EditText.class);
        target.weeksTextView = Utils.findRequiredViewAsType(source, R.id.duration_weeks_textview, "field 'weeksTextView'", TextView.class);
    }
}
