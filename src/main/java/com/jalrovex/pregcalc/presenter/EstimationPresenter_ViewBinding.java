/*
 * Fills the presenter's view fields by looking up each one by id in the inflated card. The field
 * name goes into the error raised when a view is missing or has the wrong type.
 */
package com.jalrovex.pregcalc.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrovex.pregcalc.R;
import com.jalrovex.pregcalc.view.DateInputLayout;

public class EstimationPresenter_ViewBinding implements Unbinder {

    public EstimationPresenter_ViewBinding(EstimationPresenter target, View source) {
        // Uses the platform title id rather than an app id, so the card layout must give its title
        // that id.
        target.title = Utils.findRequiredViewAsType(source, android.R.id.title, "field 'title'", TextView.class);
        target.dateEditText = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateEditText'", DateInputLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", ViewGroup.class);
        target.birthDateLabel = Utils.findRequiredViewAsType(source, R.id.birth_date_label, "field 'birthDateLabel'", TextView.class);
        target.durationLabel = Utils.findRequiredViewAsType(source, R.id.duration_label, "field 'durationLabel'", TextView.class);
        target.eventDateLabel = Utils.findRequiredViewAsType(source, R.id.event_date_label, "field 'eventDateLabel'", TextView.class);
        target.maternityLeave = Utils.findRequiredViewAsType(source, R.id.maternityleave_label, "field 'maternityLeave'", TextView.class);
    }

    /**
     * Nothing is released; the fields keep their views.
     */
    @Override
    public void unbind() {
    }
}
