// Stand-in for Google Mobile Ads' initialization status, which no registry here serves. The app
// never reads it, so it has no members.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
