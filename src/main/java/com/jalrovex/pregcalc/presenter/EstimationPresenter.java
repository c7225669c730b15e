/*
 * Shows one pregnancy estimate as a vertical card that switches between a date input state and a
 * result state. inflateLayout builds the card, lets a subclass add its inputs and binds the
 * fields. calculate then asks the overridable estimateDueDate and buildGestation for results,
 * fills the labels and shows the result state. Subclasses change only these hooks and clear, so
 * they share the label filling, the maternity leave rule and the warning colour.
 */
package com.jalrovex.pregcalc.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.ButterKnife;

import common.base.android.utils.ViewUtils;

import com.jalrovex.pregcalc.AnalyticsTracker;
import com.jalrovex.pregcalc.EstimationTypeLabels;
import com.jalrovex.pregcalc.R;
import com.jalrovex.pregcalc.domain.EstimationType;
import com.jalrovex.pregcalc.domain.Results;
import com.jalrovex.pregcalc.domain.WeeksAndDays;
import com.jalrovex.pregcalc.view.DateInputLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Presents 2 view states - first input data then a result
 */
@SuppressLint("ViewConstructor")
public class EstimationPresenter extends LinearLayout {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

    TextView title;
    DateInputLayout dateEditText;
    ViewGroup contentLayout;
    TextView birthDateLabel;
    TextView durationLabel;
    TextView eventDateLabel;
    TextView maternityLeave;

    private EstimationType type;
    private State state;
    /**
     * Captured in bindViews from the duration label so calculate can restore it after showing the
     * error colour.
     */
    private int defaultTextColor;

    public EstimationPresenter(Context context, EstimationType type) {
        super(context);
        this.type = type;
        initLayout();
    }

    private void initLayout() {
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(VERTICAL);
    }

    /**
     * Days before the due date that maternity leave begins, read from the default shared
     * preferences; 70 when the key is unset.
     */
    private int getMaternityLeaveStartDays() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        return prefs.getInt(getContext().getString(R.string.key_maternity_start), 70);
    }

    private void setState(State state) {
        // State starts null, so the first call always switches; later repeats of the same state do
        // nothing.
        if (this.state == state) {
            return;
        }
        this.state = state;

        ViewUtils.showChild(contentLayout, this.state == State.INPUT ? R.id.input_layout : R.id.result_layout);
    }

    /**
     * Base rule: the due date is 280 days after the entered date. Calendar.add rolls the month and
     * year over as needed.
     */
    protected Date estimateDueDate(Date start) {
        Calendar due = Calendar.getInstance();
        due.setTime(start);
        due.add(Calendar.DAY_OF_YEAR, 280);
        return due.getTime();
    }

    public void clear() {
        dateEditText.clear();
        durationLabel.setText(null);
        birthDateLabel.setText(null);
        maternityLeave.setText(null);
        eventDateLabel.setText(null);
    }

    /**
     * Subclass inputs must be inflated into input_layout before bindViews, because the binding
     * looks them up and fails if a required view is missing.
     */
    public final void inflateLayout(LayoutInflater inflater) {
        inflater.inflate(R.layout.layout_estimation_item, this);
        inflateInput(inflater, this.findViewById(R.id.input_layout));
        bindViews();
    }

    protected void inflateInput(LayoutInflater inflater, ViewGroup inputContainer) {
    }

    public void calculate(boolean isFirstActivation) {
        Date eventDate = dateEditText.getDate();
        if (eventDate != null) {
            Date dueDate = estimateDueDate(eventDate);
            WeeksAndDays gestation = buildGestation(eventDate);

            // A null or empty result, such as one from a future date, leaves the labels with their
            // earlier text.
            if (dueDate != null && gestation != null && !gestation.isEmpty()) {
                birthDateLabel.setText(dateFormat.format(dueDate));
                eventDateLabel.setText(dateFormat.format(eventDate));
                maternityLeave.setText(dateFormat.format(computeMaternityLeaveDate(dueDate)));
                durationLabel.setText(getContext().getResources().getString(R.string.duration_format, gestation.getWeeks(), gestation.getDays()));

                // 295 days is 42 weeks and 1 day; gestation at or beyond it is shown in the error
                // colour, and anything shorter goes back to the default colour.
                int color = (gestation.toMillis() >= 295 * 24 * 60 * 60 * 1000L) ?
                        ContextCompat.getColor(getContext(), R.color.error) : defaultTextColor;
                this.durationLabel.setTextColor(color);

                if(isFirstActivation) {
                    AnalyticsTracker.from(getContext()).logEstimate(type);
                }
            }
        }
        // Runs even when no date was entered or nothing was computed, so the result state is shown
        // either way.
        setState(State.RESULT);
    }

    /**
     * Gestation is the time from the entered date to now; a date after now yields null, which
     * calculate treats as no result.
     */
    protected WeeksAndDays buildGestation(Date eventDate) {
        Date now = new Date();
        if (eventDate.after(now)) {
            return null;
        } else {
            return WeeksAndDays.between(eventDate, now);
        }
    }

    protected void bindViews() {
        // ButterKnife picks the binding class of the runtime type, so a subclass binding also
        // fills its own fields.
        ButterKnife.bind(this, this);
        title.setText(EstimationTypeLabels.getLabelResId(type));

        defaultTextColor = durationLabel.getTextColors().getDefaultColor();
    }

    /**
     * Subtracts the preference value in days; with the default of 70, leave starts 10 weeks before
     * the due date.
     */
    protected Date computeMaternityLeaveDate(Date dueDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(dueDate);
        c.add(Calendar.DAY_OF_YEAR, -getMaternityLeaveStartDays());
        return c.getTime();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    public void showInput() {
        setState(State.INPUT);
    }

    public Results getResults() {
        Results r = new Results();
        r.dueDate = birthDateLabel.getText().toString();
        r.examinationDate = eventDateLabel.getText().toString();
        r.maternityLeave = maternityLeave.getText().toString();
        r.gestationAge = durationLabel.getText().toString();
        return r;
    }

    public EstimationType getType() {
        return type;
    }

    ////// State

    enum State {
        INPUT,
        RESULT
    }

}
