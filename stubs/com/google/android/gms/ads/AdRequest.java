// Stand-in for Google Mobile Ads' ad request, which no registry here serves. The app builds it
// with no targeting, so it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
