/*
 * Moves keyboard focus between ObservableEditText fields inside one container. When a field
 * reports that it is full, focus moves forward; when it reports that it is empty, focus moves
 * back. attachFocusChain must run once the views exist: it collects the editors, registers itself
 * as their listener, and focuses the first editor if the window has no focus.
 */
package com.jalrovex.pregcalc;

import android.app.Activity;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import core.common.base.util.ViewUtils;

import com.jalrovex.pregcalc.view.ObservableEditText;

import java.util.ArrayList;
import java.util.List;

public class FocusChain implements ObservableEditText.Listener {
    private final List<ObservableEditText> editors;
    private final ViewGroup container;
    private final Activity activity;

    public FocusChain(Activity activity, ViewGroup container) {
        this.container = container;
        this.activity = activity;
        editors = new ArrayList<>();
    }

    private void moveFocus(View currentFocus, int direction) {
        // FocusFinder searches only within container, so focus stays inside it. A null result at
        // either end leaves focus where it is.
        View next = FocusFinder.getInstance().findNextFocus(container, currentFocus, direction);
        if (next != null) {
            next.requestFocus();
        }
    }

    public void attachFocusChain() {
        // Clearing first lets the method run again without listing the same editors twice.
        editors.clear();

        ViewUtils.collectViews(container, editors);
        if (editors.isEmpty()) {
            return;
        }

        editors.forEach(editor -> editor.setListener(this));

        if (activity.getWindow().getCurrentFocus() == null) {
            editors.get(0).requestFocus();
        }
    }

    @Override
    public void onEmpty(ObservableEditText view) {
        moveFocus(view, View.FOCUS_BACKWARD);
    }

    @Override
    public void onFull(ObservableEditText view) {
        moveFocus(view, View.FOCUS_FORWARD);
    }
}
