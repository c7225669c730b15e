/*
 * Estimates from an ultrasound exam date plus the gestational age measured at that exam, entered
 * as weeks and days. Both hooks return null when weeks and days are both zero or blank, so
 * calculate leaves the labels unchanged.
 */
package com.jalrovex.pregcalc.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import common.base.android.utils.ViewUtils;

import com.jalrovex.pregcalc.R;
import com.jalrovex.pregcalc.domain.EstimationType;
import com.jalrovex.pregcalc.domain.WeeksAndDays;

import java.util.Calendar;
import java.util.Date;

public class UltrasoundPresenter extends EstimationPresenter {

    EditText daysEditText;
    EditText weeksEditText;
    TextView weeksTextView;

    public UltrasoundPresenter(Context context, EstimationType type) {
        super(context, type);
    }

    @Override
    protected Date estimateDueDate(Date start) {
        int extraWeeks = ViewUtils.parseInt(weeksEditText, 0);
        int extraDays = ViewUtils.parseInt(daysEditText, 0);

        if (extraWeeks != 0 || extraDays != 0) {
            // Example: 12 weeks 3 days measured gives (40 - 12) * 7 - 3 = 193 days from the exam
            // to the due date.
            int weeksFromExamination = 40 - extraWeeks;
            int daysFromExamination = weeksFromExamination * 7 - extraDays;
            Calendar due = Calendar.getInstance();
            due.setTime(start);
            due.add(Calendar.DAY_OF_YEAR, daysFromExamination);
            return due.getTime();
        } else {
            return null;
        }
    }

    @Override
    public void clear() {
        super.clear();
        // Also empties the week and day fields added by inflateInput.
        daysEditText.setText(null);
        weeksEditText.setText(null);
    }

    @Override
    protected void inflateInput(LayoutInflater inflater, ViewGroup inputContainer) {
        super.inflateInput(inflater, inputContainer);
        inflater.inflate(R.layout.layout_week_days, inputContainer);
    }

    @Override
    protected WeeksAndDays buildGestation(Date eventDate) {
        int durationWeeks = ViewUtils.parseInt(weeksEditText, 0);
        int durationDays = ViewUtils.parseInt(daysEditText, 0);

        if (durationWeeks != 0 || durationDays != 0) {
            // Age now is the time since the exam plus the measured age in milliseconds; an exam 14
            // days ago that measured 12 weeks 3 days gives 14 weeks 3 days. The long constants
            // keep the products from int overflow.
            long currentPeriod = System.currentTimeMillis() - eventDate.getTime();
            long durationPeriod = durationWeeks * 604800000L + durationDays * 86400000L;
            return WeeksAndDays.between(0L, (currentPeriod + durationPeriod));
        } else {
            return null;
        }
    }
}
