// Stand-in for Firebase Analytics, which no registry here serves: it sends nothing anywhere and
// writes each event with its parameters to the log (tag "FirebaseAnalytics", level INFO).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Logs "name key=value, key=value" with the keys sorted, or just the name when the bundle is
     * null or empty.
     */
    @SuppressWarnings("deprecation")
    public void logEvent(String name, Bundle params) {
        StringBuilder message = new StringBuilder(name);
        if (params != null && !params.isEmpty()) {
            String separator = " ";
            for (String key : new TreeSet<>(params.keySet())) {
                message.append(separator).append(key).append('=').append(params.get(key));
                separator = ", ";
            }
        }
        Log.i(TAG, message.toString());
    }

    public static class Event {
        public static final String SHARE = "share";
    }

    public static class Param {
        public static final String ITEM_NAME = "item_name";
    }
}
