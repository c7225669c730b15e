/*
 * Wires MainActivity to its views under the given root: the panel, estimate button and scroll view
 * are looked up by id, and a missing view or wrong type throws. Button clicks go to
 * estimateBirthDate.
 */
package com.jalrovex.pregcalc;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        target.panel = Utils.findRequiredViewAsType(source, R.id.panel, "field 'panel'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.estimate_button, "field 'estimateButton' and method 'estimateBirthDate'");
        target.estimateButton = Utils.castView(view, R.id.estimate_button, "field 'estimateButton'", Button.class);
        // The debouncing listener ignores taps that arrive before the current one is handled and
        // it is re-armed on the main thread, so a fast double tap does not flip the mode twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.estimateBirthDate();
            }
        });
        target.container = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'container'", ScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
