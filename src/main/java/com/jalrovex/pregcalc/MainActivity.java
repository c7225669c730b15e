/*
 * Main form that shows one input panel per enabled estimation type, in the enum's order, and
 * switches them all between input and calculated results. The presenters list and the panel's
 * child views are kept in step, and syncPresenters reconciles both with boolean preferences on
 * start and on every preference change while started. The resultShown flag drives each presenter's
 * mode, the button label and which options menu is inflated; it is saved and restored with each
 * presenter's view state, keyed by type name.
 */
package com.jalrovex.pregcalc;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.jalrovex.pregcalc.domain.EstimationType;
import com.jalrovex.pregcalc.domain.Results;
import com.jalrovex.pregcalc.presenter.EstimationPresenter;
import com.jalrovex.pregcalc.presenter.FirstMovementsPresenter;
import com.jalrovex.pregcalc.presenter.IvfPresenter;
import com.jalrovex.pregcalc.presenter.LmpPresenter;
import com.jalrovex.pregcalc.presenter.UltrasoundPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set by MainActivity_ViewBinding when ButterKnife.bind runs, which is why these fields are
     * not private.
     */
    LinearLayout panel;
    Button estimateButton;
    ScrollView container;
    /**
     * Sorted by type ordinal; entry i is also child i of panel, which addPresenter relies on when
     * inserting.
     */
    private List<EstimationPresenter> presenters;
    private boolean resultShown = false;
    private FocusChain focusChain;

    private void syncPresenters() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        for (final EstimationType type : EstimationType.values()) {
            // A type with no stored preference counts as enabled.
            final boolean enabled = preferences.getBoolean(type.name(), true);
            final EstimationPresenter presenter = findPresenter(type);

            if (enabled) {
                if (presenter == null) {
                    addPresenter(type);
                }
            } else {
                if (presenter != null) {
                    presenters.remove(presenter);
                    panel.removeView(presenter);
                }
            }
        }

        focusChain.attachFocusChain();
    }

    /**
     * One entry per presenter keyed by type, so the report gets results only for the types
     * currently shown.
     */
    private void openReport() {
        final HashMap<EstimationType, Results> data = new HashMap<>();
        presenters.forEach(p ->
                        data.put(p.getType(), p.getResults())
        );
        IntentHelper.startPatientActivity(this, data);
    }

    /**
     * The first-visit and the three ultrasound types share one presenter class that is told its
     * type. The throw is reached only for a type left out of the switch.
     */
    private EstimationPresenter createPresenter(final EstimationType type) {
        switch (type) {
            case FIRST_MOVE:
                return new FirstMovementsPresenter(this);
            case LMP:
                return new LmpPresenter(this);
            case IVF:
                return new IvfPresenter(this, type);
            case FIRST_VISIT:
            case FIRST_ULTRASOUND:
            case SECOND_ULTRASOUND:
            case THIRD_ULTRASOUND:
                return new UltrasoundPresenter(this, type);
        }

        throw new IllegalArgumentException("unknown presenter type " + type.name());
    }

    /**
     * Every presenter follows resultShown; with no presenters the button label stays as it was.
     * invalidateOptionsMenu makes onCreateOptionsMenu run again so the menu matches the mode.
     */
    private void updatePresenters(final boolean enableAnimation) {
        for (final EstimationPresenter presenter : presenters) {
            if (resultShown) {
                presenter.calculate(enableAnimation);
                estimateButton.setText(R.string.back);
            } else {
                presenter.showInput();
                estimateButton.setText(R.string.estimate);
            }
        }

        invalidateOptionsMenu();
    }

    private EstimationPresenter findPresenter(final EstimationType type) {
        for (final EstimationPresenter presenter : presenters) {
            if (presenter.getType() == type) {
                return presenter;
            }
        }
        return null;
    }

    /**
     * Inserts before the first presenter whose type ordinal is not smaller: with ordinals 0, 2, 5
     * present, a type of ordinal 3 stops the loop at index 2 and lands between 2 and 5, at the
     * same index in the list and the panel.
     */
    private EstimationPresenter addPresenter(final EstimationType type) {
        final EstimationPresenter presenter = createPresenter(type);
        presenter.inflateLayout(getLayoutInflater());

        int index = 0;
        while (index < presenters.size() && type.ordinal() > presenters.get(index).getType().ordinal()) {
            ++index;
        }

        if (index == presenters.size()) {
            presenters.add(presenter);
            panel.addView(presenter);
        } else {
            presenters.add(index, presenter);
            panel.addView(presenter, index);
        }

        // A newly shown presenter starts in the current mode, without animation.
        if (resultShown) {
            presenter.calculate(false);
        } else {
            presenter.showInput();
        }

        return presenter;
    }

    /**
     * Runs from the estimate button's click listener; each press flips between input and results.
     */
    void estimateBirthDate() {
        // scroll view to top
        container.scrollTo(0, 0);

        resultShown = !resultShown;
        updatePresenters(true);
    }

    /**
     * Clears every presenter's input but leaves the current mode unchanged.
     */
    void clearForm() {
        for (final EstimationPresenter presenter : presenters) {
            presenter.clear();
        }

        AnalyticsTracker.from(this).logClick("ButtonClear");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onStart, where syncPresenters fills it.
        presenters = new ArrayList<>();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // panel is only set by ButterKnife.bind, so FocusChain is built after it.
        focusChain = new FocusChain(this, panel);

        WhatsNewDialog.showIfFirstRun(this, getSupportFragmentManager());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(resultShown ?
                R.menu.activity_result_form : R.menu.activity_fill_form, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.delete:
                clearForm();
                return true;
            case R.id.preferences:
                startActivity(new Intent(this, SettingsActivity.class));
                AnalyticsTracker.from(this).logClick("ButtonShowSettings");
                return true;
            case R.id.generatePdf: {
                openReport();
                AnalyticsTracker.from(this).logClick("ButtonGeneratePdfRequest");
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onStart, so syncPresenters has already created the presenters whose saved view
     * state is applied here; a type saved while enabled but now disabled is skipped, and a type
     * with no saved entry gets null and keeps its fresh state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        resultShown = savedInstanceState.getBoolean("is_result_shown");

        for (final EstimationPresenter presenter : presenters) {
            final SparseArray<Parcelable> data =
                    savedInstanceState.getSparseParcelableArray(presenter.getType().name());
            if (data != null) {
                presenter.restoreHierarchyState(data);
            }
        }

        // Without animation, so restored results appear at once.
        updatePresenters(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_result_shown", resultShown);

        // Each presenter's view tree is stored under its type name, the same key
        // onRestoreInstanceState reads.
        for (final EstimationPresenter presenter : presenters) {
            final SparseArray<Parcelable> data = new SparseArray<>();
            final String key = presenter.getType().name();
            presenter.saveHierarchyState(data);
            outState.putSparseParcelableArray(key, data);
        }
    }

    /**
     * Any key change triggers a full sync, not just changes to the type switches.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
                                          final String key) {
        syncPresenters();
    }

    @Override
    protected void onStart() {
        super.onStart();
        syncPresenters();
        // The listener is only registered between onStart and onStop; changes made meanwhile, such
        // as in SettingsActivity, are picked up by the syncPresenters call above on the next
        // start.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
