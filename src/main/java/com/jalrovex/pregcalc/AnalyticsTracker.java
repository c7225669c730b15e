/*
 * Sends app events to Firebase Analytics: shares, estimates tagged with the estimation type,
 * button clicks tagged with a button name, and leaving without sharing. Screens reach it through
 * from(), which returns the tracker held by the ApplicationEx application object.
 */
package com.jalrovex.pregcalc;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrovex.pregcalc.domain.EstimationType;

public class AnalyticsTracker {
    FirebaseAnalytics analytics;

    public AnalyticsTracker(Context context) {
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public static AnalyticsTracker from(final Context context) {
        // Throws ClassCastException if the application object is not an ApplicationEx.
        return ((ApplicationEx) context.getApplicationContext()).getTracker();
    }

    public void logShare() {
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, null);
    }

    public void logEstimate(final EstimationType type) {
        final Bundle bundle = new Bundle();
        // Reports the constant name, for example "LMP", as the item name.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, type.name());
        analytics.logEvent("Estimate", bundle);
    }

    public void logClick(final String buttonName) {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, buttonName);
        analytics.logEvent("Click", bundle);
    }

    public void logLeaveNoShare() {
        analytics.logEvent("LeaveNoShare", null);
    }
}
