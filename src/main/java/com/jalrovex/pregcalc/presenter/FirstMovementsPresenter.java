/*
 * Estimates from the date the first movements were felt, with a checkbox for whether this is a
 * first pregnancy. Both hooks read the checkbox, so its state when calculate runs sets both
 * results.
 */
package com.jalrovex.pregcalc.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.jalrovex.pregcalc.R;
import com.jalrovex.pregcalc.domain.EstimationType;
import com.jalrovex.pregcalc.domain.WeeksAndDays;

import java.util.Calendar;
import java.util.Date;

public class FirstMovementsPresenter extends EstimationPresenter {

    CheckBox firstPregnancyCheckBox;

    public FirstMovementsPresenter(Context context) {
        super(context, EstimationType.FIRST_MOVE);
    }

    @Override
    protected Date estimateDueDate(Date start) {
        // A first pregnancy gives 20 weeks, or 140 days, to delivery; otherwise it is 22 weeks, or
        // 154 days.
        int daysToDeliveryFromExamination = 7 * (firstPregnancyCheckBox.isChecked() ? 20 : 22);
        Calendar due = Calendar.getInstance();
        due.setTime(start);
        due.add(Calendar.DAY_OF_YEAR, daysToDeliveryFromExamination);
        return due.getTime();
    }

    @Override
    public void clear() {
        super.clear();
        // The cleared state is a checked box, meaning a first pregnancy.
        firstPregnancyCheckBox.setChecked(true);
    }

    @Override
    protected void inflateInput(LayoutInflater inflater, ViewGroup inputContainer) {
        inflater.inflate(R.layout.checkbox_pregnancy, inputContainer);
    }

    @Override
    protected WeeksAndDays buildGestation(Date firstMoveDate) {
        Date nowDate = new Date();
        if (firstMoveDate.after(nowDate)) {
            return null;
        } else {
            WeeksAndDays gestation = WeeksAndDays.between(firstMoveDate, nowDate);
            // Adds 20 weeks if checked and 18 otherwise to the time since the movement; together
            // with the due date offsets, both paths sum to 40 weeks.
            gestation.setWeeks(firstPregnancyCheckBox.isChecked() ?
                    gestation.getWeeks() + 20 : gestation.getWeeks() + 18);
            return gestation;
        }
    }
}
