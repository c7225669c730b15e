// Stand-in for the shrunk heartbeat storage of firebase-common, whose served release keeps it in
// another shape: at most one beat a day for each SDK tag and one global beat a day, kept in
// SharedPreferences.
package com.google.firebase.l;

import android.content.Context;
import android.content.SharedPreferences;

public class g {
  private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
  private static final String GLOBAL = "fire-global";
  private static final long ONE_DAY_MILLIS = 86_400_000L;

  private static g instance;

  private final SharedPreferences preferences;

  private g(Context context) {
    preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  public static synchronized g a(Context context) {
    if (instance == null) {
      instance = new g(context);
    }
    return instance;
  }

  /** Whether the SDK's beat is due at the given time; records it when it is. */
  public synchronized boolean a(String heartBeatTag, long millis) {
    return beatIsDue(heartBeatTag, millis);
  }

  /** Whether the global beat is due at the given time; records it when it is. */
  public synchronized boolean a(long millis) {
    return beatIsDue(GLOBAL, millis);
  }

  private boolean beatIsDue(String key, long millis) {
    if (preferences.contains(key) && millis - preferences.getLong(key, 0L) < ONE_DAY_MILLIS) {
      return false;
    }
    preferences.edit().putLong(key, millis).apply();
    return true;
  }
}
