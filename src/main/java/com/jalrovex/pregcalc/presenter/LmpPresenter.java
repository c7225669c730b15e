package com.jalrovex.pregcalc.presenter;

import android.content.Context;

import com.jalrovex.pregcalc.domain.EstimationType;

/**
 * Uses the base 280-day rule and base gestation, with no extra inputs.
 */
public class LmpPresenter extends EstimationPresenter {
    public LmpPresenter(Context context) {
        super(context, EstimationType.LMP);
    }
}
