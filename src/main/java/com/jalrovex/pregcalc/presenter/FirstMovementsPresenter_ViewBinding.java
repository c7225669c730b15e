/*
 * Adds the first pregnancy checkbox, found by the platform checkbox id, to the fields bound by the
 * base binding, which runs first.
 */
package com.jalrovex.pregcalc.presenter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.internal.Utils;

public class FirstMovementsPresenter_ViewBinding extends EstimationPresenter_ViewBinding {

    public FirstMovementsPresenter_ViewBinding(FirstMovementsPresenter target, View source) {
        super(target, source);

        target.firstPregnancyCheckBox = Utils.findRequiredViewAsType(source, android.R.id.checkbox, "field 'firstPregnancyCheckBox'", CheckBox.class);
    }
}
