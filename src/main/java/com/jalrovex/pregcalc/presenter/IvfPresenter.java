package com.jalrovex.pregcalc.presenter;

import android.annotation.SuppressLint;
import android.content.Context;

import common.base.android.utils.ViewUtils;

import com.jalrovex.pregcalc.domain.EstimationType;

import java.util.Calendar;
import java.util.Date;

@SuppressLint("ViewConstructor")
public class IvfPresenter extends UltrasoundPresenter {
    public IvfPresenter(Context context, EstimationType type) {
        super(context, type);
    }

    @Override
    protected Date estimateDueDate(Date start) {
        int extraWeeks = ViewUtils.parseInt(weeksEditText, 0);
        int extraDays = ViewUtils.parseInt(daysEditText, 0);

        if (extraWeeks != 0 || extraDays != 0) {
            // The embryo's age is subtracted. Example: 0 weeks and 5 days gives 266-5 = 261 days
            // after the date. Weeks still come from the hidden field, which reads 0 when blank.
            int daysFromEmbryoTransfer = 266 - 7 * extraWeeks - extraDays;

            Calendar due = Calendar.getInstance();
            due.setTime(start);
            due.add(Calendar.DAY_OF_YEAR, daysFromEmbryoTransfer);
            return due.getTime();
        }
        return null;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // Runs after super.bindViews because these fields are null until bound.
        weeksEditText.setVisibility(GONE);
        weeksTextView.setVisibility(GONE);
    }
}
