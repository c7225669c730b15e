/*
 * Process-wide setup: on start it writes default preference values, starts ads initialisation and
 * queues FileManager setup on a background thread, and it hands out one AnalyticsTracker created
 * on first request.
 */
package com.jalrovex.pregcalc;

import android.app.Application;

import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;

import common.files.android.storage.FileManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApplicationEx extends Application {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private AnalyticsTracker tracker;

    private void initPreferences() {
        // With readAgain set to true the defaults are applied on every start, but values already
        // stored are not overwritten.
        PreferenceManager.setDefaultValues(this, R.xml.settings, true);
    }

    private void initAds() {
        MobileAds.initialize(this, status -> {
        });
    }

    public void preloadInBackground() {
        executor.submit(() -> FileManager.getInstance().init(getApplicationContext()));
    }

    /**
     * Synchronized so concurrent first calls still create a single tracker.
     */
    public synchronized AnalyticsTracker getTracker() {
        if (tracker == null) {
            tracker = new AnalyticsTracker(this);
        }

        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initPreferences();
        initAds();
        preloadInBackground();
    }
}
